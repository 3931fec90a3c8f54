// Stand-in for the SCTX SDK's OnceOverSpeedInfo (the maker's SCTX SDK can't be had); type only so far.
package com.amap.sctx;

public class OnceOverSpeedInfo {
}
