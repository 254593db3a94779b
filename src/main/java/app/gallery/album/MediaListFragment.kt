/*
 * Shows the gallery's images in a four-column grid with a camera entry, and adds a tapped or newly
 * captured image to the activity-scoped selection. A tapped image, or a capture reported by
 * PermissionHelper, goes through addImage. addImage checks on the main thread that the uri can
 * still be opened, then calls selectItem; if the uri cannot be opened it shows a toast instead. A
 * capture also asks GalleryViewModel to reload its images. Both view models are shared with the
 * activity, and their LiveData feed observers that receive this fragment.
 */
package app.gallery.album

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.canOpen
import app.gallery.databinding.FragmentGalleryMediaListBinding
import app.gallery2.GalleryViewModel
import app.gallery2.SelectedImagesViewModel
import app.gallery.permission.PermissionHelper
import com.lanbenia.obdedex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Grid of the gallery's images with a camera entry.
 */
class MediaListFragment : Fragment() {

    /**
     * Built together with the fragment; galleryViewModel is a lazy activity-scoped delegate and is
     * resolved only when the callback runs.
     */
    private val permissionHelper = PermissionHelper(this, object : PermissionHelper.Callback {
        override fun onImageCaptured(uri: Uri) {
            addImage(uri)
            galleryViewModel.loadImages()
        }
    })

    private fun addImage(uri: Uri) {
        // Runs in the fragment's lifecycle scope, so the check and the selection are cancelled if
        // the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            val context = requireContext()
            if (!canOpen(uri, context)) {
                Toast.makeText(
                    requireContext(),
                    R.string.gallery_image_is_not_exist,
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                albumViewModel.selectItem(uri)
            }
        }
    }

    private val galleryViewModel: GalleryViewModel by activityViewModels()

    val albumViewModel: SelectedImagesViewModel by activityViewModels()

    lateinit var binding: FragmentGalleryMediaListBinding

    @JvmField val adapter = MediaListAdapter(
        MediaListAdapter.ImageClickListener { imageItem ->
            if (activity == null) {
                // Taps are ignored while the fragment is detached, because addImage needs a
                // context.
                return@ImageClickListener
            }

            addImage(imageItem.image.uri)
        },
        MediaListAdapter.CameraClickListener {
            val context = requireContext()
            // The camera opens directly on Q and above, or below Q when write permission is
            // already granted. Only below Q without that permission is the permission requested.
            if (!Build.VERSION.SDK_INT.let {
                    it < Build.VERSION_CODES.Q
                            && (ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED)
                }
            ) {
                permissionHelper.openCamera()
            } else {
                // Below Android Q the captured photo needs WRITE_EXTERNAL_STORAGE first.
                permissionHelper.requestWriteExternalStoragePermissionLauncher.launch(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    )

    @JvmField val items = ArrayList<MediaListAdapter.ListItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentGalleryMediaListBinding.inflate(inflater, container, false)
            .apply {
                binding = this
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = GridLayoutManager(activity, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 2 takes the full row
                    return if (adapter.getItemViewType(position) == 2) {
                        // Four equals the span count, so a type 2 row spans the whole width while
                        // every other item takes one cell.
                        4
                    } else {
                        1
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager

        galleryViewModel.getImages().observe(viewLifecycleOwner, DateGroupObserver(this@MediaListFragment))

        // Selection changes from the shared SelectedImagesViewModel go to a MapUpdateObserver that
        // is given this fragment.
        albumViewModel.liveItems.observe(viewLifecycleOwner, MapUpdateObserver(this))
    }

    companion object {
        private const val INITIAL_INDEX = 0
        const val INIT_FLAG = 0
    }
}
