/*
 * Binds each question of a quiz list to a row. The row shows the question text, numbered from one,
 * and hosts a nested vertical list of that question's answer options. Each nested list is driven
 * by its own OptionAdapter, which also receives this adapter and the question.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.Question;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

import java.util.List;

/**
 * 回答适配器
 */
public class AnswerAdapter extends BaseAdapter2 {
    public final AnswerActivity activity;

    public AnswerAdapter(AnswerActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        Question question = (Question) data;

        TextView contentView = holder.getView(R.id.content);
        // Positions start at zero, so the first question shows as "1. " followed by its text.
        contentView.setText(String.format("%s. %s", position + 1, question.getContent()));

        RecyclerView recyclerView = holder.getView(R.id.answer_recycler_view);
        // A fresh layout manager and adapter are set on every bind, which replaces whatever a
        // recycled row held from its previous question.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.self));
        List<String> answer = question.getAnswer();
        OptionAdapter adapter = new OptionAdapter(this, activity.self, R.layout.recycler_view_answer_item, answer, question);
        recyclerView.setAdapter(adapter);
    }
}
