/* Stand-in for the smart-home share module's China share service (not served by Maven): WeChat. It hands the share
   to the WeChat app with an Android intent when WeChat is installed, and errs otherwise. Registered as data
   (META-INF/services). */
package com.tuya.tuyasmart.rn_share_api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class RNChinaShareService {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public void share(Activity activity, String channel, ShareData data, ShareCallback callback) {
        if (!"WeChat".equals(channel) || !hasInstalled(activity, channel)) {
            callback.onError("not_installed", channel + " is not installed");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE);
        String path = "image".equals(data.contentType) ? data.imagePath : "file".equals(data.contentType) ? data.filePath : null;
        if (path != null) {
            intent.setType("image".equals(data.contentType) ? "image/*" : "*/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        } else {
            intent.setType("text/plain");
            String link = "web".equals(data.contentType) ? data.filePath
                    : data.miniProgramInfo != null ? data.miniProgramInfo.webPageUrl : null;
            intent.putExtra(Intent.EXTRA_TEXT, link == null ? data.message : link);
        }
        try {
            activity.startActivity(intent);
            callback.onSuccess();
        } catch (ActivityNotFoundException e) {
            callback.onError("not_installed", channel + " is not installed");
        }
    }

    public boolean hasInstalled(String channel) {
        return hasInstalled(com.tuya.smart.api.MicroContext.getApplication(), channel);
    }

    private static boolean hasInstalled(android.content.Context context, String channel) {
        if (!"WeChat".equals(channel) || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
