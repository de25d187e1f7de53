package au.com.selnozo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
 * launcher activity under Robolectric, lets it load the centre and open the main screen, and saves a
 * PNG of each screen it shows under target/screens. Not part of the test run:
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
