package app.gallery;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import f.q.c.j_2;

import java.io.IOException;
import java.io.InputStream;

public final class UriUtilsKt {
    /**
     * Any exception or a null stream gives false, so callers get a yes/no and never an error.
     */
    public static final boolean canOpen(Uri uri, Context context) {
        j_2.e(uri, "<this>");
        j_2.e(context, "context");
        try {
            if (openInputStream2(uri, context) != null) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static final InputStream openInputStream2(Uri uri, Context context) throws IOException {
        j_2.e(uri, "<this>");
        j_2.e(context, "context");
        // file:///android_asset/... is read from the app's assets, everything else through the content resolver
        if (j_2.a("file", uri.getScheme()) && !uri.getPathSegments().isEmpty() && j_2.a(uri.getPathSegments().get(0), "android_asset")) {
            AssetManager assets = context.getAssets();
            String uriString = uri.toString();
            j_2.d(uriString, "toString()");
            String assetPath = uriString.substring(22);
            j_2.d(assetPath, "(this as java.lang.String).substring(startIndex)");
            return assets.open(assetPath);
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
