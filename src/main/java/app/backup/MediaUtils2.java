/*
 * Collects static helpers for the app's screens: an auto-login decision read from preferences,
 * unit and number formatting, copying of bundled assets and picked images into the app's external
 * files directory, MediaStore and Glide lookups, storage-permission gates, keyboard hiding, a
 * tap-rate guard and a device-vendor probe. The three permission gates share one pattern. If
 * storage is already granted they act at once; otherwise they build a permission list (widened on
 * Android Q and later unless isMiui() is true), attach a listener and then call request(). A
 * denial shows a dialog linking to the app's settings page. Asset helpers copy each file once and
 * reuse the copy afterwards.
 */
package app.backup;

import android.util.Log;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ads.ui.AssetUtils;
import app.remote.RemoteConfig;
import app.obdedex.core.AppUtils;
import app.obdedex.core.PayConfigUrls;
import app.ui.dialog.LoadingDialog;
import app.ui.image.GlideImageEngine;
import common.util.FileUtils;
import app.util.core.FileCopier;
import app.common.util.log.Logger2;
import app.util.core.PermissionChecker;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

public class MediaUtils2 {
    public static final String TAG = "c0";

    /**
     * Returns true only when four checks all pass in order: more than a day has passed since first
     * open, saved accounts are enabled, no bootstrap login happened today, and the user has never
     * deleted, logged out or obtained a user id. Each check runs only while the result is still
     * true. Example: first open two days ago, saving on, last login yesterday, all three flags
     * clear gives true.
     */
    public static boolean shouldAutoLogin(){
        long curTs = System.currentTimeMillis();
        long delta = curTs - AppUtils.getPrefs().getLong("KEY_FIRST_OPEN_APP_TS");
        TimeZone timeZone = PayConfigUrls.DEFAULT_TIME_ZONE;
        // 86400000 ms is 24 hours; delta must be strictly greater, so exactly one day after first
        // open still returns false.
        boolean r = delta > 86400000L;
        if (r) {
            r = AppUtils.getPrefs().getBoolean("KEY_IS_SAVE_ACCOUNTS");
        }
        if (r) {
            long lastLoginTs = AppUtils.getPrefs().getLong("KEY_LAST_BOOTSTRAP_LOGIN_TS",0L);
            // A stored 0 means no bootstrap login was ever recorded, so the same-day test is
            // skipped and auto login stays allowed.
            if (lastLoginTs != 0 && AppUtils.isSameDay(lastLoginTs, curTs)) {
                r = false;
            }
        }
        if (r) {
            //删除账户了
            boolean deleteUser = AppUtils.getPrefs().getBoolean("KEY_DELETE_USER", false);
            //已退出登录
            boolean logoutUser = AppUtils.getPrefs().getBoolean("KEY_LOGOUT_USER", false);
            //登录了一次
            boolean hasUserId = AppUtils.getPrefs().getLong("KEY_USER_ID", 0L) != 0;
            // Any one of these flags blocks auto login for good, because nothing in this method
            // clears them.
            if (deleteUser || logoutUser || hasUserId) {
                //不再自动登录
                r = false;
            }
        }
        return r;
    }


    /**
     * 将dp转换为与之相等的px
     */
    public static int dipToPx(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example:
        // density 2.75 and 10 dp gives 27.5 + 0.5 = 28. For negative input the cast truncates
        // toward zero instead, so -10 dp gives -27.
        float scale = context.getResources().getDisplayMetrics().density;
        return   (int) (dipValue * scale + 0.5f);
    }

