package com.valdevia.ajx3.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.global.AMapAppGlobal;

import unnamed.SchemeHelper;

/**
 * Tries deep links by hand: a result that carries one of the app's links (as from a QR scan) is
 * opened on the main screen.
 */
@AjxModule("ajxtest")
public class ModuleSchemeTest extends AbstractModule {
    public ModuleSchemeTest(IAjxContext context) {
        super(context);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Activity top = AMapAppGlobal.getTopActivity();
        if (data != null && data.getData() != null && SchemeHelper.isCustomScheme(data.getData().getScheme())
                && top instanceof NewMapActivity) {
            ((NewMapActivity) top).openSchemeIntent(new Intent(Intent.ACTION_VIEW, data.getData()));
        }
    }
}
