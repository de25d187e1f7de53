/*
 * Runs the worker loop for an EventQueue: it takes events one at a time from the blocking queue
 * and writes each to the store until the queue is closed, then signals the drained latch and
 * closes the store.
 */
package com.alrirex.android.sdk._internal;

import java.io.IOException;

public final class EventQueueWorker extends Thread {
    final EventQueue queue;

    EventQueueWorker(EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        while (!queue.closed) {
            try {
                // Blocks until an event arrives; an interrupt only sends the loop back to its
                // closed check.
                Event event = queue.eventQueue.take();
                queue.store.write(event);
            } catch (IOException e) {
                LogUtil.logError("IACore", e, "saving event failed, skipped");
            } catch (InterruptedException ignore) {
            }
        }
        if (queue.drainedLatch != null) {
            queue.drainedLatch.countDown();
        }
        IoUtils.closeQuietly(queue.store);
    }
}
