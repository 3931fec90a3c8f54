package com.valdevia.ajx3.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdevia.activity.NewMapActivity;
import com.valdevia.global.AMapAppGlobal;

import unnamed.SchemeHelper;

/**
 * Tries deep links by hand: a result that carries one of the app's links (as from a QR scan) is
 * opened on the main screen.
 */
public class ModuleSchemeTest {
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Activity top = AMapAppGlobal.getTopActivity();
        if (data != null && data.getData() != null && SchemeHelper.isCustomScheme(data.getData().getScheme())
                && top instanceof NewMapActivity) {
            ((NewMapActivity) top).openSchemeIntent(new Intent(Intent.ACTION_VIEW, data.getData()));
        }
    }
}
