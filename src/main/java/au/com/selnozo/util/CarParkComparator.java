/*
 * Orders CarPark objects alphabetically by name, ignoring case; a pair where either side is not a
 * CarPark counts as equal.
 */
package au.com.selnozo.util;

import au.com.selnozo.model.CarPark;

import java.util.Comparator;

public class CarParkComparator implements Comparator<Object>{

	@Override
	public int compare(Object lhs, Object rhs) {
		int comp = 0;
		if(lhs instanceof CarPark && rhs instanceof CarPark){
			CarPark lhsCarPark = (CarPark) lhs;
			CarPark rhsCarPark = (CarPark) rhs;
			comp = lhsCarPark.getName().compareToIgnoreCase(rhsCarPark.getName());
		}
		return comp;
	}
}
