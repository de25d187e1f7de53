/*
 * Lists store categories, each with a display name and a category image drawable. The display name
 * is also the lookup key: getCategoryType matches incoming text against it case-insensitively and
 * returns the constant, or null when nothing matches. Constant names play no part in matching, so
 * only the name strings have to line up with incoming data, and renaming a display string changes
 * which input text is recognised.
 */
package au.com.selnozo.util;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.Locale;

public enum CategoryType {

	BAGS_AND_LUGGAGE("Bags and Luggage", R.drawable.categoryimage_bags_luggage),
	BANKS_AND_SERVICES("Banks and services", R.drawable.categoryimage_banks_services),
	BEAUTY_AND_HEALTH("Beauty and health", R.drawable.categoryimage_beauty_health),
	BOOKS_AND_DVDS("Books and DVDs", R.drawable.categoryimage_books_dvds),
	CAFES_AND_RESTAURANTS("Cafes and Restaurants", R.drawable.categoryimage_cafes_restaurants),
	CAR_AND_AUTO("Car and auto", R.drawable.categoryimage_car_auto),
	DESIGNER("Designer", R.drawable.categoryimage_designer),
	ELECTRONICS_AND_COMMUNICATION("Electronics and Communication", R.drawable.categoryimage_electronics_communication),
	ENTERTAINMENT("Entertainment", R.drawable.categoryimage_entertainment),
	FOODCOURT_AND_TAKEAWAY("Food court and takeaway", R.drawable.categoryimage_food_court_takeaway),
	FRESHFOOD_AND_LIQUOR("Fresh food and liquor", R.drawable.categoryimage_freshfood_liquor),
	GIFTS_AND_FLOWERS("Gifts and flowers", R.drawable.categoryimage_gifts_flowers),
	HOMEWARES_AND_FURNITURE("Homewares and furniture", R.drawable.categoryimage_homewares_furniture),
	JEWELLERY_AND_WATCHES("Jewellery and watches", R.drawable.categoryimage_jewellery_watches),
	KIDS_AND_BABIES("Kids and babies", R.drawable.categoryimage_kids_babies),
	MENS_FASHION("Mens Fashion", R.drawable.categoryimage_mensfashion),
	PET_SUPPLIES("Pet supplies", R.drawable.categoryimage_petsupplies),
	SHOES_AND_FOOTWEAR("Shoes and footwear", R.drawable.categoryimage_shoes_footwear),
	SPORT_AND_RECREATION("Sport and recreation", R.drawable.categoryimage_sport_recreation),
	/**
	 * Lookups for this constant match its name string "Stationery and crafts", not the spelling of
	 * the constant itself.
	 */
	STATIONARY_AND_CRAFTS("Stationery and crafts", R.drawable.categoryimage_stationery_crafts),
	SUPERMARKETS("Supermarkets", R.drawable.categoryimage_supermarkets),
	WOMENS_FASHION("Womens Fashion", R.drawable.categoryimage_womens_fashion);
	
	private final String name;
	private final int icon;
	
	CategoryType(String name, int icon){
		this.name = name;
		this.icon = icon;
	}
	
	public String getName(){
		return name;
	}
	
	public int getIcon(){
		return icon;
	}
	
	/**
	 * Checks each constant's name in turn; since all names differ, the order of checks does not
	 * change the result. For example "Cafes and Restaurants", "CAFES AND RESTAURANTS" and "cafes
	 * and restaurants" all return CAFES_AND_RESTAURANTS, but leading or trailing spaces, or "Cafes
	 * & Restaurants", match nothing. The argument must be non-null because toLowerCase is called
	 * on it.
	 */
	public static CategoryType getCategoryType(String categoryName){
		categoryName = categoryName.toLowerCase(Locale.ENGLISH); // converting to lower case
		// Both sides are lowercased with the same locale, so a mixed-case name like "Books and
		// DVDs" equals any casing of the same input.
		if (categoryName.equals(BAGS_AND_LUGGAGE.getName().toLowerCase(Locale.ENGLISH))) return BAGS_AND_LUGGAGE;
		else if (categoryName.equals(BANKS_AND_SERVICES.getName().toLowerCase(Locale.ENGLISH))) return BANKS_AND_SERVICES;
		else if (categoryName.equals(BEAUTY_AND_HEALTH.getName().toLowerCase(Locale.ENGLISH))) return BEAUTY_AND_HEALTH;
		else if (categoryName.equals(BOOKS_AND_DVDS.getName().toLowerCase(Locale.ENGLISH))) return BOOKS_AND_DVDS;
		else if (categoryName.equals(CAFES_AND_RESTAURANTS.getName().toLowerCase(Locale.ENGLISH))) return CAFES_AND_RESTAURANTS;
		else if (categoryName.equals(CAR_AND_AUTO.getName().toLowerCase(Locale.ENGLISH))) return CAR_AND_AUTO;
		else if (categoryName.equals(DESIGNER.getName().toLowerCase(Locale.ENGLISH))) return DESIGNER;
		else if (categoryName.equals(ELECTRONICS_AND_COMMUNICATION.getName().toLowerCase(Locale.ENGLISH))) return ELECTRONICS_AND_COMMUNICATION;
		else if (categoryName.equals(ENTERTAINMENT.getName().toLowerCase(Locale.ENGLISH))) return ENTERTAINMENT;
		else if (categoryName.equals(FOODCOURT_AND_TAKEAWAY.getName().toLowerCase(Locale.ENGLISH))) return FOODCOURT_AND_TAKEAWAY;
		else if (categoryName.equals(FRESHFOOD_AND_LIQUOR.getName().toLowerCase(Locale.ENGLISH))) return FRESHFOOD_AND_LIQUOR;
		else if (categoryName.equals(GIFTS_AND_FLOWERS.getName().toLowerCase(Locale.ENGLISH))) return GIFTS_AND_FLOWERS;
		else if (categoryName.equals(HOMEWARES_AND_FURNITURE.getName().toLowerCase(Locale.ENGLISH))) return HOMEWARES_AND_FURNITURE;
		else if (categoryName.equals(JEWELLERY_AND_WATCHES.getName().toLowerCase(Locale.ENGLISH))) return JEWELLERY_AND_WATCHES;
		else if (categoryName.equals(KIDS_AND_BABIES.getName().toLowerCase(Locale.ENGLISH))) return KIDS_AND_BABIES;
		else if (categoryName.equals(MENS_FASHION.getName().toLowerCase(Locale.ENGLISH))) return MENS_FASHION;
		else if (categoryName.equals(PET_SUPPLIES.getName().toLowerCase(Locale.ENGLISH))) return PET_SUPPLIES;
		else if (categoryName.equals(SHOES_AND_FOOTWEAR.getName().toLowerCase(Locale.ENGLISH))) return SHOES_AND_FOOTWEAR;
		else if (categoryName.equals(SPORT_AND_RECREATION.getName().toLowerCase(Locale.ENGLISH))) return SPORT_AND_RECREATION;
		else if (categoryName.equals(STATIONARY_AND_CRAFTS.getName().toLowerCase(Locale.ENGLISH))) return STATIONARY_AND_CRAFTS;
		else if (categoryName.equals(SUPERMARKETS.getName().toLowerCase(Locale.ENGLISH))) return SUPERMARKETS;
		else if (categoryName.equals(WOMENS_FASHION.getName().toLowerCase(Locale.ENGLISH))) return WOMENS_FASHION;
		// Reached only when no name matches; callers must handle null here, unlike AmenityType,
		// which falls back to a generic constant.
		return null;
	}
}
