// Stand-in for the SCTX SDK's NextSectionAction (the maker's SCTX SDK can't be had): one choice at a junction.
package com.amap.sctx.driver.routeintersection;

public class NextSectionAction {
    public int type;
    public String title;
    public String payload;
}
