/*
 * Shows a full-screen dialog fragment with a title, a description and a looping help video picked
 * by crop type. The five-argument constructor supplies those three strings. onSaveInstanceState
 * writes them to the bundle and onCreate reads them back, so a re-created instance has them before
 * onCreateView uses them. onCreateView chooses and starts the video, onStart stretches the window
 * and clears its background, and onViewCreated makes the dialog non-cancelable and wires the
 * confirm button. The no-argument constructor installs a Listener that only dismisses.
 */
package app.lanlefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanbenia.obdedex.R;

/**
 * 展示裁剪方式介绍视频的对话框
 *
 */
public class CropIntroDialog extends DialogFragment {
    /**
     * Receives the dialog through Listener.onSuccess; it is not saved in the bundle, which is why
     * the no-argument constructor replaces it.
     */
    public Listener listener = null;
    public String title;
    public String description;
    public String cropType;

    /**
     * The strings are kept in plain fields rather than fragment arguments, so after re-creation
     * they come back only through the saved-state bundle.
     */
    public CropIntroDialog(Context context, String title, String desc, String cropType, Listener listener) {
        this.title = title;
        this.description = desc;
        this.listener = listener;
        this.cropType = cropType;
    }

    public CropIntroDialog() {
        // Re-created by the framework after the caller's listener is gone; every caller only dismisses.
        this.listener = dialog -> dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a re-created fragment gets a bundle. getString with a default returns standard_crop
        // when the key is absent or holds null, so the video choice below still has a value.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            description = savedInstanceState.getString("description");
            cropType = savedInstanceState.getString("cropType", "standard_crop");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("description", description);
        outState.putString("cropType", cropType);
    }


    /**
     * Routed to dismissAllowingStateLoss so that closing after the host has saved its state does
     * not throw IllegalStateException.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_working_manual, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvDesc = root.findViewById(R.id.tv_desc);
        tvDesc.setText(description);

        VideoView videoView = root.findViewById(R.id.video_view);
        // A VideoView surface sits behind its window by default; these calls put it above the
        // dialog so the video is visible.
        videoView.setZOrderMediaOverlay(true);
        videoView.setZOrderOnTop(true);


        // standard_crop keeps this default, path_crop and brush_crop swap in their own clips, and
        // any other value also falls back to the default.
        String url = "https://media.example/help/crop-intro/standard.mp4";
        if (cropType.equals("standard_crop")) {
            // 使用默认
        } else if (cropType.equals("path_crop")) {
            url = "https://media.example/help/crop-intro/draw.mp4";
        } else if (cropType.equals("brush_crop")) {
            url = "https://media.example/help/crop-intro/pro.mp4";
        }

        videoView.setVideoURI(Uri.parse(url));
        MediaController controller = new MediaController(getActivity());
        videoView.setMediaController(controller);
        // Playback is requested before the media is ready; onPrepared calls start again and turns
        // on looping once the player has prepared.
        videoView.start();
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 重复播放
                mediaPlayer.start();
                mediaPlayer.setLooping(true);  //循环播放
            }
        });


        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Matching the parent both ways and using a transparent background leaves only the
            // inflated layout visible, with no default dialog frame.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches do not close the dialog, so the confirm button is the
        // only way out.
        setCancelable(false);
        View btnSuccess = view.findViewById(R.id.tv_success);
        btnSuccess.setOnClickListener(new CallbackClickListener(this));
    }


    public interface Listener {
        void onSuccess(CropIntroDialog dialog);
    }
}
