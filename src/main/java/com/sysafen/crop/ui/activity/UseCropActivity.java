/*
 * Runs a page editor screen. onCreate wires the back, save and three bottom buttons to onClick,
 * fills the colour list, and creates a PageDocument (cropper) that exports into the EditView
 * through callbacks. The text and sticker buttons change cropper, and each change in the shown
 * code is followed by editView.scheduleRefresh() so the view redraws. The save button renders the
 * whole page to a bitmap and hands it to SavePicDialog. The background button shows BgPopupWindow,
 * and onActivityResult with request code 1 loads a background image from the assets by name.
 */
package com.sysafen.crop.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lanlefen.dialog.BgPopupWindow;
import app.lanlefen.dialog.SavePicDialog;
import app.lanlefen.dialog.TextEditDialog;
import app.crop.listener.AddTextCallback;
import app.crop.listener.ColorAdapter;
import app.crop.listener.ColorItemClickListener;
import app.crop.listener.EditInfoCallback;
import app.crop.listener.EditViewInitRunnable;
import app.crop.listener.SaveImageCallback;
import app.crop.listener.UseCropTextListener;
import app.ui.color.ColorPickDialog;
import app.picture.PictureSelectorHelper;
import app.edit.PageDocument;
import app.render.background.ImageBackground;
import app.render.content.image.ImageContent;
import app.render.image.ImageSource2;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.R;
import com.draveto.module.editview.EditView;
import com.sysafen.crop.BaseActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UseCropActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public ImageView saveButton;
    public Uri imageUri;

    public RecyclerView colorList; // 颜色选择列表
    public RadioButton bgRadio, textRadio, tagsRadio; // 底部三个按钮

    public EditView editView;
    public PageDocument cropper;

    @Override
    public void onClick(View view) {
        // Any tap is dropped when PictureSelectorHelper.isFastClick() returns true, before the
        // view id is read.
        if (PictureSelectorHelper.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish(); // 返回上一级页面
        } else if (id == R.id.iv_save) {
            // The page is rendered in full first, because the dialog's size and the save callback
            // both depend on this bitmap.
            Bitmap bgBitmap = cropper.renderFullPage(this);
            // Keeps the page's aspect ratio at a fixed width of 1440. For example, a 1080x1920
            // render gives 1440*1920/1080 = 2560. The multiplication comes before the division so
            // that integer division does not cut off precision early.
            int height = 1440 * bgBitmap.getHeight() / bgBitmap.getWidth();
            saveDialog = new SavePicDialog(this, 1440, height);
            // A new dialog and callback are made on each save tap, and the saveDialog field always
            // holds the latest one.
            saveDialog.callback = new SaveImageCallback(this, bgBitmap);
            Handler handler = PictureSelectorHelper.mainHandler;
            if (!saveDialog.isShowing()) {
                saveDialog.show();
            }
        } else if (id == R.id.rb_bg) {
            // Each bottom button hides the colour list again, so it only shows after a later
            // action reveals it.
            colorList.setVisibility(View.GONE);
            BgPopupWindow mPopWindow = new BgPopupWindow(this, new BgPopupCallback() {
            });
            int popupWidth = mPopWindow.getWidth();
            int popupHeight = mPopWindow.getHeight();
            // 计算测量spec
            int widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupWidth), popupWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupHeight), popupHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);

// 测量 PopupWindow 的内容视图
            mPopWindow.getContentView().measure(widthSpec, heightSpec);

