/*
 * Maps amenity codes to a display name and a map icon drawable. Each constant holds three values:
 * the code string that lookups match, the label returned by getName and toString, and a drawable
 * resource id. getAmenityType turns a code into a constant and falls back to GENERIC_TYPE, so
 * callers get a constant with an icon even for unknown codes. Several constants share a drawable,
 * for example ESCALATOR and TRAVELATOR, and INFORMATION and GENERIC_TYPE.
 */
package au.com.selnozo.util;

import com.colonial.cfsgam.myerbrisbane.R;

public enum AmenityType {
	
	TOILET("TOILET", "Toilet", R.drawable.map_toilets),
	ESCALATOR("ESCALATOR", "Escalator", R.drawable.map_escalators),
	TRAVELATOR("TRAVELATOR", "Travelator", R.drawable.map_escalators),
	ELEVATOR("ELEVATOR", "Elevator", R.drawable.map_elevator),
	STAIRS("STAIRS", "Stairs", R.drawable.map_stairs),
	ATM("ATM", "ATM", R.drawable.map_atm),
	CARPARK_ENTRANCE("CARPARK ENTRANCE", "Car park entrance", R.drawable.map_entrance),
	ENTRANCE("ENTRANCE", "Entrance", R.drawable.map_entrance),
	DISABLED_TOILET("DISABLED TOILET", "Disabled toilet", R.drawable.map_disabletoilet),
	BABY_CHANGE_ROOM("BABY CHANGE ROOM", "Baby change room", R.drawable.map_babychange),
	POST_OFFICE("POST OFFICE", "Post office", R.drawable.map_postoffice),
	BUS_STOP("BUS STOP", "Bus stop", R.drawable.map_bustop),
	CENTRE_MANAGEMENT("CENTRE MANAGEMENT", "Centre management", R.drawable.map_centremanagement),
	INFORMATION("INFORMATION", "Information", R.drawable.map_information),
	TELEPHONE("TELEPHONE", "Telephone", R.drawable.map_phone),
	TAXI_RANK("TAXI RANK", "Taxi rank", R.drawable.map_taxi),
	GENERIC_TYPE("AMENITY", "Amenity", R.drawable.map_information);

	private final int icon;
	private final String type, name;

	AmenityType(String type, String name, int icon){
		this.type = type;
		this.name = name;
		this.icon = icon;
	}

	public int getIcon(){
		return icon;
	}
	
	public String getName(){
		return name;
	}
	
	public String getType(){
		return type;
	}
	
	/**
	 * Returns the human label, so string concatenation and String.valueOf show "Car park entrance"
	 * rather than the constant name CARPARK_ENTRANCE.
	 */
	@Override
	public String toString(){
		return getName();
	}
	
	/**
	 * The match is exact and case-sensitive against the code, spaces included, so "CARPARK
	 * ENTRANCE" matches while "carpark entrance" or "CARPARK_ENTRANCE" falls through to
	 * GENERIC_TYPE. The argument must be non-null because equals is called on it.
	 */
	public static AmenityType getAmenityType(String type){
		if (type.equals(TOILET.getType())) return AmenityType.TOILET;
		else if (type.equals(ESCALATOR.getType())) return AmenityType.ESCALATOR;
		else if (type.equals(ATM.getType())) return AmenityType.ATM;
		else if (type.equals(TRAVELATOR.getType())) return AmenityType.TRAVELATOR;
		else if (type.equals(ELEVATOR.getType())) return AmenityType.ELEVATOR;
		else if (type.equals(STAIRS.getType())) return AmenityType.STAIRS;
		else if (type.equals(CARPARK_ENTRANCE.getType())) return AmenityType.CARPARK_ENTRANCE;
		else if (type.equals(ENTRANCE.getType())) return AmenityType.ENTRANCE;
		else if (type.equals(DISABLED_TOILET.getType())) return AmenityType.DISABLED_TOILET;
		else if (type.equals(BABY_CHANGE_ROOM.getType())) return AmenityType.BABY_CHANGE_ROOM;
		else if (type.equals(POST_OFFICE.getType())) return AmenityType.POST_OFFICE;
		else if (type.equals(BUS_STOP.getType())) return AmenityType.BUS_STOP;
		else if (type.equals(CENTRE_MANAGEMENT.getType())) return AmenityType.CENTRE_MANAGEMENT;
		else if (type.equals(INFORMATION.getType())) return AmenityType.INFORMATION;
		else if (type.equals(TELEPHONE.getType())) return AmenityType.TELEPHONE;
		else if (type.equals(TAXI_RANK.getType())) return AmenityType.TAXI_RANK;
		else return AmenityType.GENERIC_TYPE;
	}
}
