/*
 * Reads the signed-in user's phone and nickname from the Tuya user instance, and returns empty
 * text when no user is signed in. Nickname changes and avatar uploads are asynchronous: an error
 * shows a toast, and success updates the view. Changing the avatar takes two steps:
 * chooseFromLocal starts the picker, and the host activity must forward its onActivityResult here.
 * Data calls go through the inner Model, which reports logout straight to the view.
 */
package com.elvolio.supermarket.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvolio.supermarket.model.IPersonalInfoModel;
import com.elvolio.supermarket.model.IPersonalInfoView;
import com.elvolio.supermarket.utils.Constant;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

/** The profile screen's presenter: the signed-in smart-home user's phone, nickname and avatar. */
public class PersonalInfoPresenter extends BasePresenter {

    /**
     * The request code that onActivityResult matches to recognise the picker's answer.
     */
    public static final int REQUEST_PICK_PICTURE = 1101;

    private final Activity mActivity;
    private final IPersonalInfoView mView;
    private final IPersonalInfoModel mModel = new Model();

    public PersonalInfoPresenter(Activity activity, IPersonalInfoView view) {
        mActivity = activity;
        mView = view;
    }

    public String getMobile() {
        return mModel.getMobile();
    }

    public String getNickName() {
        return mModel.getNickName();
    }

    public void reNickName(String nickName) {
        mModel.reNickName(nickName);
    }

    /** Opens the device's pictures; the pick comes back through onActivityResult. */
    public void chooseFromLocal() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        mActivity.startActivityForResult(pick, REQUEST_PICK_PICTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests, cancelled picks and picks without a Uri are all ignored.
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri picture = data.getData();
        // Passes the picked content Uri as text; the outcome arrives only in the callback.
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(picture.toString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(mActivity, error);
            }

            @Override
            public void onSuccess() {
                // The shared avatar address changes only after a successful upload, so a failed
                // upload keeps the old one.
                Constant.headPic = picture.toString();
                mView.updateItemList();
            }
        });
    }

    /** The password belongs to the smart-home account: its reset page is the account bundle's. */
    public void resetPassword() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "reset_password"));
    }

    /**
     * Wraps the SDK's user instance behind IPersonalInfoModel; as an inner class it uses the
     * presenter's activity for toasts and its view for results.
     */
    private class Model implements IPersonalInfoModel {

        @Override
        public String getMobile() {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            return user == null ? "" : user.getMobile();
        }

        @Override
        public String getNickName() {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            return user == null ? "" : user.getNickName();
        }

        @Override
        public void reNickName(String nickname) {
            TuyaHomeSdk.getUserInstance().updateNickName(nickname, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.shortToast(mActivity, error);
                }

                @Override
                public void onSuccess() {
                    // The view gets the new nickname only in onSuccess, never on error.
                    mView.reNickName(nickname);
                }
            });
        }

        @Override
        public void logout() {
            mView.onLogout();
        }
    }
}
