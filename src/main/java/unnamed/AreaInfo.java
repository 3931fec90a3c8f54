/*
 * Holds a latitude/longitude rectangle that can be decoded from a Base64 text and used to test
 * whether a location lies inside it. parse builds an instance from the encoded four-number string
 * and contains compares a location against the four bounds; description, tag and sourceName are
 * carried along but read by no method here.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.security.Base64;
import com.amap.location.support.util.TextUtils;

public class AreaInfo {
    public double mLittleLat;
    public double mBigLat;
    public double mLittleLng;
    public double mBigLng;

    public String description = "";
    public String tag = "";
    public String sourceName = "";

    public AreaInfo() {
    }

    /**
     * Arguments come in lat, lng, lat, lng order, unlike the encoded string, which lists both
     * latitudes first.
     */
    public AreaInfo(double littleLat, double littleLng, double bigLat, double bigLng) {
        this.mLittleLat = littleLat;
        this.mBigLat = bigLat;
        this.mLittleLng = littleLng;
        this.mBigLng = bigLng;
    }

    /**
     * Parses a Base64 string holding "littleLat,bigLat,littleLng,bigLng".
     */
    public static AreaInfo parse(String area) {
        if (TextUtils.isEmpty(area)) {
            return null;
        }
        try {
            byte[] raw = Base64.decode(area, 2);
            String areaString = new String(raw);
            String[] items = areaString.split(",");
            // Any other item count returns null without logging; bad Base64 or an unparsable
            // number is caught below, logged, and also yields null.
            if (items.length == 4) {
                double littleLat = Double.parseDouble(items[0].trim());
                double bigLat = Double.parseDouble(items[1].trim());
                double littleLng = Double.parseDouble(items[2].trim());
                double bigLng = Double.parseDouble(items[3].trim());
                // Reorders the parsed values to fit the constructor: "30,31,120,121" gives
                // latitudes 30..31 and longitudes 120..121.
                return new AreaInfo(littleLat, littleLng, bigLat, bigLng);
            }
        } catch (Exception e) {
            ALLog.d(e);
        }
        return null;
    }

    public boolean contains(AmapLocation amapLocation) {
        if (amapLocation == null) {
            return false;
        }
        // Bounds are inclusive, so with latitudes 30..31 a latitude of exactly 31.0 passes; if a
        // little bound exceeds its big bound, no location is contained.
        if (amapLocation.getLatitude() < mLittleLat || amapLocation.getLatitude() > mBigLat) {
            return false;
        }
        if (amapLocation.getLongitude() < mLittleLng || amapLocation.getLongitude() > mBigLng) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AreaInfo{" +
                "mLittleLat=" + mLittleLat +
                ", mBigLat=" + mBigLat +
                ", mLittleLng=" + mLittleLng +
                ", mBigLng=" + mBigLng +
                '}';
    }
}
