package app.gallery;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class UriUtilsKt {
    /**
     * Returns false, never throws, for any exception or a null stream, and the stream is closed by
     * try-with-resources.
     */
    public static final boolean canOpen(Uri uri, Context context) {
        try (InputStream stream = openInputStream2(uri, context)) {
            if (stream != null) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static final InputStream openInputStream2(Uri uri, Context context) throws IOException {
        // file:///android_asset/... is read from the app's assets, everything else through the content resolver
        if (Objects.equals("file", uri.getScheme()) && !uri.getPathSegments().isEmpty() && Objects.equals(uri.getPathSegments().get(0), "android_asset")) {
            AssetManager assets = context.getAssets();
            String uriString = uri.toString();
            String assetPath = uriString.substring(22);
            return assets.open(assetPath);
        }
        // Can return null, which canOpen counts as unreadable.
        return context.getContentResolver().openInputStream(uri);
    }
}
