/*
 * Fills the canvas's whole clip with one color. loadFromJson writes the type tag and the color
 * into the object it is given.
 */
package app.render.background;

import android.graphics.Canvas;
import android.graphics.Color;

import app.edit.PageDocument;
import app.edit.TargetContext;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorBackground extends AbstractBackground {
    public int color;


    public ColorBackground(int i) {
        this.color = i;
    }

    public ColorBackground() {

    }

    @Override
    public void draw(Canvas canvas, PageDocument pageDocument, TargetContext targetContext, RenderOptions renderOptions) {
        // The alpha channel is dropped and replaced by 255, so a stored 0x80FF0000 draws as opaque
        // red.
        canvas.drawColor(Color.argb(255, Color.red(this.color), Color.green(this.color), Color.blue(this.color)));
    }

    @Override
    public void loadFromJson(JSONObject jSONObject, UriDescriber uriDescriber) throws JSONException {
        jSONObject.put("type", "ColorBackground");
        jSONObject.put("color", this.color);
    }
}
