/*
 * Tests AppContentProviderTUFFS through the application's ContentResolver. The table URI acts on
 * all rows, a row URI (the table URI plus an id) narrows every operation to that row on top of any
 * selection, and a deeper path is refused. The assertions assume each test starts with an empty
 * table.
 */
package com.draritro.marketinglibrary.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class AppContentProviderTUFFSTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri apps = AppContentProviderTUFFS.CONTENT_URI;

    /**
     * Sets only name and domain and returns the new row's URI.
     */
    private Uri insert(String name, String domain) {
        ContentValues values = new ContentValues();
        values.put("KEY_NAME", name);
        values.put("KEY_APP_DOMAIN", domain);
        return resolver.insert(apps, values);
    }

    private String names(Uri uri, String selection, String[] args) {
        StringBuilder names = new StringBuilder();
        // Ordered by _id, so names come back in insertion order joined with commas; no rows gives
        // an empty string.
        Cursor cursor = resolver.query(uri, new String[]{"KEY_NAME"}, selection, args, "_id");
        while (cursor.moveToNext()) {
            names.append(names.length() > 0 ? "," : "").append(cursor.getString(0));
        }
        cursor.close();
        return names.toString();
    }

    @Test
    public void insertQueryUpdateDeleteAndTypes() {
        Uri first = insert("Torch", "com.example.torch");
        insert("Clock", "com.example.clock");
        assertEquals(apps.toString() + "/" + ContentUris.parseId(first), first.toString());
        assertEquals("Torch,Clock", names(apps, null, null));
        assertEquals("Clock", names(apps, "KEY_APP_DOMAIN=?", new String[]{"com.example.clock"}));

        ContentValues values = new ContentValues();
        values.put("KEY_IS_ACTIVE", 0);
        assertEquals(1, resolver.update(apps, values, "KEY_APP_DOMAIN=?", new String[]{"com.example.torch"}));
        // KEY_IS_INSTALLED was never set by this test, yet reads 0.
        Cursor cursor = resolver.query(first, new String[]{"KEY_IS_ACTIVE", "KEY_IS_INSTALLED"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(0, cursor.getInt(0));
        assertEquals(0, cursor.getInt(1));
        cursor.close();

        // A null selection deletes every row and returns the count, 2 here.
        assertEquals(2, resolver.delete(apps, null, null));
        assertEquals("", names(apps, null, null));

        assertEquals("vnd.android.cursor.dir/mt-apps", resolver.getType(apps));
        assertEquals("vnd.android.cursor.item/mt-app", resolver.getType(first));
        // A path two segments past the table matches neither pattern, so it has no type.
        assertNull(resolver.getType(Uri.withAppendedPath(apps, "x/y")));
    }

    @Test
    public void rowUrisActOnThatRowOnly() {
        Uri first = insert("Torch", "com.example.torch");
        Uri second = insert("Clock", "com.example.clock");
        assertEquals("Clock", names(second, null, null));
        // The row URI and the selection are combined, so naming the other row matches nothing.
        assertEquals("", names(second, "KEY_NAME=?", new String[]{"Torch"}));

        ContentValues values = new ContentValues();
        values.put("KEY_NAME", "Lamp");
        assertEquals(1, resolver.update(first, values, null, null));
        // Writes follow the same rule: no row changes when the selection does not match the row's
        // own name, and the delete below behaves likewise.
        assertEquals(0, resolver.update(second, values, "KEY_NAME=?", new String[]{"Torch"}));
        assertEquals("Lamp,Clock", names(apps, null, null));

        assertEquals(0, resolver.delete(first, "KEY_NAME=?", new String[]{"Clock"}));
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals("Clock", names(apps, null, null));
    }

    @Test
    public void unknownUrisAreRefused() {
        Uri unknown = Uri.withAppendedPath(apps, "x/y");
        // Each slot is filled only when its call throws the expected exception; an unfilled slot
        // joins as "null", so a failure message names the call that did not throw. Insert reports
        // the unknown URI as an SQLException, the other two as IllegalArgumentException.
        String[] failures = new String[3];
        try { resolver.query(unknown, null, null, null, null); } catch (IllegalArgumentException e) { failures[0] = "query"; }
        try { resolver.delete(unknown, null, null); } catch (IllegalArgumentException e) { failures[1] = "delete"; }
        try { resolver.insert(unknown, new ContentValues()); } catch (android.database.SQLException e) { failures[2] = "insert"; }
        assertEquals("query,delete,insert", String.join(",", failures));
    }
}
