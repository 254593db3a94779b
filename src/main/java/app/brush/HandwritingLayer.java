/*
 * Editable layer that holds freehand strokes made with a Brush and lets the user move, scale,
 * rotate, copy or delete them as a group. In drawing mode (1), onScroll maps finger points into
 * page coordinates and feeds them to currentPath, which onDeselect then pushes onto paths. In
 * editing mode (2), onTouchDown and onTouchUp set action from hit tests, and onScroll, onRotate,
 * onScale and onSelect act on that action by changing userMatrix or the document's layer list.
 * draw, drawOverlay and the hit tests all apply userMatrix before the document matrix, so strokes,
 * frame and buttons line up. undo and redo move strokes between two stacks.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import app.ads.ui.AssetUtils;

import app.edit.EditTool;
import app.edit.PageDocument;
import app.edit.TargetContext;
import app.edit.Task;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import app.enums.ModeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手绘图层
 */
public class HandwritingLayer extends EditTool {

    /**
     * Stroke being drawn. It is painted above the finished strokes but left out of getBounds,
     * getTasks, undo and the JSON until onDeselect pushes it onto paths.
     */
    public BrushPath currentPath = null;
    /**
     * Finished strokes, iterated oldest first when drawing, measuring and saving; undo pops the
     * newest.
     */
    public Stack<BrushPath> paths = new Stack<>();
    /**
     * Strokes removed by undo, waiting for redo; onTouchUp empties it, so redo only works until
     * the next touch ends.
     */
    public final Stack<BrushPath> undonePaths = new Stack<>();
    public Brush brush;
    /**
     * 当前动作：1 未击中，2 删除按钮，3 旋转按钮，4 复制按钮，5 击中图层
     */
    public int action = 1;
    /**
     * 有两种模式：
     * 1：绘图，绘制新的手绘内容
     * 2：编辑，编辑手绘的位置、大小及旋转角度
     */
    public int mode;
    /**
     * Layer transform in page coordinates, applied to stroke points before the document matrix;
     * every edit post-concatenates onto it, and the JSON stores its nine values.
     */
    public final Matrix userMatrix = new Matrix();
    /**
     * Rotation value last applied in onRotate; onGestureBegin resets it to 0, so each gesture's
     * rotateRadians is applied as a difference from its own start.
     */
    public float lastRotation = 0;
    /**
     * 按钮掩码：2 左上，4 右下，8 右上
     */
    public int handleMask = 14;

    /**
     * 用于选择渲染
     */
    public HandwritingLayer() {
        // brush stays null here; getTasks skips a null brush, and onSelect builds copies with this
        // constructor.
        this.mode = 2;
    }

    /**
     * 用于绘制渲染
     *
     * @param brush 画笔
     */
    public HandwritingLayer(Brush brush) {
        this.brush = brush;
        this.mode = 1;
    }

    @Override
    public void draw(Canvas canvas, PageDocument document, TargetContext targetContext, RenderOptions options) {
        canvas.save();
        // Document matrix first, then userMatrix, so each point is moved by userMatrix and then
        // onto the target.
        canvas.concat(document.computeMatrix(targetContext));
        //用户自定义矩阵
        canvas.concat(userMatrix);
        // Flag 2 is passed to every path when the target context has flag 8, otherwise 0.
        final int flag = targetContext.hasFlag(8) ? 2 : 0;
        for (BrushPath path : paths) {
            path.draw(canvas, document, targetContext, flag, options);
        }
        // The open stroke is drawn last so it shows above the finished ones.
        if (null != currentPath) {
            currentPath.draw(canvas, document, targetContext, flag, options);
        }
        canvas.restore();
    }

