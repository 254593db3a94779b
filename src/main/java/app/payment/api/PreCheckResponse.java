package app.payment.api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/api/pre_check/ for a phone number: whether it has an account, and whether the next
 * step may go without an SMS code (login with the password; registration without a code).
 */
public class PreCheckResponse {
    public boolean registered;
    @SerializedName("check_pass")
    public boolean checkPass;
}
