/*
 * Keeps the crop frame as four edges in view pixels and lets a drag move its corners and sides.
 * acceptsTouch finds which corner or edge a touch hits and stores a code in activeHandle; onScroll
 * maps that code through ModeUtil.getMode and moves the matching edges. Each moved edge is clamped
 * to the view padding or to the minimum size. When keepRatio is set, the edge that does not follow
 * the finger is derived from ratioX:ratioY. acceptsTouch must run before onScroll in a gesture,
 * since onScroll only reads the stored code.
 */
package app.crop.standard;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.ads.ui.AssetUtils;
import app.enums.ModeUtil;

public class  CropRectHandler extends TouchHandler {
    public static final int handleInset = AssetUtils.dpToPx(4f);
    public static final int handleSize = AssetUtils.dpToPx(24f);
    public static final int lineWidth = AssetUtils.dpToPx(1f);
    /**
     * Half the side of the square hit zone around each corner, and half the width of each edge's
     * hit band.
     */
    public static final int handleTouchRadius = AssetUtils.dpToPx(30f);

    public float bottom;
    public final Paint borderPaint = new Paint();
    public final Paint handlePaint = new Paint();
    public float left;
    /**
     * When true, drags keep width:height at ratioX:ratioY.
     */
    public boolean keepRatio = false;

    public int ratioX = 1;
    public int ratioY = 1;

    public float right;
    /**
     * Code of the touched corner or edge, set by acceptsTouch; 1 means nothing was hit.
     */
    public int activeHandle = 1;
    public float top;

    public CropRectHandler() {
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.argb(100, 255, 255, 255));
        borderPaint.setStrokeWidth(2f);
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * Corners are tested before edges, so where a corner square and an edge band overlap the
     * corner wins. Edge bands run only between the corners' coordinates. For example, with a 90px
     * radius and left and top at 100, a touch at (150, 60) lies in the square 10..190 around the
     * top-left corner and gives 2. Codes: 2-5 are the top-left, top-right, bottom-left and
     * bottom-right corners; 6, 7, 9 and 8 are the top, left, bottom and right edges.
     */
    @Override // app.crop.standard.TouchHandler
    public boolean acceptsTouch(float f, float f2, CropViewState navigationState) {
        // 计算四个点触边
        if (new RectF(this.left - ((float) handleTouchRadius), this.top - ((float) handleTouchRadius), this.left + ((float) handleTouchRadius), this.top + ((float) handleTouchRadius)).contains(f, f2)) {
            this.activeHandle = 2;
            return true;
        } else if (new RectF(this.right - ((float) handleTouchRadius), this.top - ((float) handleTouchRadius), this.right + ((float) handleTouchRadius), this.top + ((float) handleTouchRadius)).contains(f, f2)) {
            this.activeHandle = 3;
            return true;
        } else if (new RectF(this.left - ((float) handleTouchRadius), this.bottom - ((float) handleTouchRadius), this.left + ((float) handleTouchRadius), this.bottom + ((float) handleTouchRadius)).contains(f, f2)) {
            this.activeHandle = 4;
            return true;
        } else if (new RectF(this.right - ((float) handleTouchRadius), this.bottom - ((float) handleTouchRadius), this.right + ((float) handleTouchRadius), this.bottom + ((float) handleTouchRadius)).contains(f, f2)) {
            this.activeHandle = 5;
            return true;
        } else if (new RectF(this.left, this.top - ((float) handleTouchRadius), this.right, this.top + ((float) handleTouchRadius)).contains(f, f2)) {
            this.activeHandle = 6;
            return true;
        } else if (new RectF(this.left - ((float) handleTouchRadius), this.top, this.left + ((float) handleTouchRadius), this.bottom).contains(f, f2)) {
            this.activeHandle = 7;
            return true;
        } else if (new RectF(this.left, this.bottom - ((float) handleTouchRadius), this.right, this.bottom + ((float) handleTouchRadius)).contains(f, f2)) {
            this.activeHandle = 9;
            return true;
        } else if (new RectF(this.right - ((float) handleTouchRadius), this.top, this.right + ((float) handleTouchRadius), this.bottom).contains(f, f2)) {
            this.activeHandle = 8;
            return true;
        } else {
            // A miss records 1 and declines the touch, so the last handle does not stay active.
            this.activeHandle = 1;
            return false;
        }
    }

