/*
 * Shows a dialog for entering a caption with a chosen font and colour, and returns the result
 * through the ImageEditingActivity.AddText callback. Either constructor inflates text_dialog,
 * sends clicks on Done, Cancel and the colour swatch to onClick, and fills the font spinner
 * through the inner SpinnerAdapter, which draws each row in its own typeface. Picking a spinner
 * row updates selected_font and restyles the edit field. On Done, onClick dismisses the dialog and
 * passes the text, _color and selected_font to the callback. The swatch instead dismisses and
 * calls selectcolor with the current text and font, the same kinds of value the first constructor
 * takes back as init_text and init_font.
 */
package com.nordevo.a26januaryphotoframe.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordevo.a26januaryphotoframe.ImageEditingActivity;
import com.nordevo.a26januaryphotoframe.R;

public class AddTextDialog  extends Dialog implements View.OnClickListener{

    public Context context;
    public Button positive, negative;
    /**
     * Receives either the finished caption or a colour request, and is called from onClick only
     * after dismiss; both constructors require it.
     */
    ImageEditingActivity.AddText _interface;
    /**
     * ARGB colour sent with the caption; only the constructors assign it, so it stays fixed for
     * the life of one dialog.
     */
    int _color;
    String _text;
    /**
     * NexaLight appears nowhere in fonatarr, so while this value stands none of the typeface
     * branches match and the field keeps its layout typeface.
     */
    String selected_font = "NexaLight";
    EditText edit_new_text;
    Spinner font;
    /**
     * Position 0 is a prompt that never becomes selected_font, and positions 1 to 15 are matched
     * case-insensitively against selected_font to pick a Utils typeface; the order here must agree
     * with those comparisons and with the setSelection indexes in setFont.
     */
    String[] fonatarr = {"Select font", "Circle Of Love", "Evelyns Heart", "Filxgirl", "Hearts Normal", "Heather", "Jean Sun Ho Bold", "Kiss Me Quick", "Love Letters", "Piny", "Queen Leela", "Romentic", "Times", "Valentine", "Vanessas Valentine", "Word Soft Love"};
    String[] texturearry={"NONE","CHEETAH","GREENCUP","CONGRUENTOUTLINE","NEWYEAR","TREEBARK","OLDMAP","CONGRUENTPENTAGON","FLOWER1","FLOWER2","PATTERN1","PATTERN2","PATTERN3","PATTERN4","PATTERN5","PATTERN6"};
    TextView color;
    String selected_texture;


