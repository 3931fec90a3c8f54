/*
 * Keeps one shared registry, reached through getInstance, of the views the navigation pages build
 * and of the style in force. Pages store views through the setters and the controller reads them
 * back through the getters. The tip-view and route maps are handed out live, so callers add and
 * remove entries in them directly. The night flag picks between each pair of day and night values,
 * and the drawable and animation helpers build a new object on every call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviCross;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.ajx3.views.Ajx3NextTurnTipView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the DIY-navi views that the JS pages create (speed badge, interval-speed section, junction
 * and lane views, turn-tip views) so the navigation controller can update them, and their day and
 * night styles. The page engine's views ("navispeed", "crossindicateimg", "navidriveway",
 * "naviturnimage") hand themselves in when it creates them; a view not created yet is null.
 */
public class NaviSessionManager {
    /** The speed badge and the interval-speed section. */
    public static class SpeedViews {
        /**
         * The first four fields make up the speed badge and the last three the interval-speed
         * section; all are final, so changing any view means setting a new SpeedViews.
         */
        private final TextView mTextView;
        private final View mCircleView;
        private final RelativeLayout mRoundRectLayout;
        private final RelativeLayout animationLayout;
        private final View sectionParentLayout;
        private final TextView sectionResidueDistanceText;
        private final TextView sectionResidueDistanceTip;

        public SpeedViews(TextView textView, View circleView, RelativeLayout roundRectLayout, RelativeLayout animationLayout,
                View sectionParentLayout, TextView sectionResidueDistanceText, TextView sectionResidueDistanceTip) {
            this.mTextView = textView;
            this.mCircleView = circleView;
            this.mRoundRectLayout = roundRectLayout;
            this.animationLayout = animationLayout;
            this.sectionParentLayout = sectionParentLayout;
            this.sectionResidueDistanceText = sectionResidueDistanceText;
            this.sectionResidueDistanceTip = sectionResidueDistanceTip;
        }

        public TextView getmTextView() {
            return mTextView;
        }

        public View getmCircleView() {
            return mCircleView;
        }

        public RelativeLayout getmRoundRectLayout() {
            return mRoundRectLayout;
        }

        public RelativeLayout getAnimationLayout() {
            return animationLayout;
        }

        public View getSectionParentLayout() {
            return sectionParentLayout;
        }

        public TextView getSectionResidueDistanceText() {
            return sectionResidueDistanceText;
        }

        public TextView getSectionResidueDistanceTip() {
            return sectionResidueDistanceTip;
        }
    }

    /** The junction view: the real junction picture or the 3D model picture. */
    public static class CrossWayView extends ImageView {
        public CrossWayView(android.content.Context context) {
            super(context);
        }

        /**
         * Shows the bitmap carried in the engine's junction data, while the model variant below
         * takes a bitmap that is already built.
         */
        public void setRealBitmapInCrossWayView(AMapNaviCross cross) {
            setImageBitmap(cross.getBitmap());
        }

        public void setModeBitmapInCrossWayView(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }

    /** The holder of the junction view. */
    public static class CrossWayLayout {
        private final CrossWayView mCustomCrossWayView;

        public CrossWayLayout(CrossWayView view) {
            mCustomCrossWayView = view;
        }

        public CrossWayView getmCustomCrossWayView() {
            return mCustomCrossWayView;
        }
    }

    /** The holder of the lane view. */
    public static class DriveWayLayout {
        private final ImageView mDriveWayView;

        public DriveWayLayout(ImageView view) {
            mDriveWayView = view;
        }

        public ImageView getmDriveWayView() {
            return mDriveWayView;
        }
    }

    /**
     * Built when the class loads, so every getInstance call returns this same object and all
     * callers share its fields.
     */
    private static final NaviSessionManager INSTANCE = new NaviSessionManager();

    private SpeedViews naviView;
    private CrossWayLayout crossWayLayout;
    private DriveWayLayout driveWayLayout;
    /**
     * Insertion-ordered, so iterating the tip views visits them in the order they were put in.
     */
    private final Map<String, Ajx3NextTurnTipView> tipViews = new LinkedHashMap<>();
    private final Map<String, Object> routeCache = new HashMap<>();
    /**
     * False until setNightStyle is called, so the day text color and the day drawable id apply by
     * default.
     */
    private boolean nightStyle;
    private boolean fastMode;