    /**
     * 绘制活动的锚点等元素
     *
     * @param canvas        画布
     * @param document      页面文档
     * @param targetContext 画布上下文
     * @param options       渲染选项
     */
    @Override
    public void drawOverlay(Canvas canvas, PageDocument document, TargetContext targetContext, RenderOptions options) {
        if (this.mode == 1) {
            //正在绘图状态，不显示编辑框
            return;
        }

        // This postConcat order makes userMatrix act first, matching the canvas order in draw, so
        // the frame lands on the drawn strokes.
        Matrix matrix = new Matrix();
        matrix.postConcat(userMatrix);
        matrix.postConcat(document.computeMatrix(targetContext));

        //一共四个角点，第一个为Left&Top
        final RectF bounds = getBounds();
        // Corners come from the finished strokes only; with no strokes getBounds returns an empty
        // rect at the origin, so all four corners map to one point.
        final float[] firstMapped = new float[2];
        matrix.mapPoints(firstMapped, new float[]{bounds.left, bounds.top});
        final PointF firstPoint = new PointF(firstMapped[0], firstMapped[1]);
        final float[] endMapped = new float[2];
        matrix.mapPoints(endMapped, new float[]{bounds.right, bounds.top});
        final PointF endPoint = new PointF(endMapped[0], endMapped[1]);
        final float[] rotateMapped = new float[2];
        matrix.mapPoints(rotateMapped, new float[]{bounds.right, bounds.bottom});
        final PointF rotatePoint = new PointF(rotateMapped[0], rotateMapped[1]);
        final float[] rotateMapped2 = new float[2];
        matrix.mapPoints(rotateMapped2, new float[]{bounds.left, bounds.bottom});
        final PointF rotatePoint2 = new PointF(rotateMapped2[0], rotateMapped2[1]);
        // Delete sits on the top-left corner, copy on the top-right (endPoint), rotate on the
        // bottom-right.
        final PointF removePoint = firstPoint;

        // The outline joins the four transformed corners, so it turns with the layer instead of
        // staying axis-aligned.
        if (targetContext.hasBitFour()) {
            //绘制一个框框
            canvas.drawLine(firstPoint.x, firstPoint.y, endPoint.x, endPoint.y, targetContext.paint);
            canvas.drawLine(endPoint.x, endPoint.y, rotatePoint.x, rotatePoint.y, targetContext.paint);
            canvas.drawLine(rotatePoint.x, rotatePoint.y, rotatePoint2.x, rotatePoint2.y, targetContext.paint);
            canvas.drawLine(rotatePoint2.x, rotatePoint2.y, firstPoint.x, firstPoint.y, targetContext.paint);
        }

        // handleMask defaults to 14, which is 2 | 4 | 8, so all three buttons are drawn and
        // hit-tested unless bits are cleared.
        if (targetContext.hasBitTwo()) {
            //绘制三个按钮：删除、复制、旋转
            //绘制删除按钮
            if ((handleMask & 2) != 0) {
                final Bitmap removeBitmap = targetContext.blurBitmap;
                // Each button bitmap is centred on its corner by subtracting half its width and
                // height.
                canvas.drawBitmap(removeBitmap, removePoint.x - removeBitmap.getWidth() / 2f, removePoint.y - removeBitmap.getHeight() / 2f, targetContext.bitmapPaint);
            }

            //绘制复制按钮
            if ((handleMask & 8) != 0) {
                final Bitmap editBitmap = targetContext.thumbBitmap;
                canvas.drawBitmap(editBitmap, endPoint.x - editBitmap.getWidth() / 2f, endPoint.y - editBitmap.getHeight() / 2f, targetContext.bitmapPaint);
            }

            //绘制旋转按钮
            if ((handleMask & 4) != 0) {
                final Bitmap rotateBitmap = targetContext.scratchBitmap;
                canvas.drawBitmap(rotateBitmap, rotatePoint.x - rotateBitmap.getWidth() / 2f, rotatePoint.y - rotateBitmap.getHeight() / 2f, targetContext.bitmapPaint);
            }
        }
    }

    @Override
    public List<Task> getTasks() {
        // Gathers load tasks from every finished stroke and from the brush, if any; currentPath
        // adds none of its own.
        final ArrayList<Task> tasks = new ArrayList<>();
        for (BrushPath path : paths) {
            tasks.addAll(path.getPoints());
        }
        if (null != brush) {
            tasks.addAll(brush.getPoints());
        }
        return tasks;
    }

