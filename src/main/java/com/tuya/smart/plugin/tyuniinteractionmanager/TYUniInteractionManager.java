/*
 * Shows toasts, modal dialogs, a loading indicator and action sheets for the plugin's callers, and
 * reports results back through the success or fail channel callbacks. Widgets are built inside
 * runnables run on the UI thread. Toast, modal and action sheet report ACTIVITY_IS_INVALID through
 * fail when no activity is attached. showLoading never reports fail. The loading controller is the
 * only state kept between calls: showLoading stores it in a field, and hideLoading dismisses and
 * clears it, so the two are meant to be called in pairs.
 */
package com.tuya.smart.plugin.tyuniinteractionmanager;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYBaseUniPlugin;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniContext;
import com.tuya.android.universal.base.TYUniResultUtil;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ActionSheet;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ActionSheetCallback;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.LoadingBean;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ModalBean;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ModalCallback;
import com.tuya.smart.plugin.tyuniinteractionmanager.bean.ToastBean;
import com.tuya.smart.plugin.tyuniinteractionmanager.widget.TYActionSheet;
import com.tuya.smart.widget.common.dialog.TYCommonDialog;
import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog;
import com.tuya.smart.widget.common.toast.TYCommonToastManager;
import com.tuya.smart.widget.common.toast.api.TYCommonToastStyleEnum;
import com.tuya.smart.widget.loading.TYLoadingToastController;
import com.tuya.smart.widget.loading.api.ITYLoadingToastController;
import com.tuya.smart.widget.toast.TYToastManager;

public class TYUniInteractionManager extends TYBaseUniPlugin implements ITYUniInteractionManagerSpec {
    public TYUniInteractionManager(TYUniContext context) {
        super(context);
    }


