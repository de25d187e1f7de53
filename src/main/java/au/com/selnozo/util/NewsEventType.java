/*
 * Pairs each kind with its label; getNewsEventType matches "News" or "Event" exactly and
 * case-sensitively, returns null otherwise, and needs a non-null argument.
 */
package au.com.selnozo.util;

public enum NewsEventType {
	
	NEWS("News"),
    EVENT("Event");
	
	private final String type;

    NewsEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static NewsEventType getNewsEventType(String type){
        if (type.equals(NEWS.getType())) return NEWS;
        else if (type.equals(EVENT.getType())) return EVENT;
        else return null;
	}

}
