/*
 * Shows a full-screen dialog for editing a text layer's string, background color, text color and
 * font, and reports the result through OnTextConfirmListener. A constructor copies the starting
 * values from a MutableTextLayer or a StickerLayer. onAttach stores the host activity, and
 * onViewCreated builds the EditText plus a two-page color pager whose ColorSelectFragments call
 * back into onColorSelected. The font button launches FontsActivity, whose result returns through
 * onActivityResult. confirm hands the current values to the listener, and the pause, dismiss and
 * confirm paths all hide the soft keyboard.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.FontsActivity;
import com.sysafen.crop.ui.widget.NoScrollViewPager;

import app.backup.MediaUtils2;
import app.layer.text.MutableTextLayer;
import app.pattern.ColorSelectFragment;
import app.render.content.text.TextContent;
import app.render.content.text.TextInfo;
import app.sticker.layer.StickerLayer;

import java.util.HashMap;

public class EditTextDialogFragment extends DialogFragment
    implements ColorSelectFragment.OnColorSelectListener, View.OnClickListener {
    /**
     * 日志 tag
     */
    public final static String TAG = EditTextDialogFragment.class.getSimpleName();
    /**
     * These are the starting values. The color pickers and the font screen overwrite
     * backgroundColor, textColor and fontPath, and confirm reports whatever they hold at that
     * moment.
     */
    public String initialText = "";
    // 默认文本框背景颜色 透明
    public int backgroundColor = 0x00000000;
    // 默认字体颜色 :黑色
    public int textColor = 0xFF000000;
    /**
     * An empty path selects Typeface.DEFAULT, both when the view is built and when a font result
     * comes back.
     */
    public String fontPath = "";  // 默认系统字体
    public EditText editText;

    public OnTextConfirmListener listener = null;
    public BaseActivityAbstract activity;

    /**
     * The text, background color, text color and font path are copied from the layer's textInfo.
     * No view exists yet, so onViewCreated applies them later.
     */
    public EditTextDialogFragment(final MutableTextLayer textLayer) {
        initialText = textLayer.textInfo.text;
        this.backgroundColor = textLayer.textInfo.bgColor;
        this.textColor = textLayer.textInfo.color;
        this.fontPath = textLayer.textInfo.fontPath;
    }

    public EditTextDialogFragment(final StickerLayer stickerLayer) {
        final TextInfo textInfo = ((TextContent) stickerLayer.content).text;
        initialText = textInfo.text;
        this.backgroundColor = textInfo.bgColor;
        this.textColor = textInfo.textColor;
        this.fontPath = textInfo.fontsPath;
    }

    /**
     * This constructor keeps the field defaults: empty text, transparent background, black text
     * and the default font. The fragment framework also needs a public no-argument constructor to
     * re-create the fragment.
     */
    public EditTextDialogFragment() {

    }

    @Override
    public void onColorSelected(final int type, final int color) {
        // activity is set only in onAttach and editText only in onViewCreated. A pick that arrives
        // before onAttach throws on the null activity, and the catch below only logs it.
        try {
            // 若activity被释放，则跳出操作
            if (activity.isFinishing()) {
                return;
            }
            if (editText == null) {
                return;
            }
            // 1:背景颜色 0:字体颜色
            if (type == 1) {
                editText.setBackgroundColor(color);
                backgroundColor = color;
            } else {
                editText.setTextColor(color);
                textColor = color;
            }
        } catch (final Exception e) {
            LogUtils.log(Log.ERROR, TAG, e);
        }
    }

    /**
     * The listener is called only when the field holds at least one character, so empty text just
     * closes the dialog. In both cases the keyboard is hidden and the dialog dismissed.
     */
    public final void confirm() {
        if (!editText.getText().toString().isEmpty()
                && listener != null) {
            try {
                HashMap<String, Object> params = new HashMap<>();
                // Analytics records only the font's file name. For fontPath "/fonts/a.ttf" the
                // split gives "", "fonts" and "a.ttf", and "a.ttf" is logged. An empty path logs
                // "default". Any exception in this block is swallowed, so logging cannot stop the
                // confirmation.
                if (TextUtils.isEmpty(fontPath)) {
                    params.put("name", "default");
                } else {
                    String[] paths = fontPath.split("/");
                    params.put("name", paths[paths.length - 1]);
                }
                activity.analytics.logEvent("um_event_select_font", params);
            } catch (Exception e) {
            }
            listener.onTextConfirmed(editText, backgroundColor,
                    textColor, fontPath);
        }

        // 收起键盘,取消掉框
        MediaUtils2.hideKeyboard(getView());
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Dismissing goes through dismissAllowingStateLoss, so closing after the host has saved
        // its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择字体
        if (requestCode == 5
                && resultCode == -1) {
            if (data != null) {
                // fontPath is replaced before the typeface is loaded. If the file cannot be
                // loaded, the field still holds the new path while the EditText keeps its previous
                // typeface.
                fontPath = data.getStringExtra("extra_fonts_path");
                LogUtils.log(Log.DEBUG, TAG, fontPath);
                if (TextUtils.isEmpty(fontPath)) {
                    editText.setTypeface(Typeface.DEFAULT); //设置字体
                } else {
                    try {
                        final Typeface typeface = Typeface.createFromFile(fontPath);
                        editText.setTypeface(typeface); //设置字体
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
                // When the user returns from the font screen with an empty field, the field is
                // refocused and the keyboard reopened so typing can start at once.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    editText.requestFocus();
                    KeyboardUtils.showSoftInput(editText);
                }
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must be a BaseActivityAbstract, or this cast throws ClassCastException.
        activity = (BaseActivityAbstract) context;
    }

    @Override
    public void onClick(final View v) {
        if (MediaUtils2.isFastClick()) {
            return;
        }
        // Only the font button is handled here; the other controls get their own listener objects
        // in onViewCreated.
        if (v.getId() == R.id.text_fonts) {
            // 选择字体
            final Intent intent = new Intent(activity, FontsActivity.class);
            // The activity is started from the fragment, so its result is delivered to this
            // fragment's onActivityResult with request code 5.
            startActivityForResult(intent, 5);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, which
        // happens after this method returns the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_add_text, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the listener cleared, a confirm after destruction closes the dialog without
        // reporting the text.
        listener = null;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        MediaUtils2.hideKeyboard(getView());
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        // 收起键盘
        MediaUtils2.hideKeyboard(getView());
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        // The window first fills both dimensions with a transparent background, so only the
        // inflated layout is visible.
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is then reset to the screen's pixel width, reusing the height that was just
        // set, so the final size is screen width by MATCH_PARENT.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow()
                .getAttributes().height);

    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setCancelable(true);
        editText = (EditText) view.findViewById(R.id.edit_text);
        // The layer's font, text and colors are restored. A font file that fails to load is only
        // printed, and the EditText keeps its existing typeface.
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                final Typeface typeface = Typeface.createFromFile(fontPath);
                editText.setTypeface(typeface); //设置字体
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setTypeface(Typeface.DEFAULT); //设置字体
        }
        editText.setText(initialText);
        editText.requestFocus();
        editText.setTextColor(textColor);
        editText.setBackgroundColor(backgroundColor);
        final InputMethodManager imm = (InputMethodManager) requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 调用显示软键盘方法
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new DialogDismissListener(this));
        view.findViewById(R.id.input_layout).setOnClickListener(new FocusInputListener(this));
        view.findViewById(R.id.btn_right).setOnClickListener(new DialogConfirmListener(this));
        view.findViewById(R.id.save).setOnClickListener(new DialogRetryListener(this));
        final NoScrollViewPager vp = (NoScrollViewPager) view.findViewById(R.id.fragment_vp);
        // The type passed to newInstance is the value that comes back in onColorSelected: 1 for
        // the background page and 0 for the text-color page. Both pages report to this fragment.
        final ColorSelectFragment bgColorFragment = ColorSelectFragment.newInstance(1);
        bgColorFragment.listener = this;
        final ColorSelectFragment textColorFragment = ColorSelectFragment.newInstance(0);
        textColorFragment.listener = this;
        // 初始化adapter
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(final int position) {
                LogUtils.d("FragmentPagerAdapter",
                        "EditTextStickerFragment,getItem,position:" + position);
                if (position == 0) {
                    return bgColorFragment;
                } else if (position == 1) {
                    return textColorFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        view.findViewById(R.id.bg_color).setOnClickListener(new PagerSelectListener(vp, view));
        view.findViewById(R.id.text_color).setOnClickListener(new PagerToggleListener(vp, view));
        view.findViewById(R.id.text_fonts).setOnClickListener(this);
    }

    /**
     * The callback receives the EditText itself, so the listener reads the text from it, along
     * with the colors and font path chosen in the dialog.
     */
    public interface OnTextConfirmListener {
        /**
         * @param editText        编辑对象
         * @param backgroundColor 文本框背景颜色
         * @param textColor       字体颜色
         * @param fontPath        字体路径
         */
        void onTextConfirmed(EditText editText, int backgroundColor, int textColor, String fontPath);
    }
}
