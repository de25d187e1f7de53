/*
 * Inserts events into the SQLite event table as one row per event, holding its type, its JSON form
 * and sync_status 'local'. All rows of one write call go into a single transaction. JSON errors
 * and closed-database errors surface as IOException.
 */
package com.alrirex.android.sdk._internal;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;

/**
 * Stores events to an Android SQLite database.
 */
public final class SqliteEventStore implements EventStore {
    private EventDatabaseHelper helper;

    public SqliteEventStore(EventDatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void write(Event... events) throws IOException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached, so one failing event rolls back the rows of the whole call.
            db.beginTransaction();
            try {
                SQLiteStatement statement = db
                        .compileStatement("insert into event (type, data, sync_status) values "
                                + "(?, ?, 'local')");
                // An empty array skips the loop and commits an empty transaction.
                for (int i = 0, n = events.length - 1; i <= n; i++) {
                    Event e = events[i];
                    statement.bindLong(1, e.type);
                    statement.bindString(2, e.toJson());
                    statement.execute();
                }
                statement.close();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } catch (IllegalStateException e) {
            // A closed database stores nothing, which the caller is told of as for JSON.
            throw new IOException(e);
        }
    }

    /**
     * Leaves the helper and its database open.
     */
    @Override public final void close() {
    }
}
