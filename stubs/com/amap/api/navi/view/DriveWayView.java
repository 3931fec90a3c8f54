// Stand-in for the navigation SDK's DriveWayView (the maker's navigation SDK can't be had): the lane view: one cell per lane, the recommended lanes filled.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.navi.model.AMapLaneInfo;

public class DriveWayView extends LinearLayout {
    private static final int LANE_WIDTH = 24;
    private static final int LANE_HEIGHT = 36;

    public DriveWayView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void loadDriveWayBitmap(AMapLaneInfo info) {
        removeAllViews();
        int count = info.getLaneCount();
        for (int i = 0; i < count; i++) {
            View lane = new View(getContext());
            lane.setBackgroundColor(info.isRecommended(i) ? Color.rgb(0, 145, 255) : Color.DKGRAY);
            addView(lane, new LayoutParams(LANE_WIDTH, LANE_HEIGHT));
        }
        int width = Math.max(1, count) * LANE_WIDTH;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(LANE_HEIGHT, MeasureSpec.EXACTLY));
        layout(0, 0, width, LANE_HEIGHT);
    }
}
