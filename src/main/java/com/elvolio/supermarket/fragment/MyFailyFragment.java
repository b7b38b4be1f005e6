/*
 * Shows a menu of four entries, each of which opens another screen. The home entry logs in or
 * registers through the home SDK with the stored phone number and, on success, notifies
 * TuyaWrapper and opens HomeActivity. The other three each build a URL from a base constant plus
 * either the stored phone number or a stored token, and pass it to an activity as an extra.
 */
package com.elvolio.supermarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomeActivity;
import com.elvolio.supermarket.activity.SmartCustomerActivity;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;

public class MyFailyFragment extends BaseFragment {
    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_my_faily, container, false);
        initView();
        initData();
        return mContentView;
    }

    private void initView() {
        mContentView.findViewById(R.id.my_faily_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored phone value serves as the uid; on error the SDK's message is shown as
                // a toast and no screen opens.
                TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", PreferenceHelper.getValue("phone"), "YOUR_LOGIN_PASSWORD", new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        // TuyaWrapper.onLogin is called before HomeActivity starts.
                        TuyaWrapper.onLogin();
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Toast.makeText(mContentView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        mContentView.findViewById(R.id.my_faily_danpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SmartCustomerActivity.class);
                // Unlike the other entries, this URL travels under the key clientId rather than
                // url; it is built from BASE_URL, the page name and the stored phone.
                intent.putExtra("clientId", Constants.BASE_URL + "zhLogin.html?phone=" + PreferenceHelper.getValue("phone"));
                startActivity(intent);
            }
        });
        mContentView.findViewById(R.id.my_faily_anfang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This entry appends the token saved under zdj_token rather than the phone number,
                // and it opens MainActivity.
                intent.putExtra("url", Constants.ZDY_ANFANGDEV + "?token=" + PreferenceHelper.getValue("zdj_token"));
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        mContentView.findViewById(R.id.my_faily_health).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TwoTwoDucaoActivity.class);
                // The URL is built from BASE_URL, a fixed page path and the stored phone number,
                // and is passed under the key url.
                intent.putExtra("url", Constants.BASE_URL + "test/h5/index.html?phone=" + PreferenceHelper.getValue("phone"));
                startActivity(intent);
            }
        });
    }

    private void initData() {

    }
}
