package au.com.selnozo.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import centreserver.CentreDataServer;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs RoboSpice under Robolectric, where the host binds each service the test registers, and
 * starts the centre-data server stand-in at the address the app is set to.
 */
public final class Spice {

    public static CentreDataServer startServer(Application app) throws IOException {
        int port = Uri.parse(app.getString(R.string.centre_data_url)).getPort();
        CentreDataServer server = new CentreDataServer(new File("stubs/centreserver/data"), port);
        server.start();
        return server;
    }

    /** Registers the service for bindService and starts the manager on it. */
    public static <M extends SpiceManager> M start(Application app, Class<? extends SpiceService> serviceClass, M manager) {
        SpiceService service = Robolectric.setupService(serviceClass);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, serviceClass),
                new ComponentName(app, serviceClass), service.onBind(new Intent(app, serviceClass)));
        manager.start(app);
        return manager;
    }

    /** Runs the main looper, its clock moving as the test's does, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Executes the request as the app does and waits for its listener. */
    public static <T> Result<T> execute(SpiceManager manager, SpiceRequest<T> request, Object cacheKey) throws Exception {
        final Result<T> result = new Result<>();
        manager.execute(request, cacheKey, -1L, result);
        await(() -> result.done);
        return result;
    }

    public static class Result<T> implements RequestListener<T> {
        public T value;
        public SpiceException failure;
        public boolean done;

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            failure = spiceException;
            done = true;
        }

        @Override
        public void onRequestSuccess(T t) {
            value = t;
            done = true;
        }
    }
}
