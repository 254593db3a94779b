/*
 * Extends CommonAdapter so that rows can use several layouts chosen by an ItemTypeSupport. When a
 * support object is set, the view type, the type count and each row's layout come from it. Without
 * one, each overridden method falls back to CommonAdapter's single layout. The constructor that
 * takes a support passes -1 as the layout, which is used only if that support is null.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

/** 支持多类型的Adapter */
public abstract class MultiTypeAdapter<T> extends CommonAdapter<T> {
  public ItemTypeSupport<T> mCommonSupport;

  public MultiTypeAdapter(Context context, List<T> data, @LayoutRes int layoutResId) {
    this(context, data, layoutResId, null);
  }

  private MultiTypeAdapter(Context context, List<T> data, @LayoutRes int layoutResId, ItemTypeSupport<T> commonSupport) {
    super(context, data, layoutResId);
    mCommonSupport = commonSupport;
  }

  public MultiTypeAdapter(Context context, List<T> data, ItemTypeSupport<T> commonSupport) {
    this(context, data, -1, commonSupport);
  }

  @Override
  public int getItemViewType(int position) {
    if (mCommonSupport != null) {
      // Unlike getItem(), this indexes the list directly, so the position must be valid.
      return mCommonSupport.getViewType(position, mDataSet.get(position));
    }
    return super.getItemViewType(position);
  }

  @Override
  public int getViewTypeCount() {
    // The types returned by getViewType() must lie between 0 and getViewTypeCount()-1, because the
    // list view uses them to index its recycled-view pools; a count of 2, for example, allows
    // types 0 and 1.
    if (mCommonSupport != null)
      return mCommonSupport.getViewTypeCount();
    return super.getViewTypeCount();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (mCommonSupport == null) {
      return super.getView(position, convertView, parent);
    }
    int viewId = mCommonSupport.getLayoutId(position, getItem(position));
    Context context = mContext;
    // convertView comes from the pool for the same view type, so a recycled holder already has the
    // layout for this position's type.
    if (convertView == null) {
      viewHolder = new ViewHolder(context, parent, viewId, position);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    convert(viewHolder, getItem(position));

    return viewHolder.itemView;
  }

  /**
   * getLayoutId() should give the same layout for every position of one type, because rows are
   * recycled by type.
   */
  public interface ItemTypeSupport<T> {
    /** 几种不同类型的 item 布局 */
    int getViewTypeCount();

    /** 每个 item 对应的类型 */
    int getViewType(int position, T item);

    /** 每种 item 对应的布局 id */
    int getLayoutId(int position, T item);
  }
}
