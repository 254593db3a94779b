package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** ViewHolder */
public class ViewHolder {
  public SparseArray<View> mViews = new SparseArray<>();
  public View itemView;

  public ViewHolder(Context context, ViewGroup viewGroup, int layoutResId, int position) {
    // The view is inflated against the parent for its layout params but not attached. The tag lets
    // a later getView get this holder back.
    itemView = LayoutInflater.from(context).inflate(layoutResId, viewGroup, false);
    itemView.setTag(this);
  }
}