    /**
     * 触摸事件开始
     *
     * @param x             坐标X
     * @param y             坐标Y
     * @param document      页面文档
     * @param targetContext 操作句柄或缩略图上下文
     * @return true表示响应了事件，false表示未响应
     */
    @Override
    public boolean onTouchDown(float x, float y, PageDocument document, TargetContext targetContext) {
        // Flag 16 marks a target that only renders; returning false lets the touch fall through.
        if (targetContext.hasFlag(16)) {
            //只绘制，不处理事件
            return false;
        }
        //应用编辑动作，判断击中了那一部分
        final RectF bounds = getBounds();
        // The bounds become a path and are transformed because, once rotated, the layer's area is
        // no longer an axis-aligned rectangle; Region.setPath then rasterises it, clipped to its
        // rounded-out bounds.
        final Path path1 = new Path();
        path1.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
        final Matrix matrix = new Matrix();
        matrix.postConcat(userMatrix);
        matrix.postConcat(document.computeMatrix(targetContext));
        final Path outPath = new Path();
        path1.transform(matrix, outPath);
        final RectF pathBound = new RectF();
        outPath.computeBounds(pathBound, true);
        final Region region = new Region();
        final Rect clip = new Rect();
        pathBound.roundOut(clip);
        region.setPath(outPath, new Region(clip));

        // Touch coordinates are truncated to ints for Region.contains; a hit sets action 5 and a
        // miss resets it to 1.
        if (region.contains((int) x, (int) y)) {
            this.action = 5;
            return true;
        }

        this.action = 1;

        return false;
    }