    // 1.显示消息提示框
    @Override
    public void showToast(ToastBean toastBean, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail) {
        // Checking before posting lets fail fire at once when no activity is attached.
        if (getActivity() == null) {
            TYUniResultUtil.error(fail, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The activity is checked again because it can go away between posting the
                // runnable and running it.
                if (activity == null) {
                    TYUniResultUtil.error(fail, TYUniPluginError.ACTIVITY_IS_INVALID);
                    return;
                }
                String title = toastBean.title;
                int duration = toastBean.duration;
                // A non-null image takes priority over icon: the image string is parsed as a Uri
                // and used as the toast icon, and icon is never read. Otherwise icon picks the
                // style. For example, "fail" gives the ERROR style, and a value such as "none"
                // falls through to a plain text toast.
                if (toastBean.image != null) {
                    TYToastManager.newBuilder(activity)
                            .icon(Uri.parse(toastBean.image))
                            .duration(duration)
                            .content(title)
                            .show();
                } else {
                    switch (toastBean.icon) {
                        case "success":
                            TYCommonToastManager.newBuilder(activity)
                                    .style(TYCommonToastStyleEnum.SUCCESS)
                                    .content(title)
                                    .duration(duration)
                                    .show();
                            break;
                        case "fail":
                            TYCommonToastManager.newBuilder(activity)
                                    .style(TYCommonToastStyleEnum.ERROR)
                                    .content(title)
                                    .duration(duration)
                                    .show();
                            break;
                        // This loading toast uses duration as its dismiss time. It is a local
                        // builder, not the loadingToastController field, so hideLoading does not
                        // touch it.
                        case "loading":
                            TYLoadingToastController.newBuilder()
                                    .setTips(title)
                                    .setDismissTime(duration)
                                    .show(activity);
                            break;
                        default:
                            TYToastManager.newBuilder(activity)
                                    .content(title)
                                    .duration(duration)
                                    .show();
                            break;
                    }
                }
                // Success is reported as soon as the toast has been shown, not when it disappears.
                TYUniResultUtil.success(success);
            }
        });
    }

    // 2.显示模态对话框
    @Override
    public void showModal(ModalBean modalBean, ITYUniChannelCallback<TYPluginResult<ModalCallback>> success, ITYUniChannelCallback<TYPluginResult> fail) {
        if (getActivity() == null) {
            TYUniResultUtil.error(fail, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Labels are wrapped in a SpannableString so that a colour span can cover the
                // whole label text.
                SpannableString confirmButtonText = new SpannableString(modalBean.confirmText);
                setModalButtonColor(confirmButtonText, modalBean.confirmColor);
                TYCommonDialog.Builder dialogBuilder = new TYCommonDialog.Builder(getActivity())
                        .setTitle(modalBean.title)
                        .setMessage(modalBean.content)
                        .setDialogType(0)
                        .setPositiveButton(confirmButtonText, new ITYCommonDialog.OnClickListener() {
                            @Override
                            public void onClick(ITYCommonDialog dialog, int which) {
                                // Both buttons reply through the same success callback. A fresh
                                // ModalCallback with only confirm set, or only cancel set, tells
                                // the caller which button was pressed.
                                ModalCallback callback = new ModalCallback();
                                callback.confirm = true;
                                TYUniResultUtil.success(success, callback);
                            }
                        });
                // When showCancel is false, only the positive button is added, so the success
                // callback can only report confirm.
                if (modalBean.showCancel) {
                    SpannableString cancelButtonText = new SpannableString(modalBean.cancelText);
                    setModalButtonColor(cancelButtonText, modalBean.cancelColor);
                    dialogBuilder.setNegativeButton(cancelButtonText, new ITYCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(ITYCommonDialog dialog, int which) {
                            ModalCallback callback = new ModalCallback();
                            callback.cancel = true;
                            TYUniResultUtil.success(success, callback);
                        }
                    });
                }
                dialogBuilder.show();
            }
        });
    }

    /**
     * Applies one foreground colour span from index 0 to the end of the label. Color.parseColor
     * takes strings such as "#RRGGBB" or "#AARRGGBB". A string it rejects throws; the exception is
     * caught and printed, so the label keeps its default colour and the dialog is still shown.
     */
    private void setModalButtonColor(SpannableString spannableString, String htmlColor) {
        try {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(htmlColor)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Holds the loading indicator between showLoading and hideLoading. It is read and written only
     * inside runnables passed to ThreadEnv.ui().
     */
    ITYLoadingToastController loadingToastController;
    // 3.显示 loading 提示框
    @Override
    public void showLoading(LoadingBean loadingBean, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail) {
        // With no activity, nothing is shown, but success is still reported.
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // The controller is built only when the field is empty. A second showLoading
                // before hideLoading reuses the stored one, so its new title and mask are not
                // applied. It is given dismiss time 0, and hideLoading is the path in this class
                // that dismisses it.
                if (loadingToastController == null) {
                    loadingToastController = TYLoadingToastController.newBuilder()
                            .setTips(loadingBean.title)
                            .setDismissTime(0)
                            .setDimBehind(loadingBean.mask);
                }
                if (getActivity() != null) {
                    loadingToastController.show(getActivity());
                }
                TYUniResultUtil.success(success);
            }
        });
    }

    // 4.显示操作菜单
    @Override
    public void showActionSheet(ActionSheet actionSheet, ITYUniChannelCallback<TYPluginResult<ActionSheetCallback>> success, ITYUniChannelCallback<TYPluginResult> fail) {
        if (getActivity() == null) {
            TYUniResultUtil.error(fail, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int color;
                try {
                    // If itemColor cannot be parsed, the theme colour resource
                    // ty_theme_color_b1_n1 is used instead.
                    color = Color.parseColor(actionSheet.itemColor);
                } catch (Exception e) {
                    color = ContextCompat.getColor(getActivity(), R.color.ty_theme_color_b1_n1);
                }
                // The sheet gets -1 unless the window environment exists and reports a non-zero
                // width. For example, a reported width of 1080 is passed on as 1080.
                int width = -1;
                if (getUniContext().getWindowEnv() != null && getUniContext().getWindowEnv().getWindowWidth() != 0) {
                    width = getUniContext().getWindowEnv().getWindowWidth();
                }

                new TYActionSheet(getActivity())
                        .setAlertText(actionSheet.alertText)
                        .setItems(actionSheet.itemList)
                        .setItemTextColor(color)
                        .setWidth(width)
                        .setOnTapListener(new TYActionSheet.OnTapListener() {
                            @Override
                            public void onTap(int clickIndex) {
                                // The index reported by the sheet is forwarded unchanged as
                                // tapIndex, and success is sent from inside the tap handler.
                                ActionSheetCallback actionSheetCallback = new ActionSheetCallback();
                                actionSheetCallback.tapIndex = clickIndex;
                                TYUniResultUtil.success(success, actionSheetCallback);
                            }
                        })
                        .show();
            }
        });
    }

    //5.隐藏消息提示框
    @Override
    public void hideToast(ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail) {
    }

    //6.隐藏 loading 提示框
    @Override
    public void hideLoading(ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> fail) {
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Clearing the field after dismissing lets the next showLoading build a fresh
                // controller with its own title and mask. When nothing is showing, success is
                // still reported.
                if (loadingToastController != null) {
                    loadingToastController.dismiss();
                    loadingToastController = null;
                }
                TYUniResultUtil.success(success);
            }
        });
    }
}
