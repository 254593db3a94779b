/*
 * Shows one journal entry, passed as JSON in the extra_accounts_data extra, as a rendered page in
 * an EditView. It offers rename, edit, copy, save as picture, share, delete and server backup.
 * Page-image work runs through DialogTaskHelper.runWithDialog with task classes that receive this
 * activity, whose public fields hold the shared state. The activity registers on EventBus at the
 * end of onCreate and redraws when the entry is updated or recovered elsewhere. A login started
 * from the sync action finishes through CallBackDialogLoginEvent.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.edit.PageDocument;
import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.ui.listener2.PreviewInitTask;
import app.ui.listener2.PreviewLoadTask;
import app.ui.listener2.PreviewRunnable;
import app.ui.listener2.PreviewShareRunnable;
import app.ui.listener2.SharePreviewTask;
import app.ui.listener2.FirstOpenCheckTask;
import app.ui.listener2.PreviewDeleteRunnable;
import app.ui.listener2.DeleteNoteTask;
import app.ui.dialog.WxLoginDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.EditTitleDialog;
import app.ui.dialog.SavePictureDialog;
import app.ui.dialog.TopMarginUpdater;
import app.backup.MediaUtils2;
import app.backup.CommonUtils;
import app.backup.DialogTaskHelper;
import app.backup.ProfiledRunner;
import app.ui.click.ClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.events.RecoveryAccountsEvent;
import com.lanbenia.obdedex.data.events.UpdateAccountsEvent;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.draveto.module.editview.EditView;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewActivity extends BaseActivity implements View.OnClickListener{

	public static final String TAG = PreviewActivity.class.getSimpleName();
	public AccountsTable accounts;
	public long startTime;
	public boolean showQuestionTips;

	/**
	 * Must be set before refreshPreview runs, because refreshPreview reads its pageHeight.
	 */
	public PageDocument imageParams;
	public File imageFile;
	public float scale;

	public EditView editView;

	/**
	 * Clears the last rendered image file, sets scale from imageParams.pageHeight, then reruns
	 * PreviewLoadTask and PreviewRunnable under a progress dialog.
	 */
	public final void refreshPreview(){
		imageFile = null;
		scale = imageParams.pageHeight;
		DialogTaskHelper.runWithDialog(self, new PreviewLoadTask(this),
				new PreviewRunnable(this));
	}

	@Override
	public void onBackPressed() {
		// The screen is left only when checkRateCondition returns false for the exit-preview
		// condition.
		boolean rated = checkRateCondition("rate_condition_exit_preview");
		if(!rated){
			goBack(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras nothing is set up: no layout and no EventBus registration.
		if(!hasExtras()){
			return;
		}
		Intent intent = getIntent();
		if(intent != null){
			String jsonData = intent.getStringExtra("extra_accounts_data");
			if(!TextUtils.isEmpty(jsonData)){
				// The entry is rebuilt from JSON with Gson, so this screen works on its own
				// object.
				accounts = CommonUtils.getGson().fromJson(jsonData, AccountsTable.class);

				showQuestionTips = intent.getBooleanExtra("EXTRA_CHECK_QUESTION_TIPS", false);
			} else {
				// An empty or missing JSON extra closes the screen before the layout is set.
				finishWithAnimation(false);
				return;
			}
		} else {
			finishWithAnimation(false);
			return;
		}
		setContentView(R.layout.activity_preview);
		setTitleWithBack(accounts.getTitle(), new ClickListener() {
			@Override
			public void onViewClick(View v) {
				onBackPressed();
			}
		});
		// The first-open check runs in the background only when the caller asked for question tips
		// and neither the tips-shown flag nor the answered flag is set in prefs.
		if(showQuestionTips && !AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_TIPS")
				&& !AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_ANSWER")){
			ProfiledRunner.runInBackground(new FirstOpenCheckTask(this));
		}
		editView = (EditView) findViewById(R.id.edit_view);
		// Queued on the view, so PreviewInitTask runs after the current layout pass rather than
		// inside onCreate.
		editView.post(new PreviewInitTask(this));
		// Registration comes last, so any early return above leaves this activity unregistered.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		if(MediaUtils2.isFastClick()){
			return;
		}
		switch (v.getId()) {
			case R.id.info:
				EditTitleDialog editDialog = new EditTitleDialog(
						self, accounts, new EditTitleDialog.EditTitleListener() {
					@Override
					public void onCancel(EditTitleDialog dialog) {
						MediaUtils2.hideKeyboardForWindow(PreviewActivity.this.getWindow());
						dialog.dismiss();
					}

					@Override
					public void onConfirm(EditTitleDialog dialog, String newName) {
						MediaUtils2.hideKeyboardForWindow(PreviewActivity.this.getWindow());
						// An empty new title changes nothing, but the dialog is still dismissed
						// below.
						if (TextUtils.isEmpty(newName)) {
						} else {
							accounts.setTitle(newName);
							// The entry is stamped, saved, then announced; this activity also
							// receives that UpdateAccountsEvent and redraws from it.
							accounts.setUpdateTs(System.currentTimeMillis());
							accounts.saveAccounts();
							EventBus.getDefault().post( new UpdateAccountsEvent());
							ToastUtils.showShort("修改成功");
						}
						dialog.dismiss();
					}
				});
				editDialog.show();
				break;
			case R.id.edit:
				analytics
						.reportEvent("um_event_edit_note");
				checkRateCondition("rate_condition_edit_note");
				Intent intent = new Intent(self, EditAccountsActivity.class);
				intent.putExtra("extra_accounts_data",
						CommonUtils.getGson().toJson(accounts));
				// Edit and copy open the same editor with the same JSON; only extra_mode differs,
				// 1 for edit and 2 for copy.
				intent.putExtra("extra_mode", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			case R.id.copy:
				analytics
						.reportEvent("um_event_copy_note");
				checkRateCondition("rate_condition_copy_note");
				Intent intent1 = new Intent(self, EditAccountsActivity.class);
				intent1.putExtra("extra_accounts_data",
						CommonUtils.getGson().toJson(accounts));
				intent1.putExtra("extra_mode", 2);
				startActivity(intent1);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				break;
			case R.id.save:
				checkRateCondition("rate_condition_save_image");
				SavePictureDialog savePictureDialog = new SavePictureDialog(self, accounts, imageParams);
				savePictureDialog .show();
				break;
			case R.id.share:
				self.analytics.reportEvent("um_event_share_obdedex_img");
				checkRateCondition("rate_condition_share_image");
				// PreviewShareRunnable and SharePreviewTask both get this activity and run under a
				// progress dialog.
				DialogTaskHelper.runWithDialog(self, new PreviewShareRunnable(this), new SharePreviewTask(this));
				break;
			case R.id.delete:
				ConfirmDialog deleteDialog = new ConfirmDialog(
						self, new DeleteListener() {
					@Override
					public void onLeftClick(ConfirmDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onRightClick(ConfirmDialog dialog) {
						DialogTaskHelper.runWithDialog(PreviewActivity.this.self, new PreviewDeleteRunnable(this),
								new DeleteNoteTask(this, dialog));
					}
				});
				deleteDialog.contentView.setText("确认删除此篇手账吗？");
				deleteDialog.contentView.post(new TopMarginUpdater(deleteDialog));
				deleteDialog.leftButton.setText("取消");
				deleteDialog.rightButton.setText("删除");
				deleteDialog.show();
				break;
			case R.id.sync:
				UserInfoRT userInfo = UserManager.getUserInfo();
				// Signed-in users go straight to the sync screen. Others get the login dialog, and
				// the popup is reported with its source.
				if (!userInfo.isLogin()) {
					String from = "数据备份";
					loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
						@Override
						public void onWxLogin(WxLoginDialog dialog) {
							// Posted sticky with code 3, the same type the
							// CallBackDialogLoginEvent handler checks before opening the sync
							// screen.
							EventBus.getDefault().postSticky(new WxSdkLoginEvent(3));
						}

						@Override
						public void onPhoneLogin(WxLoginDialog dialog) {
							Intent phoneLoginIntent = new Intent(self, LoginRegisterActivity.class);
							phoneLoginIntent.putExtra("EXTRA_FROM_SYNC", true);
							startActivity(phoneLoginIntent);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}

						@Override
						public void onClose(WxLoginDialog dialog) {
							dialog.dismiss();
							PreviewActivity.this.analytics.reportEvent("um_event_cancel_sign_button_count");
						}
					});
					HashMap<String, Object> params = new HashMap<>();
					params.put("from", from);
					analytics.reportEventWithParams("um_event_login_popup", params);
					loginDialog.show();
				} else {
					MediaUtils2.startSyncDataActivity(self);
				}

				break;
		}
	}

	/**
	 * Kept so the login callback event can tell whether the dialog is still showing and dismiss
	 * it.
	 */
	public WxLoginDialog loginDialog;

	/**
	 * The delete confirmation's listener: PreviewDeleteRunnable deletes this screen's journal and
	 * DeleteNoteTask then closes the screen.
	 */
	public abstract class DeleteListener implements ConfirmDialog.ConfirmListener {
		public final PreviewActivity activity = PreviewActivity.this;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UpdateAccountsEvent event){
		// Deletion events are ignored. Other updates swap in the event's version of the entry,
		// reload it and redraw.
		if(event.isDelete()){
			return;
		}
		accounts = event.getAfterUpdateAccountsTable(accounts);
		accounts.reload();
		refreshPreview();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RecoveryAccountsEvent event){
		// Recovery keeps the current entry object and only reloads and redraws it.
		accounts.reload();
		refreshPreview();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(CallBackDialogLoginEvent event) {
		// Only type 3, and only while the login dialog is still on screen, leads to the sync
		// screen and the login-success report.
		if (event.getType() == 3) {
			if (loginDialog != null && loginDialog.isShowing()) {
				loginDialog.dismiss();
				MediaUtils2.startSyncDataActivity(self);
				HashMap<String, Object> params = new HashMap<>();
				String from = "数据备份";
				params.put("from", from);
				analytics.reportEventWithParams("um_event_login_success", params);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Full-screen mode is applied on every resume, not only once at creation.
		MediaUtils2.setFullScreen(this);
	}
}
