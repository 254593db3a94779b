/*
 * Lists the gallery's albums in a single-column grid and opens an album's details when one is
 * tapped. A tap navigates with a bundle that holds the album id as bucketId and its display name
 * as title, the keys that AlbumDetailsFragmentArgs.fromBundle reads. Images come from the
 * activity-scoped GalleryViewModel and reach the adapter through an AlbumListObserver tied to the
 * view lifecycle.
 */
package app.gallery.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.databinding.FragmentGalleryAlbumListBinding
import app.gallery2.GalleryViewModel
import com.lanbenia.obdedex.R

class AlbumListFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so other fragments of the same activity see the
     * same image data.
     */
    private val viewModel: GalleryViewModel by activityViewModels()

    private lateinit var binding: FragmentGalleryAlbumListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryAlbumListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = AlbumListAdapter(
            AlbumListAdapter.AlbumClickListener { albumItem ->
                val bucketId = albumItem.albumId
                val title = albumItem.album.displayName
                view.findNavController().navigate(
                    R.id.action_home_fragment_to_album_details_fragment,
                    Bundle().apply {
                        // These keys must match AlbumDetailsFragmentArgs.fromBundle, which throws
                        // when either key is missing or title is null.
                        putLong("bucketId", bucketId)
                        putString("title", title)
                    }
                )
            }
        )

        val manager = GridLayoutManager(activity, 1).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Every view type maps to one span and the grid has one column, so each row holds
                // one album.
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        0 -> 1
                        else -> 1
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager

        // Tied to viewLifecycleOwner so that updates stop when the view is destroyed.
        viewModel.getImages().observe(viewLifecycleOwner, AlbumListObserver(adapter))
    }

    companion object {
        private const val INITIAL_INDEX = 0
        const val INIT_FLAG = 0
    }
}
