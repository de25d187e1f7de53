/*
 * Orders CategoryType values by display name, ignoring case; when lhs is not a CategoryType the
 * pair counts as equal.
 */
package au.com.selnozo.util;

import java.util.Comparator;

public class CategoryComparator implements Comparator<Object>{

	@Override
	public int compare(Object lhs, Object rhs) {
		int comp = 0;
		if(lhs instanceof CategoryType){
			CategoryType lhsCategory = (CategoryType) lhs;
			CategoryType rhsCategory = (CategoryType) rhs;
			comp = lhsCategory.getName().compareToIgnoreCase(rhsCategory.getName());
		}
		return comp;
	}

}
