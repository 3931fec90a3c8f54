/*
 * Wraps one AMapLocationClientOption and applies each setter to it at once, so build() returns
 * that same object every time; setters called after build() also change options already handed
 * out.
 */
package unnamed;

import com.amap.api.location.AMapLocationClientOption;

/**
 * Builds the location SDK's option; build() gives the same option each time, as last set.
 */
public class LocationOptionBuilder {
    private final AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean needAddress;

    /**
     * Each setter returns this builder, so calls chain, for example
     * setInterval(2000).setNeedAddress(true).build().
     */
    public LocationOptionBuilder setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
        option.setLocationMode(mode);
        return this;
    }

    public LocationOptionBuilder setInterval(long interval) {
        option.setInterval(interval);
        return this;
    }

    public LocationOptionBuilder setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        option.setNeedAddress(needAddress);
        return this;
    }

    public AMapLocationClientOption build() {
        return option;
    }
}
