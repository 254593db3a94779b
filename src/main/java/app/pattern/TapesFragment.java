/*
 * Shows tape presets in a two-column grid, built the same way as StraightLineFragment. Items that
 * are not free carry a VIP badge. The fragment holds the tapes and imageFiles lists that
 * TapesAdapter reads by position. It runs load and refresh tasks through DialogTaskHelper, and it
 * holds the VIP dialog that TapesClickListener creates. It subscribes to EventBus so that a
 * successful payment closes that dialog.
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
import app.ui.dialog.ConfirmDialog;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.TapesInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TapesFragment extends BaseFragment {
    /**
     * Set by TapesClickListener on each gated tap, replacing the earlier dialog, and read by
     * onMessageEvent.
     */
    public ConfirmDialog vipDialog;
    public List<TapesInfo> tapes = new ArrayList<>();
    public List<File> imageFiles = new ArrayList<>();

    public RecyclerView recyclerView;
    public BaseAdapter2<TapesInfo> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tapes, container, false);
    }

    /**
     * Delivered on the main thread, so dismissing the dialog here touches the UI on the right
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        //支付成功通知,关闭会员弹窗
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        DividerBuilder decor = FileUtils.createDivider(context);
        decor.color(R.color.transparent);
        decor.size(FileUtils.dp(18.5f));
        decor.build().addTo(recyclerView);

        // The adapter shares the tapes list by reference, so the tasks can fill it after the grid
        // is attached.
        adapter = new TapesAdapter(this, activity, R.layout.recycler_view_hand_list, tapes);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new TapesClickListener(this);
        // The load and refresh tasks both get this fragment, giving them access to tapes and
        // imageFiles.
        DialogTaskHelper.runWithDialog(activity, new LoadTapesListTask(this), new RefreshTapesListTask(this));
        pageTracker.showBanner("ad_banner_tape", view.findViewById(R.id.ads_container));
        // Registration comes last in view setup, after the adapter and listener exist, so a
        // payment event can arrive only after this point.
        EventBus.getDefault().register(this);
    }
}
