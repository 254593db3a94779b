package app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.backup.CommonUtils;

import c.e.a.b;
import c.e.a.h_2;
import c.e.a.q.m.c_2;
import c.e.a.s.e_2;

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

    /**
     * Created on first use and checked again under the class lock, so only one instance is made.
     */
    public static GlideImageEngine getInstance() {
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
        // Nothing is loaded for a context that CommonUtils reports as no longer alive.
        if (!CommonUtils.isContextAlive(context)) {
            return;
        }
        b.e(context)
                .g()
                .B(url)
                .A(imageView);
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
        // This callback toggles the loading indicator and also picks which of the two views shows
        // the image.
        h_2 builder = b.e(context)
                .e()
                .B(url);
        builder.z(new c_2() {
                    @Override
                    public void f(@Nullable Drawable placeholder) {
                        // Loading is shown here and hidden both on success and in c(). i() leaves
                        // the callback untouched.
                        if (completeCallback != null) completeCallback.onShowLoading();
                    }

                    @Override
                    public void b(@NonNull Object result, @Nullable c.e.a.q.n.b transition) {
                        // A result that is not a Bitmap throws ClassCastException here.
                        Bitmap resource = (Bitmap) result;
                        if (completeCallback != null) completeCallback.onHideLoading();
                        boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        // Exactly one of the two views stays visible, chosen from the bitmap's
                        // width and height.
                        longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                        if (eqLongImage) {
                            // 加载长图
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomDpi(2);
                            // The cached bitmap opens at the top-left corner with no rotation.
                            longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void c(@Nullable Drawable placeholder) {
                        if (completeCallback != null) completeCallback.onHideLoading();
                    }

                    @Override
                    public void i(@Nullable Drawable errorDrawable) {
                        // 加载失败时不做处理
                    }
                }, null, builder, e_2.a);
    }

    /**
     * 加载相册目录
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!CommonUtils.isContextAlive(context)) {
            return;
        }
        h_2 builder = (h_2) ((h_2) ((h_2) ((h_2) b.e(context)
                .e()
                .B(url)
                .h(180, 180))
                .b())
                .n(0.5f))
                .i(R.drawable.picture_image_placeholder);
        builder.z(new c.e.a.q.m.b(imageView) {
                    @Override
                    public void e(Bitmap resource) {
                        e.j.d.m.b circularBitmapDrawable =
                                new e.j.d.m.a(context.getResources(), resource);
                        circularBitmapDrawable.b(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                }, null, builder, e_2.a);
    }


    /**
     * 加载网格图片
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!CommonUtils.isContextAlive(context)) {
            return;
        }
        ((h_2) ((h_2) ((h_2) b.e(context)
                .g()
                .B(url)
                .h(200, 200))
                .b())
                .i(R.drawable.picture_image_placeholder))
                .A(imageView);
    }

}
