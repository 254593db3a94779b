/*
 * Places one EditLayer on a page through userMatrix, which is combined with the document matrix,
 * and draws the content, its frame and four corner button bitmaps. Touches are handled in two
 * steps. onTouchDown hit-tests the transformed content rectangle and onTouchUp hit-tests the
 * corner buttons, and each stores a mode. The gesture callbacks and onSelect later read that mode
 * to drag, rotate, scale, duplicate, flip, remove or reselect the layer. drawOverlay and onTouchUp
 * build the corner points with the same matrix order, so buttons are hit where they are drawn.
 */
package app.sticker.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import app.ads.ui.AssetUtils;
import app.edit.EditLayer;
import app.edit.EditTool;
import app.edit.PageDocument;
import app.edit.TargetContext;
import app.edit.Task;
import app.render.content.image.ImageContent;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import app.enums.ModeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 贴纸图层
 */
public class StickerLayer extends EditTool {
    
    // 用户变换矩阵
    public Matrix userMatrix = new Matrix();
    
    // 图层模式 (旋转, 缩放)
    public int mode = 1;
    /**
     * Last cumulative rotation applied in the current two-finger gesture. onGestureBegin resets it
     * to 0, and onRotate applies only the change since this value.
     */
    public float lastAngle = 0;
    
    // 图层内容
    public EditLayer content;

    // 图层可控制的变换功能的开关
    public int handleFlags = 30;
    
    // 常数定义
    public static final int MODE_DRAG = 1;

    /**
     * Tested against the target's flags, not handleFlags. When set, draw passes 2 instead of 0 as
     * the flag argument to content.draw.
     */
    private static final int FLAG_USE_FLATTEN = 8;

    /**
     * The mode constants are compared in each switch with ModeUtil.ordinal(mode), and only the
     * touch handlers assign them.
     */
    public static final int MODE_ZOOM = 2;

    private static final int MODE_DELETE = 3;

    private static final int MODE_FLIP = 4;

    /**
     * In this mode onScroll translates, onRotate and onScale turn and scale about the finger
     * point, and onSelect toggles the selection.
     */
    public static final int MODE_ZOOM_ALL = 5;

    /**
     * Set by onTouchDown when the press lands inside the transformed content rectangle.
     */
    public static final int MODE_SHADOW = 6;
    /**
     * These bits are tested against handleFlags. Its default of 30 is 2+4+8+16, so all four corner
     * buttons start enabled.
     */
    private static final int FLAG_CAN_DELETE = 1 << 1;
    private static final int FLAG_CAN_ZOOM = 1 << 2;
    private static final int FLAG_CAN_FLIP = 1 << 3;
    private static final int FLAG_CAN_ZOOM_ALL = 1 << 4;
    /**
     * Has the same value, 16, as FLAG_CAN_ZOOM_ALL, but it is tested against the target's flags in
     * onTouchDown, not against handleFlags.
     */
    private static final int FLAG_MULTI_TOUCH_BOX = 1 << 4;
    
    /**
     * 构造函数
     */
    public StickerLayer(EditLayer content) {
        // userMatrix starts as identity, so the content sits at the document mapping alone until
        // fitRect or a gesture changes it.
        this.content = content;
    }
    
    /**
     * 绘制图层
     */
    @Override
    public void draw(Canvas c, PageDocument doc, TargetContext target, RenderOptions option) {
        // Save and restore bracket both concats so the transforms do not leak into whatever is
        // drawn on this canvas afterwards. Concatenating the doc matrix first and then userMatrix
        // means points pass through userMatrix first, then the page mapping.
        c.save();
        // 图层固定变换
        c.concat(doc.computeMatrix(target));
        // 用户变换
        c.concat(userMatrix);
        
        int flag = target.hasFlag(FLAG_USE_FLATTEN) ? 2 : 0;
        Paint paint = null;
        // Image content draws with the shared bitmap paint and all other content with the shared
        // shape paint. Either paint is forced opaque before use.
        if (content instanceof ImageContent) {
            paint = target.bitmapPaint;
        } else {
            paint = target.shapePaint;
        }
        paint.setAlpha(255);
        content.draw(c, paint, flag, target.getContext());
        // Set opaque again afterwards so the shared paint is left at full alpha for the next user.
        paint.setAlpha(255);
        
        // 恢复堆栈
        c.restore();
    }
    
