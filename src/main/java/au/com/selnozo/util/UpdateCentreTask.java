/*
 * Refreshes a centre in the background: it writes the given Centre to the database, reloads the
 * complete record into the application object, then queues a splash image request and, for each
 * level, a map image request and a navigation points request, and finally saves the application's
 * data store. Image requests go through the ImageSpiceManager and points requests through the
 * SpiceManager. Each request type uses a built-in listener unless a setter replaces it, and that
 * must happen before execute() for the background run to see it.
 */
package au.com.selnozo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.CentreDao;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.PointsCollection;
import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.network.CentreNavigationPointsRequest;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.analytics.GoogleAnalytics;

import util.logging.Logger;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public abstract class UpdateCentreTask extends AsyncTask<Void, Void, Boolean> {

	private CentreDao centreManager;
	private Centre centre;
	private Context context;
	private ImageSpiceManager imageSpiceManager;
	private SpiceManager spiceManager;
	private RequestListener<Bitmap> splashImageRequestListener;
	private RequestListener<Bitmap> mapImageRequestListenter;
	/**
	 * The default listener only logs; it reads analytics when a failure callback runs, by which
	 * point the constructor has assigned it.
	 */
	private RequestListener<PointsCollection> navPointsRequestListenter = new RequestListener<PointsCollection>() {
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			String exceptionMessage = "An error occured while returning the navigation points " +
										spiceException.getMessage();
			Logger.error(exceptionMessage);
			// Inside this anonymous listener getClass() names the listener class, not
			// UpdateCentreTask.
			analytics.logError(exceptionMessage, getClass().toString(),
					"CentreNavigationPointsRequestListener onRequestFailure()");
		}

		@Override
		public void onRequestSuccess(PointsCollection result) {
			Logger.info("Navigation points received successfully");
		}

	};

	GoogleAnalytics analytics;

	/**
	 * The context must be the CentreApplication instance, because getCentreApplication and both
	 * request methods cast it; any other Context throws ClassCastException.
	 */
	public UpdateCentreTask(Centre centre, Context context, ImageSpiceManager imageSpiceManager, SpiceManager spiceManager) {
		this.centreManager = new CentreDao(context);
		this.centre = centre;
		this.context = context;
		this.imageSpiceManager = imageSpiceManager;
		this.spiceManager = spiceManager;
		analytics = new GoogleAnalytics(context.getResources());
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Logger.info("Updating the centre DB entry with the latest info");

		centreManager.updateCentre(centre);
		CentreApplication app = getCentreApplication();
		// The application gets the centre as reloaded from the database with the true flag, not
		// the object passed to the constructor.
		setCentreInContext(app);
		requestSplashImage();
		updateMapImagesAndNavPoints(app);
		// execute() only queues the image and points requests; each image stored later writes the
		// index itself.
		app.getDataStore().save();
		return true;
	}

	public Centre getCentre() {
		return centre;
	}

	public CentreApplication getCentreApplication() {
		return (CentreApplication) context;
	}

	public CentreDao getCentreManager() {
		return centreManager;
	}

	public void requestSplashImage() {
		Logger.info("Fetching splash image");
		// A listener is built only if none was set, then kept, so later calls reuse one bound to
		// the splash image first seen.
		if(splashImageRequestListener == null) {
			 splashImageRequestListener = new BaseImageRequestListener(
					centre.getImages().getSplashImage(), ImageType.SPLASH, context);
		}
		ImageRequest imageRequest = new ImageRequest(centre.getImages().getSplashImage(),
				 ((CentreApplication)context).getDataStore(), context, ImageType.SPLASH);
		// an always-expired cache duration makes every request fetch fresh data
		imageSpiceManager.execute(imageRequest, centre.getImages().getSplashImage(),
				DurationInMillis.ALWAYS_EXPIRED, splashImageRequestListener);
	}

	public void setCentre(Centre centre) {
		this.centre = centre;
	}

	public void setCentreInContext(CentreApplication app) {
		Logger.info("Set the global centre object with the latest complete info");
		app.setCentre(centreManager.getCentre(centre.getId(), true));
	}

	public void setImageRequestListener(RequestListener<Bitmap> requestListener) {
		this.splashImageRequestListener = requestListener;
	}

	public void setMapImageRequestListenter(RequestListener<Bitmap> requestListener) {
		this.mapImageRequestListenter = requestListener;
	}

	public void setNavPointsRequestListenter(RequestListener<PointsCollection> requestListener) {
		this.navPointsRequestListenter = requestListener;
	}

	public void updateMapImagesAndNavPoints(CentreApplication app) {
		for(Level level:centre.getLevels()) {
			Logger.info("Fetching map image for level "+level.getName());
			// A listener set through setMapImageRequestListenter is shared by every level;
			// otherwise each level gets its own, bound to that level's image.
			RequestListener<Bitmap> mapListener = mapImageRequestListenter;
			if(mapListener == null) {
				mapListener = new BaseImageRequestListener(level.getImage(), ImageType.MAP,context);
			}
			ImageRequest mapImageRequest = new ImageRequest(level.getImage(),((CentreApplication)context).getDataStore(),2000,2000,context,ImageType.MAP);
			imageSpiceManager.execute(mapImageRequest, level.getImage(), DurationInMillis.ALWAYS_EXPIRED, mapListener);
			Logger.info("Fetching navigation points for level "+level.getName());
			CentreNavigationPointsRequest pointsRequest = new CentreNavigationPointsRequest(centre.getId(),
		    		level.getName(), app);
		    // The cache key joins centre id, "points" and level name, so centre 5 with level "L1"
		    // gives "5pointsL1"; two levels with the same name share a key.
		    spiceManager.execute(pointsRequest, centre.getId()+"points"+level.getName(), DurationInMillis.ALWAYS_EXPIRED, navPointsRequestListenter);
		}
	}
}
