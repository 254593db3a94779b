/*
 * Draws a block of text that was measured earlier, line by line, from a TextInfo, using a
 * TextPaint built from its size, color and font path. loadFromJson writes the text settings and
 * each line's measurements into a nested "textInfo" object. fromJson reads the same keys back into
 * a fresh TextInfo and then rebuilds the paint. The no-argument constructor leaves both text and
 * textPaint unset, so fromJson must run before draw. copy and clone deep-copy the TextInfo.
 */
package app.render.content.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.content.Context;

import app.edit.EditLayer;
import app.edit.Task;
import app.sticker.source.ImageSourceFactory;
import app.sticker.source.UriDescriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextContent extends EditLayer {
    public TextPaint textPaint;
    public TextInfo text;

    public TextContent(TextInfo textInfo) {
        this.text = textInfo;
        this.initPaint();
    }

    public TextContent() {

    }

    /**
     * Needs text to be set, because size, color and font path are read from it. The constructor
     * and fromJson both call it after text is assigned.
     */
    public final void initPaint() {
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.text.textSize);
        this.textPaint.setColor(this.text.textColor);
        // An empty or null path uses the default typeface. If the font file fails to load, the
        // exception is printed and the paint keeps the typeface a new TextPaint starts with.
        if (!TextUtils.isEmpty(this.text.fontsPath)) {
            try {
                Typeface createFromFile = Typeface.createFromFile(this.text.fontsPath);
                this.textPaint.setTypeface(createFromFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.textPaint.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public EditLayer copy() {
        return new TextContent(this.text.clone());
    }


    @Override
    public int draw(Canvas canvas, Paint paint, int i, Context context) {
        canvas.save();
        // Clipping to the measured rectangle keeps the background fill and any overhanging glyphs
        // inside rectWidth by rectHeight.
        canvas.clipRect(new Rect(0, 0, this.text.rectWidth, this.text.rectHeight));
        canvas.drawColor(this.text.bgColor);
        float f = 0.0f;
        for (TextLine textLine : this.text.lines) {
            // Each line's baseLine offset is added to a running total to get its y position. Two
            // lines with baseLine 30 are drawn at y = 30 and y = 60.
            f += (float) textLine.baseLine;
            canvas.drawText(textLine.text, 0.0f, f, this.textPaint);
        }
        canvas.restore();
        // Text needs no loading, so it always reports 0 to the caller.
        return 0;
    }

    @Override
    public int getLayerType() {
        return this.text.rectHeight;
    }

    @Override
    public int getZOrder() {
        return this.text.rectWidth;
    }

    @Override
    public List<Task> getTasks() {
        return new ArrayList();
    }

    @Override
    public void loadFromJson(JSONObject jSONObject, UriDescriber uriDescriber) throws Exception {
        jSONObject.put("type", "TextContent");
        // The text settings are nested under "textInfo", and each line becomes one object in the
        // "lineList" array, in line order.
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("text", this.text.text);
        // Under org.json, putting a null value removes the key, so a null font path is simply left
        // out.
        jSONObject2.put("fontsPath", this.text.fontsPath);
        jSONObject2.put("textColor", this.text.textColor);
        jSONObject2.put("bgColor", this.text.bgColor);
        jSONObject2.put("textSize", (double) this.text.textSize);
        jSONObject2.put("rectHeight", this.text.rectHeight);
        jSONObject2.put("rectWidth", this.text.rectWidth);
        JSONArray jSONArray = new JSONArray();
        for (TextLine textLine : this.text.lines) {
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("text", textLine.text);
            jSONObject3.put("width", textLine.width);
            jSONObject3.put("height", textLine.height);
            jSONObject3.put("baseLine", textLine.baseLine);
            jSONArray.put(jSONObject3);
        }
        jSONObject2.put("lineList", jSONArray);
        jSONObject.put("textInfo", jSONObject2);
    }

    public void fromJson(JSONObject jSONObject, ImageSourceFactory imageSourceFactory) throws Exception {
        // Every key except fontsPath must be present, or getString, getInt, getDouble or
        // getJSONArray throws and loading stops.
        JSONObject jSONObject2 = jSONObject.getJSONObject("textInfo");
        this.text = new TextInfo();
        this.text.text = jSONObject2.getString("text");
        this.text.textColor = jSONObject2.getInt("textColor");
        this.text.bgColor = jSONObject2.getInt("bgColor");
        this.text.textSize = (float) jSONObject2.getDouble("textSize");
        // optString returns an empty string when the key is missing. initPaint then uses the
        // default typeface.
        this.text.fontsPath = jSONObject2.optString("fontsPath");
        this.text.rectHeight = jSONObject2.getInt("rectHeight");
        this.text.rectWidth = jSONObject2.getInt("rectWidth");
        JSONArray jSONArray = jSONObject2.getJSONArray("lineList");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject3 = jSONArray.getJSONObject(i);
            TextLine textLine = new TextLine();
            textLine.text = jSONObject3.getString("text");
            textLine.width = jSONObject3.getInt("width");
            textLine.height = jSONObject3.getInt("height");
            textLine.baseLine = jSONObject3.getInt("baseLine");
            // Lines are appended to the new TextInfo's empty list, so their order matches the
            // saved array.
            this.text.lines.add(textLine);
        }
        // The paint is rebuilt last, once size, color and font path have been read.
        initPaint();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        TextContent newContent = new TextContent(this.text.clone());
        return newContent;
    }
}
