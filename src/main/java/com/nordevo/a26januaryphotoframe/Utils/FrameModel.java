package com.nordevo.a26januaryphotoframe.Utils;

/**
 * A frame the editor offers; its drawable serves as the thumbnail and as the overlay.
 */
public class FrameModel {
    /**
     * An R.drawable id, as ImageEditingActivity passes it.
     */
    private int thumbId;

    public FrameModel(int thumbId) {
        this.thumbId = thumbId;
    }

    public int getThumbId() {
        return thumbId;
    }
}
