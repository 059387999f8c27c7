/*
 * Exposes one SQLite table of app records through content URIs. The collection path matches one
 * code and the path plus a numeric id matches another; delete, update and query narrow the id form
 * to that row by adding an _id condition. The database helper is created once in onCreate, and
 * every operation opens a readable or writable database from it. Writes notify observers of the
 * requested URI, and query cursors register that same URI, so observers of a URI hear about
 * changes made through it.
 */
package com.draritro.marketinglibrary.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Content provider for the locally stored app records.
 */

public class AppContentProviderTUFFS extends ContentProvider {

    /**
     * Created in onCreate; every operation depends on it, so none can run before the provider is
     * created.
     */
    private DatabaseHandler mDB;

    private static final String AUTHORITY = "com.draritro.marketinglibrary.data.AppContentProviderTUFFS";
    private static final String APPS_BASE_PATH = "apps";
    /**
     * Item URIs add a numeric segment to this one, e.g. .../apps/5, which matches QUOTE_ID.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"+ APPS_BASE_PATH);
    public static final int QUOTES = 100;
    public static final int QUOTE_ID = 110;
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/mt-app";
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/mt-apps";
    /**
     * With NO_MATCH, an unregistered URI returns -1, which falls to each switch's default branch.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, APPS_BASE_PATH, QUOTES);
        // "#" matches only a numeric segment, so the id later read with getLastPathSegment is
        // digits.
        sURIMatcher.addURI(AUTHORITY, APPS_BASE_PATH + "/#", QUOTE_ID);
    }

    public AppContentProviderTUFFS() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case QUOTES:
                rowsDeleted = sqlDB.delete("Bhanuappslocal", selection,
                        selectionArgs);
                break;
            case QUOTE_ID:
                String id = uri.getLastPathSegment();
                // Without a caller selection, the row is chosen by id alone and null is passed for
                // the arguments, since the clause has no placeholders.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete("Bhanuappslocal",
                            "_id=" + id,
                            null);
                } else {
                    // Caller conditions are combined with the id, and placeholders in the
                    // selection still bind to selectionArgs.
                    rowsDeleted = sqlDB.delete("Bhanuappslocal",
                            selection + " and _id=" + id,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        // Only reached after a successful match, and it notifies even when zero rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case QUOTES:
                return CONTENT_TYPE;
            case QUOTE_ID:
                return CONTENT_ITEM_TYPE;
            default:
                // Returning null reports an unknown URI type instead of throwing.
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        // Stays 0 for any URI other than the collection, so the check below throws for item URIs.
        long id = 0;
        switch (uriType) {
            case QUOTES:
                id = sqlDB.insert("Bhanuappslocal", null, values);
                break;
            default:
                break;
        }
        // SQLiteDatabase.insert returns -1 on failure, so only a positive rowid counts as success;
        // e.g. rowid 7 inserted through .../apps returns .../apps/7.
        if (id > 0) {
            Uri _uri = ContentUris.withAppendedId(uri, id);
            // The collection URI is notified, not the new item URI.
            getContext().getContentResolver().notifyChange(uri, null);
            return _uri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        mDB = new DatabaseHandler(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// these sort orders mark the selection as a complete raw SQL statement
		if(sortOrder != null){
			// For these two values the URI is never matched, selectionArgs are dropped, and the
			// cursor gets no notification URI, so it does not refresh after later changes.
			if(sortOrder.equalsIgnoreCase("DISTINCT_AUTHOR") || sortOrder.equalsIgnoreCase("DISTINCT_CATEGORY")){
				return mDB.getReadableDatabase().rawQuery(selection, null);
			}
		}

        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case QUOTES:
                queryBuilder.setTables("Bhanuappslocal");
                break;
            case QUOTE_ID:
                queryBuilder.setTables("Bhanuappslocal");
                // This id restriction goes into the builder's WHERE and is ANDed with any
                // selection passed to query below.
                queryBuilder.appendWhere("_id="
                        + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        SQLiteDatabase db = mDB.getReadableDatabase();
        // groupBy and having are always null; sortOrder is passed through as the ORDER BY clause.
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
            case QUOTES:
                rowsUpdated = sqlDB.update("Bhanuappslocal",
                        values,
                        selection,
                        selectionArgs);
                break;
            case QUOTE_ID:
                String id = uri.getLastPathSegment();
                // Here the id condition comes first; e.g. id 3 with selection "x=?" gives "_id=3
                // AND x=?".
                StringBuilder modSelection = new StringBuilder("_id="
                        + id);
                if (!TextUtils.isEmpty(selection)) {
                    modSelection.append(" AND " + selection);
                }
                rowsUpdated = sqlDB.update("Bhanuappslocal",
                        values,
                        modSelection.toString(),
                        TextUtils.isEmpty(selection) ? null : selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

}
