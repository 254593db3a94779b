package app.payment.api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/api/register/ and user/api/reset_password/. When done, success is true (a
 * registration also signs the user in: the user fields are filled as a login fills them); a
 * request sent without a verify code may be answered with need_verify_code instead.
 */
public class RegisterResponse extends LoadingResult {
    public boolean success;
    @SerializedName("need_verify_code")
    public boolean needVerifyCode;

    public boolean isSuccess() {
        return success;
    }

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }
}
