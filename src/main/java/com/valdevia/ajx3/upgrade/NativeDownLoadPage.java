package com.valdevia.ajx3.upgrade;

import android.widget.ProgressBar;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.NaviRouteHelper;
import unnamed.RouteResultListener;
import unnamed.SavedState;

/**
 * The page shown while page bundles download or load; its arguments say which
 * ("only_load_no_down"). It shows a progress spinner until the patch service finishes it.
 */
public class NativeDownLoadPage extends AbstractBasePage<Object> {

    @Override
    public void onCreate(SavedState savedState) {
        super.onCreate(savedState);
        rootView = new ProgressBar(context);
    }

    /** The page result; data other than page arguments is sent as no data. */
    public void setResult(NaviRouteHelper.RouteCallback resultCode, Object data) {
        setPageResult(resultCode, data instanceof RouteResultListener ? (RouteResultListener) data : new RouteResultListener());
    }
}
