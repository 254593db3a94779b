/*
 * Edits the text of a text layer in a full-width dialog. It fills an input field from the stored
 * text, colour, background colour and font, and offers two colour pickers in a two-page pager
 * toggled by tab views. Confirming passes the field and the stored values to OnTextConfirmListener
 * and closes the dialog, and every closing path hides the soft keyboard. The host must be a
 * QXActivity, because onAttach casts the context and onStart reads its window manager.
 */
package app.lanlefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.layer.text.MutableTextLayer;
import app.layer.text.TextLayoutInfo;
import app.picture.PictureSelectorHelper;
import app.ui.color.ColorSelectFragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.app.QXActivity;
import com.sysafen.crop.ui.widget.NoScrollViewPager;

public class TextEditDialog extends DialogFragment implements ColorSelectFragment.ColorTarget, View.OnClickListener {
    public static final String TAG = TextEditDialog.class.getSimpleName();
    public QXActivity activity;
    public EditText inputEditText;
    /**
     * Defaults apply when the no-argument constructor is used: empty text, background 0, opaque
     * black text and no font file.
     */
    public String text = "";
    /**
     * Cleared in onDestroy, so a destroyed dialog never reports text.
     */
    public OnTextConfirmListener callback = null;
    /**
     * Holds a colour, not a size: it is filled from textInfo.bgColor, applied with
     * setBackgroundColor, and passed as the listener's second argument.
     */
    public int textSize = 0;
    /**
     * MEASURED_STATE_MASK is 0xff000000, opaque black.
     */
    public int textColor = ViewCompat.MEASURED_STATE_MASK;
    /**
     * An empty path keeps the default typeface.
     */
    public String fontPath = "";

    public interface OnTextConfirmListener {
        void onTextConfirmed(EditText editText, int i, int i2, String str);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the dialog's
        // content is set, so it runs here.
        getDialog().requestWindowFeature(1);
        return inflater.inflate(R.layout.dialog_add_text, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity is a QXActivity.
        this.activity = (QXActivity) context;
    }

    @Override
    public void onPause() {
        // Hiding the keyboard on pause keeps it from staying up when the app leaves the screen.
        KeyboardUtils.hideSoftInput(getView());
        super.onPause();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtils.hideSoftInput(getView());
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        NoScrollViewPager vpFragmentRoot = (NoScrollViewPager) view.findViewById(R.id.fragment_vp);
        this.inputEditText = (EditText) view.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(this.fontPath)) {
            try {
                // A missing or unreadable font file is caught here, and the field keeps its
                // current typeface.
                Typeface tf = Typeface.createFromFile(this.fontPath);
                this.inputEditText.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.inputEditText.setTypeface(Typeface.DEFAULT);
        }
        this.inputEditText.setText(this.text);
        this.inputEditText.setTextColor(this.textColor);
        this.inputEditText.setBackgroundColor(this.textSize);
        this.inputEditText.requestFocus();
        ((InputMethodManager) requireContext().getSystemService("input_method")).toggleSoftInput(2, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new CloseClickListener(this));
        view.findViewById(R.id.input_layout).setOnClickListener(new FocusOnClickListener(this));
        view.findViewById(R.id.btn_right).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
        // Page 0 gets colour type 1 and page 1 gets colour type 0; both fragments report to this
        // dialog as their target.
        final ColorSelectFragment textColorFragment = new ColorSelectFragment();
        Bundle textColorBundle = new Bundle();
        textColorBundle.putInt("EXTRA_EDIT_COLOR_TYPE", 1);
        textColorFragment.setArguments(textColorBundle);
        textColorFragment.target = this;
        final ColorSelectFragment bgColorFragment = new ColorSelectFragment();
        Bundle bgColorBundle = new Bundle();
        bgColorBundle.putInt("EXTRA_EDIT_COLOR_TYPE", 0);
        bgColorFragment.setArguments(bgColorBundle);
        bgColorFragment.target = this;
        vpFragmentRoot.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                LogUtils.d("FragmentPagerAdapter", "EditTextStickerFragment,getItem,position:" + position);
                if (position == 0) {
                    return textColorFragment;
                }
                if (position != 1) {
                    return null;
                }
                return bgColorFragment;
            }

            @Override // androidx.viewpager.widget.PagerAdapter
            public int getCount() {
                return 2;
            }
        });
        // Each tab listener gets the whole view so it can clear the other tab's selected state.
        view.findViewById(R.id.bg_color).setOnClickListener(new FontTabClickListener(vpFragmentRoot, view));
        view.findViewById(R.id.text_color).setOnClickListener(new ColorTabClickListener(vpFragmentRoot, view));
        view.findViewById(R.id.text_fonts).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PictureSelectorHelper.isFastClick()) {
            return;
        }
        view.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.callback = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The window first fills the screen with a transparent background; the width is then
            // reset to the display's pixel width while the height already in the window attributes
            // is kept.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * Shared by ConfirmClickListener and SaveClickListener; empty text skips the listener but
     * still hides the keyboard and closes the dialog.
     */
    public final void commitText() {
        if (!this.inputEditText.getText().toString().isEmpty()) {
            OnTextConfirmListener onTextConfirmListener = this.callback;
            if (onTextConfirmListener != null) {
                onTextConfirmListener.onTextConfirmed(this.inputEditText, this.textSize, this.textColor, this.fontPath);
            }
        }
        KeyboardUtils.hideSoftInput(getView());
        dismiss();
    }

    /**
     * Copies the layer's text, background colour, text colour and font path so the field shows the
     * layer's current look.
     */
    public TextEditDialog(MutableTextLayer textLayer) {
        TextLayoutInfo textInfo = textLayer.textInfo;
        this.text = textInfo.text;
        this.textSize = textInfo.bgColor;
        this.textColor = textInfo.color;
        this.fontPath = textInfo.fontPath;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; a recreated
     * dialog starts from the field defaults.
     */
    public TextEditDialog() {
    }
}