    /**
     * Reopens the dialog with an existing caption: init_text fills the field, icolor tints both
     * the swatch and the text, and setFont selects and applies init_font. init_font must not be
     * null because setFont calls equalsIgnoreCase on it; a name not found in fonatarr leaves the
     * spinner on its prompt.
     */
    public AddTextDialog(Context context,
                         ImageEditingActivity.AddText ainterface, int icolor, String init_text, String init_font) {
        super(context,R.style.Theme_Dialog_Two);
        _interface = ainterface;
        // requestWindowFeature has to run before setContentView, and together with the transparent
        // window background it leaves only the layout's own backdrop visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.text_dialog);

        _color = icolor;
        _text = init_text;
        selected_font = init_font;

        edit_new_text = (EditText) findViewById(R.id.text_edittext);
        positive=(Button)findViewById(R.id.done_txt);
        positive.setOnClickListener(this);
        negative=(Button)findViewById(R.id.cancel_txt);
        negative.setOnClickListener(this);

        font = ( Spinner)findViewById(R.id.font);
        // The rows come from fonatarr itself, so the position i the listener receives indexes the
        // same array it reads.
        SpinnerAdapter spinnerAdapter =new SpinnerAdapter(context, R.layout.dropdown_item, fonatarr, "Sample Text");
        font.setAdapter(spinnerAdapter);

        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the prompt row keeps the previous selected_font rather than clearing
                // it: after picking Heather (5) and then row 0, Heather is still matched below and
                // applied again.
                if(!fonatarr[i].equalsIgnoreCase("Select font")){
                    selected_font = fonatarr[i];
                }

                // Each check compares against a different name, so at most one of these branches
                // sets the typeface.
                if(selected_font.equalsIgnoreCase(fonatarr[1])){
                    edit_new_text.setTypeface(Utils.GetCircleOfLove(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[2])){
                    edit_new_text.setTypeface(Utils.GetEvelynsHeart(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[3])){
                    edit_new_text.setTypeface(Utils.GetFilxGirl(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[4])){
                    edit_new_text.setTypeface(Utils.GetHeartsNormal(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[5])){
                    edit_new_text.setTypeface(Utils.GetHeather(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[6])){
                    edit_new_text.setTypeface(Utils.GetJeanSunHoBold(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[7])){
                    edit_new_text.setTypeface(Utils.GetKissMeQuick(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[8])){
                    edit_new_text.setTypeface(Utils.GetLoveLetters(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[9])){
                    edit_new_text.setTypeface(Utils.GetPiny(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[10])){
                    edit_new_text.setTypeface(Utils.GetQueenLeela(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[11])){
                    edit_new_text.setTypeface(Utils.GetRomentic(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[12])){
                    edit_new_text.setTypeface(Utils.GetTimes(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[13])){
                    edit_new_text.setTypeface(Utils.GetValentine(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[14])){
                    edit_new_text.setTypeface(Utils.GetVanessasValentine(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[15])){
                    edit_new_text.setTypeface(Utils.GetWordSoftLove(getContext()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The swatch also acts as a button, and clicking it runs the colour branch of onClick.
        color = (TextView)findViewById(R.id.color);
        color.setOnClickListener(this);


        // Tints the swatch's current background in place, through its paint for a ShapeDrawable or
        // through setColor for a GradientDrawable; any other drawable type keeps its colour.
        Drawable background = color.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(_color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(_color);
        }
        color.setBackground(background);

        // Text and colour are set before setFont, and because setFont moves the spinner to the
        // matching row, the selection listener applies that same typeface again when it fires.
        edit_new_text.setText(init_text);
        edit_new_text.setTextColor(_color);
        setFont(selected_font);
    }

    /**
     * Opens the dialog for a new caption. text fills the field, the swatch is tinted with a fixed
     * default colour, and the font stays at selected_font's initial value until the user picks
     * one. Unlike the other constructor, this one stores context in the public field, limits the
     * field to two lines, and does not set the text colour or call setFont.
     */
    public AddTextDialog(Context context, String text, ImageEditingActivity.AddText listner) {
        super(context,R.style.Theme_Dialog_Two);
        this.context = context;
        _interface = listner;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.text_dialog);

        positive=(Button)findViewById(R.id.done_txt);
        positive.setOnClickListener(this);
        negative=(Button)findViewById(R.id.cancel_txt);
        negative.setOnClickListener(this);


        font = ( Spinner)findViewById(R.id.font);

        edit_new_text = (EditText) findViewById(R.id.text_edittext);



        edit_new_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // keep the text to at most two lines by dropping the last character
                if (edit_new_text.getLayout() != null) {
                    if (edit_new_text.getLayout().getLineCount() > 2) {
                        // Deleting from the Editable fires afterTextChanged again, so trimming
                        // repeats one character at a time while the layout still reports more than
                        // two lines. The character removed is always the last one, wherever the
                        // cursor is.
                        edit_new_text.getText().delete(edit_new_text.getText().length() - 1, edit_new_text.getText().length());
                    }
                }
            }
        });



        SpinnerAdapter spinnerAdapter =new SpinnerAdapter(context, R.layout.dropdown_item, fonatarr, "Sample Text");
        font.setAdapter(spinnerAdapter);

        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same font mapping and the same prompt handling as the first
                // constructor's listener.
                if(!fonatarr[i].equalsIgnoreCase("Select font")){
                    selected_font = fonatarr[i];

                }

                if(selected_font.equalsIgnoreCase(fonatarr[1])){
                    edit_new_text.setTypeface(Utils.GetCircleOfLove(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[2])){
                    edit_new_text.setTypeface(Utils.GetEvelynsHeart(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[3])){
                    edit_new_text.setTypeface(Utils.GetFilxGirl(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[4])){
                    edit_new_text.setTypeface(Utils.GetHeartsNormal(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[5])){
                    edit_new_text.setTypeface(Utils.GetHeather(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[6])){
                    edit_new_text.setTypeface(Utils.GetJeanSunHoBold(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[7])){
                    edit_new_text.setTypeface(Utils.GetKissMeQuick(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[8])){
                    edit_new_text.setTypeface(Utils.GetLoveLetters(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[9])){
                    edit_new_text.setTypeface(Utils.GetPiny(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[10])){
                    edit_new_text.setTypeface(Utils.GetQueenLeela(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[11])){
                    edit_new_text.setTypeface(Utils.GetRomentic(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[12])){
                    edit_new_text.setTypeface(Utils.GetTimes(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[13])){
                    edit_new_text.setTypeface(Utils.GetValentine(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[14])){
                    edit_new_text.setTypeface(Utils.GetVanessasValentine(getContext()));
                }
                if(selected_font.equalsIgnoreCase(fonatarr[15])){
                    edit_new_text.setTypeface(Utils.GetWordSoftLove(getContext()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        color = (TextView)findViewById(R.id.color);
        color.setOnClickListener(this);

        // Fixed starting colour for new captions. It tints the swatch and is what onClick sends,
        // while the field's text colour is left as the layout sets it.
        _color = Color.parseColor("#4488CC");

        // Applies the same in-place tint as the first constructor, here with the default colour.
        Drawable background = color.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(_color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(_color);
        }

        edit_new_text.setText(text);


    }

    // selects the given font in the spinner and applies it to the text field
    private void setFont(String selected_font){
        // Matching is case-insensitive against fonatarr. A name that matches none of indexes 1 to
        // 15, such as the default NexaLight, changes neither the spinner nor the typeface.
        if(selected_font.equalsIgnoreCase(fonatarr[1])){
            font.setSelection(1);
            edit_new_text.setTypeface(Utils.GetCircleOfLove(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[2])){
            font.setSelection(2);
            edit_new_text.setTypeface(Utils.GetEvelynsHeart(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[3])){
            font.setSelection(3);
            edit_new_text.setTypeface(Utils.GetFilxGirl(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[4])){
            font.setSelection(4);
            edit_new_text.setTypeface(Utils.GetHeartsNormal(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[5])){
            font.setSelection(5);
            edit_new_text.setTypeface(Utils.GetHeather(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[6])){
            font.setSelection(6);
            edit_new_text.setTypeface(Utils.GetJeanSunHoBold(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[7])){
            font.setSelection(7);
            edit_new_text.setTypeface(Utils.GetKissMeQuick(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[8])){
            font.setSelection(8);
            edit_new_text.setTypeface(Utils.GetLoveLetters(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[9])){
            font.setSelection(9);
            edit_new_text.setTypeface(Utils.GetPiny(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[10])){
            font.setSelection(10);
            edit_new_text.setTypeface(Utils.GetQueenLeela(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[11])){
            font.setSelection(11);
            edit_new_text.setTypeface(Utils.GetRomentic(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[12])){
            font.setSelection(12);
            edit_new_text.setTypeface(Utils.GetTimes(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[13])){
            font.setSelection(13);
            edit_new_text.setTypeface(Utils.GetValentine(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[14])){
            font.setSelection(14);
            edit_new_text.setTypeface(Utils.GetVanessasValentine(getContext()));
        }
        if(selected_font.equalsIgnoreCase(fonatarr[15])){
            font.setSelection(15);
            edit_new_text.setTypeface(Utils.GetWordSoftLove(getContext()));
        }
    }

    private boolean isValid() {
        // Input made only of whitespace counts as empty: "   " trims to length 0, so Done shows an
        // error instead of closing the dialog.
        if (edit_new_text.getText().toString() != null && edit_new_text.getText().toString().trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity, so a click runs at most one of the three branches.
        if(v == positive) {
            if (isValid()) {
                // The text is read before dismiss, and the callback then receives the text,
                // _color, selected_font and selected_texture in a single call.
                String strString = edit_new_text.getText().toString();
                dismiss();
                _interface.setTextview(strString,_color,selected_font,selected_texture);
            } else {
                edit_new_text.setError("Please enter text.");
            }
        }

        if (v == negative) {
            dismiss();
        }

        // Picking a colour closes the dialog without validating the text, so empty text is passed
        // on as well. _color is not included in this call; only the text and the font are.
        if(v == color) {
            dismiss();
            String strString = edit_new_text.getText().toString();
            _interface.selectcolor(strString,selected_font);
        }
    }


    /**
     * Shows plain names from the array it is given, with no texture applied. Like SpinnerAdapter,
     * it inflates a fresh dropdown_item row on every call and never reuses convertView.
     */
    public class SpinnerTextureAdapter extends ArrayAdapter<String> {
        String text;
        String[] textureArr;

        public SpinnerTextureAdapter(Context context, int resource, String[] array, String text) {
            super(context, resource, array);
            this.text = text;
            this.textureArr = array;
        }


        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,ViewGroup parent) {

            // ArrayAdapter has no getLayoutInflater, so this resolves to the enclosing Dialog's
            // method, which ties each adapter instance to its dialog.
            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.dropdown_item, parent, false);
            ((TextView)row.findViewById(R.id.text_spinner)).setText(textureArr[position]);

            return row;
        }

    }

    /**
     * Fills the text's glyphs with the drawable resource id, tiled in both directions, by setting
     * a repeating BitmapShader on the view's paint. The bitmap is decoded at full size on every
     * call and replaces any earlier shader.
     */
    public static void setTextureArr(Context context, TextView mText, int id){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mText.getPaint().setShader(shader);

    }

    /**
     * Font spinner adapter that previews each font by drawing its name in that typeface, for both
     * the closed spinner and its dropdown.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {
        String text;
        String[] fontArr;

        public SpinnerAdapter(Context context, int resource, String[] array, String text) {
            super(context, resource, array);
            this.text = text;
            this.fontArr = array;
        }

        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,ViewGroup parent) {

            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.dropdown_item, parent, false);
            TextView mText = ((TextView)row.findViewById(R.id.text_spinner));
            mText.setText(fontArr[position]);


            // Names are matched against the outer fonatarr, not fontArr, so only names found in
            // fonatarr get a preview typeface. The prompt row and any other name keep the layout
            // typeface.
            if(fontArr[position].equalsIgnoreCase(fonatarr[1])){
                mText.setTypeface(Utils.GetCircleOfLove(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[2])){
                mText.setTypeface(Utils.GetEvelynsHeart(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[3])){
                mText.setTypeface(Utils.GetFilxGirl(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[4])){
                mText.setTypeface(Utils.GetHeartsNormal(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[5])){
                mText.setTypeface(Utils.GetHeather(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[6])){
                mText.setTypeface(Utils.GetJeanSunHoBold(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[7])){
                mText.setTypeface(Utils.GetKissMeQuick(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[8])){
                mText.setTypeface(Utils.GetLoveLetters(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[9])){
                mText.setTypeface(Utils.GetPiny(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[10])){
                mText.setTypeface(Utils.GetQueenLeela(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[11])){
                mText.setTypeface(Utils.GetRomentic(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[12])){
                mText.setTypeface(Utils.GetTimes(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[13])){
                mText.setTypeface(Utils.GetValentine(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[14])){
                mText.setTypeface(Utils.GetVanessasValentine(getContext()));
            }
            if(fontArr[position].equalsIgnoreCase(fonatarr[15])){
                mText.setTypeface(Utils.GetWordSoftLove(getContext()));
            }

            return row;
        }

    }
}
