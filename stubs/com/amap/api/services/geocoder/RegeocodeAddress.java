// Stand-in for the search SDK's RegeocodeAddress (the maker's search SDK can't be had): a named place.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String adCode;
    private String cityCode;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
