// Stand-in for the device's media store (the "media" content provider), for runs without a phone.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The images, video and thumbnail tables of the internal and external volumes, in an in-memory
 * SQLite database. A query runs as SELECT projection FROM table WHERE volume = ? AND (selection)
 * ORDER BY sortOrder, so a caller's selection (a GROUP BY slipped into it included) reaches SQLite
 * as written. An insert names its file in _data, or gets a new one under Pictures/ to write through
 * openFile; the bucket columns come from the file's folder. Not in the manifest: a test or run
 * registers it, e.g. Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
public class MediaProvider extends ContentProvider {

    private static final List<String> TABLES = Arrays.asList("images_media", "images_thumbnails",
            "video_media", "video_thumbnails");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT,"
                    + " _data TEXT, _display_name TEXT, mime_type TEXT, bucket_id INTEGER,"
                    + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER,"
                    + " duration INTEGER, video_id INTEGER, is_pending INTEGER)");
        }
        return true;
    }

    /** media/<volume>/<images|video>/<media|thumbnails>[/<id>] */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        String table = path.size() >= 3 ? path.get(1) + "_" + path.get(2) : "";
        // Only the images and video tables exist in this stub, so audio or files uris throw
        // IllegalArgumentException here, while Android's media provider serves them.
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("no table for " + uri);
        }
        return table;
    }

    /** volume = ?, and _id = ? when the uri names a row, then the caller's selection. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        args.add(uri.getPathSegments().get(0));
        String where = "volume = ?";
        if (uri.getPathSegments().size() > 3) {
            args.add(uri.getLastPathSegment());
            where += " AND _id = ?";
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection))
                + " FROM " + table(uri) + " WHERE " + where(uri, selection, selectionArgs, args)
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, args.toArray(new String[0]));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // date_added stays unset unless the caller gives it in this stub, while Android's media
        // provider fills it on insert.
        ContentValues row = new ContentValues(values);
        row.put("volume", uri.getPathSegments().get(0));
        if (!row.containsKey("_data")) {
            String name = row.getAsString("_display_name");
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            row.put("_data", new File(dir, (TextUtils.isEmpty(name) ? "IMG" : name) + "_"
                    + System.currentTimeMillis() + ".jpg").getPath());
        }
        File dir = new File(row.getAsString("_data")).getParentFile();
        dir.mkdirs();
        row.put("bucket_id", dir.getPath().toLowerCase().hashCode());
        row.put("bucket_display_name", dir.getName());
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        return db.update(table(uri), values, where(uri, selection, selectionArgs, args),
                args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        return db.delete(table(uri), where(uri, selection, selectionArgs, args),
                args.toArray(new String[0]));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[] {"_data"}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)),
                    ParcelFileDescriptor.parseMode(mode));
        } finally {
            cursor.close();
        }
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri in this stub; Android's media provider answers with the MIME type of
        // the item or directory.
        return null;
    }
}