// 获取测量后的高度，并取负值实现向上偏移
            int measuredHeight = mPopWindow.getContentView().getMeasuredHeight();
            // showAsDropDown places the popup below the anchor by default, so moving up by the
            // popup height plus the button height puts it above the button. For example, a 300px
            // popup over a 120px button gives an offset of -420.
            int yOffset = -measuredHeight - view.getHeight();
            // The horizontal offset starts the popup 17dp left of the button's centre.
            mPopWindow.showAsDropDown(view, view.getWidth() / 2 - PictureSelectorHelper.dpToPx(this, 17.0F), yOffset);
        } else if (id == R.id.rb_text) {
            colorList.setVisibility(View.GONE);
            TextEditDialog addTextDialog = new TextEditDialog();
            addTextDialog.callback = new UseCropTextListener(this);
            addTextDialog.show(getSupportFragmentManager(), "addTextDialog");
        } else if (id == R.id.rb_tags) {
            colorList.setVisibility(View.GONE);
            PictureSelectorHelper.selectPicture(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // Only the first picked item is used, so this callback relies on the result
                    // holding at least one entry.
                    String path = result.get(0).getPath();
                    if (path != null) {
                        // The value returned when the sticker is added is passed to
                        // updateSelection, and the view is then refreshed so the new sticker is
                        // drawn.
                        cropper.updateSelection(cropper.addStickerFromUri(UseCropActivity.this, Uri.parse(path), editView));
                        editView.scheduleRefresh();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_crop);
        // Holds the intent's data Uri, which may be null if the caller sent none.
        imageUri = getIntent().getData();

        backButton = this.findViewById(R.id.iv_back); // 返回按钮
        saveButton = this.findViewById(R.id.iv_save); // 保存按钮

        backButton.setOnClickListener(this); // 设置点击事件
        saveButton.setOnClickListener(this); // 设置点击事件

        // 相关控件初始化
        colorList = findViewById(R.id.recy_paint_color);
        // The palette order is fixed, and the list position of each colour matches its index here.
        List<Integer> data = new ArrayList<>();
        data.add(0xFFFFFFFE);
        data.add(ContextCompat.getColor(this, R.color.black));
        data.add(ContextCompat.getColor(this, R.color.white));
        // 添加各类颜色资源
        data.add(ContextCompat.getColor(this, R.color.color_FFD1D1));
        data.add(ContextCompat.getColor(this, R.color.color_FACD89));
        data.add(ContextCompat.getColor(this, R.color.color_80C269));
        data.add(ContextCompat.getColor(this, R.color.color_64AAEC));
        data.add(ContextCompat.getColor(this, R.color.color_DBFFBE));
        data.add(ContextCompat.getColor(this, R.color.color_7CA0F1));
        data.add(ContextCompat.getColor(this, R.color.color_FF7E7E));
        data.add(ContextCompat.getColor(this, R.color.color_FFFDD1));
        data.add(ContextCompat.getColor(this, R.color.color_ECB8FF));
        data.add(ContextCompat.getColor(this, R.color.color_B6B3FD));
        data.add(ContextCompat.getColor(this, R.color.color_AFEFF9));
        data.add(ContextCompat.getColor(this, R.color.color_DCF455));

        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(this, this, data, R.layout.list_item_paint_color);
        colorAdapter.listener = new ColorItemClickListener(this, colorAdapter);
        colorList.setAdapter(colorAdapter);
        // The palette starts hidden, and the bottom buttons hide it again when tapped.
        colorList.setVisibility(View.GONE);
        bgRadio = findViewById(R.id.rb_bg);
        textRadio = findViewById(R.id.rb_text);
        tagsRadio = findViewById(R.id.rb_tags);

        bgRadio.setOnClickListener(this);
        textRadio.setOnClickListener(this);
        tagsRadio.setOnClickListener(this);

        editView = findViewById(R.id.edit_view);
        (cropper = new PageDocument()).exportAsync(editView.getTargetContext(), new EditInfoCallback(this));
        cropper.listener = new AddTextCallback(this);
        // post() queues the runnable on the view's message queue, so it runs after onCreate
        // returns rather than in the middle of setup.
        editView.post(new EditViewInitRunnable(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives without a document closes the screen instead of editing.
        if (cropper == null) {
            finishWithTransition(false);
            return;
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String bgName = data.getStringExtra("EXTRA_BG_NAME");
            Bitmap bgBitmap = null;
            // The asset name comes from the EXTRA_BG_NAME extra and is read under my_images/.
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = this.getAssets().open("my_images/" + bgName)) {
                bgBitmap = BitmapFactory.decodeStream(in);
                cropper.setBackgroundLayer(new ImageBackground(new ImageContent(new ImageSource2(bgBitmap))));
                editView.scheduleRefresh();
            } catch (Exception e) {
                // Any failure to open or apply the asset closes the screen.
                finish();
            }
        }
    }

    public SavePicDialog saveDialog;
    public ColorPickDialog paintHelper;

    /**
     * Gives the listeners that change this screen's page (PictureResultListener) the screen.
     */
    public class AdapterHolder {
        /**
         * Gives the inner listeners a direct reference to the enclosing screen.
         */
        public final UseCropActivity activity = UseCropActivity.this;
    }

    /**
     * The background popup's listener: BgPopupWindow reaches this screen through it to show the
     * colour list, open the built-in backgrounds or pick a photo.
     */
    public class BgPopupCallback extends AdapterHolder implements BgPopupWindow.BgPopupListener {
    }
}
