/*
 * Declares a singleton service with four route speech calls. Each takes a list of texts, a route,
 * a route callback and a result listener, and returns a boolean.
 */
package unnamed;

import com.autonavi.common.ISingletonService;

import java.util.List;

public interface NaviTtsService extends ISingletonService {
	public boolean playRouteTts(List<String> ttsTexts, NaviRoute selectedRoute, RoutePlanner.RouteCallback callback, RouteResultListener routeResultListener, String from);

	/**
	 * Takes the same arguments as playRouteTts, but its last string is named tag instead of from.
	 */
	public boolean playRouteTtsWithTag(List<String> texts, NaviRoute selectedRoute, RoutePlanner.RouteCallback callback, RouteResultListener routeResultListener, String tag);

	/**
	 * Unlike the two calls above, this one and playRouteAlert take no trailing string.
	 */
	public boolean playRouteNotice(List<String> noticeTexts, NaviRoute selectRoute, RoutePlanner.RouteCallback callback, RouteResultListener routeResultListener);

	public boolean playRouteAlert(List<String> alertTexts, NaviRoute suggestRoute, RoutePlanner.RouteCallback callback, RouteResultListener routeResultListener);

}
