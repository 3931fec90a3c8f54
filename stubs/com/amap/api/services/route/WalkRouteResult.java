// Stand-in for the search SDK's WalkRouteResult (the maker's search SDK can't be had); type only.
package com.amap.api.services.route;

public class WalkRouteResult {
}
