/*
 * Shows the logged-in user's profile from stored preferences: an avatar loaded from a saved URL,
 * the account creation date, and either the phone number or the WeChat nickname depending on the
 * stored login type. Each time the fragment starts it also asks AssetUtils to check the login
 * state. Logout and account deletion go to listeners that receive this fragment.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.ads.ui.AssetUtils;
import app.payment.ui.DeleteAccountClickListener;
import app.payment.ui.EmptyPersonalInfoCallback;
import app.payment.ui.LogoutClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.lanbenia.obdedex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserCenterPersonalInfoFragment extends BaseTrackedFragment {

    public static final int DEFAULT_VALUE = 0;

    public UserCenterPersonalInfoFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_personal_info);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placed in onStart rather than onViewCreated, so the check repeats whenever the screen
        // becomes visible again, not only when its view is built.
        AssetUtils.checkLoginState(requireActivity(), EmptyPersonalInfoCallback.INSTANCE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView avatar = view.findViewById(R.id.avatar);
        String headImgUrl = AssetUtils.getStringPref(requireContext(), "key_head_img_url", "");
        // With no saved URL Glide is skipped and the avatar keeps the layout's image; with one,
        // the image is circle-cropped and the default avatar drawable shows until it loads.
        if (!TextUtils.isEmpty(headImgUrl)) {
            ((RequestBuilder) Glide.with(requireContext()).load(headImgUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(
                    R.drawable.smartapp_defaultstyle_ic_avatar)).into(avatar);
        }

        TextView createTimeView = view.findViewById(R.id.create_timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Read as milliseconds since the epoch, as Date expects; a missing value defaults to 0,
        // which formats as the epoch start in the device's time zone.
        long createTimestamp = AssetUtils.getLongPref(requireContext(), "key_create_timestamp", 0L);
        createTimeView.setText(sdf.format(new Date(createTimestamp)));

        final Context appContext = requireContext().getApplicationContext();
        // The login type comes straight from the user_info_pref preferences file, not through
        // AssetUtils like the other values.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_info_pref",
            Context.MODE_PRIVATE);
        int type = sharedPreferences
            .getInt("key_login_type", 0);
        // 0: phone number login, 1: WeChat login
        switch (type) {
            case 0:
                view.findViewById(R.id.phone_number_container).setVisibility(View.VISIBLE);
                TextView phoneNumberTextView = view.findViewById(R.id.phone_number);
                String phoneNumber = AssetUtils.getStringPref(requireContext(), "key_phone_number", "");
                phoneNumberTextView.setText(phoneNumber);
                break;
            case 1:
                view.findViewById(R.id.wechat_nickname_container).setVisibility(View.VISIBLE);
                TextView weixinNicknameView = view.findViewById(R.id.wechat_nickname);
                String nickname = AssetUtils
                    .getStringPref(requireContext(), "key_wechat_nickname", "");
                weixinNicknameView.setText(nickname);
                break;
            // Any type other than 0 or 1 makes neither container visible here, leaving both as the
            // layout defines them.
            default:
                break;
        }

        view.findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(this));
        view.findViewById(R.id.delete_user_container).setOnClickListener(new DeleteAccountClickListener(this));
    }
}
