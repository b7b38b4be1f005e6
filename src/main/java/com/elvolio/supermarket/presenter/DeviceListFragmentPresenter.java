/*
 * Loads the current home's devices and groups from the Tuya home SDK and hands them to the device
 * list view. It also removes devices or dismisses groups after the user confirms. getData starts a
 * load: the home list is fetched, a home id is chosen and saved, and that home's details then fill
 * the view; if the list fetch fails, the locally cached home is shown instead. Constant.HOME_ID,
 * Constant.rooms and the FamilyManager current home are shared state set along the way. Network
 * status events reach the presenter from construction until onDestroy unregisters it.
 */
package com.elvolio.supermarket.presenter;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.fragment.DeviceListFragment;
import com.elvolio.supermarket.manager.FamilyManager;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.view.IDeviceListFragmentView;

import java.util.List;

public class DeviceListFragmentPresenter extends BasePresenter implements NetWorkStatusEvent {

    private static final int WHAT_JUMP_GROUP_PAGE = 10212;
    protected IDeviceListFragmentView mView;
    protected Activity mActivity;
    private static final String TAG = "DeviceListFragmentPresenter";


    public DeviceListFragmentPresenter(DeviceListFragment fragment, IDeviceListFragmentView mView) {
        // getActivity is read once here. When it is null the cache fallback skips its UI work, and
        // the dialogs and toasts use this same value.
        this.mActivity = fragment.getActivity();
        this.mView = mView;
        // Registering lets onEvent receive network status changes; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this);
    }

    public void getData() {
        // Each outcome below that reaches the view ends with loadFinish.
        mView.loadStart();
        getDataFromServer();
    }

    public void getDataFromServer() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {

                // With no homes at all, the view is sent to create one and no details are fetched.
                if (homeBeans.size() == 0){
                    mView.gotoCreateHome();
                    mView.loadFinish();
                }else {
                    // A saved id of 0 means none was stored, so the first home is taken and saved;
                    // for example, saved 0 with homes [7, 9] selects 7 and stores it for next
                    // time.
                    if (PreferencesUtil.getLong("homeId") != 0){
                        Constant.HOME_ID = PreferencesUtil.getLong("homeId");
                    } else {
                        Constant.HOME_ID = homeBeans.get(0).getHomeId();
                        PreferencesUtil.set("homeId",Constant.HOME_ID);
                    }

                    // Marks the matching home as current. If the saved id matches no listed home,
                    // the current home is left unchanged while its details are still requested.
                    for (HomeBean homeBean : homeBeans) {
                        if (Constant.HOME_ID == homeBean.getHomeId()) {
                            FamilyManager.getInstance().setCurrentHome(homeBean);
                            continue;
                        }
                    }
                    TuyaHomeSdk.newHomeInstance(Constant.HOME_ID).getHomeDetail(
                            new ITuyaHomeResultCallback() {
                                @Override
                                public void onSuccess(HomeBean bean) {
                                    updateDeviceData(bean.getDeviceList(), bean.getGroupList());
                                    // Rooms are stored only on this online path; the cache
                                    // fallback below leaves Constant.rooms as it was.
                                    Constant.rooms = bean.getRooms();
                                }

                                @Override
                                public void onError(String code, String error) {
                                    mView.loadFinish();
                                    ToastUtil.showToast(mActivity, error);
                                }
                            }
                    );
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // Offline fallback: shows the last cached details of Constant.HOME_ID, which on a
                // first failing load is whatever value that field already holds.
                TuyaHomeSdk.newHomeInstance(Constant.HOME_ID).getHomeLocalCache(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(final HomeBean bean) {
                        L.d(TAG, JSONObject.toJSONString(bean));
                        // Results are posted to the UI thread and dropped when no activity was
                        // captured; in that case loadFinish is not called.
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateDeviceData(bean.getDeviceList(), bean.getGroupList());
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.loadFinish();
                                    ToastUtil.showToast(mActivity, error);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public boolean onDeviceLongClick(final DeviceBean deviceBean) {
        // Shared devices are never offered for removal: returning false leaves the long press
        // unhandled and shows no dialog.
        if (deviceBean.getIsShare()) {
            return false;
        }
        DialogUtil.simpleConfirmDialog(mActivity, mActivity.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button removes the device; cancelling does nothing.
                if (which == dialog.BUTTON_POSITIVE) {
                    unBindDevice(deviceBean);
                }
            }
        });
        return true;
    }

    public void onGroupLongClick(final long id) {
        DialogUtil.simpleConfirmDialog(mActivity, mActivity.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == dialog.BUTTON_POSITIVE) {
                    // On success a toast confirms and the full list is reloaded through getData.
                    TuyaHomeSdk.newGroupInstance(id).dismissGroup(new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            ToastUtils.showShort(error);
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.showShort("操作成功！");
                            getData();
                        }
                    });
                }
            }
        });
    }

    private void unBindDevice(DeviceBean bean) {
        // The loading dialog is hidden on both outcomes of the removal.
        ProgressUtil.showLoading(mActivity, R.string.loading);
        TuyaHomeSdk.newDeviceInstance(bean.getDevId()).removeDevice(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
                ToastUtil.showToast(mActivity, errorMsg);
            }

            @Override
            public void onSuccess() {
                ProgressUtil.hideLoading();
                // The list is reloaded once the removal has gone through.
                getData();
            }
        });
    }

    private void updateDeviceData(List<DeviceBean> deviceList, List<GroupBean> groupBeans) {
        // An empty device list shows the empty background even if groups exist, and the view then
        // receives no groups.
        if (deviceList.size() == 0) {
            mView.showBackgroundView();
        } else {
            mView.hideBackgroundView();
            mView.updateDeviceData(deviceList,groupBeans);
        }
        mView.loadFinish();
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        // isAvailable true hides the no-network tip, and false shows it.
        netStatusCheck(eventModel.isAvailable());
    }

    public boolean netStatusCheck(boolean status) {
        networkTip(status, R.string.ty_no_net_info);
        // The result is always true, whatever the status.
        return true;
    }

    private void networkTip(boolean isShow, int showResId) {
        if (isShow) {
            mView.hideNetWorkTipView();
        } else {
            mView.showNetWorkTipView(showResId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops event delivery to this presenter.
        TuyaSdk.getEventBus().unregister(this);
    }
}
