/*
 * Stand-in for the indoor positioning SDK's task (a positioning service, not rebuilt): a piece of
 * work whose result is fetched at once with get() or delivered to a callback on a looper.
 */
package com.alrirex.android.sdk.resources;

import android.os.Looper;

public interface IATask<R> {

    void cancel();

    IAResult<R> get();

    boolean isCancelled();

    void setCallback(IAResultCallback<R> callback, Looper looper);
}
