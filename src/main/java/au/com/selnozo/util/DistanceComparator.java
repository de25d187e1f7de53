/*
 * Orders Store objects by ascending distance from the current location, nearest first; equal
 * distances, or an lhs that is not a Store, give 0.
 */
package au.com.selnozo.util;

import au.com.selnozo.model.Store;

import java.util.Comparator;

public class DistanceComparator implements Comparator<Object>{

	@Override
	public int compare(Object lhs, Object rhs) {
		if (lhs instanceof Store){
			float lhsDistance = ((Store) lhs).getDistanceFromCurrentLocation();
			float rhsDistance = ((Store) rhs).getDistanceFromCurrentLocation();
			if(lhsDistance < rhsDistance){
				return -1;
			}
			else if(lhsDistance > rhsDistance){
				return 1;
			}
		}
		return 0;
	}
}
