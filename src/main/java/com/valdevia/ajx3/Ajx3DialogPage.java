package com.valdevia.ajx3;

import unnamed.SavedState;

/**
 * A JS page shown as a dialog, on a dimmed background.
 */
public class Ajx3DialogPage extends Ajx3Page {
    @Override
    public void onCreate(SavedState savedState) {
        super.onCreate(savedState);
        getAjxView().setBackgroundColor(0x80000000);
    }
}
