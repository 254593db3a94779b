/*
 * Keeps the colour as four fields: hue, saturation, value and alpha. layoutPanels places the three
 * rectangles from the view size, padding and bar widths. updateShaders rebuilds the gradients that
 * depend on the colour, and onDraw paints the panels and trackers from the same fields.
 * ACTION_DOWN binds the gesture to the panel under the finger, and each move maps the pointer to a
 * 0..1 fraction along that panel, which sets one or two components. moveTo compares the packed
 * colour before and after, so the listener hears only real changes.
 */
package com.sysafen.crop.ui.widget.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV colour picker: a saturation/value square, then a vertical hue bar and a vertical alpha bar
 * to its right, each bar separated from the previous panel by the panel spacing. Dragging in any
 * panel changes the colour, and every change is passed to the listener at once.
 */
public class ColorPickerView extends View {

    /**
     * Gets the packed ARGB int, built as in getColor, and only after a drag has changed it.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Which panel the current gesture is bound to. PANEL_NONE means no gesture is running, or the
     * touch began outside every panel.
     */
    private static final int PANEL_NONE = 0;
    private static final int PANEL_SAT_VAL = 1;
    private static final int PANEL_HUE = 2;
    private static final int PANEL_ALPHA = 3;

    /**
     * Read once at construction; every dp-based size below is scaled by it, so 20 dp becomes 40 px
     * at density 2.
     */
    private final float density = getResources().getDisplayMetrics().density;

    /** Widths of the two bars and the gap before each bar, in pixels. */
    private int ALPHA_PANEL_WIDTH = Math.round(20 * density);
    private int HUE_PANEL_WIDTH = Math.round(20 * density);
    /**
     * The spacing is used twice, before the hue bar and before the alpha bar, hence the factor 2
     * in bandsWidth.
     */
    private int panelSpacing = Math.round(10 * density);

    /**
     * Hue is in degrees 0..360, saturation and value are 0..1, and alpha is 0..255. The start
     * state is saturation 0 and value 1 at full alpha, so getColor gives 0xffffffff before any
     * touch.
     */
    private float hue = 0f;
    private float sat = 0f;
    private float val = 1f;
    private int alpha = 0xff;

    private OnColorChangedListener listener;
    private int activePanel = PANEL_NONE;

    /**
     * Bounds in view pixels, rebuilt by layoutPanels and all zero until it first runs.
     */
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();

