/*
 * Turns the Android lifecycle into abstract hooks: each framework callback first runs
 * FragmentActivity's own handling and then the matching onActivity* method, so subclasses
 * implement the hooks instead of overriding the callbacks. Only the new-intent hook has a default,
 * which replaces the activity's intent; the page container set from outside is kept in a public
 * field.
 */
package com.valdevia.business.wing;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.PageContainer;

/**
 * The host activity's frame: Android's lifecycle callbacks reach the activity as its
 * onActivity* hooks.
 */
public abstract class WingActivity extends FragmentActivity {
    public PageContainer currentPageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so fragments and saved state are restored before onActivityCreate sees
        // them.
        super.onCreate(savedInstanceState);
        onActivityCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onActivityDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onActivityNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FragmentActivity delivers results to its fragments in super, before the subclass hook
        // gets them.
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultReceived(requestCode, resultCode, data);
    }

    public abstract void onActivityCreate(Bundle savedInstanceState);

    public abstract void onActivityStart();

    public abstract void onActivityResume();

    public abstract void onActivityPause();

    public abstract void onActivityStop();

    public abstract void onActivityDestroy();

    /** By default the new intent becomes the activity's intent. */
    public void onActivityNewIntent(Intent intent) {
        // Without this, getIntent would keep returning the intent the activity was started with.
        setIntent(intent);
    }

    public abstract void onActivityResultReceived(int requestCode, int resultCode, Intent data);

    public void setPageContainer(PageContainer pageContainer) {
        this.currentPageContainer = pageContainer;
    }
}
