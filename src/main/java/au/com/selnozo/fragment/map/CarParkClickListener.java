package au.com.selnozo.fragment.map;

import au.com.selnozo.model.CarPark;

/**
 * CentreCarParksMapFragment casts its activity to this type when a car park marker is selected, so that
 * activity must implement it.
 */
public interface CarParkClickListener {
    public void showCarPark(CarPark carPark, boolean centre);
}
