/*
 * Creates the event table, with type, data and sync_status columns, the first time ia_events.db is
 * opened at schema version 1.
 */
package com.alrirex.android.sdk._internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the events database, which holds the event table that SqliteEventStore writes to.
 */
public final class EventDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ia_events.db";
    private static final int DATABASE_VERSION = 1;

    public EventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table event (type integer, data text, sync_status text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change, every table that EventSchema.TABLES names is dropped and the event
        // table is made again, so the events stored so far are lost.
        for (String table : EventSchema.TABLES) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }
}
