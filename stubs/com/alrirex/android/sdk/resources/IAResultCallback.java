/*
 * Stand-in for the indoor positioning SDK's result callback (a positioning service, not rebuilt):
 * hears the outcome of a task.
 */
package com.alrirex.android.sdk.resources;

public interface IAResultCallback<T> {

    void onResult(IAResult<T> result);
}
