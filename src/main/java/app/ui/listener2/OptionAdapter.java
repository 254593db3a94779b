/*
 * Binds one answer option of a question to its row. Each row holds a checkbox and a radio button
 * labelled with the option text. Multiple-choice questions show the checkbox and single-choice
 * ones the radio button. The checked state comes from the question's answered list, and the
 * attached listener writes changes back into that same list.
 */
package app.ui.listener2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.Question;

import java.util.List;

import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

public class OptionAdapter extends BaseAdapter2<String> {

    /**
     * The question supplies both the choice mode and the answered list that every row reads and
     * updates.
     */
    public final Question question;

    public OptionAdapter(AnswerAdapter answerAdapter, Context context, int layoutResId, List<String> datas,
                         Question question) {
        super(context, layoutResId, datas);
        this.question = question;
    }

    @Override
    public void convert(ViewHolder holder, String item, final int position) {
        CheckBox checkBox = holder.getView(R.id.check_box);
        checkBox.setText(item);
        RadioButton radioButton = holder.getView(R.id.radio_button);
        radioButton.setText(item);
        List<String> answered = question.getAnswered();
        if (question.isMultiple()) {
            checkBox.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.INVISIBLE);
            // The recycled row may still hold a listener for another option. Clearing it stops the
            // setChecked below from changing that option's answer.
            checkBox.setOnCheckedChangeListener(null);

            if (answered.contains(item)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // The new listener is attached only after the state is restored, so it reacts to user
            // toggles only.
            checkBox.setOnCheckedChangeListener(new SelectItemCheckedListener(answered, item));
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            radioButton.setVisibility(View.VISIBLE);

            if (answered.contains(item)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // Single choice uses a click listener that gets the adapter, so picking an option can
            // replace the answer and refresh the other rows.
            radioButton.setOnClickListener(new ReplaceItemClickListener(this, answered, item));
        }
    }
}
