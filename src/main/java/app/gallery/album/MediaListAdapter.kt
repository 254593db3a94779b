/*
 * Fills a RecyclerView with three kinds of rows (images, a camera entry and date headers), each
 * with its own view type, view holder and data-binding layout. getItemViewType turns each ListItem
 * subclass into an integer, onCreateViewHolder inflates the layout for that integer, and
 * onBindViewHolder binds the item and its click listener, loading pictures through Glide.
 * selectedCounts is mutable state read only at bind time, so a row shows a new count only when it
 * is next bound. ListItem.ITEM_CALLBACK lets ListAdapter diff each submitted list against the last
 * one.
 */
package app.gallery.album

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.gallery.databinding.ListItemGalleryCameraBinding
import app.gallery.databinding.ListItemGalleryDateBinding
import app.gallery.databinding.ListItemGalleryImageBinding
import app.gallery2.MediaStoreImage
import com.bumptech.glide.Glide
import com.lanbenia.obdedex.R

private const val ITEM_VIEW_TYPE_IMAGE = 0
private const val ITEM_VIEW_TYPE_CAMERA = 1
private const val ITEM_VIEW_TYPE_DATE = 2

class MediaListAdapter(
    private val imageClickListener: ImageClickListener,
    private val cameraClickListener: CameraClickListener
): ListAdapter<MediaListAdapter.ListItem,
        RecyclerView.ViewHolder>(ListItem.ITEM_CALLBACK) {

    /**
     * Selection number per image uri; a uri missing from the map binds as 0.
     */
    @JvmField var selectedCounts: HashMap<Uri, Int> = hashMapOf()

    /**
     * The when is exhaustive over the sealed ListItem, so a new subclass fails to compile until it
     * gets a view type here; onCreateViewHolder then throws for that type until it handles it too.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.ImageItem -> ITEM_VIEW_TYPE_IMAGE
            is ListItem.CameraItem -> ITEM_VIEW_TYPE_CAMERA
            is ListItem.DateItem -> ITEM_VIEW_TYPE_DATE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                val item = getItem(position) as ListItem.ImageItem
                val clickListener = imageClickListener
                val image = item.image
                // A uri absent from selectedCounts shows as unselected, for example count 0.
                val selectedCount = selectedCounts[image.uri]?:0
                holder.binding.item = item
                holder.binding.clickListener = clickListener
                holder.binding.selectedCount.setSelectedCount(selectedCount)
                // Shows ic_loading first, then a request at a third of the target size, then the
                // full center-cropped image.
                Glide.with(holder.binding.image)
                    .load(image.uri)
                    .placeholder(R.drawable.ic_loading)
                    .thumbnail(.33f)
                    .centerCrop()
                    .into(holder.binding.image)
                // Applies the bindings now rather than on the next frame, so a recycled row never
                // draws the previous item.
                holder.binding.executePendingBindings()
            }
            is CameraViewHolder -> {
                val item = getItem(position) as ListItem.CameraItem
                val clickListener = cameraClickListener
                holder.binding.action = clickListener
                holder.binding.executePendingBindings()
            }
            is DateViewHolder -> {
                val item = getItem(position) as ListItem.DateItem
                holder.binding.setData(item)
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType only comes from getItemViewType, so the else throw is reached only if the two
        // methods disagree.
        return when (viewType) {

            ITEM_VIEW_TYPE_IMAGE -> {
                ImageViewHolder(ListItemGalleryImageBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ITEM_VIEW_TYPE_CAMERA -> {
                CameraViewHolder(ListItemGalleryCameraBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ITEM_VIEW_TYPE_DATE -> {
                DateViewHolder(ListItemGalleryDateBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    class ImageViewHolder(val binding: ListItemGalleryImageBinding): RecyclerView.ViewHolder(binding.root)
    class DateViewHolder(val binding: ListItemGalleryDateBinding): RecyclerView.ViewHolder(binding.root)
    class CameraViewHolder(val binding: ListItemGalleryCameraBinding): RecyclerView.ViewHolder(binding.root)

    class ImageClickListener(val clickListener: (item: ListItem.ImageItem) -> Unit)
    class CameraClickListener(val clickListener: () -> Unit)

    /**
     * type repeats each subclass's view type constant; getItemViewType uses is-checks instead of
     * reading it.
     */
    sealed class ListItem(val type: Int) {

        class ImageItem(val image: MediaStoreImage): ListItem(ITEM_VIEW_TYPE_IMAGE)
        /**
         * formatDate is both the header text and its identity in the diff, so two headers with
         * equal strings count as the same item.
         */
        class DateItem(var formatDate: String): ListItem(ITEM_VIEW_TYPE_DATE)
        class CameraItem(): ListItem(ITEM_VIEW_TYPE_CAMERA)

        companion object {
            
            val ITEM_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
                
                // Images match by MediaStoreImage id, dates by their text, and any two camera
                // entries match each other; items of different kinds never match.
                override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                    return when {
                        oldItem is ImageItem && newItem is ImageItem -> oldItem.image.id == newItem.image.id
                        oldItem is DateItem && newItem is DateItem -> oldItem.formatDate == newItem.formatDate
                        else -> oldItem is CameraItem && newItem is CameraItem
                    }
                }

                // Contents compare the same keys as identity, so a diff never redraws a matched
                // row; the selection number comes from selectedCounts, not from the items.
                override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                    if (oldItem is ImageItem && newItem is ImageItem) {
                        return oldItem.image.id == newItem.image.id
                    } else if (oldItem is DateItem && newItem is DateItem) {
                        return oldItem.formatDate == newItem.formatDate
                    } else if (oldItem is CameraItem && newItem is CameraItem) {
                        return true

                    }
                    return false
                }
            }
        }
    }
}
