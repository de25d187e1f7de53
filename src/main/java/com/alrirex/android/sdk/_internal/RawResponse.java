/*
 * Minimal HTTP response view used by converters, where reading the body as a string may fail with
 * IOException.
 */
package com.alrirex.android.sdk._internal;

import java.io.IOException;

public abstract class RawResponse {

    public abstract boolean isSuccessful();

    public abstract int getStatusCode();

    public abstract String getStatusMessage();

    public abstract String getContentType();

    public abstract String getBody() throws IOException;

}
