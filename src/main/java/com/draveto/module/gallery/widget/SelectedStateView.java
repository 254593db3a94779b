package com.draveto.module.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The selection mark in the corner of a gallery image: an empty ring while the image is not
 * selected, a filled circle with the number of times it is selected otherwise.
 */
public class SelectedStateView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedCount;

    public SelectedStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.parseColor("#FF3D7EFF"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * 0 shows the image as not selected.
     */
    public void setSelectedCount(int selectedCount) {
        if (this.selectedCount != selectedCount) {
            this.selectedCount = selectedCount;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (selectedCount > 0) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(selectedCount), cx, baseline, textPaint);
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
