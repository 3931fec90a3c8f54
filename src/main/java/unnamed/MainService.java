/*
 * Read-only app settings that map code queries: the client type, the route line width, dark mode
 * and two boolean switches.
 */
package unnamed;

public interface MainService {
    String getClientType();

    int getRouteLineWidth();

    boolean isDarkMode();

    boolean isEnableAdvanceInitSCTX();

    boolean isLocateInBackground();
}
