/*
 * Base list adapter over a mutable list that inflates one layout per row and recycles rows through
 * the ViewHolder stored as each view's tag. getView() reuses or creates a holder, then hands it
 * with the row's item to the subclass's convert(). addData(), setNewData() and clearData() change
 * the list in place and then refresh the list view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/** 可复用的 Adapter */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<T> mDataSet;
    private int mLayoutResId;

    public CommonAdapter(Context context, List<T> data, @LayoutRes int layoutResId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes a new ArrayList. A given list is used directly, not copied, so
        // outside changes to it show up after the next notifyDataSetChanged().
        mDataSet = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    public List<T> getData() {
        return mDataSet;
    }

    @Override
    public T getItem(int i) {
        // Out-of-range positions give null instead of throwing, so convert() may receive a null
        // item.
        if (mDataSet != null && !mDataSet.isEmpty() && mDataSet.size() > i && i >= 0)
            return mDataSet.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder(mContext, viewGroup, mLayoutResId, i);
        } else {
            // Reusing the tag relies on every recycled view having been made by ViewHolder, whose
            // constructor sets the tag.
            viewHolder = (ViewHolder) view.getTag();
        }
        convert(viewHolder, getItem(i));
        return viewHolder.itemView;
    }

    /**
     * 重写该方法，完成数据绑定
     */
    public abstract void convert(ViewHolder holder, T item);


    /**
     * 追加数据
     */
    public void addData(List<T> data) {
        if (data == null)
            return;
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 替换数据
     */
    public void setNewData(List<T> data) {
        // A null list is ignored and leaves the data as it was. The argument must not be the
        // adapter's own list, because clear() would empty it before addAll() copies from it.
        if (data == null) return;
        mDataSet.clear();
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDataSet != null)
            mDataSet.clear();
        notifyDataSetChanged();
    }
}
