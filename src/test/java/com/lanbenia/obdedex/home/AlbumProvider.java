package com.lanbenia.obdedex.home;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's stand-in for the device's media store (the photo album, authority "media"), which
 * Robolectric does not provide: an inserted image gets a row and a file under the test's files
 * directory; rows are found again by display name.
 */
public class AlbumProvider extends ContentProvider {

    /** The album's images, in the order they were saved. */
    public static final List<File> images = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    public boolean onCreate() {
        images.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(getContext().getFilesDir(), "album");
        dir.mkdirs();
        names.add(values.getAsString("_display_name"));
        images.add(new File(dir, values.getAsString("_display_name")));
        return ContentUris.withAppendedId(uri, images.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = images.get((int) ContentUris.parseId(uri) - 1);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name"});
        for (int i = 0; i < images.size(); i++) {
            boolean byId = uri.getLastPathSegment().equals(String.valueOf(i + 1));
            if (byId || (args != null && args[0].equals(names.get(i)))) {
                cursor.addRow(new Object[]{i + 1, images.get(i).getAbsolutePath(), names.get(i)});
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