    /**
     * 触摸事件结束。
     *
     * @param x             坐标X
     * @param y             坐标Y
     * @param document      页面文档
     * @param targetContext 操作句柄或缩略图上下文
     * @return true表示响应了事件，false表示未响应
     */
    @Override
    public boolean onTouchUp(float x, float y, PageDocument document, TargetContext targetContext) {
        // Ending any touch discards the redo history, in both modes.
        this.undonePaths.clear();
        // In drawing mode the touch is always reported as handled and action is left unchanged.
        if (mode == 1) {
            //绘画状态，不处理编辑动作
            return true;
        }
        Matrix matrix = new Matrix();
        matrix.postConcat(userMatrix);
        matrix.postConcat(document.computeMatrix(targetContext));
        //一共四个角点，第一个为Left&Top
        final RectF bounds = getBounds();
        final float[] firstMapped = new float[2];
        matrix.mapPoints(firstMapped, new float[]{bounds.left, bounds.top});
        final PointF firstPoint = new PointF(firstMapped[0], firstMapped[1]);
        final float[] endMapped = new float[2];
        matrix.mapPoints(endMapped, new float[]{bounds.right, bounds.top});
        final PointF endPoint = new PointF(endMapped[0], endMapped[1]);
        final float[] rotateMapped = new float[2];
        matrix.mapPoints(rotateMapped, new float[]{bounds.right, bounds.bottom});
        final PointF rotatePoint = new PointF(rotateMapped[0], rotateMapped[1]);
        final float[] rotateMapped2 = new float[2];
        matrix.mapPoints(rotateMapped2, new float[]{bounds.left, bounds.bottom});
        final PointF rotatePoint2 = new PointF(rotateMapped2[0], rotateMapped2[1]);
        final PointF removePoint = firstPoint;
        // Buttons are tested in the order delete, copy, rotate, and the first hit wins, which
        // decides the action where hit areas overlap.
        if (targetContext.hasBitTwo()) {
            //判断击中了哪个按钮
            //删除按钮
            if ((handleMask & 2) != 0) {
                final Bitmap removeBitmap = targetContext.blurBitmap;
                // The hit rect reaches a full bitmap width and height on each side of the corner,
                // twice the drawn button: a 48 px button gives a 96 px square centred on the
                // corner.
                final RectF removeRect = new RectF(removePoint.x - removeBitmap.getWidth(), removePoint.y - removeBitmap.getHeight(), removePoint.x + removeBitmap.getWidth(), removePoint.y + removeBitmap.getHeight());
                if (removeRect.contains(x, y)) {
                    this.action = 2;
                    return true;
                }
            }

            //复制按钮
            if ((handleMask & 8) != 0) {
                final Bitmap editBitmap = targetContext.thumbBitmap;
                final RectF editRect = new RectF(endPoint.x - editBitmap.getWidth(), endPoint.y - editBitmap.getHeight(), endPoint.x + editBitmap.getWidth(), endPoint.y + editBitmap.getHeight());
                if (editRect.contains(x, y)) {
                    this.action = 4;
                    return true;
                }
            }

            //旋转按钮
            if ((handleMask & 4) != 0) {
                final Bitmap rotateBitmap = targetContext.scratchBitmap;
                final RectF rotateRect = new RectF(rotatePoint.x - rotateBitmap.getWidth(), rotatePoint.y - rotateBitmap.getHeight(), rotatePoint.x + rotateBitmap.getWidth(), rotatePoint.y + rotateBitmap.getHeight());
                if (rotateRect.contains(x, y)) {
                    this.action = 3;
                    return true;
                }
            }
        }

        // A touch-up that misses every button keeps the action set by onTouchDown.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, PageDocument document, TargetContext targetContext) {
        // A disabled layer takes no scrolls in either mode.
        if (!enabled) {
            return false;
        }

        if (mode == 1) {
            //绘图模式
            final Matrix matrix = document.computeMatrix(targetContext);
            // Strokes are stored in page coordinates through the inverse document matrix, without
            // userMatrix. A stroke is started only when none is open, seeded with the down point
            // e1; later scrolls keep extending the same stroke until onDeselect commits it.
            if (null == this.currentPath) {
                //新建path
                final BrushPath path;
                this.currentPath = path = brush.createPath();
                //添加起始点
                final float startX = e1.getX(), startY = e1.getY();
                final Matrix invert = new Matrix();
                matrix.invert(invert);
                final float[] pathPoint = new float[2];
                invert.mapPoints(pathPoint, new float[]{startX, startY});
                path.addPoint(new PointF(pathPoint[0], pathPoint[1]));
            }

            final BrushPath currentPath = this.currentPath;
            final float moveX = e2.getX(), moveY = e2.getY();
            final Matrix invert = new Matrix();
            matrix.invert(invert);
            final float[] pathPoint = new float[2];
            invert.mapPoints(pathPoint, new float[]{moveX, moveY});
            // Each event adds only the current position e2; the path's addPoint decides which
            // points it keeps.
            currentPath.addPoint(new PointF(pathPoint[0], pathPoint[1]));
            return true;
        }

        final Matrix matrix = document.computeMatrix(targetContext);
        // The kind derived from action picks the edit: kind 2 scales and rotates about the layer
        // centre, kind 4 moves the layer.
        final int kind = ModeUtil.toKind(action);
        switch (kind) {
            case 2:
                final float moveX = e2.getX(), moveY = e2.getY();
                final Matrix invert = new Matrix();
                matrix.invert(invert);
                final float[] pathPoint = new float[2];
                invert.mapPoints(pathPoint, new float[]{moveX, moveY});
                // Finger position in page coordinates, the same space as points mapped by
                // userMatrix alone, so they can be compared directly.
                final PointF movePoint = new PointF(pathPoint[0], pathPoint[1]);
                final Matrix iconMatrix = new Matrix();
                iconMatrix.postConcat(userMatrix);//图标的矩阵
                final RectF bounds = this.getBounds();
                final float[] mapped = new float[2];
                iconMatrix.mapPoints(mapped, new float[]{bounds.right, bounds.bottom});
                final PointF iconPoint = new PointF(mapped[0], mapped[1]);
                // The pivot is the centre of the untransformed bounds mapped through userMatrix;
                // the handle is the bottom-right corner mapped the same way.
                final PointF referPoint = new PointF(bounds.left + bounds.width() / 2f, bounds.top + bounds.height() / 2f);
                final float[] referPoint2 = new float[2];
                iconMatrix.mapPoints(referPoint2, new float[]{referPoint.x, referPoint.y});
                final PointF rotateStartPoint = new PointF(referPoint2[0], referPoint2[1]);
                //计算缩放大小
                final double iconOldLen = distance(iconPoint, rotateStartPoint);
                final double moveLen = distance(movePoint, rotateStartPoint);
                // Scale is the ratio of the finger's distance to the handle's distance from the
                // pivot: a handle 100 units away and a finger 150 away give 1.5.
                final float scaleSize = (float) (moveLen / iconOldLen);
                //计算旋转角度
                final double originDegrees = angle(iconPoint, rotateStartPoint);
                final double currentDegrees = angle(movePoint, rotateStartPoint);
                // Rotation is the change in angle about the pivot: handle at 0° and finger at 90°
                // turn the layer 90°. Because the handle is recomputed from the updated userMatrix
                // on each event, the corner follows the finger and successive events don't
                // compound.
                final float rotateDegrees = (float) (currentDegrees - originDegrees);
                userMatrix.postScale(scaleSize, scaleSize, rotateStartPoint.x, rotateStartPoint.y);
                userMatrix.postRotate(rotateDegrees, rotateStartPoint.x, rotateStartPoint.y);
                break;
            case 4:
                float[] f = new float[9];
                matrix.getValues(f);
                // Screen distance is divided by the document scale, the length of the matrix's
                // first column (second for dy): at a document scale of 2, a 10 px scroll moves the
                // layer 5 page units.
                final float dx = (float) (distanceX / Math.sqrt(f[Matrix.MSCALE_X] * f[Matrix.MSCALE_X] + f[Matrix.MSKEW_Y] * f[Matrix.MSKEW_Y]));
                f = new float[9];
                matrix.getValues(f);
                final float dy = (float) (distanceY / Math.sqrt(f[Matrix.MSCALE_Y] * f[Matrix.MSCALE_Y] + f[Matrix.MSKEW_X] * f[Matrix.MSKEW_X]));
                userMatrix.postTranslate(dx, dy);
                break;
        }
        return true;
    }

