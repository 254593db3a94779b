/*
 * Looks up an install referrer from the app-market package through its content provider and
 * returns it as an asynchronous string result. The callable given to k_2.c first requires the
 * market package's signature digest to equal the fixed constant. It then requires either
 * PackageChecker's support check or a minimum version code, and only after that queries the
 * provider and turns the first row into a referrer string through ReferrerInfo.
 */
package com.huawei.agconnect.applinking.referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import c.j.b.a.h_2;
import c.j.b.a.k_2;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.common.appinfo.SafeAppInfo;

import java.util.concurrent.Callable;

public class AppGalleryReferrer implements ReferrerProvider {
    private static final String PROVIDER_PACKAGE_NAME = "com.huawei.appmarket";
    private static final String PROVIDER_SIGNATURE =
            "3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F";
    private static final int SUPPORT_GET_REFERRER_MIN_VERSION = 100400300;

    private boolean isVersionSupported(Context context) {
        PackageInfo pkgInfo = SafeAppInfo.safeGetPackageInfo(context.getPackageManager(),
                PROVIDER_PACKAGE_NAME, 16384);
        // The version code comes from getLongVersionCode from API 28 on and from the older int
        // field before that, so 100400299 fails and 100400300 passes; a package that is not found
        // gives null and therefore false.
        return pkgInfo != null &&
                (Build.VERSION.SDK_INT >= 28 ? pkgInfo.getLongVersionCode() :
                        pkgInfo.versionCode) >= SUPPORT_GET_REFERRER_MIN_VERSION;
    }

    private boolean isTrustedSignature(Context context) {
        return PROVIDER_SIGNATURE.equals(PackageChecker.getSignatureDigest(context, PROVIDER_PACKAGE_NAME));
    }

    @Override
    public h_2<String> getCustomReferrer(Context context) {
        return k_2.c(new Callable() {
            @Override
            public String call() throws AppLinkingException {
                // Any other digest, including null, fails the task with code 102, whereas an
                // unsupported version below only yields a null referrer.
                if (!isTrustedSignature(context)) {
                    throw new AppLinkingException("not find allowable app gallery package", 102);
                }
                // Null is returned only when both checks fail; passing either one is enough to go
                // on to the query.
                if (!PackageChecker.isSupportedPackage(context, PROVIDER_PACKAGE_NAME) && !isVersionSupported(context)) {
                    return null;
                }

                Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, null, null,
                            new String[]{context.getPackageName()}, null);

                    if (cursor == null) {
                        return null;
                    }

                    // An empty cursor is handled like a missing one: the task succeeds with a null
                    // referrer.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Columns are read by position, with column 3 passed before column 2. A
                    // non-numeric value in column 1, 2 or 3 makes Long.parseLong throw out of
                    // call, and the finally block still closes the cursor first.
                    ReferrerInfo info = new ReferrerInfo(
                            cursor.getString(0),
                            Long.parseLong(cursor.getString(1)),
                            Long.parseLong(cursor.getString(3)),
                            Long.parseLong(cursor.getString(2)),
                            cursor.getString(4),
                            cursor.getString(5));
                    return info.toReferrer();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }
}
