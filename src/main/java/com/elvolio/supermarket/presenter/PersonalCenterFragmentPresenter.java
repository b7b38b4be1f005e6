/*
 * Presenter for a personal center screen: it fills the view with the signed-in user's username and
 * nickname and signs the user out through the Tuya home SDK. Each instance subscribes to the Tuya
 * SDK event bus on construction and unsubscribes in onDestroy, so onDestroy must be called to end
 * the subscription. After a successful logout it releases the SDK, resets shared state and opens
 * the login screen, while a failed logout is only logged.
 */
package com.elvolio.supermarket.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.utils.ActivityUtils;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.view.IPersonalCenterView;

public class PersonalCenterFragmentPresenter extends BasePresenter implements PersonalInfoEvent {
    private static final String TAG = PersonalCenterFragmentPresenter.class.getSimpleName();
    private final IPersonalCenterView mView;
    /**
     * Later cast to Activity when navigating after logout, so callers must pass an Activity.
     */
    private final Context mContext;

    public PersonalCenterFragmentPresenter(Context context, IPersonalCenterView view){
        this.mContext = context;
        this.mView = view;
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PersonalInfoEventModel model) {

    }
    public void setPersonalInfo(){
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no current user the view keeps whatever it already shows.
        if (user != null) {
            mView.setUserName(user.getUsername());
            mView.setNickName(user.getNickName());
        }
    }

    public void logout(){
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
//                 tuya homesdk release
                TuyaHomeSdk.onDestroy();
//                 tuya wrapper logout
                TuyaWrapper.onLogout(mContext);
                Constant.finishActivity();
                // Resetting the home id and clearing preferences before navigation keeps the next
                // login from seeing the previous session's home or settings.
                Constant.HOME_ID=0;
                PreferencesUtil.clear();
//                退出登录成功跳转登陆页面
                ActivityUtils.gotoActivity((Activity)mContext, LoginActivity.class, 0, true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Only logged; the user stays signed in on this screen with no message shown.
                L.e("tuya logout",errorCode+" "+errorMsg);
            }
        });
    }
}
