/*
 * Checks OpeningHoursUtil's text for each day of the shared test centre's week, and its open
 * check. Days are indexed 0 for Sunday to 6 for Saturday, matching Calendar.DAY_OF_WEEK minus one,
 * so DAYS and NAMES line up with that index. The first test builds its expected strings from
 * getFullDayOpenTimes, so it checks ordering and joining. The second test pins the actual formats.
 */
package au.com.selnozo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.selnozo.database.TestData;
import au.com.selnozo.model.OpeningHours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OpeningHoursUtilTest {

    /**
     * Day keys passed to getFullDayOpenTimes, in Calendar order from Sunday; NAMES holds the
     * display name at the same index.
     */
    private static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    private static final String[] NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private final OpeningHoursUtil hours = new OpeningHoursUtil(TestData.centre().getOpeningHours());

    @Test
    public void formatsTodayAndTheRestOfTheWeek() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives an index
        // into DAYS; on a Wednesday, 4 - 1 = 3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Map<String, String> formatted = hours.getFormattedOpenHours();

        assertEquals(NAMES[today], formatted.get(OpeningHoursUtil.TODAY_DAY_KEY));
        assertEquals(hours.getFullDayOpenTimes(DAYS[today]), formatted.get(OpeningHoursUtil.TODAY_TIMES_KEY));
        assertEquals(hours.getFullDayOpenTimes(DAYS[today]), hours.getCurrentDayOpenTimes());
        StringBuilder names = new StringBuilder();
        StringBuilder times = new StringBuilder();
        // The other six days follow today and wrap past Saturday. From Friday (5), (5 + i) % 7
        // gives Saturday, Sunday, then Monday to Thursday. Every name and time ends with a
        // newline, including the last.
        for (int i = 1; i < 7; i++) {
            names.append(NAMES[(today + i) % 7]).append('\n');
            times.append(hours.getFullDayOpenTimes(DAYS[(today + i) % 7])).append('\n');
        }
        assertEquals(names.toString(), formatted.get(OpeningHoursUtil.WEEK_DAYS_KEY));
        assertEquals(times.toString(), formatted.get(OpeningHoursUtil.WEEKS_TIMES_KEY));
    }

    @Test
    public void formatsOpenClosedAndMidnightTimes() {
        assertEquals("9:00am - 5:30pm", hours.getFullDayOpenTimes("mon"));
        // A Calendar day constant works as well as a key, and must pick Saturday's entry.
        assertEquals("8:30am - 4:00pm", hours.getFullDayOpenTimes(Calendar.SATURDAY));
        // A midnight close reads as "Midnight" rather than a clock time, and a closed day shows
        // its note in brackets.
        assertEquals("9:00am - Midnight", hours.getFullDayOpenTimes("fri"));
        assertEquals("Closed (Public holiday)", hours.getFullDayOpenTimes("sun"));
    }

    @Test
    public void aDayThatClosesAtMidnightIsOpenUntilThen() {
        List<OpeningHours> week = new ArrayList<>();
        for (String day : DAYS) {
            OpeningHours open = new OpeningHours();
            open.setDay(day);
            open.setOpenTime("00:00");
            open.setCloseTime("00:00");
            week.add(open);
        }
        // Every day opens and closes at 00:00, which must count as open all day rather than as an
        // empty span, whatever the time the test runs.
        assertTrue(new OpeningHoursUtil(week).isInOpenHours());
    }
}
