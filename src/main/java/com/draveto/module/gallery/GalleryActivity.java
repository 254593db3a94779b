package com.draveto.module.gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.gallery.GalleryResultObserver;
import app.gallery.album.SelectedListFragment;
import app.gallery2.SelectedImagesViewModel;
import app.ui.binding.MainNavBaseBinding;

import com.lanbenia.obdedex.R;

/**
 * The gallery picker. The navigation graph (permissions, then the All and Albums tabs, then one
 * album) runs in nav_host of activity_gallery; the strip of selected images sits below it.
 * Extras: extra_max_count (1 if missing) limits the selection, extra_min_count and
 * extra_confirm_text go to the strip, extra_mode 0 (the default) returns the picked content uris
 * as RESULT_OK with the ArrayList extra_data once confirmed or once extra_max_count are picked.
 */
public class GalleryActivity extends AppCompatActivity {
    public static final int INIT_FLAG = 0;

    public int maxSelectCount;

    private SelectedImagesViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainNavBaseBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_gallery, null, false);
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        maxSelectCount = extras == null ? 1 : extras.getInt("extra_max_count", 1);
        // Activity-scoped, so the fragments' activityViewModels() share this selection
        viewModel = new ViewModelProvider(this).get(SelectedImagesViewModel.class);
        viewModel.setSelectionLimit(maxSelectCount);

        if (savedInstanceState == null) {
            // SelectedListFragment reads the counts and the confirm text from its arguments
            SelectedListFragment selectedListFragment = new SelectedListFragment();
            selectedListFragment.setArguments(extras == null ? new Bundle() : extras);
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.selectedFragment.getId(), selectedListFragment)
                    .commit();
        }
        viewModel.liveItems.observe(this, new GalleryResultObserver(this));
    }

    public SelectedImagesViewModel getViewModel() {
        return viewModel;
    }
}
