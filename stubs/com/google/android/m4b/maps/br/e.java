/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * runs its task once on the main thread after a() asks for it, however often a() is
 * called before then.
 */
package com.google.android.m4b.maps.br;

import android.os.Handler;
import android.os.Looper;

public final class e {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private boolean posted;

    public e(Runnable task) {
        this.task = task;
    }

    public synchronized void a() {
        if (posted) {
            return;
        }
        posted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (e.this) {
                    posted = false;
                }
                task.run();
            }
        });
    }
}
