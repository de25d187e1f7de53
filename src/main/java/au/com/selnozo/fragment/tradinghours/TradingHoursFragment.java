/*
 * Shows the centre's trading hours. On view creation it reads the centre from the application
 * object, records a screen view, and builds an OpeningHoursUtil from the centre's opening hours.
 * Four text views are filled from the map that getFormattedOpenHours returns, under the keys
 * today_name, today_times, week_days_name and week_times. The centre is held until onDestroyView.
 */
package au.com.selnozo.fragment.tradinghours;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.Map;

public class TradingHoursFragment extends TrackedFragment {

    private Centre centre;

    public static TradingHoursFragment newInstance() {
        return new TradingHoursFragment();
    }

    public TradingHoursFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Logger.debug("Creating view");

        // Get centre from application context
        Context context = getActivity().getApplicationContext();
        CentreApplication app = (CentreApplication) context;
        // This cast requires the application class to be CentreApplication, as in the other
        // fragments here.
        centre = app.getCentre();

        // Track screen
        getAnalytics().trackScreenView(getString(R.string.ga_screen_trading_hours));

        View v = inflater.inflate(R.layout.fragment_tradinghours, container, false);

        OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(this.centre.getOpeningHours());

        // The four keys below must match those that getFormattedOpenHours puts in the map. A
        // missing key yields null, and that null is passed to setTextViewValue.
        Map<String,String> formattedHours = openingHoursUtil.getFormattedOpenHours();

        Util.setTextViewValue(v,R.id.open_hours_day_today, formattedHours.get("today_name"));
        Util.setTextViewValue(v,R.id.open_hours_today, formattedHours.get("today_times"));
        Util.setTextViewValue(v,R.id.open_hours_days, formattedHours.get("week_days_name"));
        Util.setTextViewValue(v,R.id.open_hours_times, formattedHours.get("week_times"));

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("Creating fragment");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.debug("Destroying view");

        // The reference is released with the view, and onCreateView fetches the centre again.
        centre = null;

    }

}
