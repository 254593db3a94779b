/*
 * Shows selected images in a RecyclerView with one view type, binding each SelectedItem and the
 * delete listener into a data-binding layout and loading its picture through Glide.
 * ListItem.ITEM_CALLBACK lets ListAdapter diff submitted lists, matching rows by SelectedItem
 * equality and comparing their contents by id.
 */
package app.gallery.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.gallery.databinding.ListItemGallerySelectedImageBinding
import app.gallery2.SelectedItem
import com.bumptech.glide.Glide
import com.lanbenia.obdedex.R

/**
 * Private to this file, so it does not clash with the constant of the same name in
 * MediaListAdapter.
 */
private const val ITEM_VIEW_TYPE_IMAGE = 0

class SelectedListAdapter(
    private val deleteClickListener: DeleteClickListener
): ListAdapter<SelectedListAdapter.ListItem,
        RecyclerView.ViewHolder>(ListItem.ITEM_CALLBACK) {

    /**
     * ImageItem is ListItem's only subclass, so every position maps to ITEM_VIEW_TYPE_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.ImageItem -> ITEM_VIEW_TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectedViewHolder -> {
                val item = getItem(position) as ListItem.ImageItem
                val clickListener = deleteClickListener
                holder.binding.item = item
                holder.binding.clickListener = clickListener
                // The picture is drawn into the view named deleteButton, with ic_loading and a
                // one-third-size request shown first.
                Glide.with(holder.binding.deleteButton)
                    .load(item.selectedItem.uri)
                    .thumbnail(.33f)
                    .placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .into(holder.binding.deleteButton)
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            ITEM_VIEW_TYPE_IMAGE -> {
                SelectedViewHolder(ListItemGallerySelectedImageBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    class SelectedViewHolder(val binding: ListItemGallerySelectedImageBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Wraps the lambda in a class so it can be set as a binding variable; the fragment supplies
     * the removal logic.
     */
    class DeleteClickListener(val clickListener: (item: ListItem.ImageItem) -> Unit)

    sealed class ListItem(val type: Int) {

        class ImageItem(val selectedItem: SelectedItem): ListItem(ITEM_VIEW_TYPE_IMAGE)

        companion object {

            val ITEM_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {

                // Rows are the same item when their SelectedItem objects are equal under equals;
                // contents then compare only ids.
                override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                    return oldItem is ImageItem && newItem is ImageItem &&
                            oldItem.selectedItem == newItem.selectedItem
                }

                override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                    return oldItem is ImageItem && newItem is ImageItem &&
                            oldItem.selectedItem.id == newItem.selectedItem.id
                }
            }
        }
    }
}
