/*
 * Orders Level objects by ascending elevation, lowest first, returning 0 for equal elevations.
 */
package au.com.selnozo.util;

import au.com.selnozo.model.Level;

import java.util.Comparator;

public class LevelComparator implements Comparator<Level>{

	@Override
	public int compare(Level lhs, Level rhs) {
		int comp = 0;
		if(lhs.getElevation() < rhs.getElevation()){
			comp = -1;
		}
		else if(lhs.getElevation() > rhs.getElevation()){
			comp = 1;
		}
		return comp;
	}
}
