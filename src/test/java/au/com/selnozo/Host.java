package au.com.selnozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.TestData;
import au.com.selnozo.network.Spice;

import centreserver.CentreDataServer;

import com.colonial.cfsgam.myerbrisbane.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Does the host's part for a run or a test under Robolectric, and no more: the centre-data server
 * stand-in, the app's services for binding, the Google Play services package, the launcher's start,
 * and each activity of the app that an activity starts. The app's own classes do the rest.
 */
public final class Host implements Closeable {

    public final CentreApplication app;
    private final CentreDataServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public Host() throws Exception {
        app = (CentreApplication) RuntimeEnvironment.getApplication();
        TestData.freshDatabase(app);
        server = Spice.startServer(app);
        for (ServiceInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends android.app.Service> type = Class.forName(info.name).asSubclass(android.app.Service.class);
            android.app.Service service = Robolectric.setupService(type);
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, type), service.onBind(intent));
        }
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    /** Stops the server, as when the device loses its connection. */
    public void stopServer() {
        server.stop();
    }

    /** Starts the app as the launcher does, from its MAIN/LAUNCHER activity. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setComponent(new ComponentName(app, info.activityInfo.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** Starts the app from the launcher and returns its main screen once the home content shows. */
    public ContainerActivity home() throws Exception {
        ContainerActivity main = next(launch(), ContainerActivity.class);
        await(() -> main.findViewById(R.id.categories) != null);
        return main;
    }

        /** Creates, starts and resumes the activity that the intent names. */
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Waits for the next intent that the activity starts, and returns it. */
    public Intent nextIntent(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the activity that this one starts, and starts it as the system does. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = nextIntent(from);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return (T) start(intent);
    }

    /** Runs the main looper, and the app's background work, until the condition holds. */
    public void await(Callable<Boolean> condition) throws Exception {
        Spice.await(condition);
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }
}
