/*
 * Turns a string into an ImageSource2 by parsing it as a Uri and pairing it with the Context given
 * at construction.
 */
package app.sticker.source;

import android.content.Context;
import android.net.Uri;

import app.render.image.ImageSource2;

/**
 * 数据源工厂类
 */
public class ImageSourceFactory {
    
    public Context context;
    
    public ImageSourceFactory(Context context) {
        this.context = context;
    }
    
    public ImageSource2 parseSource(String s) {
        return new ImageSource2(context, Uri.parse(s));
    }
}
