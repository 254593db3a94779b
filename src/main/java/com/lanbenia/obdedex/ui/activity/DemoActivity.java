/*
 * Runs a demo of the page editor. Once the EditView is attached, it creates a PageDocument with a
 * background generator, starts an async export, adds one sticker and binds each toolbar button to
 * a listener. All of this is queued with View.post, so editorSession and every button listener
 * exist only after onCreate has returned. The listeners get this activity, and three of them also
 * share the one BackgroundGenerator.
 */
package com.lanbenia.obdedex.ui.activity;

import android.util.Log;
import android.net.Uri;
import android.os.Bundle;

import app.backup.MediaUtils2;
import app.common.util.log.Logger2;
import app.edit.BackgroundGenerator;
import app.edit.PageDocument;
import app.brush.HandwritingLayer;
import app.render.image.ImageSource2;
import app.ui.listener2.DemoActionClickListener;
import app.ui.listener2.DemoAddTextListener;
import app.ui.listener2.DemoClickListener;
import app.ui.listener2.DemoClickListener2;
import app.ui.listener2.DemoDialogClickListener;
import app.ui.listener2.DemoEditInfoListener;
import app.ui.listener2.DemoItemClickListener;
import app.ui.listener2.DemoPageRemoveClickListener;
import app.ui.listener2.DemoSaveClickListener;
import app.ui.listener2.DemoTextInputCallback;
import app.ui.listener2.DemoThemeClickListener;
import app.ui.listener2.DemoPenClickListener;
import app.ui.listener2.PenClearClickListener;
import app.ui.listener2.PenStyleClickListener;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.draveto.module.editview.EditView;

public class DemoActivity extends BaseActivity {
    public static final String TAG = DemoActivity.class.getSimpleName();

    public EditView editView;
    /**
     * Null until the posted runnable runs; the text-input callback is attached to it there.
     */
    public PageDocument editorSession;
    public HandwritingLayer pageHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        this.editView = (EditView) findViewById(R.id.edit_view);
        // View.post delays setup until the view is attached, so getTargetContext and addSticker
        // run on a live view rather than during onCreate.
        this.editView.post(new Runnable() {
            @Override
            public void run() {
                DemoActivity.this.editorSession = new PageDocument();
                DemoActivity.this.editorSession.listener = new DemoTextInputCallback(DemoActivity.this);
                // Takes four asset names, with the body image listed twice. This one instance is
                // also handed to the add-page, remove-page and image-change listeners.
                BackgroundGenerator sessionGenerator = new BackgroundGenerator(DemoActivity.this.self, DemoActivity.this.editorSession, "z1_t.png", "z1_body.png", "z1_w.png", "z1_body.png");
                DemoActivity.this.editorSession.setBackgroundGenerator(sessionGenerator);

                // Export runs against the EditView's target context and reports to
                // DemoEditInfoListener.
                DemoActivity.this.editorSession.exportAsync(DemoActivity.this.editView.getTargetContext(), new DemoEditInfoListener(DemoActivity.this));
                Uri uri = Uri.fromFile(MediaUtils2.getStickerFile(DemoActivity.this.self, "other/other01.png"));
                Logger2.log(Log.DEBUG, DemoActivity.TAG, uri);
                // The sticker is other/other01.png from the sticker directory, added to editView
                // with the factor 0.3F.
                DemoActivity.this.editorSession.addSticker(new ImageSource2(DemoActivity.this.self, uri), DemoActivity.this.editView, 0.3F);

                // Refresh and invalidate together make the new sticker draw without waiting for
                // another change.
                DemoActivity.this.editView.scheduleRefresh();
                DemoActivity.this.editView.invalidate();
                // This block is the only link between button ids and behaviour; for example,
                // add_page uses DemoSaveClickListener and undo uses PenClearClickListener.
                DemoActivity.this.findViewById(R.id.add_page).setOnClickListener(new DemoSaveClickListener(DemoActivity.this, sessionGenerator));
                DemoActivity.this.findViewById(R.id.reduce_page).setOnClickListener(new DemoPageRemoveClickListener(DemoActivity.this, sessionGenerator));
                DemoActivity.this.findViewById(R.id.add_text).setOnClickListener(new DemoAddTextListener(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.add_image).setOnClickListener(new DemoDialogClickListener(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.save).setOnClickListener(new DemoActionClickListener(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.read).setOnClickListener(new DemoClickListener2(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.bg_change).setOnClickListener(new DemoThemeClickListener(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.img_change).setOnClickListener(new DemoItemClickListener(DemoActivity.this, sessionGenerator));
                DemoActivity.this.findViewById(R.id.start_handwriting).setOnClickListener(new DemoPenClickListener(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.stop_handwriting).setOnClickListener(new PenStyleClickListener(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.undo).setOnClickListener(new PenClearClickListener(DemoActivity.this));
                DemoActivity.this.findViewById(R.id.redo).setOnClickListener(new DemoClickListener(DemoActivity.this));
            }
        });
    }
}
