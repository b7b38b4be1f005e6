/*
 * Personal-profile screen that shows the user's phone number and nickname and lets them change the
 * avatar, rename themselves or reset the login password. Each user action is handed to a
 * PersonalInfoPresenter. The presenter reports back through the IPersonalInfoView callbacks:
 * reNickName sets the new name and updateItemList reloads the avatar. Activity results are
 * forwarded to the presenter so it can handle the outcome of flows it starts.
 */
package com.elvolio.supermarket.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.model.IPersonalInfoView;
import com.elvolio.supermarket.presenter.PersonalInfoPresenter;
import com.elvolio.supermarket.utils.BlurTransformation;
import com.elvolio.supermarket.utils.Constant;

public class PersonalInfoActivity extends BaseActivity implements IPersonalInfoView {

    /**
     * Public so code outside this class can reach the nickname and phone views.
     */
    public TextView mNickName;
    public TextView mPhoneView;

    private LinearLayout changeHead;
    private ImageView head;
    PersonalInfoPresenter mPersonalInfoPresenter;

    /**
     * Order matters: the presenter is created before initData, which reads from it directly. The
     * views are bound in initView before initData writes text into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        initToolbar();
        initMenu();
        initPresenter();
        initView();
        initData();
    }

    private void initView() {
        mNickName = findViewById(R.id.tv_renickname);
        mPhoneView = findViewById(R.id.tv_phone);
        changeHead = findViewById(R.id.ll_change_head);
        head = findViewById(R.id.iv_head_icon);
        // The avatar is loaded only when Constant.headPic is not the empty string. It is blurred
        // before being shown in the head ImageView.
        if (!"".equals(Constant.headPic)) {
            Picasso.with(this).load(Constant.headPic)
                    .transform(new BlurTransformation()).into(head);
        }
        changeHead.setOnClickListener(view -> {
            // The bottom sheet offers a single option, so onChoose ignores the position and always
            // starts the local-picture flow. Cancelling does nothing.
            FamilyDialogUtils.showBottomChooseDialog(PersonalInfoActivity.this,   new String[]{getString(R.string.my_profile_choose_pic_from_local)}, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int position) {
                    mPersonalInfoPresenter.chooseFromLocal();
                }
                @Override
                public void onCancelClick() {

                }
            });
        });
        findViewById(R.id.rl_renickname).setOnClickListener(view -> {
            // The input dialog is pre-filled with the nickname currently displayed. Only a
            // positive answer sends the entered text to the presenter, and the label changes only
            // when the presenter calls reNickName back.
            DialogUtil.simpleInputDialog(PersonalInfoActivity.this, getString(R.string.reNickName),
                    mNickName.getText().toString(), false, new DialogUtil.SimpleInputDialogInterface() {
                        @Override
                        public void onPositive(DialogInterface dialog, String content) {
                            mPersonalInfoPresenter.reNickName(content);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        });
        findViewById(R.id.rl_reset_login_pwd).setOnClickListener(view -> {
            mPersonalInfoPresenter.resetPassword();
        });
    }

    private void initData() {
        // Both values come from the presenter once at creation; later nickname changes arrive
        // through reNickName.
        mPhoneView.setText(mPersonalInfoPresenter.getMobile());
        mNickName.setText(mPersonalInfoPresenter.getNickName());
    }

    private void initPresenter() {
        mPersonalInfoPresenter = new PersonalInfoPresenter(this, this);
    }

    private void initMenu() {
        // Uses the inherited mToolBar field, so the toolbar from this layout replaces whatever it
        // held. Tapping the back icon finishes the activity.
        mToolBar = findViewById(R.id.toolbar_top_view);
        mToolBar.setNavigationIcon(R.drawable.tysmart_back);
        setTitle(getString(R.string.personal_center));
        mToolBar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void reNickName(String nickName) {
        mNickName.setText(nickName);
    }

    /**
     * Presenter callback after the avatar changes. It re-reads Constant.headPic with the same
     * empty-string check and blur as initView.
     */
    @Override
    public void updateItemList() {
        if (!"".equals(Constant.headPic)) {
            Picasso.with(this).load(Constant.headPic)
                    .transform(new BlurTransformation()).into(head);
        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is forwarded unfiltered, so the presenter must ignore results it did
        // not start.
        super.onActivityResult(requestCode, resultCode, data);
        mPersonalInfoPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
