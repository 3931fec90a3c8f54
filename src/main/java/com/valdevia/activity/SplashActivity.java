package com.valdevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.autonavi.minimap.common.R;

import unnamed.CacheFactory;
import unnamed.CacheKey;
import unnamed.ComponentManager;
import unnamed.PermissionChecker;
import unnamed.ServiceLocator2;

/**
 * The launcher: the components' splash, and the privacy consent before anything else. Agreeing
 * records the consent and opens the main screen; declining leaves the app. With consent already
 * given, the main screen opens at once.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator2.get(ComponentManager.class).splashCreate(this, savedInstanceState);
        if (ServiceLocator2.get(PermissionChecker.class).isPrivacyAccepted()) {
            openMain();
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        View consent = getLayoutInflater().inflate(R.layout.privacy_consent, content, false);
        content.addView(consent);
        consent.findViewById(R.id.privacy_agree).setOnClickListener(v -> agree());
        consent.findViewById(R.id.privacy_disagree).setOnClickListener(v -> finish());
    }

    /** Records the consent where the app reads it, tells the components, and opens the main screen. */
    public void agree() {
        ComponentManager manager = ServiceLocator2.get(ComponentManager.class);
        manager.getAppContext().getConfig().set("isAgreePrivacy", true);
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.SharedPreferences.toString()).putBoolean("SP_FIRST_REQUESTED", false);
        manager.agreePrivacy();
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, NewMapActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!ServiceLocator2.get(ComponentManager.class).splashBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceLocator2.get(ComponentManager.class).splashDestroy();
    }
}
