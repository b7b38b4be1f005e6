/*
 * Checks a share request, turns it into a ShareData payload and hands it to one of two share
 * services looked up through MicroServiceManager. It also reports which share channels can be used
 * on the device. share runs in a fixed order: it checks the type, maps the content type to the
 * fields that type needs, copies the optional text fields, requires an activity and both services,
 * then dispatches by type. Results from the service come back through a ShareCallback that feeds
 * the caller's success or error callback. getShareChannelList probes WeChat, Email and Message and
 * always adds More.
 */
package com.tuya.smart.plugin.tyunisharemanager;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYBaseUniPlugin;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniContext;
import com.tuya.android.universal.base.TYUniResultUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyunisharemanager.bean.MiniProgramInfo;
import com.tuya.smart.plugin.tyunisharemanager.bean.ShareChannelResponse;
import com.tuya.smart.plugin.tyunisharemanager.bean.ShareInformationBean;
import com.tuya.tuyasmart.rn_share_api.MiniProgramData;
import com.tuya.tuyasmart.rn_share_api.RNChinaShareService;
import com.tuya.tuyasmart.rn_share_api.RNLocalShareService;
import com.tuya.tuyasmart.rn_share_api.ShareCallback;
import com.tuya.tuyasmart.rn_share_api.ShareData;

import java.util.ArrayList;
import java.util.List;

public class TYUniShareManager extends TYBaseUniPlugin implements ITYUniShareManagerSpec {

    public TYUniShareManager(TYUniContext uniContext) {
        super(uniContext);
    }


    @Override
    public void share(ShareInformationBean message, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {

        // A null or empty type fails at once, before any payload is built. This check also means
        // the later switch on message.type never receives null.
        if (TextUtils.isEmpty(message.type)) {
            TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "Share type is empty");
            return;
        }
        ShareData shareData = new ShareData();
        // A missing content type becomes plain text, and so does any unrecognised value through
        // the default branch; for example, "video" ends up as "text".
        if (!TextUtils.isEmpty(message.contentType)) {
            switch (message.contentType) {
                case "image":
                    // 图片分享
                    if (TextUtils.isEmpty(message.imagePath)) {
                        TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "imagePath is necessary for image contentType, please check imagePath parameter");
                        return;
                    } else {
                        // Image sharing needs a non-empty imagePath; without it the error callback
                        // gets a message naming that parameter, and nothing is shared.
                        shareData.imagePath = message.imagePath;
                        shareData.contentType = "image";
                    }
                    break;
                case "file":
                    if (TextUtils.isEmpty(message.filePath)) {
                        TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "filePath is necessary for file contentType, please check filePath parameter");
                        return;
                    } else {
                        shareData.filePath = message.filePath;
                        shareData.contentType = "file";
                    }
                    break;
                case "web":
                    if (TextUtils.isEmpty(message.webPageUrl)) {
                        TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "webPageUrl is necessary for web contentType, please check webPageUrl parameter");
                        return;
                    } else {
                        // For web content the page URL travels in shareData.filePath; the service
                        // receives no separate URL field from this method.
                        shareData.filePath = message.webPageUrl;
                        shareData.contentType = "web";
                    }
                    break;
                case "miniProgram":
                    MiniProgramInfo miniProgramInfo = message.miniProgramInfo;
                    if (miniProgramInfo != null) {
                        // userName, hdImagePath and webPageUrl must all be non-empty.
                        // withShareTicket and miniProgramType are copied below without any check.
                        if (TextUtils.isEmpty(miniProgramInfo.userName) ||
                                TextUtils.isEmpty(miniProgramInfo.hdImagePath) ||
                                TextUtils.isEmpty(miniProgramInfo.webPageUrl)) {
                            TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "miniProgramInfo is necessary for miniProgram contentType, please check miniProgramInfo parameter");
                            return;
                        }
                        MiniProgramData miniProgramData = new MiniProgramData();
                        miniProgramData.userName = miniProgramInfo.userName;
                        miniProgramData.hdImagePath = miniProgramInfo.hdImagePath;
                        miniProgramData.webPageUrl = miniProgramInfo.webPageUrl;
                        miniProgramData.withShareTicket = miniProgramInfo.withShareTicket;
                        miniProgramData.miniProgramType = miniProgramInfo.miniProgramType;

