/*
 * Creates the local table of promoted-app records: an autoincrement _id, one TEXT column for each
 * name in AppMaster.TEXT_COLUMNS, and two integer flags.
 */
package com.draritro.marketinglibrary.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database behind AppContentProviderTUFFS: table Bhanuappslocal, one row per app record
 * (AppMaster), a column per AppMaster field.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bhanuappslocal.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Building the columns from AppMaster.TEXT_COLUMNS keeps the table in step with the names
        // toValues writes and fromCursor reads.
        StringBuilder sql = new StringBuilder("CREATE TABLE Bhanuappslocal (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : AppMaster.TEXT_COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        // The defaults match AppMaster's field defaults: not installed, and active.
        sql.append(", KEY_IS_INSTALLED INTEGER DEFAULT 0, KEY_IS_ACTIVE INTEGER DEFAULT 1)");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The rows are a copy of the remote promoted apps, refilled by the next recreateapps config.
        db.execSQL("DROP TABLE IF EXISTS Bhanuappslocal");
        // Any version change therefore discards every row and starts with an empty table.
        onCreate(db);
    }
}
