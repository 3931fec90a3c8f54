// Stand-in for the SCTX SDK's CustomOverlayScene (the maker's SCTX SDK can't be had): a named scene of custom overlays.
package com.amap.sctx.driver.overlay;

public class CustomOverlayScene {
}
