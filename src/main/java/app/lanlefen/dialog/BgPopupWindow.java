/*
 * Shows a small popup with three buttons for picking a background: a colour list, a built-in
 * background screen, or a picture from the device. Each tap passes a fast-click guard and a
 * null-listener check, closes the popup, then acts on the activity held by the listener.
 */
package app.lanlefen.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.crop.listener.PictureResultListener;
import app.picture.PictureSelectorHelper;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.BuiltInBgActivity;
import com.sysafen.crop.ui.activity.UseCropActivity;

import java.util.Objects;

/**
 * Offers three background sources. Actions reach the host by casting listener to
 * UseCropActivity.BgPopupCallback, since BgPopupListener declares no methods.
 */
public class BgPopupWindow extends PopupWindow implements View.OnClickListener {

    public View contentView;
    public ImageView colorButton;
    public ImageView builtInButton;
    public ImageView photoButton;


    public BgPopupListener listener;

    public BgPopupWindow(Context context, BgPopupListener listener) {
        super(context);
        this.listener = listener;
        // Inflated with a null parent because a PopupWindow has no parent view to supply layout
        // parameters.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_bg, null);
        setContentView(contentView);

        // 设置 PopupWindow 的宽度和高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置背景颜色
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置焦点，点击外部可以关闭弹窗
        setFocusable(true);
        setOutsideTouchable(true);

        // getContentView() returns the contentView set just above, so the three buttons come from
        // pop_window_bg.
        colorButton = getContentView().findViewById(R.id.iv_color);
        builtInButton = getContentView().findViewById(R.id.iv_built_in);
        photoButton = getContentView().findViewById(R.id.iv_photo);

        colorButton.setOnClickListener(this);
        builtInButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the helper's click interval are ignored, so one button cannot start
        // two screens or pickers.
        if (PictureSelectorHelper.isFastClick()) {
            return;
        }
        // Without a listener the tap is ignored and the popup stays open, since every action needs
        // the listener's activity.
        if (listener == null) {
            return;
        }
        // The popup closes before any branch runs, so it is gone even when the tapped id matches
        // no branch.
        dismiss();;
        int id = v.getId();
        // 0 is View.VISIBLE: the activity's colour list is shown in place and no new screen opens.
        if (id == R.id.iv_color) {
            ((UseCropActivity.BgPopupCallback) listener).activity.colorList.setVisibility(0);
        }else if (id == R.id.iv_built_in) {
            UseCropActivity.BgPopupCallback callback = (UseCropActivity.BgPopupCallback) listener;
            Objects.requireNonNull(callback);
            Intent intent = new Intent(callback.activity, BuiltInBgActivity.class);
            // Started for a result with request code 1; the slide transition below must follow
            // startActivityForResult to apply to this launch.
            callback.activity.startActivityForResult(intent, 1);
            callback.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (id == R.id.iv_photo) {
            UseCropActivity.BgPopupCallback callback = (UseCropActivity.BgPopupCallback) listener;
            // Wraps the same callback in a PictureResultListener and hands it to the picture
            // selector.
            PictureSelectorHelper.selectPicture(callback.activity, new PictureResultListener(callback));
        }
    }

    public interface BgPopupListener {
    }
}
