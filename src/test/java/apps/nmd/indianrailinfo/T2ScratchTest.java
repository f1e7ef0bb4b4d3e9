package apps.nmd.indianrailinfo;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class T2ScratchTest {
    @Test
    public void glide() throws Exception {
        ShadowLog.stream = System.out;
        AppTestSupport.skipLanguageChooser();
        MainActivity home = AppTestSupport.launchHome();
        Uri u = Uri.parse("android.resource://" + home.getPackageName() + "/drawable/i3");
        try (InputStream in = home.getContentResolver().openInputStream(u)) {
            byte[] b = new byte[4096]; int n = in.read(b); System.out.println("SCR read " + n + " " + in.getClass());
        } catch (Throwable t) { System.out.println("SCR open fail " + t); }
        TrainLookupTest.tile(home, 8);
        View screen = TrainLookupTest.current(home).getView();
        ImageView coach = screen.findViewById(R.id.coaches);
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(3);
        AppTestSupport.waitUntil(() -> coach.getDrawable() != null, 4000);
        System.out.println("SCR drawable " + coach.getDrawable());
        for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("SCR thread " + t.getName() + " " + t.getState());
    }
}
