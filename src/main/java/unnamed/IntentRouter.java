package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.valdevia.activity.NewMapActivity;
import com.valdevia.ajx3.Ajx3Page;

/**
 * Routes a deep link to a page: the page class that the page hooks resolve for the link's path,
 * or else the page engine's page with the link as its url.
 */
public class IntentRouter {
    public final NewMapActivity activity;

    public IntentRouter(NewMapActivity activity) {
        this.activity = activity;
    }

    /** True once the main screen has its page stack. */
    public boolean isReady() {
        return activity.pageContainer != null;
    }

    public void dispatch(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !isReady()) {
            return;
        }
        RouteResultListener arguments = new RouteResultListener();
        arguments.put("url", uri.toString());
        arguments.putObject("from_inner", intent.getBooleanExtra("from_inner", true));
        Class<?> page = PageEvents.resolveClass(uri.getPath());
        activity.pageContainer.openPage(page != null ? page : Ajx3Page.class, arguments);
    }
}
