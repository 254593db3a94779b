/*
 * Draws an EditLayer as the page background, scaled so it covers the whole page rectangle and
 * centred on it. The canvas first takes the page document's matrix and then this fitting matrix.
 * Both are inside a save/restore pair, so callers get their canvas state back. getTasks hands out
 * a copy of the layer's own pending tasks.
 */
package app.render.background;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import app.edit.EditLayer;
import app.edit.PageDocument;
import app.edit.TargetContext;
import app.edit.Task;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageBackground extends AbstractBackground {
    public EditLayer content;
    public int sampleMode = 1;


    public ImageBackground(EditLayer editLayer) {
        this.content = editLayer;
    }


    @Override
    public void draw(Canvas canvas, PageDocument pageDocument, TargetContext targetContext, RenderOptions renderOptions) {
        canvas.save();
        canvas.concat(pageDocument.computeMatrix(targetContext));
        Matrix matrix = new Matrix();
        RectF pageRect = pageDocument.getPageRect();
        // The content's width comes from getZOrder and its height from getLayerType, as
        // ImageContent and TextContent return them. The larger ratio gives a cover fit: for a
        // 1000x500 page and 2000x2000 content the scale is max(0.5, 0.25) = 0.5. The content
        // becomes 1000x1000, offset x (1000-1000)/2 = 0 and y (500-1000)/2 = -250, so the extra
        // height is split evenly above and below.
        float max = Math.max(pageRect.width() / ((float) this.content.getZOrder()), pageRect.height() / ((float) this.content.getLayerType()));
        matrix.postScale(max, max);
        matrix.postTranslate((pageRect.width() - (((float) this.content.getZOrder()) * max)) / 2.0f, (pageRect.height() - (((float) this.content.getLayerType()) * max)) / 2.0f);
        matrix.postTranslate(pageRect.left, pageRect.top);
        canvas.concat(matrix);
        // Mode bit 2 is passed down only when target flag 8 is set. ImageSource2.draw needs that
        // bit before it will load a sharper bitmap; otherwise it draws whatever is cached.
        int i = targetContext.hasFlag(8) ? 2 : 0;
        Paint paint = targetContext.bitmapPaint;
        // bitmapPaint is shared through the TargetContext, so its alpha is reset to full both
        // before and after drawing.
        paint.setAlpha(255);
        this.content.draw(canvas, paint, i, targetContext.getContext());
        paint.setAlpha(255);
        canvas.restore();
    }

    @Override
    public List<Task> getTasks() {
        return new ArrayList(this.content.getTasks());
    }

    @Override
    public void loadFromJson(JSONObject jSONObject, UriDescriber uriDescriber) throws JSONException {
        jSONObject.put("type", "ImageBackground");
    }
}
