/*
 * Runs a login screen where an account field, a password field, a checkbox image and two clickable
 * agreement links control a two-step sign-in. Text watchers on both fields keep the button
 * disabled and faded until both fields are non-empty. The button's click handler also needs the
 * checkbox flag, then shows a loading indicator and calls login. login posts the phone and
 * password and saves the returned tokens and credentials in preferences. loginSafeway runs only
 * from login's success branch; it posts the phone to a second endpoint, saves its token and opens
 * the home page.
 */
package com.elvolio.supermarket.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.activity.WebActivity;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.bean.LoginBeans;
import com.elvolio.supermarket.bean.LoginSafewayBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.OkHttpCallBack;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.io.IOException;

public class LoginActivity extends BaseActivity {

    private EditText mAccount, mPassword;

    /**
     * initData places its spans by character offset into this exact text, so any change to the
     * wording must also change those offsets.
     */
    private SpannableStringBuilder spannable = new SpannableStringBuilder("我已阅读并同意《用户协议》和《隐私协议》");
    private TextView mForgetPassword, mRegister, mAgreement;

    private Button mBt;

    private ImageView mState;

    /**
     * Holds the agreement checkbox state. It starts unchecked, the mState click toggles it, and
     * the login button refuses to proceed while it is false.
     */
    private boolean isState = false;