    /**
     * Formats with the default locale, at most two fraction digits and no grouping separators, so
     * trailing zeros are dropped. Examples: 3.0 gives "3" and 1234.567 gives "1234.57" where the
     * locale uses a dot as decimal separator.
     */
    public static String formatNumber(double value) {
        NumberFormat nf= NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);
        return nf.format(value);
    }

    public static void setFullScreen(Activity activity) {
        // A null or finishing activity is ignored silently, so callers may invoke this during
        // teardown without a check.
        if(activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static File getBgFile(Context context, String fileName) {
        return getAssetFile(context,"bg", fileName);
    }

    /**
     * Caches the bundled asset dir/fileName at assets/dir/fileName under the external files
     * directory and returns that file. The copy happens only when the target is absent, so an
     * existing copy is never refreshed when the bundled asset changes. The bg, hand and tapes
     * helpers delegate here.
     */
    public static File getAssetFile(Context context, String dir, String fileName) {
        File assetDir = context.getExternalFilesDir("assets");
        File typeDir = new File(assetDir,dir);
        // mkdirs must run before the copy so the target's parent directory exists.
        typeDir.mkdirs();
        File bgFile = new File(typeDir,fileName);
        if (!bgFile.exists()) {
            String assetFilePath = String.format("%s/%s", dir, fileName);
            FileUtils.copyAsset(assetFilePath, bgFile.getAbsolutePath());
        }
        return bgFile;
    }


    /**
     * Turns an image URI into a local file under assets/dir. Asset URIs are copied out of the APK;
     * any other URI is resolved through FileUtils.uriToFile and copied by file name. The copy is
     * named only by the last path segment, so two sources with the same name share one file and
     * the first copy wins.
     */
    public static File getUriFile(Context context, Uri uri, String dir) {
        File assetDir = context.getExternalFilesDir("assets");
        File typeDir = new File(assetDir,dir);
        typeDir.mkdirs();
        File bgFile;
        String uriStr = uri.toString();
        String assetFilePath = "file:///android_asset/";
        if (uriStr.startsWith(assetFilePath)) {
            String[] segs = uriStr.split("/");
            String fileName = segs[segs.length-1];
            Logger2.debug(TAG, fileName);
            bgFile = new File(typeDir,fileName);
            if (!bgFile.exists()) {
                String assetPath = uriStr.replace(assetFilePath,"");
                Logger2.debug(TAG,assetPath);
                FileUtils.copyAsset(assetPath, bgFile.getAbsolutePath());
            }
        } else {
            File srcFile = FileUtils.uriToFile(uri);
            bgFile = new File(typeDir, srcFile.getName());
            if (!bgFile.exists()) {
                FileCopier.copy(srcFile, bgFile);
            }
        }
        return bgFile;
    }

    /**
     * Accepts either an absolute path (leading "/") or a URI string. The file is stored in
     * accounts_img under the hex string of its MD5 digest, so identical images share one copy and
     * a changed image gets a new name. If hashing fails, the source file is returned unchanged.
     */
    public static File getAccountImageFile(Context context, String value) {
        File imgFile;
        if (value.startsWith("/")) {
            imgFile = new File(value);
        } else {
            imgFile = FileUtils.uriToFile(Uri.parse(value));
        }
        Logger2.log(Log.DEBUG, TAG, "imgFile", imgFile.getAbsolutePath());
        FileInputStream fis = null;
        byte[] md5=null;
        try {
            fis = new FileInputStream(imgFile);
            MessageDigest md = MessageDigest.getInstance("MD5");
            DigestInputStream dis = new DigestInputStream(fis,md);
            byte[] buffer = new byte[1024 * 256];
            while(dis.read(buffer)>0);
            md5= dis.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            //关闭流
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // md5 stays null when the file could not be opened or read, which is why the source file
        // is the fallback.
        if (md5 == null) {
            return imgFile;
        }
        String md5Str = ConvertUtils.bytes2HexString(md5);
        File destFile = new File(context.getExternalFilesDir("accounts_img"),md5Str);
        if (!destFile.exists()) {
            FileCopier.copy(imgFile, destFile);
        }
        return destFile;
    }

    public static File getHandFile(Context context, String name) {
        return getAssetFile(context,"hand", name);
    }

    /**
     * Searches external images for the first row whose DISPLAY_NAME equals the part after the last
     * '/'. Example: "DCIM/x.jpg" searches for "x.jpg"; with no '/', lastIndexOf gives -1 and
     * substring(0) keeps the whole name. Returns null when nothing matches; otherwise returns a
     * content URI built from the row's _ID.
     */
    public static Uri findMediaUriByName(Context context, String displayName) {
        Uri extUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        int index = displayName.lastIndexOf("/");
        Cursor cursor = contentResolver.query(extUri, null, MediaStore.Images.Media.DISPLAY_NAME+ "= ?", new String[]{displayName.substring(index+1)}, null);
        Uri uri = null;
        if (cursor.moveToFirst()) {
            //查询到文件
            int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            long id = cursor.getLong(idIndex);
            uri = ContentUris.withAppendedId(extUri,id);
        }
        cursor.close();
        return uri;
    }

    /**
     * The declared ExecutionException and InterruptedException are passed on to the caller.
     */
    public static Bitmap loadBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        // submit().get() blocks the calling thread until Glide finishes decoding; PREFER_ARGB_8888
        // asks for the full-quality 32-bit format.
        return Glide.with(context).asBitmap().load(url).format(DecodeFormat.PREFER_ARGB_8888).submit().get();
    }

    /**
     * Same copy-once pattern as getAssetFile, fixed to the sticker directory.
     */
    public static File getStickerFile(Context context, String name) {
        File assetDir = context.getExternalFilesDir("assets");
        String assetFilePath = "sticker";
        File typeDir = new File(assetDir,assetFilePath);
        typeDir.mkdirs();
        File stickerFile = new File(typeDir,name);
        if (!stickerFile.exists()) {
            String filePath = String.format("%s/%s",assetFilePath,name);
            FileUtils.copyAsset(filePath, stickerFile.getAbsolutePath());
        }
        return stickerFile;
    }

    public static File getTapesFile(Context context, String name) {
        return getAssetFile(context,"tapes", name);
    }

    /**
     * Runs the runnable immediately when storage is granted, otherwise after the user grants it.
     * On denial the runnable is never run, and returning from the settings page does not retry it.
     */
    public static void runWithStoragePermission(
            BaseActivityAbstract activity,
            Runnable runnable) {
        Context context = activity;
        Logger2.log(Log.DEBUG, TAG, CommonUtils.getGson().toJson(PermissionChecker.getPermissionsInfo()));
        if (PermissionChecker.hasPermission("STORAGE")) {
            runnable.run();
            return;
        }

        String[] PERMISSIONS_STORAGE = null;
        // On Android Q and later, media-location access is requested together with storage unless
        // isMiui() reports true; older releases request storage alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isMiui()) {
            PERMISSIONS_STORAGE = new String[]{
                    "STORAGE",
                    "android.permission.ACCESS_MEDIA_LOCATION"};
        } else {
            PERMISSIONS_STORAGE = new String[]{
                    "STORAGE"
            };
        }
        PermissionChecker checker = new PermissionChecker(PERMISSIONS_STORAGE);
        // The listener must be assigned before request(), because its callbacks are how the
        // outcome reaches this code.
        checker.listener = new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                runnable.run();
            }

            @Override
            public void onDenied() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle("应用缺少必要的权限！");
                dialogBuilder.setMessage("去权限设置页面，打开所需要的权限。");

                dialogBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this package's system details page, where the user can grant the
                        // permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        intent.setData(uri);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        };
        checker.request();
    }

    /**
     * Chooses the cropping picker only when both cropWidth and cropHeight are non-zero; a zero in
     * either uses openGallery2, which ignores crop size. The same choice is repeated after a
     * permission grant, and a denial shows the settings dialog without calling callbackListener.
     */
    public static void selectPictureWithPermission(
            BaseActivityAbstract activity,
            int aspectX,
            int aspectY,
            int cropWidth,
            int cropHeight,
            boolean isCompress, OnResultCallbackListener<LocalMedia> callbackListener) {
        Logger2.log(Log.DEBUG, TAG, CommonUtils.getGson().toJson(PermissionChecker.getPermissionsInfo()));
        if (PermissionChecker.hasPermission("STORAGE")) {
            if (cropWidth != 0 && cropHeight != 0) {
                openGalleryWithCrop(activity,aspectX,aspectY,cropWidth, cropHeight, isCompress, callbackListener);
            } else {
                openGallery2(activity, aspectX,aspectY, isCompress, callbackListener);
            }
            return;
        }

        String[] PERMISSIONS_STORAGE = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isMiui()) {
            PERMISSIONS_STORAGE = new String[]{
                    "STORAGE",
                    "android.permission.ACCESS_MEDIA_LOCATION"};
        } else {
            PERMISSIONS_STORAGE = new String[]{
                    "STORAGE"
            };
        }
        PermissionChecker checker = new PermissionChecker(PERMISSIONS_STORAGE);
        checker.listener = new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                if (cropWidth != 0 && cropHeight != 0) {
                    openGalleryWithCrop(activity,aspectX,aspectY,cropWidth, cropHeight, isCompress, callbackListener);
                } else {
                    openGallery2(activity, aspectX,aspectY, isCompress, callbackListener);
                }
            }

            @Override
            public void onDenied() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("应用缺少必要的权限！");
                dialogBuilder.setMessage("去权限设置页面，打开所需要的权限。");

                dialogBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        };
        checker.request();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void openGalleryWithCrop(
            BaseActivityAbstract activity,
            int aspectX,
            int aspectY,
            int cropWidth, int cropHeight,
            boolean isCompress, OnResultCallbackListener<LocalMedia> callbackListener) {
        // The remote config flag enable_camera decides whether the picker shows a camera entry.
        boolean enable_camera = RemoteConfig.getBoolean(activity,"enable_camera");
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isCamera(enable_camera)// 是否显示拍照按钮
                .isEnableCrop(isCompress)
                .cropImageWideHigh(cropWidth, cropHeight)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .withAspectRatio(aspectX,aspectY)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  // 屏幕方向，不传默认未设置，适配Android 8.0 报错Only fullscreen activities can request orientation）
                .imageEngine(GlideImageEngine.getInstance())  //图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        callbackListener.onResult(result);

                    }

                    @Override
                    public void onCancel() {
                        callbackListener.onCancel();
                    }
                });
    }

    /**
     * Same single-image picker as openGalleryWithCrop but without a fixed crop output size; only
     * the aspect ratio is passed.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void openGallery2(
            BaseActivityAbstract activity,
            int aspectX,
            int aspectY,
            boolean isCompress,
            OnResultCallbackListener<LocalMedia> callbackListener) {
        boolean enable_camera = RemoteConfig.getBoolean(activity,"enable_camera");
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isCamera(enable_camera)// 是否显示拍照按钮
                .isEnableCrop(isCompress)
                .withAspectRatio(aspectX,aspectY)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  // 屏幕方向，不传默认未设置，适配Android 8.0 报错Only fullscreen activities can request orientation）
                .imageEngine(GlideImageEngine.getInstance())  //图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        callbackListener.onResult(result);
                    }

                    @Override
                    public void onCancel() {
                        callbackListener.onCancel();
                    }
                });
    }

    /**
     * When the question is answered but not yet finished, the score is added through
     * InitApp.addScore while a loading dialog shows. The dialog and complete are handed to the
     * success and failure launchers, and this method does not run complete itself on that path.
     * Otherwise ScoreTaskActivity opens with a slide-in transition and complete runs at once if
     * non-null.
     */
    public static void openScoreTask(BaseActivityAbstract activity, Runnable complete) {
        boolean questionAnswer = AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_ANSWER");
        boolean questionFinish = AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_FINISH");
        if (questionAnswer && !questionFinish) {
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            ScoreTaskDialogLauncher addScoreSuccess = new ScoreTaskDialogLauncher(loadingDialog, activity, complete);
            ScoreTaskDialogLauncherCopy addScoreFailure = new ScoreTaskDialogLauncherCopy(loadingDialog, activity, complete);
            InitApp.addScore(activity, "question", addScoreSuccess, addScoreFailure);
        } else {
            Intent intent = new Intent(activity, ScoreTaskActivity.class);
            activity.startActivity(intent);
            // overridePendingTransition must follow startActivity to apply to that transition.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            if (complete != null) {
                complete.run();
            }
        }
    }

    /**
     * Opens SyncDataActivity under the same storage-permission gate as runWithStoragePermission,
     * with the same settings dialog on denial.
     */
    public static void startSyncDataActivity(
            BaseActivityAbstract activity) {
        if (PermissionChecker.hasPermission("STORAGE")) {
            activity.startActivity(new Intent(activity, SyncDataActivity.class));
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        String[] PERMISSIONS_STORAGE = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isMiui()) {
            PERMISSIONS_STORAGE = new String[]{
                    "STORAGE",
                    "android.permission.ACCESS_MEDIA_LOCATION"};
        } else {
            PERMISSIONS_STORAGE = new String[]{
                    "STORAGE"
            };
        }
        PermissionChecker checker = new PermissionChecker(PERMISSIONS_STORAGE);
        checker.listener = new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                activity.startActivity(new Intent(activity, SyncDataActivity.class));
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

            @Override
            public void onDenied() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("应用缺少必要的权限！");
                dialogBuilder.setMessage("去权限设置页面，打开所需要的权限。");

                dialogBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        };
        checker.request();
    }

    public static void hideKeyboard(View view) {
        // Uses the application context's input method service, so the view only supplies the
        // window token to hide from.
        InputMethodManager imm = (InputMethodManager) InitApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Needs a focused view to get a window token. When none is focused, a hidden EditText tagged
     * keyboardTagView is added to the decor view once (zero size, index 0), reused on later calls
     * and given focus. The decor view is cast to ViewGroup for this.
     */
    public static void hideKeyboardForWindow(Window window) {
        View focusView = window.getCurrentFocus();
        if (focusView == null) {
            //创建一个无用的View
            View dumyView = window.getDecorView();
            View oldView = dumyView.findViewWithTag("keyboardTagView");
            if (oldView == null) {
                oldView = new EditText(window.getContext());
                oldView.setTag("keyboardTagView");
                ((ViewGroup)dumyView).addView(oldView,0,0);
            }
            oldView.requestFocus();
            focusView = oldView;
        }
        hideKeyboard(focusView);
    }

    /**
     * Shared by every caller of isFastClick across the process, so taps on different buttons
     * throttle each other.
     */
    public static long lastClickTime;

    /**
     * Returns true for a tap less than 500 ms after the last accepted tap; only accepted taps
     * update lastClickTime. Example: accepted at 1000 ms, a tap at 1300 ms returns true, and a tap
     * at 1600 ms returns false and sets lastClickTime to 1600. abs makes a clock that moved
     * backwards within 500 ms also count as fast.
     */
    public static boolean isFastClick() {
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
            return true;
        }else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Returns true on the first of three checks that matches, in order: the brand string, the
     * display string, then a system property.
     */
    public static boolean isMiui() {
        boolean miui=false;

        // 第一种判断方式 根据brand来判断
        String MANUFACTURER = Build.BRAND;
        if (!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.toLowerCase().contains("xiaomi")) {
            miui=true;
            return miui;
        }

        // 第二种判断方式 根据Build.DISPLAY来判断
        String MIUI_DISPLAY_ID = Build.DISPLAY;
        if (!TextUtils.isEmpty(MIUI_DISPLAY_ID) && MIUI_DISPLAY_ID.toLowerCase().contains("xiaomi")) {
            miui=true;
            return miui;
        }

        // 第三种判断方式 根据ro.miui.ui.version.code判断
        String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        String property = "";
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs getprop in a child process and reads its first output line. Any failure is
            // swallowed and leaves property empty, and a missing property prints nothing, so
            // readLine returns null and the check falls through to false.
            p = Runtime.getRuntime().exec("getprop " + KEY_MIUI_VERSION_CODE);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            property = input.readLine();
            input.close();
        } catch (Exception ex) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            if (p != null) {
                // The child process is destroyed in every case so a getprop call does not leave a
                // process behind.
                p.destroy();
            }
        }

        if (!TextUtils.isEmpty(property)) {
            miui = true;
            return miui;
        }

        return miui;
    }

    /**
     * Records the first registration only once: if the timestamp key already exists, nothing is
     * stored or tracked.
     */
    public static void recordFirstRegister(BaseActivityAbstract activity) {
        if (!AssetUtils.contains(activity, "first_register_timestamp")) {
            AssetUtils.putLong(activity, "first_register_timestamp", System.currentTimeMillis());
            HashMap<String, Object> extras = new HashMap<>();

            // Whole minutes since first open, by integer division. Example: first open 90,000 ms
            // earlier gives 90000 / 60000 = 1. If first_open_timestamp is missing, the default 0
            // makes this the minutes since the epoch.
            extras.put("minute_since_first_open", (System.currentTimeMillis() - AssetUtils.getLong(activity, "first_open_timestamp", 0L)) / (1000*60));
            extras.put("from_position", "invalid");
            activity.analytics.track("event_user_center_first_registered", extras);
        }
    }
}
