/*
 * Turns a list of per-day OpeningHours into display text and an open-now check. The constructor
 * indexes the entries by their day string; the day-of-week methods convert a Calendar DAY_OF_WEEK
 * into a three-letter key ("sun" to "sat") through calendarDayKey and look that key up in the
 * index, so entries must use exactly those keys. Times arrive as "HH:mm" or "HH:mm:ss" strings,
 * are placed on today's date by getCalendarForTime and are rendered by getFormattedTime. A day
 * with both times shows as "9:00am - 5:30pm"; a day lacking either shows "Closed".
 */
package au.com.selnozo.util;

import org.apache.commons.lang3.StringUtils;

import au.com.selnozo.model.OpeningHours;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpeningHoursUtil{
    private static final String MIDNIGHT = "Midnight";

    /**
     * Maps Calendar's DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, onto the keys used
     * in openHoursMap.
     */
    private static final Map<Integer,String> calendarDayKey = new HashMap<>();
    static {
        calendarDayKey.put(Calendar.SUNDAY,"sun");
        calendarDayKey.put(Calendar.MONDAY,"mon");
        calendarDayKey.put(Calendar.TUESDAY,"tue");
        calendarDayKey.put(Calendar.WEDNESDAY,"wed");
        calendarDayKey.put(Calendar.THURSDAY,"thu");
        calendarDayKey.put(Calendar.FRIDAY,"fri");
        calendarDayKey.put(Calendar.SATURDAY,"sat");
    }
    private static final Map<String,String> calendarFullDayName = new HashMap<>();
    static{
        calendarFullDayName.put("sun","Sunday");
        calendarFullDayName.put("mon","Monday");
        calendarFullDayName.put("tue","Tuesday");
        calendarFullDayName.put("wed","Wednesday");
        calendarFullDayName.put("thu","Thursday");
        calendarFullDayName.put("fri","Friday");
        calendarFullDayName.put("sat","Saturday");
    }

    public static final String TODAY_DAY_KEY = "today_name";
    public static final String TODAY_TIMES_KEY = "today_times";
    public static final String WEEK_DAYS_KEY = "week_days_name";
    public static final String WEEKS_TIMES_KEY = "week_times";
    private static final String TIME_FORMAT = "h:mma";

    private Map<String,OpeningHours> openHoursMap = new HashMap<>();

    /**
     * A null list leaves the map empty; if two entries share a day, the later one replaces the
     * earlier.
     */
    public OpeningHoursUtil(List<OpeningHours> openingHoursList){
        if(openingHoursList != null){
            for(OpeningHours x : openingHoursList){
                openHoursMap.put(x.getDay(),x);
            }
        }
    }

    /**
     * Splits on ':', so "17:30" sets 17:30:00.000 and "09:15:45" sets 09:15:45.000 on today's
     * date; a null time returns the current instant unchanged.
     */
    private Calendar getCalendarForTime(String time){
        Calendar n = Calendar.getInstance();
        if(time != null){
            String[] timeSplit = time.split(":");
            n.set(Calendar.HOUR_OF_DAY,Integer.parseInt(timeSplit[0]));
            n.set(Calendar.MINUTE,Integer.parseInt(timeSplit[1]));
            n.set(Calendar.SECOND,timeSplit.length > 2 ? Integer.parseInt(timeSplit[2]) : 0);
            n.set(Calendar.MILLISECOND,0);
        }
        return n;
    }

    /**
     * Exactly 00:00:00 becomes "Midnight"; anything else uses h:mma and is lowercased, so 17:30
     * gives "5:30pm" and 09:00 gives "9:00am".
     */
    private String getFormattedTime(Calendar time){
        String formattedTime;
        if(time.get(Calendar.HOUR_OF_DAY) == 0 && time.get(Calendar.MINUTE) == 0 && time.get(Calendar.SECOND) == 0){
            formattedTime = MIDNIGHT;
        }else{
            formattedTime = new SimpleDateFormat(TIME_FORMAT,Locale.ENGLISH).format(time.getTime()).toLowerCase(Locale.ENGLISH);
        }
        return formattedTime;
    }

    public String getCurrentDayOpenTimes(){
        Calendar n = Calendar.getInstance();
        int day = n.get(Calendar.DAY_OF_WEEK);
        return getFullDayOpenTimes(calendarDayKey.get(day));
    }

    /**
     * Returns four entries: today's full name and hours, and the names and hours of the other six
     * days, each followed by a newline and in order starting tomorrow, so the two lists line up
     * row for row.
     */
    public Map<String,String> getFormattedOpenHours(){
        Map<String,String> formattedOpenHours = new HashMap<>();
        Calendar n = Calendar.getInstance();
        int todayInt = n.get(Calendar.DAY_OF_WEEK);
        formattedOpenHours.put(TODAY_DAY_KEY,calendarFullDayName.get(calendarDayKey.get(todayInt)));
        formattedOpenHours.put(TODAY_TIMES_KEY,getFullDayOpenTimes(calendarDayKey.get(todayInt)));
        String nextWeekDays = "";
        String nextWeekDaysTimes = "";
        // walk the following days, wrapping from Saturday back to Sunday
        for(int x = todayInt % calendarFullDayName.size() + 1; x <= calendarFullDayName.size(); x++){
            // Trace for Wednesday (4): x runs 5, 6, 7, is reset to 0 and incremented to 1, then 2,
            // 3, and stops at 4, giving Thursday through Tuesday. For Saturday (7) the start is 7
            // % 7 + 1 = 1.
            if(x != todayInt){
                nextWeekDays += calendarFullDayName.get(calendarDayKey.get(x)) + "\n";
                nextWeekDaysTimes += getFullDayOpenTimes(calendarDayKey.get(x)) + "\n";
                if(x == calendarFullDayName.size()){
                    x = 0;
                }
            }else{
                break;
            }
        }
        formattedOpenHours.put(WEEK_DAYS_KEY,nextWeekDays);
        formattedOpenHours.put(WEEKS_TIMES_KEY,nextWeekDaysTimes);
        return formattedOpenHours;
    }

    public String getFullDayOpenTimes(int day){
        return getFullDayOpenTimes(calendarDayKey.get(day));
    }

    /**
     * Takes a three-letter key such as "mon"; the key must be present in openHoursMap, because the
     * lookup result is used without a null check.
     */
    public String getFullDayOpenTimes(String day){
        // get stores days opening hours based on day parameter
        OpeningHours specifiedDayOpeningHours = openHoursMap.get(day);
        String fullDayOpenTimes = "";
        if(specifiedDayOpeningHours.getOpenTime() != null && specifiedDayOpeningHours.getCloseTime() != null){
            Calendar openTimeCal = getCalendarForTime(specifiedDayOpeningHours.getOpenTime());
            fullDayOpenTimes += getFormattedTime(openTimeCal) + " - ";
            Calendar closeTimeCal = getCalendarForTime(specifiedDayOpeningHours.getCloseTime());
            fullDayOpenTimes += getFormattedTime(closeTimeCal);
        }else{
            // A missing open or close time means closed; a non-empty description is appended,
            // giving for example "Closed (Public holiday)".
            fullDayOpenTimes += "Closed";
            if(StringUtils.isNotEmpty(specifiedDayOpeningHours.getDescription())){
                fullDayOpenTimes += " (" + specifiedDayOpeningHours.getDescription() + ")";
            }
        }
        return fullDayOpenTimes;
    }

    public boolean isInOpenHours(){
        // get current datetime
        Calendar n = Calendar.getInstance();

        // convert current datetime day integer to day key
        String dayOfWeekKey = calendarDayKey.get(n.get(Calendar.DAY_OF_WEEK));

        // check to see if current datetime falls between open datetime and closing datetime
        boolean currentDateFallsBetweenOpeningHours = false;
        if(openHoursMap.get(dayOfWeekKey).getOpenTime() != null && openHoursMap.get(dayOfWeekKey).getCloseTime() != null){
            Calendar openTimeCal = getCalendarForTime(openHoursMap.get(dayOfWeekKey).getOpenTime());
            Calendar closeTimeCal = getCalendarForTime(openHoursMap.get(dayOfWeekKey).getCloseTime());
            // Both bounds are exclusive and are built on today's date; a close at or before the
            // open, such as midnight, is the next day's.
            if(!closeTimeCal.after(openTimeCal)){
                closeTimeCal.add(Calendar.DATE,1);
            }
            if(n.after(openTimeCal) && n.before(closeTimeCal)){
                currentDateFallsBetweenOpeningHours = true;
            }
        }
        return currentDateFallsBetweenOpeningHours;
    }
}
