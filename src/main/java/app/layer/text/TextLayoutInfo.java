/*
 * Holds a text box's content, style and size, and builds the StaticLayout that MutableTextLayer
 * draws. The seven-argument constructor copies the values and builds the layout at once.
 * fromEditText takes them from an EditText's current layout. update refreshes text, colours and
 * typeface from an EditText and rewraps at the existing width. wrapToWidth rebuilds the layout at
 * a new width. width and height give the box that drawing clips to.
 */
package app.layer.text;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.EditText;

public class TextLayoutInfo {
    public StaticLayout layout;
    public final TextPaint paint;
    public String fontPath;
    public String text;
    public int color;
    public int bgColor;
    public int width;
    public int height;

    public float textSize; //取自EditText的textSize

    /**
     * Leaves layout null, because buildLayout is not called here.
     */
    public TextLayoutInfo() {
        paint = new TextPaint();
    }

    public static TextLayoutInfo fromEditText(EditText et, int bgColor, int color, String typefaceFile) {

        Layout editLayout = et.getLayout();
        TextLayoutInfo textInfo = new TextLayoutInfo(et.getText().toString(),
                color,
                bgColor,
                typefaceFile,
                et.getPaint().getTextSize(),
                editLayout.getWidth(),
                editLayout.getHeight());

        return textInfo;
    }

    public TextLayoutInfo(String text, int color, int bgColor, String typefaceFile, float textSize, int width, int height) {
        paint = new TextPaint();
        this.fontPath = typefaceFile;
        this.text = text;
        this.color = color;
        this.bgColor = bgColor;
        this.textSize = textSize;
        this.width = width;
        this.height = height;

        buildLayout();
    }

    public void wrapToWidth(float containerW) {
        // Widths below the text size are ignored, so textSize 48 with a request of 30 keeps the
        // old layout. After rewrapping, width and height are taken from the new layout so the box
        // fits the text.
        if (containerW < textSize) {
            return;
        }
        layout = new StaticLayout(text, paint, (int) containerW, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        width = layout.getWidth();
        height = layout.getHeight();
    }

    /**
     * textSize is left unchanged; only text, colours and typeface are refreshed.
     */
    public TextLayoutInfo update(EditText et, int bgColor, int textColor, String typefaceFile) {
        fontPath = typefaceFile;
        text = et.getText().toString();
        this.bgColor = bgColor;
        this.color = textColor;

        paint.setColor(color);

        if (!TextUtils.isEmpty(fontPath)) {
            try {
                Typeface tf = Typeface.createFromFile(fontPath);
                paint.setTypeface(tf);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }

        wrapToWidth(width);

        return this;
    }

    public final void buildLayout() {
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                Typeface tf = Typeface.createFromFile(fontPath);
                paint.setTypeface(tf);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }

        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(color);

        // height keeps the value passed in here; only wrapToWidth sets it from a layout.
        layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }
}
