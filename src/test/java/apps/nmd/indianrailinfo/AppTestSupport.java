package apps.nmd.indianrailinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import stubs.server.RailServer;

/** Helpers the tests and the start share: the rail server, the home screen and screen texts. */
public final class AppTestSupport {

    private static RailServer server;

    private AppTestSupport() {
    }

    /** Starts the replacement rail server once per JVM and points the app's traffic at it. */
    public static synchronized RailServer startRailServer() throws Exception {
        if (server == null) {
            server = RailServer.start();
        }
        RailServer.useAsProxy(server);
        return server;
    }

    /** Marks the language chooser as already shown, as after the first launch. */
    public static void skipLanguageChooser() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("FIRST_LAUNCH", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun", false).commit();
    }

    /** MainActivity started, resumed and visible, with its home fragment in place. */
    public static MainActivity launchHome() {
        freshGlide();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        idle();
        return controller.get();
    }

    // Glide 3 is a process-wide singleton that outlives Robolectric's per-test reset: a load still
    // decoding when a test ends loses its answer on the reset main looper and stays in Glide's job
    // table, so later loads of the same image wait for it forever. Each launch gets a fresh Glide;
    // its pools are shared so their threads don't pile up.
    private static final ExecutorService GLIDE_SOURCE =
            new FifoPriorityThreadPoolExecutor(Math.max(1, Runtime.getRuntime().availableProcessors()));
    private static final ExecutorService GLIDE_DISK = new FifoPriorityThreadPoolExecutor(1);

    private static void freshGlide() {
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication())
                .setResizeService(GLIDE_SOURCE).setDiskCacheService(GLIDE_DISK));
    }

    /** Picks a drawer item the way a tap on it does. */
    public static void openDrawerItem(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle();
    }

    /** Destroys and remakes the fragment's view on the same instance, as a return from the back stack does. */
    public static void recreateView(MainActivity activity, androidx.fragment.app.Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        idle();
        return condition.getAsBoolean();
    }

    /** Every text the visible views under the root show, one per line. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** The texts of every row the list's adapter holds, laid out or not. */
    public static String rowsText(android.widget.AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(screenText(((android.widget.Adapter) list.getAdapter()).getView(i, null, list)));
        }
        return out.toString();
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
