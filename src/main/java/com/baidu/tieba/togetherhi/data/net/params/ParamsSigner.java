/*
 * Keeps the app's version name, read once by init, and appends it with a fixed client type to a
 * caller's parameter list. Before init, or when the package lookup fails, the version sent is the
 * empty string.
 */
package com.baidu.tieba.togetherhi.data.net.params;

import android.content.Context;
import android.content.pm.PackageManager;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Adds the client parameters that every signed request carries, before the request is signed.
 */
public class ParamsSigner {

    private static String clientVersion = "";

    public static void init(Context context) {
        try {
            clientVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            clientVersion = "";
        }
    }

    /**
     * Appends to the given list in place, so calling it twice adds both pairs twice.
     */
    public static void sign(List<BasicNameValuePair> params) {
        params.add(new BasicNameValuePair("_client_type", "2"));
        params.add(new BasicNameValuePair("_client_version", clientVersion));
    }
}
