package au.com.selnozo.util;

import vendor.common.lang.text.PhoneUtil;

import au.com.selnozo.model.Amenity;

import java.util.Comparator;

public class AmenityComparator implements Comparator<Amenity>{

	@Override
	public int compare(Amenity lhs, Amenity rhs) {
		int comp = 0;
		String lhsAmenity = lhs.getType();
		String rhsAmenity = rhs.getType();
		// Types compare in natural String order only when both pass PhoneUtil.isNotEmpty;
		// otherwise the pair counts as equal.
		if(PhoneUtil.isNotEmpty(lhsAmenity) && PhoneUtil.isNotEmpty(rhsAmenity)){
			comp = lhsAmenity.compareTo(rhsAmenity);
		}
		return comp;
	}

}
