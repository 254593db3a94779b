/*
 * Opens a readable stream for a Uri. A file Uri whose first path segment is android_asset is read
 * from the app's assets; any other Uri goes through the content resolver. Every failure returns
 * null rather than throwing.
 */
package app.stream;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Opens file:///android_asset/ URIs through the asset manager and any other URI through the content resolver.
 */
public class UriStreamOpener {

    public static final String ASSET_PREFIX = String.format("%s:///%s/",
            ContentResolver.SCHEME_FILE, "android_asset");
    public static final int ASSET_PREFIX_LENGTH = ASSET_PREFIX.length();

    public final Uri uri;

    public UriStreamOpener(Uri uri) {
        this.uri = uri;
    }

    public InputStream openStream(Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && uri.getPathSegments().get(0).equals("android_asset")) {
            try {
                return context.getAssets().open(uri.toString().substring(ASSET_PREFIX_LENGTH));
            } catch (Exception e) {
                return null;
            }
        }

        try {
            ContentResolver cr = context.getContentResolver();
            return cr.openInputStream(uri);
        } catch (Exception e) {
            return null;
        }
    }
}
