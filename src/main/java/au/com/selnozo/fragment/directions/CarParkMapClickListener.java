/*
 * On a click, records an analytics event whose label is the car park name plus "-map"; a name
 * "North" gives "North-map". It then asks the host activity to show that car park's map, so the
 * host must be a CarParkActivity or the cast throws.
 */
package au.com.selnozo.fragment.directions;

import android.view.View;

import au.com.selnozo.activity.CarParkActivity;

import com.colonial.cfsgam.myerbrisbane.R;

class CarParkMapClickListener implements View.OnClickListener {

    final CarParkFragment carParkFragment;

    CarParkMapClickListener(CarParkFragment carParkFragment) {
        this.carParkFragment = carParkFragment;
    }

    @Override
    public void onClick(View v) {
        carParkFragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_open, carParkFragment.carPark.getName() + "-map");
        ((CarParkActivity) carParkFragment.getActivity()).showCarParkMap(carParkFragment.carPark);

    }
}
