/* Stand-in for the smart-home share module's local share service (not served by Maven): shares through the phone's
   own apps with Android intents: "Email" to a mail app (mailto:, recipients, subject), "Message" to an SMS app
   (smsto:), anything else ("More") to the system chooser. A picture or file goes as a stream, a web link as text.
   Registered as data (META-INF/services). */
package com.tuya.tuyasmart.rn_share_api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class RNLocalShareService {

    public void share(Activity activity, String channel, ShareData data, ShareCallback callback) {
        Intent intent;
        if ("Email".equals(channel)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            if (data.recipients != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, data.recipients.toArray(new String[0]));
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
        } else if ("Message".equals(channel)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text(data));
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
        }
        String path = "image".equals(data.contentType) ? data.imagePath : "file".equals(data.contentType) ? data.filePath : null;
        if (path != null) {
            if (!new File(path).isFile()) {
                callback.onError("file_not_found", path);
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                intent.setType("image".equals(data.contentType) ? "image/*" : "*/*");
            }
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text(data));
        try {
            activity.startActivity("More".equals(channel) ? Intent.createChooser(intent, data.title) : intent);
            callback.onSuccess();
        } catch (ActivityNotFoundException e) {
            callback.onError("no_app", "No app can share to " + channel);
        }
    }

    /** Whether an app on the phone takes the channel's intent. */
    public boolean hasInstalled(Activity activity, String channel) {
        Uri uri = "Email".equals(channel) ? Uri.parse("mailto:") : "Message".equals(channel) ? Uri.parse("smsto:") : null;
        return uri != null && new Intent(Intent.ACTION_SENDTO, uri).resolveActivity(activity.getPackageManager()) != null;
    }

    private static String text(ShareData data) {
        String link = "web".equals(data.contentType) ? data.filePath : null;
        if (TextUtils.isEmpty(data.message)) {
            return link;
        }
        return link == null ? data.message : data.message + "\n" + link;
    }
}
