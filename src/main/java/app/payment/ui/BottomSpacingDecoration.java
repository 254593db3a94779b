/*
 * RecyclerView decoration that gives every item a 15 dp bottom gap, converted to pixels by
 * AssetUtils.dpToPx; the PaymentFragment passed in is not kept.
 */
package app.payment.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.AssetUtils;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public BottomSpacingDecoration(PaymentFragment paymentFragment) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Replaces only the bottom offset the superclass set; left, top and right keep the
        // superclass values.
        rect.bottom = AssetUtils.dpToPx(15.0f);
    }
}