    @Override
    public void onRotate(float x, float y, float rotateRadians, PageDocument document, TargetContext targetContext) {
        // Pinch rotation only applies while editing.
        if (mode == 1) {
            return;
        }

        final Matrix matrix = document.computeMatrix(targetContext);
        // Only kind 4 rotates, about the gesture centre mapped into page coordinates.
        if (ModeUtil.toKind(action) == 4) {
            //将旋转中心换算到页面坐标
            final Matrix invert = new Matrix();
            matrix.invert(invert);
            final float[] pathPoint = new float[2];
            invert.mapPoints(pathPoint, new float[]{x, y});
            final PointF point = new PointF(pathPoint[0], pathPoint[1]);
            final float rotation = rotateRadians - lastRotation;
            // Changes up to 0.01 are skipped without updating lastRotation, so they add up until
            // the difference exceeds the threshold and then apply at once, with the sign flipped.
            if (Math.abs(rotation) > 0.01) {
                userMatrix.postRotate(-rotation, point.x, point.y);
                lastRotation = rotateRadians;
            }
        }
    }

    @Override
    public void onGestureBegin(PageDocument document, TargetContext targetContext) {
        if (mode == 1) {
            return;
        }

        // Resets the baseline so the next gesture's first rotateRadians is measured from zero.
        lastRotation = 0;
    }

    @Override
    public void onScale(float cx, float cy, float scaleSize, PageDocument document, TargetContext targetContext) {
        if (mode == 1) {
            return;
        }

        final Matrix matrix = document.computeMatrix(targetContext);
        // Only kind 4 scales, about the pinch focus in page coordinates: a factor of 1.1 enlarges
        // the layer by 10% around the fingers.
        if (ModeUtil.toKind(action) == 4) {
            final Matrix invert = new Matrix();
            matrix.invert(invert);
            final float[] pathPoint = new float[2];
            invert.mapPoints(pathPoint, new float[]{cx, cy});
            final PointF point = new PointF(pathPoint[0], pathPoint[1]);
            userMatrix.postScale(scaleSize, scaleSize, point.x, point.y);
        }
    }

    @Override
    public void onGestureEnd(PageDocument document, TargetContext targetContext) {

    }

    @Override
    public void onSelect(PageDocument document, TargetContext targetContext) {
        // The kind derived from the action set on touch decides: kind 1 removes this layer, kind 3
        // adds a copy and kind 4 toggles selection.
        final int kind = ModeUtil.toKind(action);
        switch (kind) {
            case 1:
                //删除图层
                document.layers.remove(this);
                break;
            case 3:
                //复制图层
                final Matrix matrix = new Matrix();
                matrix.postConcat(document.computeMatrix(targetContext));
                final float[] m = new float[9];
                matrix.getValues(m);
                // Document scale, taken as the length of the matrix's first column, turns the
                // screen margin into page units.
                final float scale = (float) Math.sqrt(m[Matrix.MSCALE_X] * m[Matrix.MSCALE_X] + m[Matrix.MSKEW_Y] * m[Matrix.MSKEW_Y]);
                //在画布上进行位移
                final float margin = AssetUtils.dpToPx(20.0F);
                // A 20 dp screen offset: if dpToPx gives 40 px and the document scale is 2, the
                // copy shifts 20 page units right and down.
                final float tx = margin / scale;
                final float ty = margin / scale;
                final HandwritingLayer handwritingLayer = new HandwritingLayer();
                // The copy gets its own stack holding the same strokes, so undo and redo on one
                // layer leave the other as it is.
                handwritingLayer.paths.addAll(this.paths);
                // The offset is applied first and the original's transform after it, so the copy
                // sits displaced from the original in page space. Its strokes are the same objects
                // as the original's.
                handwritingLayer.userMatrix.postTranslate(tx, ty);
                handwritingLayer.userMatrix.postConcat(this.userMatrix);
                // The copy goes to the end of the layer list and becomes the selection.
                document.layers.add(handwritingLayer);
                document.updateSelection(handwritingLayer);
                break;
            case 4:
                // An enabled layer clears the selection; a disabled one selects itself.
                document.updateSelection(enabled ? null : this);
                break;
        }
    }

