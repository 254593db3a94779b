/*
 * Shows one album's media as a four-column grid under a toolbar titled from the navigation
 * arguments. onCreateView inflates the binding, and onViewCreated needs it, so that order must
 * hold. onViewCreated wires the adapter and click listeners, then observes two activity-scoped
 * view models whose observers push data into the same adapter. Tapping an image starts AddItemTask
 * with that image's uri on the main thread.
 */
package com.draveto.module.gallery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.album.AddItemTask
import app.gallery.album.AlbumDetailsFragmentArgs
import app.gallery.album.AlbumFilterObserver
import app.gallery.album.AlbumMapObserver
import app.gallery.album.DeepLinkClickListener
import app.gallery.album.MediaListAdapter
import app.gallery2.GalleryViewModel
import app.gallery2.SelectedImagesViewModel
import app.ui.binding.ToolbarRecyclerBaseBinding
import com.lanbenia.obdedex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlbumDetailsFragment : Fragment() {
    val argsLazy = navArgs<AlbumDetailsFragmentArgs>()
    /**
     * Both view models are scoped to the host activity, so other fragments in the same activity
     * share these instances and their data.
     */
    private val albumViewModel: GalleryViewModel by activityViewModels()
    val galleryViewModel: SelectedImagesViewModel by activityViewModels()

    private lateinit var binding: ToolbarRecyclerBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_gallery_album_details,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageClickListener = MediaListAdapter.ImageClickListener { imageItem ->
            if (activity != null) {
                val uri = imageItem.image.uri
                // The launch is tied to the fragment's lifecycle, so the task's coroutine is
                // cancelled if the fragment is destroyed first.
                lifecycleScope.launch(Dispatchers.Main) {
                    AddItemTask.start(uri, this@AlbumDetailsFragment)
                }
            }
        }
        val cameraClickListener = MediaListAdapter.CameraClickListener {
            // Camera item does nothing here
        }
        val adapter = MediaListAdapter(imageClickListener, cameraClickListener)

        // Four spans per row, so ordinary items fill four cells per row.
        val layoutManager = GridLayoutManager(activity, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 2 takes the whole row
                    return when (adapter.getItemViewType(position)) {
                        // A view type 2 item takes all 4 spans and sits alone on its row, while
                        // any other type takes 1 span. Example: a type 2 item followed by six
                        // images gives rows of 1, 4 and 2 items.
                        2 -> 4
                        else -> 1
                    }
                }
            }
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        // Reading value here is the first access to the lazy navigation arguments. If the fragment
        // was opened without those arguments, this is where it fails.
        binding.toolbar.title = argsLazy.value.title
        binding.toolbar.setNavigationIcon(R.drawable.common_back)
        binding.toolbar.setNavigationOnClickListener(DeepLinkClickListener.INSTANCE)

        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and never write into an adapter from an old view.
        albumViewModel.getImages().observe(
            viewLifecycleOwner,
            AlbumFilterObserver(adapter, this)
        )
        galleryViewModel.liveItems.observe(
            viewLifecycleOwner,
            AlbumMapObserver(adapter, this)
        )
    }

    companion object {
        private const val DEFAULT_POSITION = 0
        const val INIT_FLAG = 0
    }
}
