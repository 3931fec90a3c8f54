// Stand-in for the map SDK's marker Animation (the maker's map SDK can't be had): takes a duration and interpolator; nothing is animated here.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }
}
