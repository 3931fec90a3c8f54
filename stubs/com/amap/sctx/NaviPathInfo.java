// Stand-in for the SCTX SDK's NaviPathInfo (the maker's SCTX SDK can't be had); type only so far.
package com.amap.sctx;

public class NaviPathInfo {
}
