/*
 * Shows the hand patterns in a two-column grid. onViewCreated attaches the adapter and the click
 * listener to the shared handInfos and handFiles lists. It then fills those lists with
 * LoadHandListTask and redraws the grid with RefreshHandListTask through DialogTaskHelper. It also
 * shows a banner and registers on EventBus, so a payment event can close the membership prompt
 * that HandClickListener stores in vipDialog.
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
import app.ui.dialog.ConfirmDialog;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.HandInfo;

import app.ui.decor.DividerBuilder;
import common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandPatternFragment extends BaseFragment{

    public RecyclerView recyclerView;

    public ConfirmDialog vipDialog;

    public BaseAdapter2<HandInfo> adapter;

    /**
     * These are parallel lists: handFiles entry i is the preview file for handInfos entry i. The
     * adapter and the click listener both index them by grid position.
     */
    public List<HandInfo> handInfos = new ArrayList<>();
    public List<File> handFiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hand, container, false);
        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        if(vipDialog != null) {
            vipDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);

        // 花样两列
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The divider is transparent and 18.5 dp wide, so it only adds spacing between cells.
        DividerBuilder divider = FileUtils.createDivider(context);
        divider.color(R.color.transparent);
        divider.size(FileUtils.dp(18.5F));
        divider.build().addTo(recyclerView);

        adapter = new HandAdapter(this, activity, R.layout.recycler_view_hand_list, handInfos);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new HandClickListener(this);

        // The load task fills both lists and the refresh task notifies the adapter, so the grid
        // stays empty until this pair has run.
        DialogTaskHelper.runWithDialog(activity, new LoadHandListTask(this), new RefreshHandListTask(this));

        pageTracker.showBanner("ad_banner_pattern", (ViewGroup)view.findViewById(R.id.ads_container));

        EventBus.getDefault().register(this);
    }

}
