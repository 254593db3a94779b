/*
 * Hosts a two-page tabbed gallery home. TabPagerAdapter builds the pages for a ViewPager2, and
 * TabLayoutMediator keeps the tab strip and pager in step, with tabs set up by
 * GalleryHomeCallback. The binding inflated in onCreateView must exist before onViewCreated uses
 * it.
 */
package com.draveto.module.gallery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import app.gallery.album.AlbumListFragment
import app.gallery.album.GalleryHomeCallback
import app.gallery.album.MediaListFragment
import app.ui.binding.TabPagerBaseBinding
import com.lanbenia.obdedex.R

class GalleryHomeFragment : Fragment() {
    lateinit var binding: TabPagerBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_gallery_home,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager gets its adapter before the mediator is attached, because attach needs an
        // adapter already set.
        binding.viewPager.adapter = TabPagerAdapter(this)
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            GalleryHomeCallback(this)
        )
            .attach()
    }

    /**
     * Pages use this fragment's child fragment manager and lifecycle, so they belong to the host
     * fragment and not to the activity.
     */
    class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(
        fragment.childFragmentManager,
        fragment.lifecycle
    ) {
        /**
         * Each factory returns a new fragment on every call. The adapter may ask for a page again
         * after discarding it.
         */
        private val pageFactories = mapOf<Int, () -> Fragment?>(
            0 to { MediaListFragment() },
            1 to { AlbumListFragment() },
        )

        /**
         * The page count equals the number of factories, which is two.
         */
        override fun getItemCount() = pageFactories.size

        override fun createFragment(position: Int): Fragment {
            // Any position without a factory, such as 2 or -1, throws instead of returning null.
            return pageFactories[position]?.invoke()
                ?: throw IndexOutOfBoundsException()
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