    // 设置窗口大小
    @Override // app.crop.standard.TouchHandler
    public void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float dx, float dy, CropViewState navigationState) {
        // Moves edges by the scroll deltas as given. Each case clamps the edge it moved before
        // deriving any ratio-bound edge, so the derived edge is computed from the clamped size.
        switch (ModeUtil.getMode(this.activeHandle)) {
            // Moves left and top together. With keepRatio, top follows the width instead of dy; a
            // 320px-wide frame at 16:9 gets top = bottom - 180.
            case 1:
                this.left += dx;
                clampLeft();
                if (this.keepRatio) {
                    this.top = this.bottom - getRatioHeight();
                    return;
                }
                this.top = this.top + dy;
                clampTop();
                return;
            // Moves right and top, with top tied to the width when keepRatio is set.
            case 2:
                this.right += dx;
                clampRight(navigationState);
                if (this.keepRatio) {
                    this.top = this.bottom - getRatioHeight();
                    return;
                }
                this.top = this.top + dy;
                clampTop();
                return;
            // Moves left and bottom, with bottom tied to the width when keepRatio is set.
            case 3:
                this.left += dx;
                clampLeft();
                if (this.keepRatio) {
                    this.bottom = this.top + getRatioHeight();
                    return;
                }
                this.bottom = this.bottom + dy;
                clampBottom(navigationState);
                return;
            // Moves right and bottom, with bottom tied to the width when keepRatio is set.
            case 4:
                this.right += dx;
                clampRight(navigationState);
                if (this.keepRatio) {
                    this.bottom = this.top + getRatioHeight();
                    return;
                }
                this.bottom = this.bottom + dy;
                clampBottom(navigationState);
                return;
            // Moves only the top. With keepRatio, the width follows the new height, and the side
            // nearer the finger moves. With left 100, right 500 and the finger at x 200, 100 <
            // 300, so left moves and right stays.
            case 5:
                this.top = this.top + dy;
                clampTop();
                if (this.keepRatio) {
                    if (motionEvent2.getX() - this.left < this.right - motionEvent2.getX()) {
                        this.left = this.right - getRatioWidth();
                        return;
                    }
                    this.right = this.left + getRatioWidth();
                    return;
                }
                return;
            // Moves only the left edge. With keepRatio, the height follows, and whichever of top
            // or bottom is nearer the finger's y moves.
            case 6:
                this.left += dx;
                clampLeft();
                if (this.keepRatio) {
                    if (motionEvent2.getY() - this.top < this.bottom - motionEvent2.getY()) {
                        this.top = this.bottom - getRatioHeight();
                        return;
                    }
                    this.bottom = this.top + getRatioHeight();
                    return;
                }
                return;
            // Moves only the right edge; with keepRatio, the top or bottom nearer the finger
            // adjusts to the new width.
            case 7:
                this.right += dx;
                clampRight(navigationState);
                if (this.keepRatio) {
                    if (motionEvent2.getY() - this.top < this.bottom - motionEvent2.getY()) {
                        this.top = this.bottom - getRatioHeight();
                        return;
                    }
                    this.bottom = this.top + getRatioHeight();
                    return;
                }
                return;
            // Moves only the bottom; with keepRatio, the left or right side nearer the finger
            // adjusts to the new height.
            case 8:
                this.bottom += dy;
                clampBottom(navigationState);
                if (this.keepRatio) {
                    if (motionEvent2.getX() - this.left < this.right - motionEvent2.getX()) {
                        this.left = this.right - getRatioWidth();
                        return;
                    }
                    this.right = this.left + getRatioWidth();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only one rule applies per call. If bottom passes viewHeight minus padding it is capped
     * there, so with viewHeight 1000 and padding 40 it stops at 960. Otherwise it is pushed down
     * until the height reaches minHeight.
     */
    public final void clampBottom(CropViewState navigationState) {
        if (this.bottom > ((float) (navigationState.viewHeight - CropLimits.boundsPadding))) {
            this.bottom = ((float) (navigationState.viewHeight - CropLimits.boundsPadding));
        } else if (this.bottom - this.top < ((float) CropLimits.minHeight)) {
            this.bottom = ((float) CropLimits.minHeight) + this.top;
        }
    }

    // 移动过程中设置最低边界
    public final void clampLeft() {
        // CropLimits.boundsPadding 下的设置最小值
        if (this.left < ((float) CropLimits.boundsPadding)) {
            this.left = (float) CropLimits.boundsPadding;
        } else if (this.right - this.left < ((float) CropLimits.minWidth)) {
            // Keeps the minimum width by moving left back toward right, which stays fixed.
            this.left = this.right - ((float) CropLimits.minWidth);
        }
    }

    /**
     * Caps right at viewWidth minus padding; otherwise it is pushed right to keep the width at
     * least minHeight, which CropLimits sets to the same 72dp as minWidth.
     */
    public final void clampRight(CropViewState navigationState) {
        if (this.right > ((float) (navigationState.viewWidth - CropLimits.boundsPadding))) {
            this.right = ((float) (navigationState.viewWidth - CropLimits.boundsPadding));
        } else if (this.right - this.left < ((float) CropLimits.minHeight)) {
            this.right = this.left + ((float) CropLimits.minHeight);
        }
    }

    /**
     * Floors top at the padding; otherwise it moves up so the height is at least minHeight, with
     * bottom fixed.
     */
    public final void clampTop() {
        if (this.top < ((float) CropLimits.boundsPadding)) {
            this.top = (float) CropLimits.boundsPadding;
        } else if (this.bottom - this.top < ((float) CropLimits.minHeight)) {
            this.top = this.bottom - ((float) CropLimits.minHeight);
        }
    }

    public float getHeight() {
        return this.bottom - this.top;
    }

    /**
     * Returns a new rectangle, so callers can change it without moving the frame.
     */
    public RectF getRect() {
        return new RectF(this.left, this.top, this.right, this.bottom);
    }

    /**
     * The height implied by the current width, for example 400 wide at 4:3 gives 300.
     */
    public final float getRatioHeight() {
        return ((float) this.ratioY) * ((this.right - this.left) / ((float) this.ratioX));
    }

    /**
     * The width implied by the current height, for example 300 high at 4:3 gives 400.
     */
    public final float getRatioWidth() {
        return ((float) this.ratioX) * ((this.bottom - this.top) / ((float) this.ratioY));
    }

    public float getWidth() {
        return this.right - this.left;
    }

    /**
     * Copies the edges as given, with no clamping.
     */
    public void setRect(RectF rectF) {
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
    }
}
