/*
 * Grid of built-in background images. The file names in the asset folder "my_images" are read into
 * imageNames, sorted with BgNameComparator, and shown two per row through BuiltInBgAdapter. Taps
 * go to BuiltInBgItemClick, and a banner ad fills the ads container. The adapter is built over the
 * same list that is filled afterward, so notifyDataSetChanged is what makes the loaded names
 * appear.
 */
package com.sysafen.crop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crop.listener.BackClickListener;
import app.crop.listener.BgNameComparator;
import app.crop.listener.BuiltInBgAdapter;
import app.crop.listener.BuiltInBgItemClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuiltInBgActivity extends BaseActivity {

    public Context context;

    public RecyclerView recyclerView;
    public BaseQuickAdapter<String, BaseViewHolder> adapter;

    public List<String> imageNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_built_in_bg);

        findViewById(R.id.iv_back)
                .setOnClickListener(new BackClickListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        // The 2 sets the number of grid columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to imageNames, so filling that list below changes what the
        // grid shows.
        adapter = new BuiltInBgAdapter(this, R.layout.recycle_image_item, imageNames);
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);

        adapter.setOnItemClickListener(new BuiltInBgItemClick(this));

        imageNames.clear();
        try {
            // Any failure here, including an error listing the folder, is dropped; the list stays
            // empty and the grid shows nothing, while the screen stays open.
            String[] names = getAssets().list("my_images");
            for (String name : names) {
                imageNames.add(name);
            }
        } catch (Exception e) {
            // 读取失败则忽略
        }

        // Sorting happens before the notify call, so the grid's first draw already uses the sorted
        // order.
        Collections.sort(imageNames, new BgNameComparator(this));
        adapter.notifyDataSetChanged();

        //广告
        smartAppManager.showBanner("ad_banner_classic_bg", (ViewGroup) findViewById(R.id.ads_container));
    }
}
