/*
 * Builds the account screen: it inflates the layout, binds the views, reads the stored token and
 * store id, then fills two four-column grids and wires taps that each open a web page with those
 * values appended as query parameters. Two GET requests started during setup fill the wallet
 * balance and the service grid. A POST sent on every resume fills the avatar and the name. The
 * community grid comes from a fixed local list. initView must run before initData, because the
 * adapters, listeners and callbacks all use the views and cached values that initView sets.
 */
package com.elvolio.supermarket.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.adapter.MyCommunityServiceAdapter;
import com.elvolio.supermarket.adapter.MyServiceAdapter;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.bean.CommunityServiceBean;
import com.elvolio.supermarket.bean.MenuUserBean;
import com.elvolio.supermarket.bean.SupermarketUserBean;
import com.elvolio.supermarket.bean.UserInfoBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.OkHttpCallBack;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment {

    private LinearLayout mTicket;
    private LinearLayout mIntegral;
    private LinearLayout mCollect;
    private LinearLayout mRecord;
    private TextView mWallet;
    private LinearLayout mUnpaid;
    private LinearLayout mShipping;
    private LinearLayout mReceiving;
    private LinearLayout mEvaluate;
    private LinearLayout mAfterSale;
    private RecyclerView mServeRc;
    private RecyclerView mCommunityRc;
    private TextView mAllOrder;
    private LinearLayout mWallterLl;
    private MyServiceAdapter myServiceAdapter;
    private MyCommunityServiceAdapter myCommunityServiceAdapter;
    /**
     * Read once in initView and refreshed only by setStoreId. Click handlers read this field at
     * tap time, so a refresh changes the store id in any URL built later.
     */
    private int storeId;
    /**
     * Read once in initView and never re-read here. It is sent as the token parameter on every
     * supermarket URL, unlike the zdj_token used for the user-info request and the user-info page.
     */
    private String token;
    /**
     * Root view from onCreateView. initView finds every child view through it, so it must be
     * assigned before initView runs.
     */
    private View inflate;
    /**
     * Backing list handed to the community adapter. communityService appends the fixed entries to
     * it in display order.
     */
    private ArrayList<CommunityServiceBean> communityList = new ArrayList<>();
    private SimpleDraweeView mSimple;
    private TextView mName;
    private LinearLayout mUserInfoLl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_my, container, false);
        // initView must come first: initData attaches adapters and listeners to the views it
        // binds, and the handlers use the token and storeId it reads.
        initView();
        initData();
        return inflate;
    }

    private void initView() {
        mTicket = inflate.findViewById(R.id.my_ticket);
        mIntegral = inflate.findViewById(R.id.my_integral);
        mCollect = inflate.findViewById(R.id.my_collect);
        mRecord = inflate.findViewById(R.id.my_record);
        mWallet = inflate.findViewById(R.id.my_wallet);
        mUnpaid = inflate.findViewById(R.id.my_unpaid);
        mShipping = inflate.findViewById(R.id.my_shipping);
        mReceiving = inflate.findViewById(R.id.my_receiving);
        mEvaluate = inflate.findViewById(R.id.my_evaluate);
        mAfterSale = inflate.findViewById(R.id.my_after_sale);
        mServeRc = inflate.findViewById(R.id.my_serve);
        mCommunityRc = inflate.findViewById(R.id.my_community);
        mAllOrder = inflate.findViewById(R.id.my_all_order);
        mWallterLl = inflate.findViewById(R.id.my_wallet_ll);
        mSimple = inflate.findViewById(R.id.my_fragment_simple);
        mName = inflate.findViewById(R.id.my_name);
        mUserInfoLl = inflate.findViewById(R.id.my_userinfo_ll);
        token = PreferenceHelper.getValue("supermarketToken");
        storeId = PreferenceHelper.getIntValue("storeId");
    }

    private void initData() {

        //列表更多服务
        mServeRc.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        myServiceAdapter = new MyServiceAdapter(getActivity());
        mServeRc.setAdapter(myServiceAdapter);
        //列表社区服务
        myCommunityServiceAdapter = new MyCommunityServiceAdapter(getActivity());
        mCommunityRc.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mCommunityRc.setAdapter(myCommunityServiceAdapter);
        // The two GETs finish asynchronously. Their callbacks write to mWallet and
        // myServiceAdapter, which already exist because the views and adapters are set up before
        // these calls.
        balance();
        menuUser();
        communityService();

        //优惠券
        mTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With token abc and storeId 12 this builds USER_COUPON +
                // "?token=abc&store_id=12". The fields are read when the user taps, not when the
                // listener is attached.
                intent.putExtra("url", Constants.USER_COUPON + "?token=" + token + "&store_id=" + storeId);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //我的积分
        mIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.USER_INTEGRAL + "?token=" + token + "&store_id=" + storeId);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //我的收藏
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.USER_GOODS_COLLECTION + "?token=" + token + "&store_id=" + storeId);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //足迹
        mRecord.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", Constants.USER_RECORD + "?token=" + token + "&store_id=" + storeId);
            intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
            startActivity(intent);
        });

        //待付款
        mUnpaid.setOnClickListener(view -> {
            Intent intent = new Intent();
            // The order-list entries differ only in status: 0 here for unpaid, 1 for awaiting
            // shipment, 2 for awaiting receipt and 3 for awaiting review. The all-orders entry
            // sends no status at all.
            intent.putExtra("url", Constants.ORDER_LIST + "?token=" + token + "&store_id=" + storeId + "&status=" + 0);
            intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
            startActivity(intent);
        });
        //待发货
        mShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.ORDER_LIST + "?token=" + token + "&store_id=" + storeId + "&status=" + 1);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //待收货
        mReceiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.ORDER_LIST + "?token=" + token + "&store_id=" + storeId + "&status=" + 2);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //待评价
        mEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.ORDER_LIST + "?token=" + token + "&store_id=" + storeId + "&status=" + 3);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //售后
        mAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // After-sale uses the return-list endpoint with status 4 rather than ORDER_LIST.
                intent.putExtra("url", Constants.USER_RETURN_LIST + "?token=" + token + "&store_id=" + storeId + "&status=" + 4);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //全部订单
        mAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.ORDER_LIST + "?token=" + token + "&store_id=" + storeId);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //钱包
        mWallterLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.USER_MONEY + "?token=" + token + "&store_id=" + storeId);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        //个人信息
        mUserInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Unlike the other entries, this URL carries only the zdj_token from preferences
                // and no store id, and it opens MainActivity instead of TwoTwoDucaoActivity.
                intent.putExtra("url", Constants.BASE_URL + "dcweb/Userinfo.html?token=" + PreferenceHelper.getValue("zdj_token"));
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 余额
     */
    private void balance() {
        // Writes data.now_money into the wallet text only when the callback tag matches, the body
        // is non-null and it parses with status 200. Any other reply leaves the text unchanged.
        // hideLoad runs on both success and failure.
        okHttpManager.getHide(Constants.SUPERMARKET_USER, new OkHttpCallBack() {
            @Override
            public void onSuccess(String tag, String success) {
                hideLoad();
                if (tag.equals(Constants.SUPERMARKET_USER) && success != null) {
                    Gson gson = new Gson();
                    SupermarketUserBean supermarketUserBean = gson.fromJson(success, SupermarketUserBean.class);
                    if (supermarketUserBean != null) {
                        if (supermarketUserBean.getStatus() == 200) {
                            String now_money = supermarketUserBean.getData().getNow_money();
                            mWallet.setText(now_money + "");
                        }
                    }
                }

            }

            @Override
            public void onFailed(IOException e) {
                hideLoad();
            }
        });
    }


    /**
     * 获取更多服务
     */
    private void menuUser() {
        // Hands the menu list and the current storeId to the service adapter only when the status
        // is 200 and the list has at least one item. A null or empty list keeps whatever the grid
        // showed before.
        okHttpManager.getHide(Constants.SUPERMARKET_MENU_USER, new OkHttpCallBack() {
            @Override
            public void onSuccess(String tag, String success) {
                hideLoad();
                if (tag.equals(Constants.SUPERMARKET_MENU_USER) && success != null) {
                    Gson gson = new Gson();
                    MenuUserBean menuHomeBean = gson.fromJson(success, MenuUserBean.class);
                    if (menuHomeBean != null) {
                        if (menuHomeBean.getStatus() == 200) {
                            List<MenuUserBean.DataDTO.RoutineMyMenusDTO> routine_my_menus = menuHomeBean.getData().getRoutine_my_menus();
                            if (routine_my_menus != null && routine_my_menus.size() != 0) {
                                myServiceAdapter.setData(routine_my_menus);
                                myServiceAdapter.setStoreId(storeId);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(IOException e) {
                hideLoad();
            }
        });
    }
    //数据
    //"我的房屋","房屋成员","人员认证","通行记录","我的名片","健康设备","设置"

    private void communityService() {
        //我的房屋
        communityList.add(new CommunityServiceBean(Constants.BASE_URL + "dcweb/images/22dc/fw.png","我的房屋", Constants.BASE_URL+"dcweb/MyHouse.html"));
        //房屋成员
        communityList.add(new CommunityServiceBean(Constants.BASE_URL + "dcweb/images/22dc/cy.png","房屋成员",Constants.BASE_URL+"dcweb/Member.html"));
        //人员认证
        communityList.add(new CommunityServiceBean(Constants.BASE_URL + "dcweb/images/22dc/ry.png","人员认证",Constants.BASE_URL+"dcweb/FacePic.html"));
        //通行记录
        communityList.add(new CommunityServiceBean(Constants.BASE_URL + "dcweb/images/22dc/tx.png","通行记录",Constants.BASE_URL+"dcweb/DoorList.html"));
        //我的名片
        communityList.add(new CommunityServiceBean(Constants.BASE_URL + "dcweb/images/22dc/mp.png","我的名片",Constants.BASE_URL+"dcweb/businessCard/mine.html"));
        //健康设备
        communityList.add(new CommunityServiceBean(Constants.BASE_URL + "dcweb/images/22dc/jz2.png","健康设备",Constants.BASE_URL+"dcweb/myEquipment.html"));
        //设置
        communityList.add(new CommunityServiceBean(Constants.BASE_URL + "dcweb/images/22dc/sz.jpg","设置",Constants.BASE_URL+"dcweb/Setting.html"));
        // Each entry pairs an icon URL, a label and a page URL under BASE_URL. One call adds seven
        // entries in the order written above and then passes the whole list to the adapter.
        myCommunityServiceAdapter.setData(communityList);
    }

    /**
     * Re-reads storeId from preferences and pushes it to the service adapter, so later taps and
     * grid items use the new store. It dereferences myServiceAdapter, so it only works after
     * onCreateView has run initData.
     */
    public void setStoreId() {
        storeId = PreferenceHelper.getIntValue("storeId");
        myServiceAdapter.setStoreId(storeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user info is fetched again each time the fragment returns to the foreground, not
        // only when the view is first created.
        userInfo();
    }

    /**
     * 个人信息
     */
    private void userInfo() {
        // map is a shared request-parameter field. Clearing it first keeps parameters from earlier
        // requests out of this POST.
        map.clear();
        map.put("Accesstoken", PreferenceHelper.getValue("zdj_token"));
        okHttpManager.postByAsyn(Constants.ZDY_USERINFO, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String TAG, String success) {
                if (TAG.equals(Constants.ZDY_USERINFO) && success != null) {
                    Gson gson = new Gson();
                    UserInfoBean userInfoBean = gson.fromJson(success, UserInfoBean.class);
                    if (userInfoBean != null) {
                        // The avatar and the name are each set only when that value is non-null,
                        // so a missing field keeps the previous display. A non-success errcode or
                        // a failed request changes nothing.
                        if (userInfoBean.getErrcode() == Constants.BASE_SUCCEED) {
                            String sysUrl = userInfoBean.getResult().getSysUrl();
                            if (sysUrl != null) {
                                Uri uri = Uri.parse(sysUrl);
                                mSimple.setImageURI(uri);
                            }
                            String name = userInfoBean.getResult().getName();
                            if (name != null) {
                                mName.setText(name);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(IOException e) {

            }
        });
    }
}
