/*
 * Mutable wrapper that carries one image Uri in a public field.
 */
package app.crop.data;

import android.net.Uri;

public class ImageUri {
    public Uri uri;

    public ImageUri(Uri uri) {
        this.uri = uri;
    }
}
