// Stand-in for the SCTX SDK's SCTXNaviView (the maker's SCTX SDK can't be had): a plain Android view that holds
// its map and settings; it draws no map, only a plain background where the map would be. Like a map view it
// fills the space its parent gives it; touches go to the map; the view's size is the map's size.
package com.amap.sctx;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.amap.api.maps.AMap;

public class SCTXNaviView extends FrameLayout {
    private final AMap map = new AMap();
    private SCTXNaviViewOptions options = new SCTXNaviViewOptions();

    public SCTXNaviView(Context context) {
        super(context);
        setBackgroundColor(0xFFE9EEF2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public AMap getMap() {
        return map;
    }

    public void setSCTXNaviViewOptions(SCTXNaviViewOptions options) {
        this.options = options;
        if (getWidth() > 0 && getHeight() > 0) {
            applyPointToCenter();
        }
    }

    public void setNaviShowMode(int mode) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.setViewSize(w, h);
        applyPointToCenter();
    }

    private void applyPointToCenter() {
        map.setPointToCenter(Math.round(getWidth() * options.getPointToCenterX()),
                Math.round(getHeight() * options.getPointToCenterY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouchEvent(event);
        return true;
    }
}
