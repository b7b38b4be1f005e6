/*
 * Shows the smart-home account page: it binds the user name, the nick name and a blurred avatar,
 * and routes taps to help, profile editing, family management, device linking, messages, logout
 * and update checks. A presenter built after the views receives this fragment as its view and is
 * asked to refresh personal info on every resume. While a view exists, the fragment listens for
 * home invitations and answers them through a modal dialog. newInstance hands out one shared
 * instance, and onDestroy clears it so the next call creates a fresh one.
 */
package com.elvolio.supermarket.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.listener.HomeInviteListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ProgressUtil;
import com.xuexiang.xupdate.XUpdate;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.AssociationActivity;
import com.elvolio.supermarket.activity.PersonalInfoActivity;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.presenter.PersonalCenterFragmentPresenter;
import com.elvolio.supermarket.utils.ActivityUtils;
import com.elvolio.supermarket.utils.BlurTransformation;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.utils.CustomUpdateParserOther;
import com.elvolio.supermarket.utils.ToastUtil;
import com.elvolio.supermarket.view.IPersonalCenterView;

public class PersonalCenterFragment extends BaseFragment implements IPersonalCenterView {

    public ImageView iVheadphoto;
    public TextView mUserName;
    public TextView mNickName;
    private View mContentView;
    private PersonalCenterFragmentPresenter mPersonalCenterFragmentPresenter;
    /**
     * Shared instance returned by newInstance. onDestroy resets it to null.
     */
    private static PersonalCenterFragment mPersonalCenterFragment;

    /**
     * Double-checked lookup: the lock is taken only while no instance exists, and the second null
     * check inside it stops two threads from each creating one.
     */
    public static Fragment newInstance() {
        if (mPersonalCenterFragment == null) {
            synchronized (PersonalCenterFragment.class) {
                if (mPersonalCenterFragment == null) {
                    mPersonalCenterFragment = new PersonalCenterFragment();
                }
            }
        }
        return mPersonalCenterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_personal_center, container, false);
        initView();
        initMenu();
        // onResume and the logout button both call into the presenter, so it must be created here
        // during view creation.
        initPresenter();
        initializeInvitationListener();
        return mContentView;
    }

    private void initView() {
        mUserName = mContentView.findViewById(R.id.tv_username);
        mNickName = mContentView.findViewById(R.id.tv_nickname);
        iVheadphoto = mContentView.findViewById(R.id.iv_head_photo);

        // The help centre opens only after the domain query for help_center and main_page
        // succeeds. On error, the tap has no visible effect.
        mContentView.findViewById(R.id.rl_question).setOnClickListener(
                view ->
                        TuyaHomeSdk.getUserInstance().
                                queryDomainByBizCodeAndKey("help_center", "main_page", new IQurryDomainCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "helpCenter"));
                                    }
                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                    }
                                }));
        mContentView.findViewById(R.id.rl_edit_person).setOnClickListener(view -> ActivityUtils.gotoActivity(getActivity(), PersonalInfoActivity.class, 0, false));
        mContentView.findViewById(R.id.rl_home).setOnClickListener(view -> UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "family_manage")));
        mContentView.findViewById(R.id.rl_device_linked).setOnClickListener(view -> ActivityUtils.gotoActivity(getActivity(), AssociationActivity.class));
        mContentView.findViewById(R.id.rl_message).setOnClickListener(view -> UrlRouter.execute(new UrlBuilder(getContext(), "messageCenter")));
        mContentView.findViewById(R.id.btn_logout).setOnClickListener(view -> {
            // The loading indicator is shown before logout is handed to the presenter.
            ProgressUtil.showLoading(getContext(), R.string.ty_logout_loading);
            mPersonalCenterFragmentPresenter.logout();
        });
        mContentView.findViewById(R.id.rl_update).setOnClickListener(view -> {
            // Checks for an update against BASE_URL + "check/version", using
            // CustomUpdateParserOther to read the reply.
            XUpdate.newBuild(getActivity())
                    .updateUrl(com.elvolio.supermarket.common.Constants.BASE_URL + "check/version")
                    .updateParser(new CustomUpdateParserOther())
                    .update();
        });
    }

    private void initMenu() {
    }

    private void initPresenter() {
        mPersonalCenterFragmentPresenter = new PersonalCenterFragmentPresenter(getContext(), this);
    }

    @Override
    public void setUserName(String name) {
        // A null or empty name shows the bind-phone prompt instead.
        if (TextUtils.isEmpty(name)) {
            mUserName.setText(R.string.click_bind_phone);
        } else {
            mUserName.setText(name);
        }
    }

    @Override
    public void setNickName(String nickName) {
        // A null or empty nick name shows the set-nickname prompt instead.
        if (TextUtils.isEmpty(nickName)) {
            mNickName.setText(R.string.click_set_neekname);
        } else {
            mNickName.setText(nickName);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mPersonalCenterFragmentPresenter.setPersonalInfo();

        // When a user is available, their head picture is copied into the shared Constant.headPic.
        // Otherwise the value already stored there is kept and used.
        User user= TuyaHomeSdk.getUserInstance().getUser();

        if (user!=null) {
            Constant.headPic=user.getHeadPic();
        }

        // Loading is skipped only when the stored value equals the empty string. Otherwise Picasso
        // loads it with a blur transformation into the avatar view.
        if (!"".equals(Constant.headPic)) {
            Picasso.with(getContext())
                    .load(Constant.headPic)
                    .transform(new BlurTransformation()).into(iVheadphoto);
        }



    }

    private void initializeInvitationListener() {
        // Registered in onCreateView and unregistered in both onDestroyView and onDestroy, so a
        // recreated view registers the listener again.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(homeInviteListener);
    }

    /**
     * The field initializer runs when the fragment is constructed, so the listener exists before
     * onCreateView registers it.
     */
    private HomeInviteListener homeInviteListener = new HomeInviteListener() {
        @Override
        public void onHomeInvite(long homeId, String homeName) {
            // The dialog cannot be cancelled, so the user must accept or reject. Both answers call
            // processInvitation with the same homeId and the shared result callback.
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.demo_family_receive_invitation))
                    .setMessage(String.format(getString(R.string.demo_family_invitation_message), homeName))
                    .setPositiveButton(getString(R.string.demo_family_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TuyaHomeSdk.getMemberInstance().processInvitation(homeId, true, invitationAnswered);
                        }
                    })
                    .setNegativeButton(getString(R.string.demo_family_reject), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TuyaHomeSdk.getMemberInstance().processInvitation(homeId, false, invitationAnswered);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    };

    /**
     * Shared by accept and reject. An error shows the SDK's message as a toast, and success does
     * nothing.
     */
    private final IResultCallback invitationAnswered = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            ToastUtil.showToast(error);
        }

        @Override
        public void onSuccess() {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(homeInviteListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(homeInviteListener);
        // Releases the presenter and clears the static instance, so newInstance creates a new
        // fragment on its next call.
        mPersonalCenterFragmentPresenter.onDestroy();
        mPersonalCenterFragment = null;
    }
}
