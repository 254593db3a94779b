package app.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import app.stream.UriStreamOpener;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * The size of the image behind uri (asset URIs included), read from its header only; an
     * unreadable image gives the -1 x -1 that BitmapFactory reports.
     */
    public static Size getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outWidth = -1;
        options.outHeight = -1;
        InputStream in = new UriStreamOpener(uri).openStream(context);
        if (in != null) {
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing was written
                }
            }
        }
        return new Size(options.outWidth, options.outHeight);
    }
}
