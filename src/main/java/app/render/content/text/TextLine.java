package app.render.content.text;

/**
 * One laid-out line of a text layer: its characters, its size in pixels and its baseline, measured
 * from the top of the line.
 */
public class TextLine implements Cloneable {
    public String text;
    public int width;
    public int height;
    public int baseLine;

    @Override
    public TextLine clone() {
        TextLine textLine = new TextLine();
        textLine.text = this.text;
        textLine.width = this.width;
        textLine.height = this.height;
        textLine.baseLine = this.baseLine;
        return textLine;
    }
}
