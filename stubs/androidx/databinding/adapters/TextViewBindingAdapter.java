/*
 * Stand-in for databinding-adapters' TextViewBindingAdapter (not served here): sets a text only
 * when it differs from the one shown, so an unchanged binding does not reset the view.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
