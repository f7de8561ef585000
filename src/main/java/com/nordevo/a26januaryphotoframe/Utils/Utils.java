/*
 * Holds the folder name the editor saves into and CreationActivity lists, the store link shared
 * with a picture, and a typeface loader: GetFont turns a font's display name into an asset path,
 * and each Get* helper below calls it with one fixed name.
 */
package com.nordevo.a26januaryphotoframe.Utils;

import android.content.Context;
import android.graphics.Typeface;

import com.nordevo.a26januaryphotoframe.R;

/**
 * Shared constants and the typefaces of the fonts AddTextDialog offers.
 */
public class Utils {
    // Folder under external storage where the editor saves and CreationActivity lists.
    public static final String Edit_Folder_name = "26JanuaryPhotoFrame";
    /**
     * Built from the package of the generated R class, which is the app's own package, so the link
     * points to this app's store details page.
     */
    public static final String APP_URL = "https://play.google.com/store/apps/details?id=" + R.class.getPackage().getName();

    /**
     * Maps a font name as AddTextDialog shows it to its file: the name without spaces, under
     * assets/fonts.
     */
    public static Typeface GetFont(Context context, String name) {
        // Spaces are dropped and case kept: "Circle Of Love" becomes fonts/CircleOfLove.ttf.
        // createFromAsset throws if that asset is absent, so a name without a matching file fails
        // here.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name.replace(" ", "") + ".ttf");
    }

    public static Typeface GetCircleOfLove(Context context) {
        return GetFont(context, "Circle Of Love");
    }

    public static Typeface GetEvelynsHeart(Context context) {
        return GetFont(context, "Evelyns Heart");
    }

    public static Typeface GetFilxGirl(Context context) {
        // The file is Filxgirl.ttf, spelled as in this string rather than as in the method name.
        return GetFont(context, "Filxgirl");
    }

    public static Typeface GetHeartsNormal(Context context) {
        return GetFont(context, "Hearts Normal");
    }

    public static Typeface GetHeather(Context context) {
        return GetFont(context, "Heather");
    }

    public static Typeface GetJeanSunHoBold(Context context) {
        return GetFont(context, "Jean Sun Ho Bold");
    }

    public static Typeface GetKissMeQuick(Context context) {
        return GetFont(context, "Kiss Me Quick");
    }

    public static Typeface GetLoveLetters(Context context) {
        return GetFont(context, "Love Letters");
    }

    public static Typeface GetPiny(Context context) {
        return GetFont(context, "Piny");
    }

    public static Typeface GetQueenLeela(Context context) {
        return GetFont(context, "Queen Leela");
    }

    public static Typeface GetRomentic(Context context) {
        return GetFont(context, "Romentic");
    }

    public static Typeface GetTimes(Context context) {
        return GetFont(context, "Times");
    }

    public static Typeface GetValentine(Context context) {
        return GetFont(context, "Valentine");
    }

    public static Typeface GetVanessasValentine(Context context) {
        return GetFont(context, "Vanessas Valentine");
    }

    public static Typeface GetWordSoftLove(Context context) {
        return GetFont(context, "Word Soft Love");
    }
}