    /**
     * The panel paints carry their gradients as shaders; the constructor makes trackerPaint and
     * borderPaint strokes.
     */
    private final Paint satValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Inset that keeps the trackers inside the view. */
    private final float trackerRadius = 6 * density;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Only the paint styles are set; nothing is read from
     * attrs.
     */
    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2 * density);
        trackerPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(0xff6e6e6e);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * These setters take pixels, not dp, and re-run layoutPanels, which also invalidates. They do
     * not request a new measure, so the height from onMeasure keeps the old bar widths until the
     * next layout pass.
     */
    public void setALPHA_PANEL_WIDTH(int px) {
        ALPHA_PANEL_WIDTH = px;
        layoutPanels();
    }

    public void setHUE_PANEL_WIDTH(int px) {
        HUE_PANEL_WIDTH = px;
        layoutPanels();
    }

    public void setPanelSpacing(int px) {
        panelSpacing = px;
        layoutPanels();
    }

    /**
     * For example, hue 120, saturation 1, value 1 and alpha 255 give 0xff00ff00.
     */
    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit a default of 300 dp is used; under EXACTLY or AT_MOST the offered
        // size is taken as it is.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(300 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without a fixed height the saturation/value panel is made square.
            height = width - getPaddingLeft() - getPaddingRight() - bandsWidth() + getPaddingTop() + getPaddingBottom();
            // AT_MOST can clip the square height to the parent's limit, which leaves the panel a
            // rectangle.
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        // The computed height turns negative when the bars and padding are wider than the view, so
        // it is clamped to 0.
        setMeasuredDimension(width, Math.max(height, 0));
    }

    /**
     * Space to the right of the square: both gaps plus both bars. At density 2 this is 2*20+40+40
     * = 120 px, so a 1080 px wide view without padding asks for a height of 960.
     */
    private int bandsWidth() {
        return 2 * panelSpacing + HUE_PANEL_WIDTH + ALPHA_PANEL_WIDTH;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangles depend on the final size, so they are rebuilt here and not in onMeasure.
        layoutPanels();
    }

    /**
     * Panels are placed from the right edge inward, and Math.max keeps the square's width from
     * going negative. Every edge is inset by trackerRadius. Example at density 2 and width 1080:
     * the inset is 12, so the alpha bar spans 1028..1068, the hue bar 968..1008 and the square
     * 12..948.
     */
    private void layoutPanels() {
        float left = getPaddingLeft() + trackerRadius;
        float top = getPaddingTop() + trackerRadius;
        float right = getWidth() - getPaddingRight() - trackerRadius;
        float bottom = getHeight() - getPaddingBottom() - trackerRadius;
        alphaRect.set(right - ALPHA_PANEL_WIDTH, top, right, bottom);
        hueRect.set(alphaRect.left - panelSpacing - HUE_PANEL_WIDTH, top, alphaRect.left - panelSpacing, bottom);
        satValRect.set(left, top, Math.max(left, hueRect.left - panelSpacing), bottom);
        // Skipped while the view has no height, which is the case before the first layout.
        if (hueRect.height() > 0) {
            // Seven stops 60 degrees apart, from 360 down to 0, spread evenly because the
            // positions are null. Hues 360 and 0 are both red, so the bar starts and ends red.
            int[] hueColors = new int[7];
            for (int i = 0; i < hueColors.length; i++) {
                // Top is hue 360, bottom hue 0.
                hueColors[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
            }
            // The gradient varies only along y, in view coordinates. It does not depend on the
            // current colour, so it is built once per layout.
            huePaint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hueColors, null, Shader.TileMode.CLAMP));
        }
        updateShaders();
        invalidate();
    }

    /** Shaders that depend on the current hue or colour. */
    private void updateShaders() {
        // White-to-black from top to bottom is multiplied by white-to-pure-hue from left to right.
        // The top right corner is therefore the pure hue, and the whole bottom edge is black.
        if (satValRect.width() > 0 && satValRect.height() > 0) {
            Shader valShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.left, satValRect.bottom,
                    Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            Shader satShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.right, satValRect.top,
                    Color.WHITE, Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
            satValPaint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
        }
        if (alphaRect.height() > 0) {
            // Masking with 0x00ffffff clears only the alpha byte, so the bar fades from the opaque
            // colour at the top to full transparency at the bottom.
            int opaque = Color.HSVToColor(new float[]{hue, sat, val});
            alphaPaint.setShader(new LinearGradient(0, alphaRect.top, 0, alphaRect.bottom,
                    opaque, opaque & 0x00ffffff, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each panel is filled first and then outlined with the grey 1 px border.
        canvas.drawRect(satValRect, satValPaint);
        canvas.drawRect(satValRect, borderPaint);
        canvas.drawRect(hueRect, huePaint);
        canvas.drawRect(hueRect, borderPaint);
        canvas.drawRect(alphaRect, alphaPaint);
        canvas.drawRect(alphaRect, borderPaint);

        // Saturation grows to the right and value grows upward, so value 1 lies on the top edge.
        float x = satValRect.left + sat * satValRect.width();
        float y = satValRect.top + (1f - val) * satValRect.height();
        canvas.drawCircle(x, y, trackerRadius, trackerPaint);

        // Hue 360 sits at the top, as in the gradient. The marker is a stroked rectangle 2 dp
        // wider than the bar on each side and 4 dp tall.
        float hueY = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left - 2 * density, hueY - 2 * density, hueRect.right + 2 * density, hueY + 2 * density, trackerPaint);

        // Alpha 255 sits at the top and 0 at the bottom, as in the alpha gradient.
        float alphaY = alphaRect.top + (1f - alpha / 255f) * alphaRect.height();
        canvas.drawRect(alphaRect.left - 2 * density, alphaY - 2 * density, alphaRect.right + 2 * density, alphaY + 2 * density, trackerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePanel = panelAt(x, y);
                // Returning false declines the gesture, so this view gets none of its later
                // events.
                if (activePanel == PANEL_NONE) {
                    return false;
                }
                // Keeps the sheet or a scrolling parent from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(x, y);
                return true;
            // MOVE, UP and CANCEL are consumed even with no active panel. A drag keeps the panel
            // chosen at ACTION_DOWN after the pointer leaves it, and fraction clamps the pointer
            // to that panel's edges.
            case MotionEvent.ACTION_MOVE:
                if (activePanel != PANEL_NONE) {
                    moveTo(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the panel lets the next gesture choose its panel afresh, and the parent
                // may intercept again.
                activePanel = PANEL_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The panel under the point; each panel accepts touches up to the tracker radius outside it. */
    private int panelAt(float x, float y) {
        // Checked in the order square, hue, alpha. By default the gap of 10 dp is narrower than
        // two radii of 6 dp, so a touch in the middle of a gap can match both neighbours, and the
        // left one wins.
        if (contains(satValRect, x, y)) {
            return PANEL_SAT_VAL;
        }
        if (contains(hueRect, x, y)) {
            return PANEL_HUE;
        }
        if (contains(alphaRect, x, y)) {
            return PANEL_ALPHA;
        }
        return PANEL_NONE;
    }

    private boolean contains(RectF rect, float x, float y) {
        return x >= rect.left - trackerRadius && x <= rect.right + trackerRadius
                && y >= rect.top - trackerRadius && y <= rect.bottom + trackerRadius;
    }

    private void moveTo(float x, float y) {
        // Taken before the change so that only a new packed ARGB is reported. For example, moving
        // in the hue bar while saturation is 0 changes the hue but not the colour, and no callback
        // fires.
        int before = getColor();
        switch (activePanel) {
            case PANEL_SAT_VAL:
                // A touch a quarter of the height down from the top gives value 0.75.
                sat = fraction(x, satValRect.left, satValRect.width());
                val = 1f - fraction(y, satValRect.top, satValRect.height());
                break;
            case PANEL_HUE:
                // The top gives 360, the bottom 0, and halfway down gives 180.
                hue = 360f * (1f - fraction(y, hueRect.top, hueRect.height()));
                break;
            case PANEL_ALPHA:
                // One third of the way down gives round(255 * 0.667) = 170.
                alpha = Math.round(255 * (1f - fraction(y, alphaRect.top, alphaRect.height())));
                break;
            default:
                return;
        }
        // The square depends on the hue and the alpha bar on the whole colour, so both shaders are
        // rebuilt on every move.
        updateShaders();
        invalidate();
        int color = getColor();
        if (color != before && listener != null) {
            listener.onColorChanged(color);
        }
    }

    /** Position of value along [start, start + length], clamped to 0..1. */
    private static float fraction(float value, float start, float length) {
        // A zero or negative length happens before layout or when a panel has collapsed; returning
        // 0 avoids an infinite or NaN fraction.
        if (length <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (value - start) / length));
    }
}
