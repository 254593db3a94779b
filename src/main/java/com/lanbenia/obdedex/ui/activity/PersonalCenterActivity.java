/*
 * Shows the signed-in user's account page: creation date, head image, and either a phone number or
 * a WeChat nickname depending on the last login type. It also offers changing the head image,
 * logging out and deleting the account. Taps go through onClick, which opens a confirmation dialog
 * or the bottom HeadImgDialog. Confirmed actions post to the auth server and show a LoadingDialog
 * until the callback runs. Head-image and logout results go to callback classes that receive this
 * activity and the open dialogs. Account deletion handles its response inline: it clears stored
 * user data and posts EventBus updates before finishing.
 */
package com.lanbenia.obdedex.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.log.Logger2;
import app.obdedex.core.UserManager;
import app.ui.listener2.LogoutResponseCallback;
import app.ui.listener2.AvatarResetCallback;
import app.ui.listener2.HeadImgUploadTask;
import app.ui.listener2.FileResolveRunnable;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ConfirmTitleDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.TopMarginUpdater;
import app.backup.MediaUtils2;
import app.backup.CommonUtils;
import app.backup.DialogTaskHelper;
import app.net.HttpClient;
import app.obdedex.core.AppUtils;
import app.ui.click.ClickListener;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.UpdateAccountsEvent;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.data.model.db.AccountsTable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = PersonalCenterActivity.class.getSimpleName();

	public ImageView headImgView;
	public View deleteView;
	public TextView logoutView;

	public TextView createTimeText;
	public TextView phoneText;
	public TextView wxText;
	/**
	 * Filled by refreshUserInfo; phoneNum is set only on the phone-login branch.
	 */
	public String phoneNum;
	public long createTime;

	public View phoneLayout;
	public View wxLayout;

	/**
	 * Bottom sheet with cancel, reset (a server call through avatarReset) and pick-a-local-picture
	 * actions; onClick builds a new one on each tap of the head row or image.
	 */
	public class HeadImgDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {
		/**
		 * Public field holding the outer activity, so code that holds only this dialog can reach
		 * the activity.
		 */
		public final PersonalCenterActivity activity = PersonalCenterActivity.this;

		/**
		 * The picture picker's result for a new head image: HeadImgUploadTask uploads it and
		 * closes this dialog.
		 */
		public abstract class PickerResultListener implements OnResultCallbackListener<LocalMedia> {
			public final HeadImgDialog dialog = HeadImgDialog.this;
		}

		public HeadImgDialog(Context context) {
			super(context, R.style.BaseDialog);
			setContentView(R.layout.dialog_update_head_img);
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			setOnKeyListener(this);
			// Anchors the window to the bottom edge and widens it to full screen width; the width
			// takes effect only when the edited attributes are written back with setAttributes.
			Window win = getWindow();
			win.setGravity(Gravity.BOTTOM);
			win.setWindowAnimations(R.style.cart_dailog_anim);
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			win.setAttributes(lp);

			findViewById(R.id.cancel).setOnClickListener(this);
			findViewById(R.id.reset).setOnClickListener(this);

			findViewById(R.id.local).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// A tap that MediaUtils2.isFastClick reports as a rapid repeat is dropped, so the
			// action below is not run twice.
			if(MediaUtils2.isFastClick()){
				return;
			}
			switch (v.getId()) {
				case R.id.cancel:
					dismiss();
					break;
				case R.id.reset:
					// The dialog goes to avatarReset, which hands it to AvatarResetCallback
					// together with a loading dialog.
					PersonalCenterActivity.this.avatarReset(this);
					break;

				case R.id.local:
					MediaUtils2.selectPictureWithPermission(
							self, 1, 1, 300, 300, true,
							new PickerResultListener() {
								@Override
								public void onResult(List<LocalMedia> result) {
									// Only the first picked item is read, and its cropped path is
									// used rather than the original.
									String cutPathPath = result.get(0).getCutPath();
									Logger2.log(TAG, cutPathPath);
									// The same one-element array, starting as null, goes to both
									// the resolver and the upload task, giving them a shared slot
									// for the resolved File.
									final File[] file = {null};
									// The upload task receives this listener, whose dialog field
									// gives it access to the HeadImgDialog it may close.
									DialogTaskHelper.runWithDialog(
											PersonalCenterActivity.this.self,
											new FileResolveRunnable(cutPathPath, file),
											new HeadImgUploadTask(this, file));
								}

								// Closing the picker without a choice leaves the dialog open and
								// does nothing else.
								@Override
								public void onCancel() {

								}
							});
					break;
			}
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Every non-up key event is consumed, so the back key's down event never triggers the
			// default cancel; the dialog closes on the back key's up event, and other keys' up
			// events pass through.
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dismiss();
					return true;
			}
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		headImgView = findViewById(R.id.head_img_iv);
		deleteView = findViewById(R.id.user_delete);
		logoutView = findViewById(R.id.tv_logout);

		phoneText =  findViewById(R.id.user_phone_num);
		wxText =  findViewById(R.id.user_wx);
		createTimeText =  findViewById(R.id.user_create_time);

		deleteView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		findViewById(R.id.head_layout).setOnClickListener(this);

		headImgView.setOnClickListener(this);

		phoneLayout = findViewById(R.id.phone_layout);
		wxLayout = findViewById(R.id.wx_layout);

		// Runs only after all views are looked up, because refreshUserInfo writes into
		// createTimeText, headImgView and both contact layouts.
		refreshUserInfo();

		setBackListener(new ClickListener() {
			@Override
			public void onViewClick(View view) {
				goBack(false);
			}
		});

	}

	/**
	 * Rebuilds the shown profile from UserManager.getUserInfo(). The stored last login type picks
	 * the contact row: 0, which is also the default when nothing is stored, shows the phone
	 * number. Any other value, e.g. 1, hides that row and shows the WeChat nickname instead.
	 */
	public final void refreshUserInfo() {
		AppUtils.getPrefs().getLong("KEY_USER_ID");
		UserInfoRT userInfo = UserManager.getUserInfo();
		createTime = userInfo.getCreateTs();
		createTimeText.setText(AppUtils.formatDate(createTime));
		UserManager.loadHeadImageIfAlive(self, headImgView);
		int lastLoginType = AppUtils.getPrefs().getInt("KEY_LAST_LOGIN_TYPE", 0);
		boolean isPhoneLogin = lastLoginType == 0;
		if (isPhoneLogin) {
			wxLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			phoneNum = UserManager.getUserInfo().getPhoneNum();
			phoneText.setText(phoneNum);
		} else {
			phoneLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.VISIBLE);
			wxText.setText(UserManager.getUserInfo().getWxNickname());
		}

	}

	@Override
	public void onClick(View v) {
		if(MediaUtils2.isFastClick()){
			return;
		}
		switch (v.getId()) {
			case R.id.user_delete:
				// Deletion takes two steps: this warning dialog, then the server call in delete.
				// The left button only closes the dialog.
				ConfirmTitleDialog confirmDialog = new ConfirmTitleDialog(
						self, new ConfirmTitleDialog.ConfirmTitleListener() {
					@Override
					public void onLeftClick(ConfirmTitleDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onRightClick(ConfirmTitleDialog dialog) {
						// Deletion starts before the warning is dismissed; the LoadingDialog
						// opened by delete then covers the request.
						PersonalCenterActivity.startDeleteAccount(PersonalCenterActivity.this);
						dialog.dismiss();
					}
				});
				confirmDialog.titleView.setText("账号注销");
				String deleteAccountInfo = "1.账号注销意味着我们会将你的账号以及账号下所有数据进行删除，删除后不可恢复，请谨慎操作。\n" +
						"2.账号注销后可以用当前账号重新注册使用（无任何历史数据）。";
				confirmDialog.contentView.setText(deleteAccountInfo);
				confirmDialog.leftButton.setText("取消");
				confirmDialog.rightButton.setText("确定");
				confirmDialog.show();
				break;
			case R.id.tv_logout:
				ConfirmDialog dialog = new ConfirmDialog(self,
						new ConfirmDialog.ConfirmListener() {
							@Override
							public void onLeftClick(ConfirmDialog dialog) {
								dialog.dismiss();
							}

							@Override
							public void onRightClick(ConfirmDialog dialog) {
								// The confirmation is not closed here; logout passes it to
								// LogoutResponseCallback with the loading dialog.
								PersonalCenterActivity.this.logout(dialog);
							}
						});
				dialog.contentView.setText("确定要退出此账号吗？");
				// Queued with post, so TopMarginUpdater runs on a later pass of the main loop,
				// after the text just set.
				dialog.contentView.post(new TopMarginUpdater(dialog));
				dialog.leftButton.setText("取消");
				dialog.rightButton.setText("确定");
				dialog.show();
				break;
			// The header row and the image itself both open the same head-image dialog.
			case R.id.head_layout:
			case R.id.head_img_iv:
				HeadImgDialog headDialog = new HeadImgDialog(self);
				headDialog.show();
				break;
		}
	}

	/**
	 * Posts the app's package name to the head-image update endpoint while a LoadingDialog shows.
	 * AvatarResetCallback receives this activity, the loading dialog and the head-image dialog so
	 * it can act on them when the server answers.
	 */
	private void avatarReset(final HeadImgDialog dialog) {
		HashMap<String, String> params = new HashMap<>();
		params.put("package_name", InitApp.getContext().getPackageName());
		final LoadingDialog loadingDialog = new LoadingDialog(self);
		loadingDialog.show();
		HttpClient.HttpClientHolder.instance.post("https://auth.example/api/user/update_user_head_img/", params,
				new AvatarResetCallback(this, loadingDialog, dialog));
	}


	/**
	 * Shows a LoadingDialog and posts to the logout endpoint; this activity, the loading dialog
	 * and the confirmation dialog all go to LogoutResponseCallback.
	 */
	private void logout(final ConfirmDialog dialog) {
		// loginout
		HashMap<String, String> params = new HashMap<>();
		params.put("package_name", getPackageName());
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		HttpClient.HttpClientHolder.instance.post("https://auth.example/api/user/logout/", new HashMap<String, String>(),
				new LogoutResponseCallback(this, loadingDialog, dialog));
	}

	/**
	 * Static entry point used by the confirmation listener; it runs the private delete on the
	 * given activity.
	 */
	public static void startDeleteAccount(PersonalCenterActivity self) {
		self.delete();
	}

	private void delete() {
		HashMap<String, String> params = new HashMap<>();
		params.put("package_name", getPackageName());
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		HttpClient.HttpClientHolder.instance.post("https://auth.example/api/user/delete/", params, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// On a network failure only the loading dialog closes, so stored user data stays
				// and the screen stays open.
				loadingDialog.dismiss();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read once as a string and parsed into TaskResult; a refused request
				// goes to handleStatusCode and clears nothing.
				String data = response.body().string();
				TaskResult result = CommonUtils.getGson().fromJson(data, TaskResult.class);
				if (result.isSuccessful()) {
					loadingDialog.dismiss();
					// Cleanup order: the stored user id and share code are removed and a
					// deleted-user flag is set. Next, the cached user info is cleared and
					// broadcast, then all account rows are deleted and broadcast. The screen
					// finishes only after all of these steps.
					AppUtils.getPrefs().remove("KEY_USER_ID", true);
					AppUtils.putBooleanPref("KEY_DELETE_USER", true);
					AppUtils.getPrefs().remove("KEY_SHARE_CODE", true);
					UserInfoRT userInfo = UserManager.getUserInfo();
					userInfo.clear();
					EventBus.getDefault().post(new UpdateUserInfoEvent(userInfo));

					AccountsTable.deleteAllAccountsData();
					EventBus.getDefault().post( new UpdateAccountsEvent());
					PersonalCenterActivity.this.finish();
				} else {
					result.handleStatusCode();
					loadingDialog.dismiss();
				}
			}
		});
	}
}
