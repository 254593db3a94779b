/*
 * Wraps an ImageSource2 as an editable layer that can be mirrored horizontally. Drawing, size
 * queries and reload tasks all go to the source. The JSON methods write and read the source as a
 * URI string together with the flipped flag. copy and clone make a new layer that points at the
 * same source object, so loaded bitmaps and size state stay shared.
 */
package app.render.content.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.edit.EditLayer;
import app.edit.Task;
import app.layer.action.LayerLoadAction;
import app.render.image.ImageSource2;
import app.sticker.source.ImageSourceFactory;
import app.sticker.source.UriDescriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageContent extends EditLayer {
    public boolean flipped = false;

    public ImageSource2 source;

    public ImageContent(ImageSource2 imageSource) {
        this.source = imageSource;
    }

    public ImageContent() {

    }

    @Override
    public EditLayer copy() {
        // Only the reference is passed, so the copy and the original share one ImageSource2 and
        // its cached bitmaps.
        ImageContent newContent = new ImageContent(this.source);
        newContent.flipped = this.flipped;
        return newContent;
    }


    @Override
    public int draw(Canvas canvas, Paint paint, int i, Context context) {
        Matrix matrix = new Matrix();
        // Scaling by -1 and then shifting by the source width maps x = 0 to width and x = width to
        // 0. The mirrored image stays in the same 0..width box.
        if (this.flipped) {
            matrix.postScale(-1.0f, 1.0f);
            matrix.postTranslate((float) this.source.width, 0.0f);
        }
        // The source's status code is passed back unchanged: 0 when sharp enough, 1 when a
        // lower-resolution bitmap was drawn, 2 when nothing was drawn.
        return this.source.draw(canvas, matrix, paint, i, context);
    }

    @Override
    public int getLayerType() {
        return this.source.height;
    }

    @Override
    public int getZOrder() {
        return this.source.width;
    }

    @Override
    public List<Task> getTasks() {
        ArrayList arrayList = new ArrayList();
        // A load task is queued only while the cached bitmap is smaller than the largest size any
        // draw has asked for.
        if (this.source.needsReload()) {
            arrayList.add(new LayerLoadAction(this.source));
        }
        return arrayList;
    }

    @Override
    public void loadFromJson(JSONObject jSONObject, UriDescriber uriDescriber) throws Exception {
        jSONObject.put("type", "ImageContent");
        jSONObject.put("image_uri", uriDescriber.logUri(this.source));
        jSONObject.put("flipped", this.flipped);
    }


    public void fromJson(JSONObject jSONObject, ImageSourceFactory imageSourceFactory) throws Exception {
        // Reads the keys that loadFromJson writes: the source is rebuilt from the "image_uri"
        // string by the factory.
        this.source = imageSourceFactory.parseSource(jSONObject.getString("image_uri"));
        this.flipped = jSONObject.getBoolean("flipped");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ImageContent newContent = new ImageContent(this.source);
        newContent.flipped = this.flipped;
        return newContent;
    }
}
