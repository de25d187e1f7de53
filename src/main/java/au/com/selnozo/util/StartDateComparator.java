/*
 * Sorts NewsEvent and Offer objects together by start time, latest first, with equal start times
 * ordered by headline in reverse alphabetical order, ignoring case. Anything without a start time,
 * including objects of other types, goes after dated items, and two undated items count as equal.
 */
package au.com.selnozo.util;

import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;

import java.util.Comparator;
import java.util.Date;

/**
 * used for sorting comparator based on date
 */
public class StartDateComparator implements Comparator<Object>{

	@Override
	public int compare(Object lhs, Object rhs) {
		Date lhsDate = null;
		String lhsHeadline = null;
		Date rhsDate = null;
		String rhsHeadline = null;
		if (lhs instanceof NewsEvent){
			lhsDate = ((NewsEvent) lhs).getStartTime();
			lhsHeadline = ((NewsEvent) lhs).getHeadline();
		}
		else if (lhs instanceof Offer){
			lhsDate = ((Offer) lhs).getStartTime();
			lhsHeadline = ((Offer) lhs).getHeadline();
		}
		if (rhs instanceof NewsEvent){
			rhsDate = ((NewsEvent) rhs).getStartTime();
			rhsHeadline = ((NewsEvent) rhs).getHeadline();
		}
		else if (rhs instanceof Offer){
			rhsDate = ((Offer) rhs).getStartTime();	
			rhsHeadline = ((Offer) rhs).getHeadline();
		}
		int comp = 0;
		if (lhsDate != null && rhsDate != null){
			// The arguments are swapped for descending order: if lhs starts later,
			// rhsDate.compareTo(lhsDate) is negative and lhs comes first.
			comp = rhsDate.compareTo(lhsDate);
			if (comp == 0) {
				comp = rhsHeadline.compareToIgnoreCase(lhsHeadline);
			}			
		} else {
			if (lhsDate == null && rhsDate != null) {
				comp = 1;
			} else if (lhsDate != null && rhsDate == null) {
				comp = -1;
			}
		}
		return comp;
	}

}
