/*
 * Collects a colour resource and a pixel thickness, and build turns them into an ItemDecoration.
 * The decoration computes per-item offsets from the layout manager, then draws over exactly those
 * offsets. Call color and size before build, because the colour is resolved at that moment.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds a RecyclerView divider: a band of the given colour and thickness between neighbouring
 * items (none before the first or after the last). A grid gets the band between columns and
 * between rows. A transparent colour makes it plain spacing.
 */
public class DividerBuilder {
    public final Context context;
    /**
     * The default is transparent, so a divider built without color is plain spacing and onDraw
     * skips drawing.
     */
    public int colorRes = android.R.color.transparent;
    /**
     * Zero until size is called, and zero gives no offsets and no drawing.
     */
    public int size;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /** Thickness in pixels. */
    public DividerBuilder size(int px) {
        this.size = px;
        return this;
    }

    public Divider build() {
        // The resource becomes an ARGB value here, and later changes to colorRes do not affect a
        // built divider.
        return new Divider(ContextCompat.getColor(context, colorRes), size);
    }

    public static class Divider extends RecyclerView.ItemDecoration {
        public final Paint paint = new Paint();
        public final int size;

        public Divider(int color, int size) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        public void addTo(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(this);
        }

        public void attachTo(RecyclerView recyclerView) {
            addTo(recyclerView);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Children being removed report NO_POSITION and get no offsets.
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (position == RecyclerView.NO_POSITION || manager == null) {
                return;
            }
            // The state's count is used instead of the adapter's, matching the layout pass being
            // run.
            int count = state.getItemCount();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) manager;
                int spans = grid.getSpanCount();
                int column = grid.getSpanSizeLookup().getSpanIndex(position, spans);
                int row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spans);
                // The span group of the last item is the last line, which gets no trailing band.
                int lastRow = grid.getSpanSizeLookup().getSpanGroupIndex(count - 1, spans);
                // Each cell gives up an equal share of the gaps across its line, so all cells keep
                // the same width: cell c of n takes c*size/n before and size-(c+1)*size/n after.
                int before = column * size / spans;
                // For 3 spans and size 9, columns 0, 1 and 2 take 0/6, 3/3 and 6/0. Every cell
                // loses 6 px, and each inner gap is 6 + 3 = 9.
                int after = size - (column + 1) * size / spans;
                boolean lastLine = row == lastRow;
                if (grid.getOrientation() == RecyclerView.VERTICAL) {
                    // In a vertical grid the column shares go left and right, and the row band
                    // goes below.
                    outRect.set(before, 0, after, lastLine ? 0 : size);
                } else {
                    // In a horizontal grid the same shares move to top and bottom, and the band
                    // goes to the right.
                    outRect.set(0, before, lastLine ? 0 : size, after);
                }
            } else if (position < count - 1) {
                // Only items before the last get a band. A manager that is neither grid nor linear
                // is treated as vertical.
                boolean vertical = !(manager instanceof LinearLayoutManager)
                        || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
                if (vertical) {
                    outRect.set(0, 0, 0, size);
                } else {
                    outRect.set(0, 0, size, 0);
                }
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // A transparent paint or zero size has nothing to show, so the loop is skipped.
            if (paint.getAlpha() == 0 || size <= 0) {
                return;
            }
            Rect offsets = new Rect();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // The rect is cleared per child, because getItemOffsets leaves it untouched for
                // the last linear item or a removed child.
                offsets.setEmpty();
                // The offsets are recomputed rather than cached, so the bands drawn always match
                // the layout's current offsets.
                getItemOffsets(offsets, child, parent, state);
                // Translation is added so the bands follow items while they animate.
                float tx = child.getTranslationX();
                float ty = child.getTranslationY();
                // Fills the offset bands this decoration gave the child on each side.
                if (offsets.left > 0) {
                    canvas.drawRect(child.getLeft() - offsets.left + tx, child.getTop() + ty,
                            child.getLeft() + tx, child.getBottom() + ty, paint);
                }
                if (offsets.top > 0) {
                    // The top band is widened by the left and right offsets, so the corner squares
                    // are filled.
                    canvas.drawRect(child.getLeft() - offsets.left + tx, child.getTop() - offsets.top + ty,
                            child.getRight() + offsets.right + tx, child.getTop() + ty, paint);
                }
                if (offsets.right > 0) {
                    canvas.drawRect(child.getRight() + tx, child.getTop() + ty,
                            child.getRight() + offsets.right + tx, child.getBottom() + ty, paint);
                }
                if (offsets.bottom > 0) {
                    // The bottom band also spans the side offsets, which closes the corners
                    // between grid cells.
                    canvas.drawRect(child.getLeft() - offsets.left + tx, child.getBottom() + ty,
                            child.getRight() + offsets.right + tx, child.getBottom() + offsets.bottom + ty, paint);
                }
            }
        }
    }
}
