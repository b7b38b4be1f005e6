/*
 * Shows the home's multi-control device list in a pull-to-refresh RecyclerView and opens a detail
 * screen for the tapped device. onCreate reads the optional "devId" extra, and that value decides
 * both the list contents and where a tap goes. With it, the list leaves out that device, is passed
 * to the adapter with mode 1, and taps open AssociationSwitchActivity. Without it, the full list
 * is passed with mode 2, and taps open AssociationInfoActivity. initDevice fetches the list
 * asynchronously and shows the refresh spinner until the success or error callback hides it.
 */
package com.elvolio.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.AssociationDeviceAdapter;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.utils.Constant;

import java.util.ArrayList;

public class AssociationActivity extends BaseActivity {

    private RecyclerView mItem;

    private ITuyaDeviceMultiControl iTuyaDeviceMultiControl;
    private AssociationDeviceAdapter deviceAdapter;
    /**
     * Public and static, and set only on the click path without "devId". It holds the last device
     * opened in AssociationInfoActivity and outlives this activity instance.
     */
    public static String cdevId;
    private SwipeRefreshLayout mSw;

    private String devId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association);
        // The controller must exist before initDevice, at the end of onCreate, uses it.
        iTuyaDeviceMultiControl = TuyaHomeSdk.getDeviceMultiControlInstance();
        // This is null when the caller passes no extra; initPresenter's listener and onSuccess
        // both branch on it.
        devId = getIntent().getStringExtra("devId");
        initToolbar();
        // initView must run before initPresenter and initSwipeRefreshLayout, which use the
        // deviceAdapter and mSw that it assigns.
        initView();
        initTitle();
        initPresenter();
        initSwipeRefreshLayout();
        initDevice();

    }

    private void initView() {
        mItem = findViewById(R.id.lv_device_association);
        mSw = findViewById(R.id.swipe_association);
        deviceAdapter = new AssociationDeviceAdapter(this);
        mItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mItem.setAdapter(deviceAdapter);
    }

    private void initTitle() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        mToolBar.setNavigationIcon(R.drawable.tysmart_back);
        setTitle(getResources().getString(R.string.ty_device_bind_multi_control_link));
        mToolBar.setTitleTextColor(getColor(R.color.black));
        mToolBar.setNavigationOnClickListener(view -> finish());
    }

    private void initPresenter() {
        deviceAdapter.setItemClickListener(bean -> {
            // devId is read when the item is clicked, not when the listener is registered.
            if (devId != null) {
                Intent intent = new Intent(this, AssociationSwitchActivity.class);
                intent.putExtra("devId", bean.getDevId());
                intent.putExtra("name", bean.getName());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AssociationInfoActivity.class);
                intent.putExtra("devId", bean.getDevId());
                intent.putExtra("IconUrl", bean.getIconUrl());
                intent.putExtra("name", bean.getName());
                startActivity(intent);
                cdevId = bean.getDevId();
            }
        });

    }


    private void initSwipeRefreshLayout() {
        mSw.setColorSchemeColors(getResources().getColor(R.color.google_blue),
                getResources().getColor(R.color.google_green),
                getResources().getColor(R.color.google_red),
                getResources().getColor(R.color.google_yellow));
        mSw.setOnRefreshListener(() -> {
            // Without a network connection, the swipe's spinner is stopped at once and no fetch is
            // made, so the list keeps its previous data.
            if (NetworkUtil.isNetworkAvailable(AssociationActivity.this)) {
                initDevice();
            } else {
                mSw.setRefreshing(false);
            }
        });
    }

    public void loadStart() {
        mSw.setRefreshing(true);
    }

    public void loadFinish() {
        mSw.setRefreshing(false);
    }


    private void initDevice() {
        // The spinner is shown before the request, and both callback paths call loadFinish to hide
        // it when the reply comes.
        loadStart();
        iTuyaDeviceMultiControl.getMultiControlDeviceList(Constant.HOME_ID, new ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeanArrayList) {
                if (devId != null) {
                    // Leave out the device this screen was opened for
                    ArrayList<MultiControlDevInfoBean> dataList = new ArrayList<>();
                    for (MultiControlDevInfoBean bean : multiControlDevInfoBeanArrayList) {
                        // Ids are compared by string equality. For example, with devId "a" and
                        // listed ids a, b and c, the adapter receives b and c.
                        if (!bean.getDevId().equals(devId)) {
                            dataList.add(bean);
                        }
                    }
                    // The second argument tells the adapter which list it received: 1 for the
                    // filtered list, 2 for the full one.
                    deviceAdapter.setData(dataList, 1);
                } else {
                    deviceAdapter.setData(multiControlDevInfoBeanArrayList, 2);
                }
                loadFinish();

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The SDK's message goes straight into a toast, and the adapter keeps whatever
                // data it already had.
                showToast(errorMessage);
                loadFinish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a detail screen stops any spinner still showing. A fetch still in
        // flight will call loadFinish again when its callback runs.
        loadFinish();
    }
}
