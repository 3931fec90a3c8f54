package com.valdevia.ajx3.views;

import android.content.Context;

import com.autonavi.minimap.ajx3.widget.AjxView;

/**
 * The app's page view: an AjxView that carries the executor through which a page it opens hands
 * its result back.
 */
public class AmapAjxView extends AjxView {
    private Object ajxFragmentResultExecutor;

    public AmapAjxView(Context context) {
        super(context);
    }

    public void setAjxFragmentResultExecutor(Object executor) {
        ajxFragmentResultExecutor = executor;
    }

    public Object getAjxFragmentResultExecutor() {
        return ajxFragmentResultExecutor;
    }
}
