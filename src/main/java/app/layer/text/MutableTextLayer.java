/*
 * Text box on a page that can be moved, scaled, rotated and rewrapped. Its text is rendered from a
 * TextLayoutInfo and placed by its own matrix, with the page matrix applied on top. Touch handling
 * works as a small state machine: onTouchDown sets state 6 inside the box or 1 outside it, and
 * onTouchUp sets 2 to 5 when a corner handle is hit. onScroll, onScale, onRotate and onSelect then
 * branch on ModeUtil.ordinal(state). handleMask selects which corner handles drawOverlay draws and
 * onTouchUp tests, and both compute the corners the same way. loadFromJson writes the text
 * settings and matrix into the given JSON object.
 */
package app.layer.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import app.edit.EditTool;
import app.edit.PageDocument;
import app.edit.Task;
import app.edit.TargetContext;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import app.enums.ModeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MutableTextLayer extends EditTool {
    public TextLayoutInfo textInfo;
    /**
     * Written by onTouchDown and onTouchUp; the gesture callbacks read it only through
     * ModeUtil.ordinal.
     */
    public int state = 1;

    /**
     * Maps the box's own coordinates (0,0 to width,height) into page coordinates; the page matrix
     * is applied after it.
     */
    public Matrix matrix = new Matrix();
    /**
     * Rotation already applied in the current gesture, in degrees. onGestureBegin resets it to 0
     * so onRotate can turn cumulative angles into steps.
     */
    public float rotation = 0f;

    /**
     * Handle bits: 2 top-left, 8 top-right, 0x10 bottom-left, 4 bottom-right. 30 is 2+4+8+16, so
     * all four handles are on by default.
     */
    public int handleMask = 30;


    public MutableTextLayer(TextLayoutInfo layoutInfo) {
        textInfo = layoutInfo;
    }

    @Override
    public void draw(Canvas c, PageDocument page, TargetContext target, RenderOptions options) {
        c.save();
        // The page matrix is concatenated first so the layer matrix works in page coordinates, the
        // same order drawOverlay builds with postConcat.
        c.concat(page.computeMatrix(target));
        c.concat(matrix);

        TextLayoutInfo textInfo = this.textInfo;

        Objects.requireNonNull(textInfo);

        c.save();

        // Clipping to the box keeps the background fill, and any layout lines taller than height,
        // inside the box.
        c.clipRect(new Rect(0, 0, textInfo.width, textInfo.height));

        c.drawColor(textInfo.bgColor);
        textInfo.layout.draw(c);

        c.restore();

        c.restore();
    }

    @Override
    public void drawOverlay(Canvas c, PageDocument page, TargetContext target, RenderOptions options) {
        Matrix mtx = new Matrix();
        //计算图层的转换矩阵
        mtx.postConcat(matrix);
        mtx.postConcat(page.computeMatrix(target));

        //画四个角的边框
        float[] pt = new float[2];
        // Corners are mapped to screen coordinates. pt is reused, which works because each result
        // is copied into a PointF before the next mapping.
        mtx.mapPoints(pt, new float[]{0, 0});
        PointF tlCorner = new PointF(pt[0], pt[1]);

        mtx.mapPoints(pt, new float[]{textInfo.width, 0});
        PointF trCorner = new PointF(pt[0], pt[1]);

        mtx.mapPoints(pt, new float[]{textInfo.width, textInfo.height});
        PointF brCorner = new PointF(pt[0], pt[1]);

        mtx.mapPoints(pt, new float[]{0, textInfo.height});
        PointF blCorner = new PointF(pt[0], pt[1]);

        if (target.hasBitFour()) {
            c.drawLine(tlCorner.x, tlCorner.y, trCorner.x, trCorner.y, target.paint);
            c.drawLine(trCorner.x, trCorner.y, brCorner.x, brCorner.y, target.paint);
            c.drawLine(brCorner.x, brCorner.y, blCorner.x, blCorner.y, target.paint);
            c.drawLine(blCorner.x, blCorner.y, tlCorner.x, tlCorner.y, target.paint);
        }

        // Each enabled handle bitmap is drawn centred on its corner.
        if (target.hasBitTwo()) {
            //删除按钮,左上角
            final boolean hasDelete = (handleMask & 2) != 0;
            if (hasDelete) {
                c.drawBitmap(
                        target.blurBitmap,
                        tlCorner.x - target.blurBitmap.getWidth() / 2.0f,
                        tlCorner.y - target.blurBitmap.getHeight() / 2.0f,
                        target.bitmapPaint
                );
            }

            final boolean hasDeleteCanvas = (handleMask & 8) != 0;
            if (hasDeleteCanvas) {
                c.drawBitmap(
                        target.cacheBitmap,
                        trCorner.x - target.cacheBitmap.getWidth() / 2.0f,
                        trCorner.y - target.cacheBitmap.getHeight() / 2.0f,
                        target.bitmapPaint
                );
            }

            final boolean hasTextEditBtn = (handleMask & 0x10) != 0;
            if (hasTextEditBtn) {
                c.drawBitmap(
                        target.highlightBitmap,
                        blCorner.x - target.highlightBitmap.getWidth() / 2.0f,
                        blCorner.y - target.highlightBitmap.getHeight() / 2.0f,
                        target.bitmapPaint
                );
            }

            final boolean hasScale = (handleMask & 4) != 0;
            if (hasScale) {

                c.drawBitmap(
                        target.scratchBitmap,
                        brCorner.x - target.scratchBitmap.getWidth() / 2.0f,
                        brCorner.y - target.scratchBitmap.getHeight() / 2.0f,
                        target.bitmapPaint
                );
            }

        }
    }

    @Override
    public List<Task> getTasks() {
        return new ArrayList<>();
    }

    @Override
    public void onLayout(PageDocument page, TargetContext target) {
        // Only asks the listener to edit this text; nothing is laid out here.
        if (page.listener != null)
            page.listener.onEditText(this);
    }

    @Override
    public void onScale(float cx, float cy, float s, PageDocument page, TargetContext target) {
        Matrix adjustMatrix = page.computeMatrix(target);

        // Scaling applies only in this mode. The gesture focus is taken back through the inverse
        // page matrix so the scale pivots on the page point under the fingers.
        if (ModeUtil.ordinal(state) == 5) {
            Matrix iu = new Matrix();
            adjustMatrix.invert(iu);

            float[] curPt = new float[2];
            iu.mapPoints(curPt, new float[]{cx, cy});
            PointF curPoint = new PointF(curPt[0], curPt[1]);

            matrix.postScale(s, s, curPoint.x, curPoint.y);
        }
    }

    @Override
    public void onRotate(float cx, float cy, float deg, PageDocument page, TargetContext target) {
        Matrix adjustMatrix = page.computeMatrix(target);

        if (ModeUtil.ordinal(state) == 5) {
            Matrix iu = new Matrix();
            adjustMatrix.invert(iu);

            float[] curPt = new float[2];
            iu.mapPoints(curPt, new float[]{cx, cy});
            PointF curPoint = new PointF(curPt[0], curPt[1]);

            // deg is the angle since the gesture began, so only the change since the last applied
            // value is used: deg 10 then 15 rotates by -10, then by -5. Changes of 0.01 degrees or
            // less are skipped without updating rotation, so they add up until they pass the
            // threshold.
            float diff = deg - rotation;
            if (Math.abs(diff) > 0.01) {
                matrix.postRotate(-diff, curPoint.x, curPoint.y);
                rotation = deg;
            }
        }
    }

    //对图像各个位置编辑
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy, PageDocument page, TargetContext target) {
        if (!enabled)
            return false;

        Matrix adjustMatrix = page.computeMatrix(target);

        switch (ModeUtil.ordinal(state)) {
            // The finger and the box's bottom-right corner are both measured from the box centre.
            // Scaling by the ratio of their distances and rotating by their angle difference about
            // the centre brings that corner under the finger. Example: corner 100 from the centre
            // and finger 150 away, 30 degrees further round, gives cs 1.5 and ca 30.
            case 2: {
                Matrix iu = new Matrix();
                adjustMatrix.invert(iu);

                float[] curPt = new float[2];
                iu.mapPoints(curPt, new float[]{e2.getX(), e2.getY()});
                PointF curPoint = new PointF(curPt[0], curPt[1]);

                // whole holds only the layer matrix here, so sourcePoint and newCenter come out in
                // page coordinates, matching curPoint.
                Matrix whole = new Matrix();
                whole.postConcat(matrix);

                float[] spt = new float[2];
                whole.mapPoints(spt, new float[]{textInfo.width, textInfo.height});
                PointF sourcePoint = new PointF(spt[0], spt[1]);

                float[] np = new float[2];
                whole.mapPoints(np, new float[]{textInfo.width / 2.0f, textInfo.height / 2.0f});
                PointF newCenter = new PointF(np[0], np[1]);

                float cs = (float) (distance(curPoint, newCenter) / distance(sourcePoint, newCenter));
                float ca = (float) (angleBetween(curPoint, newCenter) - angleBetween(sourcePoint, newCenter));

                matrix.postScale(cs, cs, newCenter.x, newCenter.y);
                matrix.postRotate(ca, newCenter.x, newCenter.y);

                break;
            }
            // The finger is mapped through the inverse of the layer and page matrices into the
            // box's own coordinates, and its local x becomes the new wrap width. wrapToWidth
            // ignores widths below the text size.
            case 3: {
                Matrix whole = new Matrix();
                whole.postConcat(matrix);
                whole.postConcat(adjustMatrix);

                Matrix inversed = new Matrix();
                whole.invert(inversed);

                float[] tst = new float[2];
                inversed.mapPoints(tst, new float[]{e2.getX(), e2.getY()});
                PointF tpt = new PointF(tst[0], tst[1]);

                textInfo.wrapToWidth(tpt.x);
                break;
            }
            case 5: {
                float[] values = new float[9];
                adjustMatrix.getValues(values);
                //按页面矩阵的缩放换算位移
                float tx = (float) (dx / Math.sqrt(values[3] * values[3] + values[0] * values[0]));
                float ty = (float) (dy / Math.sqrt(values[1] * values[1] + values[4] * values[4]));
                matrix.postTranslate(tx, ty);
                break;
            }
        }
        return true;
    }

    @Override
    public void onSelect(PageDocument page, TargetContext target) {
        // Ordinal 1 removes this layer from the page, and 4 asks the listener to edit the text.
        // For 5, the selection is set to this layer when enabled is false and cleared when it is
        // true.
        switch (ModeUtil.ordinal(state)) {
            case 1:
                page.layers.remove(this);
                break;
            case 4: {

                if (page.listener != null)
                    page.listener.onEditText(this);

                break;
            }
            case 5:
                page.updateSelection(enabled ? null : this);
                break;
        }
    }

    @Override
    public void onGestureBegin(PageDocument page, TargetContext target) {
        rotation = 0f;
    }

    @Override
    public void onGestureEnd(PageDocument page, TargetContext target) {
    }

    //点击时选取坐标、判断所点击的位置
    @Override
    public boolean onTouchDown(float x, float y, PageDocument page, TargetContext target) {
        // Flag 16 on the target turns off hit testing for this layer.
        if (target.hasFlag(16)) {
            return false;
        }

        Path bndRect = new Path();
        bndRect.addRect(0, 0, textInfo.width, textInfo.height, Path.Direction.CW);

        Matrix mtx = new Matrix();
        //计算图层的转换矩阵
        mtx.postConcat(matrix);
        mtx.postConcat(page.computeMatrix(target));

        Path bnd = new Path();
        bndRect.transform(mtx, bnd);

        //计算文本组件的边界
        RectF bndf = new RectF();
        bnd.computeBounds(bndf, true);
        //按边界创建一个区域
        Region bnds = new Region();
        Rect bndi = new Rect();
        bndf.roundOut(bndi);

        // The outline is transformed to screen space and filled into a Region, so the test follows
        // the rotated box rather than its axis-aligned bounds. setPath needs a clip region, hence
        // the rounded-out bounds. Touch coordinates are truncated to ints.
        bnds.setPath(bnd, new Region(bndi));

        if (bnds.contains((int) x, (int) y)) {
            state = 6;
            return true;
        } else {
            state = 1;
            return false;
        }
    }

    @Override
    public boolean onTouchUp(float x, float y, PageDocument page, TargetContext target) {
        Matrix mtx = new Matrix();
        //计算图层的转换矩阵
        mtx.postConcat(matrix);
        mtx.postConcat(page.computeMatrix(target));

        //计算四个角的坐标
        float[] pt = new float[2];
        mtx.mapPoints(pt, new float[]{0, 0});
        PointF tlCorner = new PointF(pt[0], pt[1]);

        mtx.mapPoints(pt, new float[]{textInfo.width, 0});
        PointF trCorner = new PointF(pt[0], pt[1]);

        mtx.mapPoints(pt, new float[]{textInfo.width, textInfo.height});
        PointF brCorner = new PointF(pt[0], pt[1]);

        mtx.mapPoints(pt, new float[]{0, textInfo.height});
        PointF blCorner = new PointF(pt[0], pt[1]);

        // Handles are tested only when target.hasBitTwo(), as in drawing, in the order top-left,
        // top-right, bottom-left, bottom-right, and the first hit wins. The resulting states are
        // top-left 2, top-right 4, bottom-left 5 and bottom-right 3.
        if (target.hasBitTwo()) {
            {
                //删除按钮,左上角
                boolean hasDelete = (handleMask & 2) != 0;

                if (hasDelete) {
                    float dw = target.blurBitmap.getWidth();
                    float dh = target.blurBitmap.getHeight();
                    // The hit area spans the icon's full width and height on each side of the
                    // corner, so a 40x40 icon gives an 80x80 area, twice its drawn size.
                    RectF r = new RectF(tlCorner.x - dw, tlCorner.y - dh, tlCorner.x + dw, tlCorner.y + dh);

                    if (r.contains(x, y)) {
                        state = 2;
                        return true;
                    }
                }
            }

            {
                boolean hasDeleteCanvas = (handleMask & 8) != 0;
                if (hasDeleteCanvas) {
                    float dw = target.cacheBitmap.getWidth();
                    float dh = target.cacheBitmap.getHeight();
                    RectF r = new RectF(trCorner.x - dw, trCorner.y - dh, trCorner.x + dw, trCorner.y + dh);

                    if (r.contains(x, y)) {
                        state = 4;
                        return true;
                    }
                }
            }

            {
                boolean hasTextEditBtn = (handleMask & 0x10) != 0;
                if (hasTextEditBtn) {
                    float dw = target.highlightBitmap.getWidth();
                    float dh = target.highlightBitmap.getHeight();
                    RectF r = new RectF(blCorner.x - dw, blCorner.y - dh, blCorner.x + dw, blCorner.y + dh);

                    if (r.contains(x, y)) {
                        state = 5;
                        return true;
                    }
                }
            }

            {
                boolean hasScale = (handleMask & 4) != 0;
                if (hasScale) {
                    float dw = target.scratchBitmap.getWidth();
                    float dh = target.scratchBitmap.getHeight();
                    RectF r = new RectF(brCorner.x - dw, brCorner.y - dh, brCorner.x + dw, brCorner.y + dh);

                    if (r.contains(x, y)) {
                        state = 3;
                        return true;
                    }
                }
            }
        }
        // A release away from every handle leaves state as onTouchDown set it.
        return false;
    }

    @Override
    public void loadFromJson(JSONObject o, UriDescriber desc) throws Exception {
        // Writes rather than reads: the type, the text settings under mutableTextInfo, and the
        // nine matrix values as userMatrix in Matrix.getValues order.
        o.put("type", "MutableTextLayer");

        JSONObject jstextInfo = new JSONObject();
        jstextInfo.put("text", textInfo.text);
        jstextInfo.put("textColor", textInfo.color);
        jstextInfo.put("bgColor", textInfo.bgColor);
        jstextInfo.put("textSize", textInfo.textSize);
        jstextInfo.put("fontsPath", textInfo.fontPath);

        jstextInfo.put("rectHeight", textInfo.height);
        jstextInfo.put("rectWidth", textInfo.width);

        o.put("mutableTextInfo", jstextInfo);

        float[] val = new float[9];
        matrix.getValues(val);

        JSONArray jsarr = new JSONArray();
        for (int i = 0; i < 9; i++) {
            jsarr.put(val[i]);
        }
        o.put("userMatrix", jsarr);
    }

    //获取两个点之间的距离
    public final double distance(PointF p, PointF p2) {
        double dx = p.x - p2.x;
        double dy = p.y - p2.y;
        return Math.sqrt(dy * dy + dx * dx);
    }

    //获取从p2指向p的向量角度
    public final double angleBetween(PointF p, PointF p2) {
        // Result is in degrees, from -180 to 180.
        return Math.toDegrees(Math.atan2(p.y - p2.y, p.x - p2.x));
    }

    public void setRect(int x, int y, float w, float h) {
        // w and h serve as the right and bottom edges, not as sizes. CENTER keeps the aspect
        // ratio: a 100x50 box fitted to (0,0,200,200) becomes 200x100 at y 50 to 150.
        matrix.setRectToRect(new RectF(0, 0, textInfo.width, textInfo.height), new RectF(x, y, w, h), Matrix.ScaleToFit.CENTER);
    }

    public void translate(float height) {
        // postTranslate acts in page coordinates after the current transform, so the box moves
        // straight down by height whatever its rotation.
        matrix.postTranslate(0, height);
    }

    /**
     * Leaves textInfo null, so it must be set before draw or any touch method runs.
     */
    public MutableTextLayer() {
    }
}
