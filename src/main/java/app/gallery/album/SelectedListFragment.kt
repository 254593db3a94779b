/*
 * Shows the current selection as a horizontal strip with a confirm label and button, sharing
 * SelectedImagesViewModel with the host activity. When the delete listener fires, it removes that
 * item from viewModel.selected and republishes getSelectedItems() through liveItems, which
 * SelectionObserver watches together with the adapter. requireArguments() throws if there is no
 * arguments bundle, and missing count keys read as 0.
 */
package app.gallery.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.databinding.FragmentGallerySelectedListBinding
import app.gallery2.SelectedImagesViewModel
import com.lanbenia.obdedex.R

class SelectedListFragment: Fragment() {
    
    val viewModel: SelectedImagesViewModel by activityViewModels()

    lateinit var binding: FragmentGallerySelectedListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGallerySelectedListBinding.inflate(inflater, container, false)
        binding.fragment = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = SelectedListAdapter(
            SelectedListAdapter.DeleteClickListener { imageItem ->
                // Drop the first matching entry from the selection, then publish the updated list
                val selectedItem = imageItem.selectedItem
                for (item in viewModel.selected) {
                    if (item == selectedItem) {
                        viewModel.selected.remove(item)
                        // Leaving the loop at once keeps the for from iterating further over a
                        // list it just changed.
                        break
                    }
                }
                // Assigning value directly relies on the click callback running on the main
                // thread, as LiveData's setValue requires.
                viewModel.liveItems.value = viewModel.getSelectedItems()
            }
        )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        binding.recyclerView.adapter = adapter
        val minCount = requireArguments().getInt("extra_min_count")
        val maxCount = requireArguments().getInt("extra_max_count")

        // For example, min 1 and max 5 give "1 - 5", while min 3 and max 3 give "3".
        val label =
            if (minCount == maxCount) minCount.toString() else "$minCount - $maxCount"

        // The count placeholder starts at 0; the same label string is handed to SelectionObserver.
        binding.confirmLabel.text =
            getString(R.string.gallery_multi_select_label, label, 0)
        binding.confirmButton.text = requireArguments().getString("extra_confirm_text")

        viewModel.liveItems.observe(viewLifecycleOwner, SelectionObserver(adapter,this, label))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