    /**
     * 绘制图层编辑边框与按钮锚点
     */
    @Override
    public void drawOverlay(Canvas c, PageDocument doc, TargetContext target, RenderOptions option) {
        // 计算矩阵
        Matrix m = new Matrix();
        // This postConcat order (user, then doc) gives the same mapping as the canvas concats in
        // draw, so the corners land in screen coordinates. p1..p4 are the corners of the rectangle
        // from (0,0) to (getZOrder(), getLayerType()).
        m.postConcat(userMatrix);
        m.postConcat(doc.computeMatrix(target));
        // 原点坐标
        PointF p1 = transformPoint(0, 0, m);
        // 横轴最远坐标
        PointF p2 = transformPoint(content.getZOrder(), 0, m);
        // 对角线最远坐标
        PointF p3 = transformPoint(content.getZOrder(), content.getLayerType(), m);
        // 纵轴最远坐标
        PointF p4 = transformPoint(0, content.getLayerType(), m);
        
        // 需要绘制边框时绘制
        if (target.hasBitFour()) {
            // Four lines between the mapped corners make the frame follow rotation and skew, which
            // an axis-aligned rect would not.
            c.drawLine(p1.x, p1.y, p2.x, p2.y, target.paint);
            c.drawLine(p2.x, p2.y, p3.x, p3.y, target.paint);
            c.drawLine(p3.x, p3.y, p4.x, p4.y, target.paint);
            c.drawLine(p4.x, p4.y, p1.x, p1.y, target.paint);
        }
        
        // 需要绘制按钮时绘制
        if (target.hasBitTwo()) {
            if ((handleFlags & FLAG_CAN_DELETE) != 0) {
                Bitmap bmp = target.blurBitmap;
                // Each button is centred on its corner by subtracting half its size. For example,
                // a 48px bitmap at corner (100,100) is drawn at (76,76).
                c.drawBitmap(bmp, p1.x - bmp.getWidth() / 2F, p1.y - bmp.getHeight() / 2F, target.bitmapPaint);
            }

            if ((handleFlags & FLAG_CAN_FLIP) != 0) {
                Bitmap bmp = target.thumbBitmap;
                c.drawBitmap(bmp, p2.x - bmp.getWidth() / 2F, p2.y - bmp.getHeight() / 2F, target.bitmapPaint);
            }

            if ((handleFlags & FLAG_CAN_ZOOM_ALL) != 0) {
                // Image content gets shadowBitmap and other content highlightBitmap. onTouchUp
                // picks the same bitmap, so its hit box matches what is drawn.
                Bitmap bmp = content instanceof ImageContent ? target.shadowBitmap : target.highlightBitmap;
                c.drawBitmap(bmp, p4.x - bmp.getWidth() / 2F, p4.y - bmp.getHeight() / 2F, target.bitmapPaint);
            }

            if ((handleFlags & FLAG_CAN_ZOOM) != 0) {
                Bitmap bmp = target.scratchBitmap;
                c.drawBitmap(bmp, p3.x - bmp.getWidth() / 2F, p3.y - bmp.getHeight() / 2F, target.bitmapPaint);
            }
        }
    }
    
    /**
     * 图层相关任务
     */
    @Override
    public List<Task> getTasks() {
        // The ArrayList constructor copies content's list, so callers can change the result
        // without touching content's own list.
        return new ArrayList<Task>(content.getTasks());
    }
    
