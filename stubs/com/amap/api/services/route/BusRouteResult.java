// Stand-in for the search SDK's BusRouteResult (the maker's search SDK can't be had); type only.
package com.amap.api.services.route;

public class BusRouteResult {
}
