// Stand-in for the search SDK's PoiResult (the maker's search SDK can't be had); type only so far.
package com.amap.api.services.poisearch;

public class PoiResult {
}