    /**
     * 判断是否点中图层区域
     */
    @Override
    public boolean onTouchDown(float x, float y, PageDocument doc, TargetContext target) {
        // When the target carries this flag, the press is refused without any hit test.
        if (target.hasFlag(FLAG_MULTI_TOUCH_BOX)) {
            return false;
        }
        // 区域路径
        Path path = new Path();
        // The rectangle is transformed as a path so the test follows the rotated shape. A 200x100
        // sticker turned 45° is hit only inside the tilted box, not its bounding box.
        path.addRect(0, 0, content.getZOrder(), content.getLayerType(), Path.Direction.CW);
        // 计算矩阵
        Matrix m = new Matrix();
        m.postConcat(userMatrix);
        m.postConcat(doc.computeMatrix(target));
        // 转换路径
        Path path2 = new Path();
        path.transform(m, path2);
        RectF b = new RectF();
        path2.computeBounds(b, true);
        Region region = new Region();
        Rect rect = new Rect();
        // Region.setPath needs a clip region. Rounding the bounds outward keeps the edge pixels of
        // the path inside it.
        b.roundOut(rect);
        region.setPath(path2, new Region(rect));
        // 判断点击是否在区域内
        if (region.contains((int) x, (int) y)) {
            // 进入拖拽模式
            mode = MODE_SHADOW;
            // Region.contains takes ints, so the touch point is truncated before testing.
            return true;
        }
        // 未点中图层
        mode = MODE_DRAG;
        return false;
    }
    
