// Stand-in for the navigation SDK's AMapLaneInfo (the maker's navigation SDK can't be had); type only so far.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
