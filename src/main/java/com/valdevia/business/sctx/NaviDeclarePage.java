/*
 * Shows a declaration page with confirm and cancel buttons, styled from ThemeColors, whose actions
 * come from listeners stored in the page bundle. onPageCreate sets the layout and then builds the
 * views. Each button, and also the back key, runs its listener if one is present and then closes
 * the page, so the caller learns the choice only through those listeners.
 */
package com.valdevia.business.sctx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;
import com.autonavi.minimap.common.R;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.ThemeColors;
import unnamed.RouteResultListener;
import unnamed.NaviDeclarePresenter;

public class NaviDeclarePage extends AbstractBasePage<NaviDeclarePresenter> {

    /**
     * Callback that the opener supplies in the bundle to learn which choice was made.
     */
    public interface DeclareListener {
        void onAction();
    }

    private DeclareListener agreeListener;
    private DeclareListener cancelListener;

    @Override
    public NaviDeclarePresenter createPresenter() {
        return new NaviDeclarePresenter(this);
    }

    private DeclareListener getAgreeListener() {
        return agreeListener;
    }

    private DeclareListener getCancelListener() {
        return cancelListener;
    }

    public final void setupViews() {
        RouteResultListener pageBundle = getPageBundle();
        // Without a bundle there are no listeners, so the page closes at once.
        if (pageBundle == null) {
            finish();
            return;
        }

        // Either entry may be absent, which leaves that listener null; a stored object of another
        // type would fail this cast.
        agreeListener = (DeclareListener) pageBundle.getObject("bundle_key_agree_listener");
        cancelListener = (DeclareListener) pageBundle.getObject("bundle_key_cancel_listener");

        TextView confirmView = (TextView) findView(R.id.confirm);
        TextView cancelView = (TextView) findView(R.id.cancel);

        int startColor = ThemeColors.getGradientStartColor();
        int endColor = ThemeColors.getGradientEndColor();

        // Confirm gets a left-to-right gradient between the theme's start and end colours with
        // 80px corners. Cancel below gets a white fill with a 1px outline in the primary colour,
        // which also colours its text.
        int[] colors = {startColor, endColor};
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        shape.setShape(GradientDrawable.RECTANGLE);
        // 设置四个角的弧度
        float radius = 80.0f;
        shape.setCornerRadius(radius);
        confirmView.setBackground(shape);
        confirmView.setTextColor(ThemeColors.getButtonTextColor());

        int cancelColor = ThemeColors.getPrimaryColor();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getPageResources().getColor(R.color.v3_font_white));
        drawable.setStroke(1, cancelColor);
        drawable.setCornerRadius(radius);
        cancelView.setBackground(drawable);
        cancelView.setTextColor(cancelColor);

        // Each click runs its listener before finish, so the listener acts while the page is still
        // open.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAgreeListener() != null) {
                    getAgreeListener().onAction();
                }
                finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCancelListener() != null) {
                    getCancelListener().onAction();
                }
                finish();
            }
        });

        View statusBar = findView(R.id.statusBar);
        // On devices that support immersive mode, the placeholder view is sized to the status bar
        // height and given a light background, so the page content starts below the bar.
        if (ImmersiveStatusBarUtil.isDeviceSupportImmersive()) {
            int statusBarHeight = ImmersiveStatusBarUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBar.setLayoutParams(lp);
            statusBar.setBackgroundColor(Color.parseColor("#eff1f3"));
            ImmersiveStatusBarUtil.setStatusBarLightMode(getActivity(), Color.TRANSPARENT);
        }
    }

    @Override
    public void onPageCreate(Context context) {
        super.onPageCreate(context);
        setPageType(1);
        // The layout must be set before setupViews, because setupViews looks up its views by id.
        setContentView(R.layout.navi_declare);
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Back counts as cancel.
        if (cancelListener != null) {
            cancelListener.onAction();
        }
        finish();
    }
}
