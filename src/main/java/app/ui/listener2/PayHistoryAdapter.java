/*
 * List adapter for the payment history screen. For each row it fills the view holder with the
 * purchase time, the plan name and the price. The plan name is looked up by recharge type in the
 * activity's pay config.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PayHistory;
import com.lanbenia.obdedex.ui.activity.PayHistoryActivity;

import java.util.List;

import app.obdedex.core.AppUtils;
import app.backup.MediaUtils2;
import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;

public class PayHistoryAdapter extends BaseAdapter2 {

    public final PayHistoryActivity activity;

    public PayHistoryAdapter(PayHistoryActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int index) {
        // Rows must hold PayHistory objects; any other type fails this cast.
        PayHistory payHistory = (PayHistory) data;
        TextView name = (TextView) holder.getView(R.id.name);
        TextView date = (TextView) holder.getView(R.id.time);
        TextView price = (TextView) holder.getView(R.id.price);

        // The timestamp is shown as year-month-day plus 24-hour time with seconds.
        date.setText(AppUtils.formatTime(payHistory.getBuyTs(), "yyyy-MM-dd HH:mm:ss"));
        name.setText(activity.payConfig.getName(payHistory.getRechargeType()));
        // The price is converted to double for formatNumber, and the result is suffixed with 元.
        price.setText(String.format("%s元", MediaUtils2.formatNumber(payHistory.getRechargePrice().doubleValue())));
    }
}
