/*
 * Shows the straight-line presets in a two-column grid. The fragment owns two lists, straightLines
 * and imageFiles, which start empty. StraightLineAdapter reads both lists by position, so they
 * must stay aligned. Load and refresh tasks, both given this fragment, are run through
 * DialogTaskHelper. StraightLineClickListener returns the tapped item to the calling activity.
 */
package app.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.DialogTaskHelper;
import app.backup.adapter.BaseAdapter2;
import app.ui.decor.DividerBuilder;
import common.util.FileUtils;
import app.obdedex.core.BaseFragment;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.StraightLineInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StraightLineFragment extends BaseFragment {
    /**
     * Shared by reference with the adapter, so entries added later show up once the adapter is
     * told of the change.
     */
    public List<StraightLineInfo> straightLines = new ArrayList<>();
    /**
     * Thumbnail files indexed like straightLines; the adapter reads them by the same position.
     */
    public List<File> imageFiles = new ArrayList<>();


    public RecyclerView recyclerView;
    public BaseAdapter2<StraightLineInfo> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_line, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns, so items fill the grid row by row, two to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        DividerBuilder decor = FileUtils.createDivider(context);
        decor.color(R.color.transparent);
        // The divider is transparent, so it acts only as 18.5dp of spacing between cells.
        decor.size(FileUtils.dp(18.5f));
        decor.build().addTo(recyclerView);

        // The activity is passed as the adapter's Context, and the fragment is passed so that
        // convert can reach imageFiles.
        adapter = new StraightLineAdapter(this, activity, R.layout.recycler_view_hand_list, straightLines);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new StraightLineClickListener(this);
        // Runs the load task and the refresh task through DialogTaskHelper with this activity;
        // both tasks hold this fragment, so they can reach the two lists.
        DialogTaskHelper.runWithDialog(activity, new LoadStraightLineListTask(this),
                new RefreshStraightLineListTask(this));
        // The banner is placed in this layout's ads container under the straight-line banner key.
        pageTracker.showBanner("ad_banner_line", view.findViewById(R.id.ads_container));
    }
}
