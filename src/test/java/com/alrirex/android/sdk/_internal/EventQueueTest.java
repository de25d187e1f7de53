/*
 * Checks that EventQueue hands plain and timed events to a SQLite-backed store on its worker
 * thread, reading the rows back directly from the event table. Writes happen on the worker, so
 * rows() polls the database until the expected count appears. tearDown sets closed and interrupts
 * the worker. It then joins the worker for up to five seconds before closing the helper that the
 * worker writes through.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    private EventDatabaseHelper helper;
    private EventQueue queue;

    @Before
    public void setUp() {
        helper = new EventDatabaseHelper(RuntimeEnvironment.getApplication());
        queue = new EventQueue(new SqliteEventStore(helper));
    }

    @After
    public void tearDown() throws Exception {
        queue.closed = true;
        queue.worker.interrupt();
        queue.worker.join(5000);
        helper.close();
    }

    @Test
    public void keepsEventsAndTimedEventsWithTheirElapsedTime() throws Exception {
        // enqueue reports acceptance; the event's type 2 and timestamp 1000 reappear as the row's
        // type column and the JSON timestamp.
        assertTrue(queue.enqueue(Event.create(2, "launch", 1000L)));
        queue.startTimer("session");
        // Robolectric's clock moves 2.5 seconds between start and stop, so the timed event's first
        // value is exactly 2500 with no real waiting.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertTrue(queue.stopTimer("session"));

        // Rows follow insertion order: the launch event is first with sync status "local", then
        // the timer, stored with type 1 and its elapsed time in values[0].
        List<String[]> rows = rows(2);
        assertEquals("2", rows.get(0)[0]);
        JSONObject launch = new JSONObject(rows.get(0)[1]);
        assertEquals("launch", launch.getString("name"));
        assertEquals(1000L, launch.getLong("timestamp"));
        assertEquals("local", rows.get(0)[2]);

        assertEquals("1", rows.get(1)[0]);
        JSONObject session = new JSONObject(rows.get(1)[1]);
        assertEquals("session", session.getString("name"));
        assertEquals(2500L, session.getJSONArray("values").getLong(0));
    }

    /** The event table's rows once it holds the given number, waiting for the worker. */
    private List<String[]> rows(int count) throws InterruptedException {
        // Polls every 20 ms for up to five seconds; on timeout the count assertion fails and shows
        // the actual number of rows.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            List<String[]> rows = new ArrayList<>();
            Cursor cursor = helper.getReadableDatabase()
                    .rawQuery("select type, data, sync_status from event order by rowid", null);
            try {
                while (cursor.moveToNext()) {
                    rows.add(new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                }
            } finally {
                cursor.close();
            }
            // Polling also stops once more rows than expected exist, and the equality check then
            // fails.
            if (rows.size() >= count || System.currentTimeMillis() > deadline) {
                assertEquals(count, rows.size());
                return rows;
            }
            Thread.sleep(20);
        }
    }
}