    public static NaviSessionManager getInstance() {
        return INSTANCE;
    }

    public void setNaviView(SpeedViews views) {
        naviView = views;
    }

    public SpeedViews getNaviView() {
        return naviView;
    }

    public void setCrossWayLayout(CrossWayLayout layout) {
        crossWayLayout = layout;
    }

    public CrossWayLayout getCrossWayLayout() {
        return crossWayLayout;
    }

    public void setDriveWayLayout(DriveWayLayout layout) {
        driveWayLayout = layout;
    }

    public DriveWayLayout getDriveWayLayout() {
        return driveWayLayout;
    }

    /**
     * Returns the map itself rather than a copy, so what one caller adds or removes is seen by
     * every other caller.
     */
    public Map<String, Ajx3NextTurnTipView> getTipViews() {
        return tipViews;
    }

    public Map<String, Object> getRouteCache() {
        return routeCache;
    }

    public void setNightStyle(boolean night) {
        nightStyle = night;
    }

    public String getTextColor() {
        return nightStyle ? getTextColorNight() : getTextColorDay();
    }

    public String getTextColorDay() {
        return "#333333";
    }

    public String getTextColorNight() {
        return "#FFFFFF";
    }

    public String getTextColorDayBg() {
        return "#FFFFFF";
    }

    public String getTextColorNightBg() {
        return "#E53935";
    }

    /**
     * Only ever yields 0 or 1, the round styles; the rounded-square ids 2 and 3 are reached only
     * through the Alt getters.
     */
    public int getBackgroundStyle() {
        return nightStyle ? getNightDrawableId() : getDayDrawableId();
    }

    public int getDayDrawableId() {
        return 0;
    }

    public int getNightDrawableId() {
        return 1;
    }

    public int getDayDrawableIdAlt() {
        return 2;
    }

    public int getNightDrawableIdAlt() {
        return 3;
    }

    /** The badge background of a style: round for 0 and 1, rounded square for 2 and 3. */
    public Drawable getBackgroundDrawable(IAjxContext context, int style) {
        GradientDrawable drawable = new GradientDrawable();
        // Styles 1 and 3 are the night ones; any other value, including one outside 0 to 3, gets
        // the day fill. For style 3, the night fill is used, and because 3 is not below 2 the
        // corners are rounded instead of oval.
        boolean night = style == 1 || style == 3;
        drawable.setColor(Color.parseColor(night ? getTextColorNightBg() : getTextColorDayBg()));
        // Every style gets the same 2-pixel border; only the fill and the shape vary.
        drawable.setStroke(2, Color.parseColor("#E53935"));
        if (style < 2) {
            drawable.setShape(GradientDrawable.OVAL);
        } else {
            // The 8 is in the page engine's standard units, which DimensionUtils converts to
            // pixels for the current screen.
            drawable.setCornerRadius(DimensionUtils.standardUnitToPixelPrecise(8));
        }
        return drawable;
    }

    public Animation getLayoutAnim() {
        // A fade from fully transparent to fully opaque over 300 ms, built as a new object on each
        // call.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * The progress layout is optional; when it is null, only the main layout is shown and faded
     * in.
     */
    public void showLayout(RelativeLayout layout, Animation animation, RelativeLayout progressLayout) {
        layout.setVisibility(View.VISIBLE);
        layout.startAnimation(animation);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLayout(RelativeLayout layout, Animation animation) {
        // Clearing first stops any fade still running from showLayout before the layout is taken
        // off the screen.
        layout.clearAnimation();
        layout.setVisibility(View.GONE);
    }

    public void scaleView(View view, float scale) {
        // Both axes get the same factor, so the view keeps its proportions; scaling is about the
        // view's pivot, which by default is its centre.
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /** Taken and not kept, as nothing reads it. */
    public void setFlag(boolean flag) {
    }

    /**
     * Only stored here and read back by isFastMode; false by default.
     */
    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    /** Stops what the views still animate. */
    public void clearTasks() {
        // Does nothing until a SpeedViews with a circle view has been set, and only the badge's
        // circle is stopped, not the other views.
        if (naviView != null && naviView.getmCircleView() != null) {
            naviView.getmCircleView().clearAnimation();
        }
    }
}