    /**
     * Each text watcher sets its own flag and reads the other's, so the button is enabled only
     * when both fields are non-empty.
     */
    private boolean isAccount = false;
    private boolean isPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must run before
        // initData, which uses those fields.
        setContentView(R.layout.activity_login);
        initToolbar();
        initView();
        initTitle();
        initMenu();
        initData();
    }


    private void initView() {

        mAccount = findViewById(R.id.login_account);

        mPassword = findViewById(R.id.login_password);

        mForgetPassword = findViewById(R.id.login_forget_password);

        mRegister = findViewById(R.id.login_register);

        mAgreement = findViewById(R.id.login_agreement);

        mState = findViewById(R.id.login_image_state);

        mBt = findViewById(R.id.login_bt);

    }

    private void initData() {

        // An alpha of 102 out of 255 gives about 40% opacity, which marks the disabled look; the
        // watchers restore 255 when both fields have text.
        mBt.getBackground().setAlpha(102);
        mBt.setEnabled(false);
        //为 “《用户协议》”和 “《隐私协议》”填充颜色和点击事件。

        spannable.setSpan(new TextClick(), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets are zero-based with an exclusive end: 8 to 12 covers the four characters of
        // 用户协议, and 15 to 19 covers 隐私协议. The brackets around them stay uncoloured and cannot be
        // clicked.
        spannable.setSpan(new PrivacyClick(), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //让TextView可以被点击

        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        mAgreement.setFocusable(true);

        // The text is set after both spans are attached. The LinkMovementMethod set above is what
        // passes touches on to each ClickableSpan's onClick.
        mAgreement.setText(spannable);

        //勾选框的选择和未选择。


        mState.setOnClickListener(view -> {

            // Flipping the flag and swapping the image are the only effects; no request is made
            // until the button is pressed.
            isState = !isState;

            if (isState) {

                mState.setBackgroundResource(R.mipmap.login_state_t);

            } else {

                mState.setBackgroundResource(R.mipmap.login_state_f);

            }


        });

        //灰色框的和选中框的UI变化
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every edit. A field holding only spaces counts as filled here, but
                // the click handler trims it and shows the prompt instead of sending a request.
                if (!editable.toString().isEmpty()) {

                    isAccount = true;

                } else {

                    isAccount = false;

                }

                // This check repeats the password watcher's check, so typing in either field
                // updates the button from the current pair of flags.
                if (isAccount && isPassword) {

                    mBt.setEnabled(true);

                    mBt.getBackground().setAlpha(255);

                } else {

                    mBt.setEnabled(false);

                    mBt.getBackground().setAlpha(102);

                }

            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Mirrors the account watcher, updating the password flag.
                if (!editable.toString().isEmpty()) {

                    isPassword = true;

                } else {

                    isPassword = false;

                }

                if (isAccount && isPassword) {

                    mBt.setEnabled(true);

                    mBt.getBackground().setAlpha(255);

                } else {

                    mBt.setEnabled(false);

                    mBt.getBackground().setAlpha(102);

                }

            }
        });


        mBt.setOnClickListener(view -> {
            // Checks run in order: agreement flag, then trimmed account, then trimmed password.
            // The first failing check shows its toast and returns without a request.
            if (isState) {
                String username = mAccount.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                if (username.isEmpty()) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loader is shown here. The callbacks below hide it in their failure and error
                // branches, and after the home page opens.
                showLoad();
                login(username, password);
            } else {
                Toast.makeText(this, "请勾选用户隐私协议", Toast.LENGTH_SHORT).show();

            }


        });

        mForgetPassword.setOnClickListener(view -> {

            Intent intent = new Intent();

            // Both links open RegisterActivity; the only difference is this boolean extra, false
            // here and true for the register link.
            intent.putExtra("isState", false);

            intent.setClass(this, RegisterActivity.class);

            startActivity(intent);

        });


        mRegister.setOnClickListener(view -> {

            Intent intent = new Intent();

            intent.putExtra("isState", true);

            intent.setClass(this, RegisterActivity.class);

            startActivity(intent);

        });


    }

    @Override
    protected void hideIMM() {
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initTitle() {
        setTitle(getString(R.string.login));

    }

    private void initMenu() {
        setMenu(R.menu.toolbar_login_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item opens AccountInputActivity with the arguments 1 and 0. Returning false
                // in every case leaves the click marked as not consumed.
                if (item.getItemId() == R.id.action_login_reg_onclick) {
                    AccountInputActivity.gotoAccountInputActivity(LoginActivity.this,1,0);
                }
                return false;
            }
        });
    }

    /**
     * 自定义一个内部类来处理 “《用户协议》”的 处理跳转界面的   点击操作'
     */

    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {

            // Opens the in-app web page, building its address from BASE_URL plus the agreement
            // path and adding a page title.
            Intent intent = new Intent(LoginActivity.this, WebActivity.class);

            intent.putExtra("url", Constants.BASE_URL + "dcweb/userAgreement.html");

            intent.putExtra("title", "用户协议");

            startActivity(intent);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            // super is not called, so the default link colour and underline are not applied; only
            // this blue is drawn.
            ds.setColor(Color.parseColor("#1876FE"));

        }
    }


    /**
     * 隐私协议操作
     */

    private class PrivacyClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {

            // Same pattern as TextClick, pointing at the privacy policy page.
            Intent intent = new Intent(LoginActivity.this, WebActivity.class);

            intent.putExtra("url", Constants.BASE_URL + "dcweb/dcPrivacyPolicy.html");

            intent.putExtra("title", "隐私政策");

            startActivity(intent);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            ds.setColor(Color.parseColor("#1876FE"));

        }
    }


    private void login(String username, String password) {
        // The inherited map is cleared first so that no keys left from an earlier request are sent
        // along.
        map.clear();
        map.put("phone", username);
        map.put("password", password);
        okHttpManager.postByAsyn(Constants.ZDY_LOGIN, map, new OkHttpCallBack() {
            @Override
            public void onFailed(IOException e) {
                hideLoad();

            }

            @Override
            public void onSuccess(String url, String json) {
                // Only a response for the ZDY_LOGIN address is handled.
                if (url.equals(Constants.ZDY_LOGIN)) {
                    LoginBeans loginBeans = new Gson().fromJson(json, LoginBeans.class);
                    if (loginBeans != null) {
                        // On success the raw JSON, both tokens, the community name and id, the
                        // phone and the password are all stored. The loader then stays visible
                        // while the second request runs.
                        if (loginBeans.getErrcode() == Constants.BASE_SUCCEED) {
                            //保存token
                            PreferenceHelper.putValue("login", json);
                            PreferenceHelper.putValue("zdj_token", loginBeans.getResult().getToken());
                            PreferenceHelper.putValue("yzx_token", loginBeans.getResult().getYzxToken());
                            PreferenceHelper.putValue("comm_name", loginBeans.getResult().getCommName());
                            PreferenceHelper.putIntValue("comm_id", loginBeans.getResult().getCommunityId());
                            PreferenceHelper.putValue("phone", username);
                            PreferenceHelper.putValue("zdj_password", password);
                            loginSafeway(username);
                        } else {
                            hideLoad();
                            // A failed result shows the server message only when one is present;
                            // the loader is hidden either way.
                            if (loginBeans.getErrmsg() != null) {
                                Toast.makeText(LoginActivity.this, loginBeans.getErrmsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        hideLoad();
                    }
                }
            }
        });
    }

    private void loginSafeway(String username) {
        // Clearing the map drops the password entry, so this request sends only the phone.
        map.clear();
        map.put("phone", username);
        okHttpManager.postByAsyn(Constants.SUPERMARKET_LOGIN, map, new OkHttpCallBack() {
            @Override
            public void onFailed(IOException e) {
                hideLoad();
            }

            @Override
            public void onSuccess(String url, String json) {
                if (url.equals(Constants.SUPERMARKET_LOGIN)) {
                    if (json != null) {
                        LoginSafewayBean loginSafewayBean = new Gson().fromJson(json, LoginSafewayBean.class);
                        if (loginSafewayBean != null) {
                            // Status 200 means success: the token is saved, the home page is
                            // started and this activity is finished before the loader is hidden.
                            if (loginSafewayBean.getStatus() == 200) {
                                PreferenceHelper.putValue("supermarketToken", loginSafewayBean.getData().getToken());
                                Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                                startActivity(intent);
                                finishActivity();
                                hideLoad();
                            } else {
                                hideLoad();
                            }
                            // This message toast shows for both success and non-200 results
                            // whenever msg is non-null.
                            if (loginSafewayBean.getMsg() != null) {
                                Toast.makeText(LoginActivity.this, loginSafewayBean.getMsg(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            hideLoad();
                        }
                    }


                }

            }
        });

    }


}
