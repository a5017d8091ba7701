/*
 * Both tests go through start, which differs only in the activity class and the name used in the
 * printout and the PNG file. The drawer fragment's view is itself the ListView, and its rows are
 * built from the adapter to read each label. GraphicsMode NATIVE has Robolectric use real native
 * graphics, so drawing the decor view into a bitmap gives actual pixels.
 */
package by.renvidex.coils.vapetools.free;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;


/**
 * The start of each program: Robolectric, the host here, creates the real FirstActivity and runs
 * its onCreate and onStart; the drawer's entries are printed and the screen is written to a PNG
 * under target/. README: mvn test -Dtest='AppStartTest#free' (or #full).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void free() throws Exception {
        // The FirstActivity of this package, the free one; full uses the class of the parent
        // package.
        start(FirstActivity.class, "free");
    }

    @Test
    public void full() throws Exception {
        start(by.renvidex.coils.vapetools.FirstActivity.class, "full");
    }

    private void start(Class<? extends Activity> activityClass, String name) throws Exception {
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // One second on the main looper lets posted start-up work finish before the drawer is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView drawer = (ListView) activity.getFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        String[] entries = new String[drawer.getAdapter().getCount()];
        System.out.println("Drawer of the " + name + " app:");
        for (int i = 0; i < entries.length; i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            entries[i] = ((TextView) row.findViewById(R.id.textElement)).getText().toString();
            System.out.println("  " + (i + 1) + ". " + entries[i]);
        }
        // The labels must equal the navigation_strings array entry for entry, in the same order.
        assertArrayEquals(activity.getResources().getStringArray(R.array.navigation_strings), entries);

        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, which is the project root when
        // run through mvn.
        File png = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
