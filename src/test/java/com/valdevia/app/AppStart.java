/*
 * Content providers are created in descending initOrder before any activity exists. The launcher
 * activity is then resolved through a package-manager intent query, not named in code. The
 * splash's privacy button is clicked only if present, and the activity the splash starts is built
 * as the main screen. After idling the main looper, the test prints the foreground flag, the page
 * stack and the visible view tree. It then draws the decor view into a bitmap; the native graphics
 * mode gives that drawing real pixels.
 */
package com.valdevia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Starts the app as Android does, from its manifest: the Application, then the launcher
 * activity. It agrees to the privacy policy on the splash, reaches the main screen, saves the
 * window as target/app-start.png and prints what shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Android creates the manifest's content providers at start, the higher initOrder first: ML Kit's, the
        // camera's file provider, and the start-up library's, which starts the process lifecycle that tells the
        // components of the foreground.
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // The comparator is b minus a, so higher initOrder comes first: a provider with 100 is
        // created before one with 0.
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo provider : providers) {
            // Each provider class is loaded by its manifest name and created with its
            // ProviderInfo, so it gets the manifest's settings as it would on a device.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching launcher activity; if the manifest declares none, get(0)
        // throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> splashClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Setting the resolved component makes the activity receive the same explicit launcher
        // intent a device would deliver.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        System.out.println("Launcher activity: " + splash.getClass().getName());
        print(splash.getWindow().getDecorView(), "  ");

        View agree = splash.findViewById(com.autonavi.minimap.common.R.id.privacy_agree);
        // With no agree button the test goes on, but the next step still expects the splash to
        // have started an activity; a null intent there throws NullPointerException.
        if (agree != null) {
            System.out.println("Agreeing to the privacy policy");
            agree.performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Idling the main looper runs posted start-up work, so the foreground flag and page stack
        // printed below reflect the finished start.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Main screen: " + main.getClass().getName() + ", app in foreground: "
                + ((unnamed.AppForegroundService) unnamed.ServiceLocator2.get(unnamed.AppForegroundService.class)).isAppInForeground);
        for (Object page : unnamed.ActivityStack.getPageList()) {
            System.out.println("  page on the stack: " + page.getClass().getName());
        }
        print(main.getWindow().getDecorView(), "  ");

        View root = main.getWindow().getDecorView();
        // Math.max with 1 keeps createBitmap from failing on a decor view that was never laid out
        // and so has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality value 100 has no effect, because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Prints the tree depth first, adding two spaces of indent per level. A view that is not
     * VISIBLE is skipped together with all of its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up, so views without an id (View.NO_ID is -1) print no
        // name.
        String id = view.getId() > 0 ? resourceName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " [" + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Ids made at runtime have no resource entry, and looking them up throws. That case yields an
     * empty name instead of failing the print.
     */
    private static String resourceName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
