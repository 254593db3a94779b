package app.common.base.util;

import com.blankj.utilcode.util.RegexUtils;

public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValid(String phoneNum) {
        return RegexUtils.isMobileSimple(phoneNum);
    }
}