    /**
     * 判断是否点中控制按钮
     */
    @Override
    public boolean onTouchUp(float x, float y, PageDocument doc, TargetContext target) {
        // 计算矩阵
        Matrix m = new Matrix();
        // Uses the same matrix and corners as drawOverlay, so each button is tested at the place
        // it was drawn.
        m.postConcat(userMatrix);
        m.postConcat(doc.computeMatrix(target));
        // 锚点
        PointF p1 = transformPoint(0, 0, m);
        PointF p2 = transformPoint(content.getZOrder(), 0, m);
        PointF p3 = transformPoint(content.getZOrder(), content.getLayerType(), m);
        PointF p4 = transformPoint(0, content.getLayerType(), m);

        // 需要绘制按钮时处理
        if (target.hasBitTwo()) {
            if ((handleFlags & FLAG_CAN_DELETE) != 0) {           
                Bitmap bmp = target.blurBitmap;
                // The hit box reaches a full bitmap size on each side of the corner, twice the
                // drawn size. A 48px bitmap gives a 96x96 box.
                RectF r = new RectF(
                    p1.x - bmp.getWidth(), p1.y - bmp.getHeight(),
                    p1.x + bmp.getWidth(), p1.y + bmp.getHeight()
                );
                if (r.contains(x, y)) {
                    // The button at p1 sets MODE_ZOOM. Boxes are checked in the order p1, p2, p4,
                    // p3, and the first hit wins when they overlap on small content.
                    mode = MODE_ZOOM;
                    return true;
                }
            }

            if ((handleFlags & FLAG_CAN_FLIP) != 0) {
                Bitmap bmp = target.thumbBitmap;
                RectF r = new RectF(
                    p2.x - bmp.getWidth(), p2.y - bmp.getHeight(),
                    p2.x + bmp.getWidth(), p2.y + bmp.getHeight()
                );
                if (r.contains(x, y)) {
                    mode = MODE_FLIP;
                    return true;
                }
            }

            if ((handleFlags & FLAG_CAN_ZOOM_ALL) != 0) {
                Bitmap bmp = content instanceof ImageContent ? target.shadowBitmap : target.highlightBitmap;
                RectF r = new RectF(
                    p4.x - bmp.getWidth(), p4.y - bmp.getHeight(),
                    p4.x + bmp.getWidth(), p4.y + bmp.getHeight()
                );
                if (r.contains(x, y)) {
                    mode = MODE_ZOOM_ALL;
                    return true;
                }
            }

            if ((handleFlags & FLAG_CAN_ZOOM) != 0) {
                Bitmap bmp = target.scratchBitmap;
                RectF r = new RectF(
                    p3.x - bmp.getWidth(), p3.y - bmp.getHeight(),
                    p3.x + bmp.getWidth(), p3.y + bmp.getHeight()
                );
                if (r.contains(x, y)) {
                    // The button at p3 sets MODE_DELETE, which onSelect turns into an offset
                    // duplicate.
                    mode = MODE_DELETE;
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 滑动手指
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, PageDocument doc, TargetContext target) {
        if (!enabled) {
            return false;
        }
        
        Matrix m = null;
        m = doc.computeMatrix(target);
        switch (ModeUtil.ordinal(mode)) {
            case MODE_ZOOM:
                float x2 = e2.getX();
                float y2 = e2.getY();
                Matrix m1 = new Matrix();
                // The inverse of the doc matrix maps the finger from screen into page coordinates,
                // where userMatrix operates.
                m.invert(m1);
                // 计算锚点
                PointF center = transformPoint(x2, y2, m1);
                Matrix m2 = new Matrix();
                m2.postConcat(userMatrix);
                PointF p1 = transformPoint(content.getZOrder(), content.getLayerType(), m2);
                PointF p2 = transformPoint(content.getZOrder() / 2F, content.getLayerType() / 2F, m2);
                // The corner p1 is pulled onto the finger by scaling and rotating about the centre
                // p2, so the centre stays fixed. A corner 100 from the centre with the finger 150
                // away at the same angle gives scale 1.5 and angle 0.
                float scale = (float) (distance(center, p2) / distance(p1, p2));
                float angle = (float) (angle(center, p2) - angle(p1, p2));
                userMatrix.postScale(scale, scale, p2.x, p2.y);
                userMatrix.postRotate(angle, p2.x, p2.y);
                break;
            case MODE_ZOOM_ALL:                // 从矩阵values数组中取出scaleX, skewY, skewX, scaleY, scaleX = values[Matrix.MSCALE_X], scaleY = values[Matrix.MSCALE_Y];
                float[] values = new float[9];
                m.getValues(values);
                float scaleX = values[Matrix.MSCALE_X];
                float skewY = values[Matrix.MSKEW_Y];
                float scaleY = values[Matrix.MSCALE_Y];
                float skewX = values[Matrix.MSKEW_X];

                // The length of the doc matrix's x column (scaleX, skewY) converts screen pixels
                // to page units. With a doc scale of 2, a 10px scroll moves 5 units.
                float absX = (float) (distanceX / Math.sqrt(scaleX * scaleX + skewY * skewY));
                float absY = (float) (distanceY / Math.sqrt(skewX * skewX + scaleY * scaleY));
                userMatrix.postTranslate(absX, absY);
                break;
        }
        return true;
    }
    
    /**
     * 旋转手指
     */
    @Override
    public void onRotate(float x, float y, float r, PageDocument doc, TargetContext target) {
        Matrix m = null;
        m = doc.computeMatrix(target);
        switch (ModeUtil.ordinal(mode)) {
            case MODE_ZOOM_ALL:
                Matrix m1 = new Matrix();
                m.invert(m1);
                PointF center = transformPoint(x, y, m1);
                // r is cumulative since the gesture began, so only the change since lastAngle is
                // applied. Changes of 0.01 or less leave lastAngle unchanged and build up until
                // they pass. Going from 10 to 12.5 rotates by -2.5 about the finger.
                float dr = r - lastAngle;
                if (Math.abs(dr) > 0.01) {
                    userMatrix.postRotate(-dr, center.x, center.y);
                    lastAngle = r;
                }
                break;
        }
    }
    
    /**
     * 开始双指手势
     */
    @Override
    public void onGestureBegin(PageDocument doc, TargetContext target) {
        // Resetting to 0 makes the first onRotate measure r from zero rather than from the
        // previous gesture.
        lastAngle = 0;
    }
    
    /**
     * 结束双指手势
     */
    @Override
    public void onGestureEnd(PageDocument doc, TargetContext target) {
    }
    
    /**
     * 缩放手指
     */
    @Override
    public void onScale(float x, float y, float s, PageDocument doc, TargetContext target) {
        Matrix m = null;
        m = doc.computeMatrix(target);
        switch (ModeUtil.ordinal(mode)) {
            case MODE_ZOOM_ALL:
                Matrix m1 = new Matrix();
                m.invert(m1);
                PointF center = transformPoint(x, y, m1);
                // postScale multiplies the current scale by s on every call, about the focal point
                // mapped into page coordinates.
                userMatrix.postScale(s, s, center.x, center.y);
                break;
        }
    }
    
    /**
     * 按当前模式处理点击
     */
    @Override
    public void onSelect(PageDocument doc, TargetContext target) {
        switch (ModeUtil.ordinal(mode)) {
            case MODE_DRAG:
                // MODE_DRAG is also what a press outside the content leaves, so onSelect in that
                // mode takes this layer out of doc.layers.
                doc.layers.remove(this); // 删除图层
                break;
            case MODE_DELETE:
                Matrix m = new Matrix();		// 计算矩阵
                m.postConcat(userMatrix);
                m.postConcat(doc.computeMatrix(target));
                float[] values = new float[9];
                m.getValues(values);
                float scaleX = values[Matrix.MSCALE_X];
                float skewY = values[Matrix.MSKEW_Y];
                float scale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
                // 20dp in pixels is divided by the total x-scale so the copy appears about 20dp
                // away on screen. With 60px and a scale of 3, the offset is 20 content units.
                int offset = (int)(AssetUtils.dpToPx(20.0F) / scale);
                StickerLayer layer2 = new StickerLayer(content.copy());      //拷贝原始内容
                layer2.fitRect(offset, offset, offset + content.getZOrder(), offset + content.getLayerType());    //偏移后放入原始大小的矩形
                // postConcat runs the original transform after the offset translation, so the
                // offset is in content units and scales along with the content.
                layer2.userMatrix.postConcat(userMatrix);            //复制原有变换
                doc.layers.add(layer2);
                doc.updateSelection(layer2);
                break;
            case MODE_FLIP:
                if (content instanceof ImageContent) {
                    ImageContent imgContents = (ImageContent)content;
                    // Image content only toggles its flipped flag. Other content is handed to the
                    // document listener, if one is set, for editing.
                    imgContents.flipped = !imgContents.flipped;
                } else {
                    PageDocument.LayerUpdateListener listener = doc.listener;
                    if (listener != null) {
                        listener.onEditLayer(this);
                    }
                }
                break;
            case MODE_ZOOM_ALL:
                // Clears the selection when enabled is true, otherwise selects this layer.
                doc.updateSelection(enabled ? null : this);
                break;
        }
    }
    
    /**
     * 将图层写入 json
     */
    @Override
    public void loadFromJson(JSONObject obj, UriDescriber mgr) throws Exception {
        // The content is written into its own nested object with the same describer. The matrix is
        // stored as the nine values in getValues order.
        obj.put("type", "StickerLayer");
        JSONObject contObj = new JSONObject();
        content.loadFromJson(contObj, mgr);
        obj.put("content", contObj);
        float[] values = new float[9];
        userMatrix.getValues(values);
        JSONArray arr = new JSONArray();
        for (int i = 0; i < values.length; ++i) {
            arr.put(values[i]);
        }
        obj.put("userMatrix", arr);
    }
    
    /**
     * Euclidean distance, computed in double.
     */
    public final double distance(PointF p1, PointF p2) {
        double dx = p1.x - p2.x;
        double dy = p1.y - p2.y;
        return Math.sqrt(dy * dy + dx * dx);
    }
    
    public final double angle(PointF p1, PointF p2) {
        // Angle in degrees, between -180 and 180, of the vector from p2 to p1. MODE_ZOOM subtracts
        // two of these to get the rotation step.
        return Math.toDegrees(Math.atan2(p1.y - p2.y, p1.x - p2.x));
    }
    
    /**
     * 坐标变换
     */
    private PointF transformPoint(float x, float y, Matrix m) {
        float[] dst = new float[2];
        // mapPoints applies the whole matrix, translation included, to the single point.
        m.mapPoints(dst, new float[] { x, y });
        return new PointF(dst[0], dst[1]);
    }
    
    /**
     * 将内容居中缩放到指定矩形
     */
    public void fitRect(int left, int top, float right, float bottom) {
        // Replaces any earlier user transform with one that fits the content rectangle into the
        // target, keeping its aspect ratio and centring it. A 200x100 content fitted to
        // (0,0,100,100) gets scale 0.5 and occupies y 25..75.
        userMatrix.setRectToRect(
            new RectF(0, 0, content.getZOrder(), content.getLayerType()),
            new RectF(left, top, right, bottom),
            Matrix.ScaleToFit.CENTER
        );
    }

    /**
     * 纵向偏移
     */
    public void translateY(float yoff) {
        // Applied after the existing transform, so yoff is in page units rather than content
        // units.
        userMatrix.postTranslate(0, yoff);
    }

    /**
     * Leaves content null, so content must be assigned before draw, the touch handlers or the JSON
     * writer run.
     */
    public StickerLayer() {
    }
}
