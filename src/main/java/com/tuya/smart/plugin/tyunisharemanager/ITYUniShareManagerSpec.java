/*
 * Contract for the page-facing share bridge. share sends one ShareInformationBean to the channel
 * its type names, and getShareChannelList answers with the channel names available now. Both
 * report failure through error.
 */
package com.tuya.smart.plugin.tyunisharemanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyunisharemanager.bean.ShareChannelResponse;
import com.tuya.smart.plugin.tyunisharemanager.bean.ShareInformationBean;

/**
 * The share calls a mini-app page can make.
 */
public interface ITYUniShareManagerSpec {

    void share(ShareInformationBean message, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void getShareChannelList(ITYUniChannelCallback<TYPluginResult<ShareChannelResponse>> success, ITYUniChannelCallback<TYPluginResult> error);
}
