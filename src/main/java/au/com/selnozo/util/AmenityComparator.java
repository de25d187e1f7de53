package au.com.selnozo.util;

import org.apache.commons.lang3.StringUtils;

import au.com.selnozo.model.Amenity;

import java.util.Comparator;

public class AmenityComparator implements Comparator<Amenity>{

	@Override
	public int compare(Amenity lhs, Amenity rhs) {
		int comp = 0;
		String lhsAmenity = lhs.getType();
		String rhsAmenity = rhs.getType();
		// Types compare in natural String order only when both pass StringUtils.isNotEmpty;
		// otherwise the pair counts as equal.
		if(StringUtils.isNotEmpty(lhsAmenity) && StringUtils.isNotEmpty(rhsAmenity)){
			comp = lhsAmenity.compareTo(rhsAmenity);
		}
		return comp;
	}

}
