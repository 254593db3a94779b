/*
 * Returns an image source's uri as a string, logging it at debug level, and returns an empty
 * string when the uri is null. The Context argument is not kept.
 */
package app.sticker.source;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.render.image.ImageSource2;

public class UriDescriber {

    public UriDescriber(Context context) {
    }

    public String logUri(ImageSource2 imageSource2) {
        Uri uri = imageSource2.uri;
        if (uri != null) {
            String s = uri.toString();
            Log.d("图片uri", s);
            return s;
        }
        return "";
    }

}
