package com.valdevia.ajx3.upgrade;

import android.widget.ProgressBar;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.SavedState;

/**
 * The page shown while page bundles download or load; its arguments say which
 * ("only_load_no_down"). It shows a progress spinner until the patch service finishes it.
 */
public class NativeDownLoadPage extends AbstractBasePage<Object> {
    public int resultCode;
    public Object resultData;

    @Override
    public void onCreate(SavedState savedState) {
        super.onCreate(savedState);
        rootView = new ProgressBar(context);
    }

    public void setResult(int resultCode, Object data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }
}
