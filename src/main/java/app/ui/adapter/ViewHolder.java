/*
 * Wraps one inflated row view for both RecyclerView and list adapters. It stores itself as the
 * view's tag, so a recycled view leads back to its holder and that holder's cache of child views
 * already looked up.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder */
public class ViewHolder extends RecyclerView.ViewHolder {
  public SparseArray<View> mViews = new SparseArray<>();

  public ViewHolder(Context context, ViewGroup viewGroup, int layoutResId, int position) {
    // With attachToRoot false, the parent only supplies layout params, and the adapter attaches
    // the returned view.
    super(LayoutInflater.from(context).inflate(layoutResId, viewGroup, false));
    itemView.setTag(this);
  }

  /** The item view's child with this id, looked up once and then cached. */
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = mViews.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      // A missing id caches null, so a later call searches again instead of reusing the result.
      mViews.put(viewId, view);
    }
    return (T) view;
  }
}