    @Override
    public void onDeselect(PageDocument document, TargetContext targetContext) {
        // Commits an open stroke so bounds, tasks, undo and the JSON see it; the next drawing
        // scroll then starts a new stroke.
        if (null != this.currentPath) {
            this.paths.push(currentPath);
        }
        this.currentPath = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling switches to editing mode; re-enabling leaves the mode at 2.
        if (!this.enabled) {
            //图层被禁用时，强制转为编辑状态
            this.mode = 2;
        }
    }

    @Override
    public void loadFromJson(JSONObject jsonObject, UriDescriber describer) throws Exception {
        // Fills jsonObject with the type, one object per finished stroke from its toJson, and the
        // nine userMatrix values in Matrix.getValues order; currentPath is not written.
        jsonObject.put("type", "HandwritingLayer");
        //保存手绘路径
        JSONArray array = new JSONArray();
        for (BrushPath path : paths) {
            final JSONObject pathObject = new JSONObject();
            path.toJson(pathObject, describer);
            array.put(pathObject);
        }
        jsonObject.put("paths", array);
        //用户矩阵
        final float[] user = new float[9];
        userMatrix.getValues(user);
        final JSONArray userArray = new JSONArray();
        for (float v : user) {
            userArray.put(v);
        }
        jsonObject.put("userMatrix", userArray);
    }

    /**
     * Straight-line distance between the two points.
     */
    public final double distance(PointF a, PointF b) {
        final double dx = a.x - b.x;
        final double dy = a.y - b.y;
        return Math.sqrt(dy * dy + dx * dx);
    }

    public final double angle(PointF a, PointF b) {
        // Angle of a seen from b, in degrees from -180 to 180; screen y grows downward, so
        // positive angles turn clockwise.
        return Math.toDegrees(Math.atan2(a.y - b.y, a.x - b.x));
    }

    /**
     * 获取外包框
     *
     * @return 外包框
     */
    public RectF getBounds() {
        // Starts from the first stroke's rect and widens it in place to take in each later one;
        // with no strokes the result is an empty rect at the origin.
        RectF bounds = new RectF();
        for (int i = 0; i < paths.size(); i++) {
            final BrushPath path = paths.get(i);
            RectF pathBounds = path.getBounds();
            if (i == 0) {
                bounds = pathBounds;
                continue;
            }

            if (pathBounds.left < bounds.left) {
                bounds.left = pathBounds.left;
            }

            if (pathBounds.top < bounds.top) {
                bounds.top = pathBounds.top;
            }

            if (pathBounds.right > bounds.right) {
                bounds.right = pathBounds.right;
            }

            if (pathBounds.bottom > bounds.bottom) {
                bounds.bottom = pathBounds.bottom;
            }
        }
        return bounds;
    }

    /**
     * Puts back the most recently undone stroke; nothing happens when the redo stack is empty.
     */
    public void redo() {
        if (!undonePaths.isEmpty()) {
            paths.push(undonePaths.pop());
        }
    }

    /**
     * Moves the newest stroke to the redo stack; nothing happens when there are no strokes.
     */
    public void undo() {
        if (!paths.isEmpty()) {
            undonePaths.push(paths.pop());
        }
    }

    /**
     * Maps a slider value to a width by brush type; other brush types keep their width. At 50,
     * IconBrush gets 0.05, IconLineBrush 0.075 and the other two 0.0525.
     */
    public void setSize(int progress) {
        if (this.brush instanceof IconBrush) {
            this.brush.setWidth(0.025f + (progress / 100f) / 20);
        } else if (this.brush instanceof IconLineBrush) {
            this.brush.setWidth(0.025f + (progress / 100f) / 10);
        } else if (this.brush instanceof HandwritingBrush) {
            this.brush.setWidth(0.005f + progress * 0.00095f);
        } else if (this.brush instanceof LineBrush) {
            this.brush.setWidth(0.005f + progress * 0.00095f);
        }
    }
}
