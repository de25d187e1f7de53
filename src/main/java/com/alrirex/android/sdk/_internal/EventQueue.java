package com.alrirex.android.sdk._internal;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A queue that hands events to an {@link EventStore} on a worker thread.
 */
public final class EventQueue {
    /** Holds currently timed events. */
    public HashMap<String, Event> timedEvents;
    /** Whether this queue is closed and no longer accepting events. */
    public volatile boolean closed;
    public ConcurrentLinkedQueue<Event> pendingEvents;
    /** Handle to the event queue worker thread; assigned in the constructor. */
    public EventQueueWorker worker;
    /** After the queue has been closed, countDown() is signalled here when the worker stops. */
    public CountDownLatch drainedLatch;

    EventStore store;
    LinkedBlockingQueue<Event> eventQueue;

    /** Creates and starts the event queue. */
    public EventQueue(EventStore store) {
        this.store = store;
        pendingEvents = new ConcurrentLinkedQueue<>();
        eventQueue = new LinkedBlockingQueue<>();
        timedEvents = new HashMap<>(30);
        // The worker starts before the constructor returns and waits on eventQueue for events.
        worker = new EventQueueWorker(this);
        worker.start();
    }

    /** Enqueues an event for storage. */
    public final boolean enqueue(Event event) {
        // Once closed, the event is dropped and false is returned.
        if (closed) {
            return false;
        } else {
            // The queue has no set capacity, so offer fails only if Integer.MAX_VALUE events are
            // already waiting.
            return eventQueue.offer(event);
        }
    }

    /** Starts timing the named event; returns whether a timer for it was already running. */
    public final boolean startTimer(String eventName) {
        // While timing, the timestamp holds elapsed realtime; stopTimer replaces it with
        // wall-clock time.
        Event event = Event.create(1, eventName, SystemClock.elapsedRealtime());
        // Starting the same name again replaces the earlier start time.
        return timedEvents.put(eventName, event) != null;
    }

    /** Stops timing the named event and enqueues it with the elapsed time. */
    @SuppressWarnings("UnusedDeclaration")
    public final boolean stopTimer(final String eventName) {
        Event event = timedEvents.remove(eventName);
        if (event == null) {
            return false;
        } else {
            // Example: started at 5000 ms and stopped at 7500 ms elapsed gives 2500.
            long elapsedMs = SystemClock.elapsedRealtime() - event.timestamp;
            event.timestamp = System.currentTimeMillis();
            event.values = new long[] { elapsedMs };
            enqueue(event);
            return true;
        }
    }
}
