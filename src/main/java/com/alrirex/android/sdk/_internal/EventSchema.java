/*
 * Names the database tables; the single entry is the event table.
 */
package com.alrirex.android.sdk._internal;

interface EventSchema {
    String[] TABLES = {
        "event",
    };
}
