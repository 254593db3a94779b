package com.draveto.module.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's MediaStore (authority "media"), which Robolectric lacks: the images
 * a test puts there, answered to the gallery's image query (date_added >= ?, newest first) and
 * opened as PNG files; an insert (the camera's new photo) adds one to the album "Camera".
 */
public class MediaStoreStandIn extends ContentProvider {
    static final List<Object[]> images = new ArrayList<>();
    static File dir;

    /** Adds one image (id, seconds added, album id and name) and writes its file. */
    static void add(long id, long dateAdded, long bucketId, String bucketName) throws Exception {
        images.add(new Object[]{id, id + ".png", dateAdded, bucketId, bucketName});
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, id + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<Object[]> rows = new ArrayList<>(images);
        rows.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        for (Object[] row : rows) {
            if (args == null || (Long) row[2] >= Long.parseLong(args[0])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment() + ".png"), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A new photo of the camera: its entry and (as the camera app would write it) its file
        long id = 100 + images.size();
        try {
            add(id, System.currentTimeMillis() / 1000, 1, "Camera");
        } catch (Exception e) {
            return null;
        }
        return Uri.withAppendedPath(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