                        shareData.miniProgramInfo = miniProgramData;
                        shareData.contentType = "miniProgram";
                    } else {
                        // A null miniProgramInfo gets the same error text as one with a missing
                        // field.
                        TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "miniProgramInfo is necessary for miniProgram contentType, please check miniProgramInfo parameter");
                        return;
                    }
                    break;
                case "text":
                // Text content has no required field, so "text" and every unknown content type
                // pass validation.
                default:
                    shareData.contentType = "text";

            }
        } else {
            shareData.contentType = "text";

        }
        // Title and message are copied only when non-empty, so an empty string leaves the
        // ShareData field at its default.
        if (!TextUtils.isEmpty(message.title))
            shareData.title = message.title;
        if (!TextUtils.isEmpty(message.message))
            shareData.message = message.message;
        // Recipients are kept only for the "Email" type; for every other type they are dropped
        // even when supplied.
        if ("Email".equals(message.type) && message.recipients != null)
            shareData.recipients = message.recipients;


        // The activity is checked only after the payload is valid, so a bad payload is reported
        // first even when no activity exists.
        Activity activity = getActivity();
        if (activity == null) {
            TYUniResultUtil.error(error, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        RNChinaShareService mChinaShareService = MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        RNLocalShareService mLocalShareService = MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());
        // Both services must be present, even though each type uses only one of them; a missing
        // local service also blocks WeChat.
        if (mChinaShareService == null) {
            TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "Share service is invalid");
            return;
        }
        if (mLocalShareService == null) {
            TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "Share service is invalid");
            return;
        }
        // Bridges the service's result to the caller. A cancel is reported as a share failure, and
        // only its "Share cancel" message sets it apart from other failures.
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onSuccess() {
                TYUniResultUtil.success(success);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, errorCode, errorMsg);
            }

            @Override
            public void onCancel() {
                TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "Share cancel");
            }
        };
        // Exceptions thrown while the share call runs are reported with the same "Share service is
        // invalid" message as a missing service.
        try {
            // Matching is exact and case-sensitive: "wechat" or any other unknown type goes to the
            // local service as "More".
            switch (message.type) {
                case "WeChat":
                    mChinaShareService.share(activity, "WeChat", shareData, shareCallback);
                    break;
                case "Email":
                    mLocalShareService.share(activity, "Email", shareData, shareCallback);
                    break;
                case "Message":
                    mLocalShareService.share(activity, "Message", shareData, shareCallback);
                    break;
                default:
                    mLocalShareService.share(activity, "More", shareData, shareCallback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TYUniResultUtil.error(error, TYUniPluginError.TYKIT_SHARE_FAILED, "Share service is invalid");
        }
    }

    @Override
    public void getShareChannelList(ITYUniChannelCallback<TYPluginResult<ShareChannelResponse>> success, ITYUniChannelCallback<TYPluginResult> error) {
        // Fails early without an activity because the local service's install checks below need
        // one.
        if (getActivity() == null) {
            TYUniResultUtil.error(error, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        List<String> shareChannelList = new ArrayList<>();

        RNChinaShareService mChinaShareService = MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        // A missing China share service leaves WeChat out without raising an error; the same holds
        // for the local service with Email and Message.
        if (mChinaShareService != null && mChinaShareService.hasInstalled("WeChat")) {
            shareChannelList.add("WeChat");
        }
        RNLocalShareService mLocalShareService = MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());
        if (mLocalShareService != null && mLocalShareService.hasInstalled(getActivity(), "Email")) {
            shareChannelList.add("Email");
        }
        if (mLocalShareService != null && mLocalShareService.hasInstalled(getActivity(), "Message")) {
            shareChannelList.add("Message");
        }
        // More is always added last, so the list is never empty. With no services it is ["More"];
        // with only WeChat installed it is ["WeChat", "More"].
        shareChannelList.add("More");

        ShareChannelResponse response = new ShareChannelResponse();
        response.shareChannelList = shareChannelList;
        TYUniResultUtil.success(success, response);
    }

}
