package au.com.selnozo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import au.com.selnozo.activity.ContainerActivity;

import com.colonial.cfsgam.myerbrisbane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start (README): with the centre-data server stand-in running, launches the app from its
 * launcher activity under Robolectric, lets it load the centre and open the main screen, closes the
 * drawer, starts the app again as a returning user, and saves a PNG of each screen it shows under
 * target/screens. Not part of the test run:
 * {@code mvn -B test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        try (Host host = new Host()) {
            Activity splash = host.launch();
            save(splash, "1-splash");
            Activity main = host.next(splash, ContainerActivity.class);
            host.await(() -> main.findViewById(R.id.categories) != null);
            save(main, "2-main");
            // The user closes the drawer and sees the home tiles once their images arrive.
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
            host.await(() -> ((ImageView) main.findViewById(R.id.offer_tiles).findViewById(R.id.tile_icon)).getDrawable() != null);
            save(main, "3-home");
            // A returning user's start shows the stored splash image.
            Activity again = host.launch();
            host.await(() -> again.findViewById(R.id.splash_content).getBackground() instanceof BitmapDrawable);
            save(again, "4-splash-returning");
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
