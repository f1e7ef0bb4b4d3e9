/*
 * Runs the app as a first start would: the rail server starts once for the class, PrivacyActivity
 * is launched and its dialog accepted, and MainActivity is built from the intent that acceptance
 * starts. The text of each screen it passes is printed to standard output. With native graphics
 * mode the home window is then measured and laid out at 480 by 800 and drawn into a real bitmap
 * saved as target/home.png. The only assertion is that acceptance starts an activity; everything
 * else is output.
 */
package apps.nmd.indianrailinfo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: `mvn -B test -Dtest=StartApp`. Starts the replacement rail server, launches the
 * launcher activity, accepts the privacy policy, lands on the home screen, prints its texts and
 * writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs once before the test method, so the server is up before any screen loads data.
     */
    @BeforeClass
    public static void startRailServer() throws Exception {
        AppTestSupport.startRailServer();
    }

    @Test
    public void start() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        AppTestSupport.idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        System.out.println("== " + PrivacyActivity.class.getSimpleName() + "\n"
                + AppTestSupport.screenText(policy.getWindow().getDecorView()));
        ((AlertDialog) policy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertNotNull(next);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.idle();
        Dialog language = ShadowDialog.getLatestDialog();
        // If MainActivity showed no dialog, getLatestDialog still returns the policy dialog, hence
        // the identity check before treating it as the language chooser.
        if (language != policy && language.isShowing()) {
            System.out.println("== first launch dialog\n"
                    + AppTestSupport.screenText(language.getWindow().getDecorView()));
            language.dismiss();
            AppTestSupport.idle();
        }
        View root = home.getWindow().getDecorView();
        // The grid's icons arrive from Glide's background loads.
        android.widget.GridView grid = home.findViewById(R.id.list);
        // Waits at most 5000 ms for the first tile's icon and ignores the result, so a slow load
        // only leaves the icon out of the picture.
        AppTestSupport.waitUntil(() -> grid.getChildCount() > 0
                && ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.list_image)).getDrawable() != null, 5000);
        System.out.println("== " + MainActivity.class.getSimpleName() + "\n" + AppTestSupport.screenText(root));

        // The decor view is measured and laid out explicitly with EXACTLY specs so the drawing has
        // the 480 by 800 size of the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, the project root under mvn;
        // the stream is closed even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/home.png");
    }
}
