package com.alrirex.android.sdk._internal;

/**
 * Kinds of errors which can occur when running calls.
 */
public enum ErrorKind {
    /** While converting any returned payload. */
    CONVERSION,

    /** If the server responds with an unsuccessful HTTP response. */
    HTTP,

    /** While writing to the network or reading back the response. */
    NETWORK,

    /**
     * No RestException factory here produces UNEXPECTED.
     */
    UNEXPECTED,
}
