/*
 * Supplies one shared hostname verifier and builds an SSL socket factory from a keystore asset
 * whose file name is prefixed by the brand string from GrsApp. Any checked failure while opening
 * the asset or building the factory is rethrown unchecked, so a() never returns null.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import c.j.c.a.a.b.c_2;
import c.j.c.a.a.b.e_2;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 华为扩展ssl验证类
 */
public class a {

    /**
     * Created once at class load; every call to a() hands back this same instance.
     */
    private static final HostnameVerifier a = new c.j.c.a.a.b.f.a();

    public static HostnameVerifier a() {
        return a;
    }

    /**
     * @param context context
     * @return sslSocketFactory
     */
    public static SSLSocketFactory a(Context context) {
        try {
            InputStream inputStream =
                context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            e_2 bks = new e_2(inputStream, "");
            return new c_2(bks);
        }
        catch (IOException | NoSuchAlgorithmException | KeyManagementException exception) {
            // IO and crypto setup failures become an unchecked AssertionError instead of a
            // declared exception.
            throw new AssertionError(exception);
        }
    }
}
