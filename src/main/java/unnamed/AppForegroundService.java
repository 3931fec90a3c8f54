/*
 * Keeps the inherited foreground flag in step with app visibility, and pauses the shared IM client
 * session when the app goes to background and resumes it on return.
 */
package unnamed;

import com.valdevia.router.interfaces.annotation.RouterService;

@RouterService(interfaces = {AppForegroundService.class, ServiceComponent.class}, priority = 2400, singleton = true)
public class AppForegroundService extends BaseServiceComponent {
    @Override
    public void onAppBackground() {
        isAppInForeground = false;
        ImClient.getInstance().getSession().pause();
    }

    @Override
    public void onAppForeground() {
        isAppInForeground = true;
        ImClient.getInstance().getSession().resume();
    }
}
