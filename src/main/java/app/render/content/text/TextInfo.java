/*
 * Holds the text, colors, font path, size and per-line measurements of a text block, taken from an
 * EditText's layout. The bounding rectangle is the widest line by the sum of all line heights.
 * clone copies every field and clones each TextLine, so edits to the copy's lines leave the
 * original alone.
 */
package app.render.content.text;

import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.widget.EditText;

import java.util.ArrayList;

public class TextInfo {
    public int bgColor;
    public String fontsPath;
    public ArrayList<TextLine> lines = new ArrayList<>();
    public String text;
    public int textColor;
    public float textSize;
    public int rectHeight;
    public int rectWidth;


    /**
     * The EditText must already be laid out, because its Layout supplies the line breaks and
     * bounds. getLayout returns null before layout.
     */
    public static TextInfo fromEditText(EditText editText, int bgColor, int textColor, String fontsPath) {
        TextInfo textInfo = new TextInfo();
        textInfo.fontsPath = fontsPath;
        textInfo.text = editText.getText().toString();
        textInfo.bgColor = bgColor;
        textInfo.textColor = textColor;
        textInfo.textSize = editText.getPaint().getTextSize();
        Layout layout = editText.getLayout();
        Editable text = editText.getText();
        int maxWidth = 0;
        int totalHeight = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            TextLine textLine = new TextLine();
            // Each line's text is the exact character range the Layout put on that line, including
            // any trailing space or newline.
            textLine.text = text.subSequence(layout.getLineStart(line), layout.getLineEnd(line)).toString();
            Rect rect = new Rect();
            layout.getLineBounds(line, rect);
            textLine.width = rect.right - rect.left;
            textLine.height = rect.bottom - rect.top;
            // The baseline is stored relative to the line's own top, not the top of the whole
            // text.
            textLine.baseLine = layout.getLineBaseline(line) - rect.top;
            textInfo.lines.add(textLine);
            if (textLine.width > maxWidth) {
                maxWidth = textLine.width;
            }
            totalHeight += textLine.height;
        }
        textInfo.rectWidth = maxWidth;
        textInfo.rectHeight = totalHeight;
        return textInfo;
    }


    @Override
    public TextInfo clone() {
        TextInfo textInfo = new TextInfo();
        textInfo.fontsPath = this.fontsPath;
        textInfo.text = this.text;
        textInfo.textColor = this.textColor;
        textInfo.bgColor = this.bgColor;
        textInfo.textSize = this.textSize;
        textInfo.rectHeight = this.rectHeight;
        textInfo.rectWidth = this.rectWidth;
        ArrayList<TextLine> arrayList = new ArrayList<>();
        for (TextLine textLine : this.lines) {
            arrayList.add(textLine.clone());
        }
        textInfo.lines = arrayList;
        return textInfo;
    }
}
