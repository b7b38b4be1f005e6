/*
 * Runs one screen for both registering and changing a password, chosen by the boolean "isState"
 * intent extra. Three text watchers each keep one flag per field and enable the submit button only
 * while account, password and code are all non-empty. Tapping the send-code link posts the account
 * as a phone number; on success it starts a 60-second countdown on that link and keeps the
 * returned code in result. Submitting checks the fields, compares the entered code with result
 * when one is held, then posts to the register or forget endpoint through the inherited map and
 * okHttpManager.
 */
package com.elvolio.supermarket.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.bean.AuthCodeBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.OkHttpCallBack;
import com.elvolio.supermarket.utils.TimeCount;

import java.io.IOException;

/**
 * 注册/忘记密码
 */
public class RegisterActivity extends BaseActivity {

    private EditText mAccount;//账号
    private EditText mPassword;//密码
    private TextView mCode;//验证码
    private Button mBt;//注册按钮
    private LinearLayout mBack;//返回
    private TextView mName;//标题
    /**
     * True means register; false, which is also the default when the extra is missing, means
     * change password.
     */
    private boolean isState;//判断是注册还是忘记密码
    /**
     * Each of these three flags is true while its field holds any character, whitespace included;
     * every watcher below reads all three together to decide the button state.
     */
    private boolean isCode = false;
    private boolean isAccount = false;
    private boolean isPassword = false;
    TextView mSendCode;//发送验证码
    /**
     * Null until a send-code request succeeds, and set back to null after a mismatch on submit.
     */
    String result;//验证码正确结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initView must run first, since initData sets text and listeners on the views it looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        mAccount = findViewById(R.id.register_account);
        mPassword = findViewById(R.id.register_password);
        mCode = findViewById(R.id.register_code);
        mBt = findViewById(R.id.register_bt);
        mBack = findViewById(R.id.head_back);
        mName = findViewById(R.id.head_name);
        mSendCode = findViewById(R.id.register_send_code);
    }

    private void initData() {
        isState = getIntent().getBooleanExtra("isState", false);
        if (isState) {
            mBt.setText("注册");
            mName.setText("注册");
        } else {
            mBt.setText("修改密码");
            mName.setText("修改密码");
        }
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // The button starts disabled and dimmed; 102 of 255 alpha is 40 percent opacity, raised to
        // 255 by the watchers once all three flags are true.
        mBt.setEnabled(false);//点击事件失效
        mBt.getBackground().setAlpha(102);//更改背景透明度
        //账号
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The test uses the untrimmed text, so an account of only spaces sets the flag and
                // can enable the button; the click handler then trims it to empty and shows the
                // account prompt instead.
                if (!s.toString().isEmpty()) {
                    isAccount = true;
                } else {
                    isAccount = false;
                }
                // Same three-flag test as in the other two watchers; a change to the enabling rule
                // has to be made in all three.
                if (isAccount && isPassword && isCode) {
                    mBt.setEnabled(true);//点击事件生效
                    mBt.getBackground().setAlpha(255);
                } else {
                    mBt.setEnabled(false);//点击事件失效
                    mBt.getBackground().setAlpha(102);
                }
            }
        });
        //密码
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    isPassword = true;
                } else {
                    isPassword = false;
                }
                if (isAccount && isPassword && isCode) {
                    mBt.setEnabled(true);//点击事件生效
                    mBt.getBackground().setAlpha(255);
                } else {
                    mBt.setEnabled(false);//点击事件失效
                    mBt.getBackground().setAlpha(102);
                }
            }
        });
        //验证码
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    isCode = true;
                } else {
                    isCode = false;
                }
                if (isAccount && isPassword && isCode) {
                    mBt.setEnabled(true);//点击事件生效
                    mBt.getBackground().setAlpha(255);
                } else {
                    mBt.setEnabled(false);//点击事件失效
                    mBt.getBackground().setAlpha(102);
                }
            }
        });
        //注册+忘记密码
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are trimmed here, unlike in the watchers, and checked in the order
                // account, code, password, so only the first empty one is reported.
                String account = mAccount.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                String code = mCode.getText().toString().trim();
                if (account.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When no code has been received, the entered code goes to the server without a
                // local comparison. On a mismatch result is cleared, so the next tap also skips
                // this comparison and submits whatever is typed.
                if (result != null) {
                    if (!result.equals(code)) {
                        Toast.makeText(RegisterActivity.this, "验证码不正确,请重新输入", Toast.LENGTH_SHORT).show();
                        result = null;
                        return;
                    }
                }
                if (isState) {//注册
                    setRegister(account, password, code);
                } else {
                    setForget(account, password, code);
                }
            }
        });
        //获取验证码
        mSendCode.setOnClickListener(v -> {
            String phone = mAccount.getText().toString().trim();
            if (phone.isEmpty()) {
                Toast.makeText(RegisterActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoad();
            // map is shared by every request in this class, so it is cleared before each fill to
            // drop keys left from the previous call.
            map.clear();
            map.put("phone", phone);
            okHttpManager.postByAsyn(Constants.ZDY_AuthCode, map, new OkHttpCallBack() {
                @Override
                public void onFailed(IOException e) {
                    // A network failure only hides the loader; no message is shown and the send
                    // link stays usable.
                    hideLoad();
                }

                @Override
                public void onSuccess(String tag, String responseBody) {
                    // Only answers tagged with this endpoint are handled, so the loader stays
                    // visible if a different tag arrives.
                    if (tag.equals(Constants.ZDY_AuthCode)) {
                        hideLoad();
                        if (!responseBody.isEmpty()) {
                            AuthCodeBean bean = new Gson().fromJson(responseBody, AuthCodeBean.class);
                            if (bean != null) {
                                if (bean.getErrcode() == Constants.BASE_SUCCEED) {
                                    // 60000L is 60 seconds, handed with mSendCode to TimeCount so
                                    // the countdown runs on that link.
                                    new TimeCount(RegisterActivity.this, 60000L, mSendCode).start();
                                    result = bean.getResult();
                                } else {
                                    Toast.makeText(RegisterActivity.this, bean.getErrmsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });
        });
    }

    //注册
    private void setRegister(String account, String password, String code) {
        showLoad();
        map.clear();
        map.put("Phone", account);
        map.put("Password", password);
        map.put("Authcode", code);
        okHttpManager.postByAsyn(Constants.ZDY_REGISTER, map, new OkHttpCallBack() {
            @Override
            public void onFailed(IOException e) {
                hideLoad();
            }

            @Override
            public void onSuccess(String tag, String responseBody) {
                if (tag.equals(Constants.ZDY_REGISTER)) {
                    hideLoad();
                    // Unlike the code request, the body is parsed without an empty check; Gson
                    // returns null for an empty string, and the null check below then skips it
                    // with no message.
                    AuthCodeBean bean = new Gson().fromJson(responseBody, AuthCodeBean.class);
                    if (bean != null) {
                        if (bean.getErrcode() == Constants.BASE_SUCCEED) {
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                            // On success the screen closes; on any other errcode the server's
                            // errmsg is shown and the typed fields stay for another try.
                            finishActivity();
                        } else {
                            Toast.makeText(RegisterActivity.this, bean.getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    //忘记密码
    private void setForget(String account, String password, String code) {
        // Same flow as setRegister with identical keys; only the endpoint constant, the tag
        // checked and the success text differ.
        showLoad();
        map.clear();
        map.put("Phone", account);
        map.put("Password", password);
        map.put("Authcode", code);
        okHttpManager.postByAsyn(Constants.ZDY_FORGET, map, new OkHttpCallBack() {
            @Override
            public void onFailed(IOException e) {
                hideLoad();
            }

            @Override
            public void onSuccess(String tag, String responseBody) {
                if (tag.equals(Constants.ZDY_FORGET)) {
                    hideLoad();
                    AuthCodeBean bean = new Gson().fromJson(responseBody, AuthCodeBean.class);
                    if (bean != null) {
                        if (bean.getErrcode() == Constants.BASE_SUCCEED) {
                            Toast.makeText(RegisterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        } else {
                            Toast.makeText(RegisterActivity.this, bean.getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
}
