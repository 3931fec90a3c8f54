/*
 * Checks the wiring done by MapApplication, which Robolectric creates from the manifest before
 * each test. It checks that one component dispatcher serves as both component manager and service
 * provider, and that app background and foreground pause and resume the IM session. It also checks
 * that the splash records consent, and that the main screen without consent sends the user back.
 */
package com.valdevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.autonavi.minimap.common.R;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.activity.SplashActivity;
import com.valdevia.component.manager.ComponentDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheFactory;
import unnamed.CacheKey;
import unnamed.ComponentManager;
import unnamed.ImClient;
import unnamed.PermissionChecker;
import unnamed.ServiceComponent;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;

@RunWith(RobolectricTestRunner.class)
public class MapApplicationTest {
    @Test
    public void theApplicationStartsOneDispatcherWithTheRegisteredComponents() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MapApplication);
        // The same dispatcher object must be returned for both service types, and its component
        // list must equal every ServiceComponent registered with the locator.
        ComponentDispatcher dispatcher = (ComponentDispatcher) ServiceLocator2.get(ComponentManager.class);
        assertSame(dispatcher, ServiceLocator2.get(ServiceProvider.class));
        assertEquals(ServiceLocator2.getAll(ServiceComponent.class), dispatcher.components);
        // The dispatcher's action provider maps the action strings to activity classes, one to the
        // main screen and one to the splash.
        assertSame(NewMapActivity.class, dispatcher.getAppContext().getActionProvider().resolve("com.renvibex.main"));
        assertSame(SplashActivity.class, dispatcher.getAppContext().getActionProvider().resolve("com.renvibex.splash"));
    }

    @Test
    public void goingToTheBackgroundPausesTheImSessionAndComingBackResumesIt() {
        ComponentManager manager = ServiceLocator2.get(ComponentManager.class);
        manager.appBackground();
        assertTrue(ImClient.getInstance().getSession().paused);
        manager.appForeground();
        assertFalse(ImClient.getInstance().getSession().paused);
    }

    @Test
    public void agreeingOnTheSplashRecordsConsentAndOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // A fresh application has no recorded consent, so the privacy check starts false.
        assertFalse(ServiceLocator2.get(PermissionChecker.class).isPrivacyAccepted());

        splash.findViewById(R.id.privacy_agree).performClick();

        assertTrue(ServiceLocator2.get(PermissionChecker.class).isPrivacyAccepted());
        // The read defaults to true, so a false result proves the click wrote SP_FIRST_REQUESTED
        // as false.
        assertFalse(ServiceLocator2.get(CacheFactory.class).get(CacheKey.SharedPreferences.toString())
                .getBoolean("SP_FIRST_REQUESTED", true));
        assertEquals(NewMapActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutConsentTheMainScreenSendsTheUserBackToTheSplash() {
        // Only create() runs: onCreate alone must notice the missing consent, start the splash and
        // finish the main screen.
        NewMapActivity main = Robolectric.buildActivity(NewMapActivity.class).create().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
