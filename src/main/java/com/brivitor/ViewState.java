package com.brivitor;

/**
 * What the scanner makes of a view during a scan.
 */
public final class ViewState {
    // The walk's starting point, above the windows' root views.
    public static final int ROOT = 0;
    // Neither holds an ad view nor covers one: left out of the tree.
    public static final int IGNORED = 1;
    // Described in the tree, and its children walked.
    public static final int DESCRIBED = 2;

    /**
     * Holds constants only, so it is never instantiated.
     */
    private ViewState() {
    }
}
