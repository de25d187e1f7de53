package com.alrirex.android.sdk._internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler on the main looper that holds its owner weakly, so pending messages do not keep it
 * alive, and passes each message on with the owner while it lives.
 */
abstract class WeakReferenceHandler extends Handler {
    private final WeakReference<Object> ref;

    WeakReferenceHandler(Object ref) {
        // The owner may be built off the main thread, which may have no looper.
        super(Looper.getMainLooper());
        this.ref = new WeakReference<>(ref);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object owner = ref.get();
        if (owner != null) {
            handleMessage(owner, msg);
        }
    }

    protected abstract void handleMessage(Object ref, Message msg);
}
