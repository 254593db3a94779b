/*
 * Shows the line patterns in a two-column grid, built the same way as the hand grid but without a
 * membership prompt or an event subscription. onViewCreated attaches LineAdapter and
 * LineClickListener to the shared lineInfos and lineFiles lists. It fills them with
 * LoadLineListTask, redraws with RefreshLineListTask and shows a banner.
 */
package app.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.DialogTaskHelper;
import app.backup.adapter.BaseAdapter2;
import app.obdedex.core.BaseFragment;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.LineInfo;

import app.ui.decor.DividerBuilder;
import common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LinePatternFragment extends BaseFragment{

    public RecyclerView recyclerView;

    public BaseAdapter2<LineInfo> adapter;

    /**
     * LoadLineListTask keeps these lists in step: lineFiles entry i is the preview file for
     * lineInfos entry i.
     */
    public List<LineInfo> lineInfos = new ArrayList<>();
    public List<File> lineFiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_line, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);

        // 花样两列
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        DividerBuilder divider = FileUtils.createDivider(context);
        divider.color(R.color.transparent);
        divider.size(FileUtils.dp(18.5F));
        divider.build().addTo(recyclerView);

        // This grid reuses the hand-list cell layout, so that layout must contain the img view
        // LineAdapter looks up.
        adapter = new LineAdapter(this, activity, R.layout.recycler_view_hand_list, lineInfos);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new LineClickListener(this);

        // Loading clears both lists before refilling them, so running the pair again does not
        // duplicate entries.
        DialogTaskHelper.runWithDialog(activity, new LoadLineListTask(this), new RefreshLineListTask(this));

        pageTracker.showBanner("ad_banner_line", (ViewGroup)view.findViewById(R.id.ads_container));
    }

}
