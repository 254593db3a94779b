/*
 * Implements the picture library's ImageEngine with Glide for plain images, previews that may be
 * long images, album folder covers and grid thumbnails. getInstance() hands out one shared engine.
 * Each load first checks the Context with CommonUtils.isContextAlive() and does nothing if that
 * check fails. The preview loader decodes a Bitmap, shows it in either the normal ImageView or the
 * subsampling long-image view, and drives the caller's loading indicator through the optional
 * callback.
 */
package app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.backup.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lanbenia.obdedex.R;

/**
 * @describe Glide加载引擎
 */
public class GlideImageEngine implements ImageEngine {
    public static GlideImageEngine instance;

    public static GlideImageEngine getInstance() {
        // The first check skips the lock once the engine exists; the second check, inside the
        // lock, stops two threads from both constructing one.
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!CommonUtils.isContextAlive(context)) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle, so the request is
        // cleared when an Activity context is destroyed.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView
            , @NonNull SubsamplingScaleImageView longImageView, OnImageCompleteCallback completeCallback) {
        if (!CommonUtils.isContextAlive(context)) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(url);
        // A CustomTarget is used so that the decoded Bitmap can go to either view. A CustomTarget
        // built with no size loads the image at its original size.
        builder.into(new CustomTarget() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Loading is shown here and hidden on success, in onLoadFailed() and in
                        // onLoadCleared().
                        if (completeCallback != null) completeCallback.onShowLoading();
                    }

                    @Override
                    public void onResourceReady(@NonNull Object result, @Nullable Transition transition) {
                        // The raw CustomTarget makes the result an Object; it is a Bitmap here
                        // because the request was built with asBitmap().
                        Bitmap resource = (Bitmap) result;
                        if (completeCallback != null) completeCallback.onHideLoading();
                        // MediaUtils.isLongImg() decides from the decoded width and height, and
                        // exactly one of the two views is then made visible.
                        boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                        if (eqLongImage) {
                            // 加载长图
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            // The double-tap zoom animation lasts 100 ms.
                            longImageView.setDoubleTapZoomDuration(100);
                            // CENTER_CROP as the minimum scale keeps the image filling the view,
                            // so a tall image starts at full width and scrolls vertically.
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomDpi(2);
                            // ImageSource.cachedBitmap marks the Bitmap as shared, so the view
                            // does not recycle it when it is reset.
                            longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Glide calls this when the request is cancelled or its lifecycle ends, so
                        // the indicator is hidden even if no result arrives.
                        if (completeCallback != null) completeCallback.onHideLoading();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // 加载失败时隐藏加载提示
                        if (completeCallback != null) completeCallback.onHideLoading();
                    }
                });
    }

    /**
     * 加载相册目录
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!CommonUtils.isContextAlive(context)) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder);
        builder.into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // The cropped Bitmap is wrapped in a RoundedBitmapDrawable with an 8-pixel
                        // corner radius, which gives rounded corners rather than a circle, instead
                        // of being set on the view directly.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    /**
     * 加载网格图片
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!CommonUtils.isContextAlive(context)) {
            return;
        }
        // Grid cells decode at 200×200 pixels and are center-cropped, with the same placeholder
        // shown while loading.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

}
