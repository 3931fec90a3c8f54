package unnamed;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;

/**
 * One passenger's stop of a shared trip, as the order JSON's "passengersWay" gives it: pick-up
 * and end positions with their icons and anchors, route textures, voice settings, and the two
 * labelled via points (latLng1/latLng2) drawn as arrows on the map.
 */
public class PassengerWayPoint {
    public int type;
    public float zIndex;
    public int pointType;
    public int priority;
    public String sctxOrderId;
    public LatLng pickUpLatLng;
    public LatLng endLatLng;
    public String icon;
    public String endIcon;
    public double anchorX;
    public double anchorY;
    public double endAnchorX;
    public double endAnchorY;
    public JSONObject textures;
    public String textureIcon;
    public double textureAnchorX;
    public double textureAnchorY;
    public String textureText;
    public JSONObject endTextures;
    public String endTextureIcon;
    public double endTextureAnchorX;
    public double endTextureAnchorY;
    public String endTextureText;
    public boolean ttsEnabled;
    public String ttsReplaceMsg;
    public boolean replaceViaName;
    public String viaName;
    public LatLng latLng1;
    public LatLng latLng2;
    public String icon1;
    public String icon2;
    public String text1;
    public String text2;
    public String tipText;
    public String tipText2;
    public String tipImage;
    public String tipImage2;
    public double offsetX1;
    public double offsetY1;
    public double offsetX2;
    public double offsetY2;
    public double anchorX1;
    public double anchorY1;
    public double anchorX2;
    public double anchorY2;
}
