/*
 * Shows albums in a RecyclerView through ListAdapter, which diffs each submitted list with
 * DIFF_CALLBACK. Every row is an AlbumItem of view type 0. onCreateViewHolder inflates the album
 * binding for that type. onBindViewHolder fills the row with the item, the shared click listener
 * and a Glide-loaded cover taken from the album's first image.
 */
package app.gallery.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.gallery.databinding.ListItemGalleryAlbumBinding
import app.gallery2.MediaStoreAlbum
import com.bumptech.glide.Glide

class AlbumListAdapter(
    private val albumClickListener: AlbumClickListener
) : ListAdapter<AlbumListAdapter.ListItem, RecyclerView.ViewHolder>(
    AlbumListAdapter.ListItem.DIFF_CALLBACK
) {

    sealed class ListItem(val type: Int) {
        /**
         * The diff uses this key to match rows across lists; for albums it is the album id.
         */
        abstract val id: Long

        class AlbumItem(
            val albumId: Long,
            val album: MediaStoreAlbum
        ) : ListItem(0) {
            override val id = albumId
        }

        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
                override fun areItemsTheSame(
                    oldItem: ListItem,
                    newItem: ListItem
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: ListItem,
                    newItem: ListItem
                ): Boolean {
                    // AlbumItem does not override equals, so this holds only for the same
                    // instance; a rebuilt item with the same id is matched by id but bound again.
                    return oldItem == newItem
                }
            }
        }
    }

    class AlbumViewHolder(
        val binding: ListItemGalleryAlbumBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        /**
         * The sealed class has one subclass, so this when is exhaustive and always yields 0, the
         * only type onCreateViewHolder accepts.
         */
        return when (getItem(position)) {
            is ListItem.AlbumItem -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AlbumViewHolder -> {
                val albumItem = getItem(position) as ListItem.AlbumItem
                holder.binding.setItem(albumItem)
                holder.binding.clickHandler = albumClickListener

                Glide.with(holder.binding.thumbnail)
                    .load(albumItem.album.firstImageUri)
                    .thumbnail(0.33f)
                    .centerCrop()
                    .into(holder.binding.thumbnail)

                // Applies the binding changes now rather than on the next frame, so a recycled row
                // does not briefly show its previous item.
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> AlbumViewHolder(
                ListItemGalleryAlbumBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    class AlbumClickListener(
        val clickListener: (albumListItem: ListItem.AlbumItem) -> Unit
    ) {

    }
}
