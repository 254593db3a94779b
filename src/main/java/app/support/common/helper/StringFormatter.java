package app.support.common.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;

import app.ui.decor.DividerBuilder;

/**
 * Small shared helpers despite the name: one-entry maps for event parameters, the text of an
 * input, string builders, a midpoint, a spacing divider and paired click bindings. Several names
 * lead to the same helper.
 */
public class StringFormatter {

    /** A new map holding key → value. */
    public static HashMap<String, Object> mapOf(String key, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, Object> singleEntryMap(String key, String value) {
        return mapOf(key, value);
    }

    public static HashMap<String, Object> newHashMap(String key, String value) {
        return mapOf(key, value);
    }

    /** The input's current text, untrimmed. */
    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }

    public static String getText(EditText editText) {
        return textOf(editText);
    }

    /** A builder that already holds start. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    /** (a - b) / divisor + offset; midpoint(x1, x2, 2, x2) is the point halfway between x1 and x2. */
    public static float midpoint(float a, float b, float divisor, float offset) {
        return (a - b) / divisor + offset;
    }

    /** A divider of the colour resource and a thickness of sizeDp, ready for addTo. */
    public static DividerBuilder.Divider createDivider(Context context, int colorRes, int sizeDp) {
        return new DividerBuilder(context).color(colorRes).size(SizeUtils.dp2px(sizeDp)).build();
    }

    /** Binds listener1 to view id1 and listener2 to view id2 of the activity. */
    public static void setClickListeners(Activity activity, int id1, View.OnClickListener listener1,
                                         int id2, View.OnClickListener listener2) {
        activity.findViewById(id1).setOnClickListener(listener1);
        activity.findViewById(id2).setOnClickListener(listener2);
    }
}
