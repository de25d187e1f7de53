/*
 * Base for turning a RawResponse into a typed result, where convert may throw IOException, for
 * example while reading the body.
 */
package com.alrirex.android.sdk._internal;

import java.io.IOException;

/**
 * Converts a raw response into a result object.
 */
public abstract class ResponseConverter<R> {

    /**
     * Ignores the response and returns null, for calls whose body carries nothing to convert.
     */
    public static ResponseConverter<Void> VOID_CONVERTER = new ResponseConverter<Void>() {
        @Override
        public final Void convert(RawResponse response) {
            return null;
        }
    };

    /**
     * True whenever the response reports itself as unsuccessful.
     */
    public static boolean isFailure(RawResponse response) {
        return !response.isSuccessful();
    }

    public abstract R convert(RawResponse response) throws IOException;

}
