/*
 * Shows the user's current score total above a list of score records. onCreate fills the header
 * from the user info cached in UserManager, attaches a ScoreAdapter backed by scoreList, and then
 * sends the score-list request with a loading dialog already on screen. ScoreListCallback receives
 * this activity and that dialog, so handling the response is left to it.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obdedex.core.UserManager;
import app.backup.adapter.BaseAdapter2;
import app.net.HttpClient;
import app.ui.dialog.LoadingDialog;
import app.ui.listener2.ScoreAdapter;
import app.ui.listener2.ScoreListCallback;
import app.support.common.helper.StringFormatter;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.ScoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 喵币明细
public class ScoreListActivity extends BaseActivity {
    public TextView totalScoreView;

    public RecyclerView recyclerView;
    public BaseAdapter2<ScoreInfo> adapter;
    /**
     * The adapter is given this same list instance, so changes made to it show up once the adapter
     * is notified.
     */
    public List<ScoreInfo> scoreList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score_list);
        bindBackButton();

        totalScoreView = findViewById(R.id.total_score);
        // UserManager must already hold user info here, since the result is dereferenced directly.
        // The "%s" format turns the total into text whatever its numeric type.
        totalScoreView.setText(String.format("%s", UserManager.getUserInfo().getTotalScore()));

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A transparent divider only adds spacing of 20 between rows and draws no line.
        StringFormatter.createDivider(context, R.color.transparent, 20).addTo(recyclerView);
        adapter = new ScoreAdapter(this, self, R.layout.recycler_view_score_item, scoreList);
        recyclerView.setAdapter(adapter);

        // The map stays empty, so the request carries no parameters.
        HashMap<String, String> par = new HashMap<>();
        LoadingDialog dialog = new LoadingDialog(self);
        // The dialog is shown before the asynchronous post so that it covers the whole wait. The
        // callback gets the dialog so it can close it.
        dialog.show();
        HttpClient.HttpClientHolder.instance.post("https://api.server.example/api/user/query_user_score_list/", par, new ScoreListCallback(this, dialog));
    }

}
