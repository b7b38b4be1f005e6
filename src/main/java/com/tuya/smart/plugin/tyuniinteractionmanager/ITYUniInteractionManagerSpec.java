/*
 * Contract for the page-facing interaction bridge. Each show call takes a request bean plus
 * success and fail callbacks. Only showModal and showActionSheet return a payload (the button
 * pressed, the item index), and the other calls report success with no body. hideToast and
 * hideLoading take no bean and close what showToast and showLoading opened.
 */
package com.tuya.smart.plugin.tyuniinteractionmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ActionSheet;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ActionSheetCallback;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.LoadingBean;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ModalBean;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ModalCallback;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ToastBean;

/**
 * The interaction calls a mini-app page can make: toast, modal, loading and action sheet.
 */
public interface ITYUniInteractionManagerSpec {

    void showToast(ToastBean toastBean, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail);

    /**
     * The success payload is a ModalCallback that tells confirm apart from cancel.
     */
    void showModal(ModalBean modalBean, ITYUniChannelCallback<TYPluginResult<ModalCallback>> success, ITYUniChannelCallback<TYPluginResult> fail);

    void showLoading(LoadingBean loadingBean, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail);

    /**
     * The success payload carries tapIndex, the position in the request's itemList.
     */
    void showActionSheet(ActionSheet actionSheet, ITYUniChannelCallback<TYPluginResult<ActionSheetCallback>> success, ITYUniChannelCallback<TYPluginResult> fail);

    void hideToast(ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail);

    void hideLoading(ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail);
}
