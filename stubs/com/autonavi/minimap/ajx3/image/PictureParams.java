// Stand-in for the page engine's image request.
package com.autonavi.minimap.ajx3.image;

public class PictureParams {
    public String url;
}
