// Stand-in for the map engine's AVectorCrossAttr (the maker's map SDK can't be had): the junction view's style.
package com.autonavi.base.ae.gmap.gloverlay;

import android.graphics.Rect;

public class AVectorCrossAttr {
    public Rect stAreaRect;
    public int stAreaColor;
    public float fArrowBorderWidth;
    public int stArrowBorderColor;
    public float fArrowLineWidth;
    public int stArrowLineColor;
    public boolean dayMode;
}
