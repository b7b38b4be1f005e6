/*
 * Lists a device's switch-like data points and, when one is picked, adds it to the group being
 * edited in AssociationInfoActivity and saves that group. The choices come from
 * getDeviceDpLinkRelation and are filtered the same way as the carousel there. A pick adds {devId,
 * dpId} to the static Deta, stores Deta in Detamap as groupDetail, and saves the Gson JSON under
 * Constant.HOME_ID. What gets saved is therefore whatever group setGroupInfo last loaded into
 * those statics.
 */
package com.elvolio.supermarket.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDataPointsBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.AssociationSwitchAdapter;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联添加开关界面
 */
public class AssociationSwitchActivity extends BaseActivity {

    private RecyclerView switchItem;
    /**
     * Device whose data point will be added, taken from the intent.
     */
    private String devId;
    private String devName;
    //多个开关列表数据
    private List<MultiControlDataPointsBean> multiControlDataPointsBeanList;
    private AssociationSwitchAdapter switchAdapter;
    private ITuyaDeviceMultiControl iTuyaDeviceMultiControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_switch);
        //初始化涂鸦多控组件
        iTuyaDeviceMultiControl = TuyaHomeSdk.getDeviceMultiControlInstance();
        devId = getIntent().getStringExtra("devId");
        devName = getIntent().getStringExtra("name");

        initToolbar();
        initView();
        initTitle();
        initPresenter();
        initDate();
    }

    private void initView() {
        switchItem = findViewById(R.id.recy_switch_item);
        switchAdapter = new AssociationSwitchAdapter(this);
        //适配设备组项目
        switchItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        switchItem.addItemDecoration(new DividerItemDecoration(AssociationSwitchActivity.this, DividerItemDecoration.VERTICAL));
        switchItem.setAdapter(switchAdapter);
    }
    //初始化标题
    private void initTitle() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        mToolBar.setNavigationIcon(R.drawable.tysmart_back);
        setTitle(devName);
        mToolBar.setNavigationOnClickListener(view -> finish());
    }
    //设置监听事件(选择关联组开关添加成功)
    private void initPresenter() {
        // Filled when the relation query answers; until then the adapter shows no items.
        multiControlDataPointsBeanList=new ArrayList<>();
        iTuyaDeviceMultiControl.getDeviceDpLinkRelation(devId,new ITuyaDataCallback<DeviceMultiControlRelationBean>() {
            @Override
            public void onSuccess(DeviceMultiControlRelationBean deviceMultiControlRelationBean) {
                for (MultiControlDataPointsBean bean:deviceMultiControlRelationBean.getDatapoints()) {
                    //关联属性中包含 switch 或者 sub_switch_开关才处理
                    if (bean.getCode().contains("switch") || bean.getCode().contains("sub_switch_")) {
                        multiControlDataPointsBeanList.add(bean);
                    }
                }
                switchAdapter.setData(multiControlDataPointsBeanList);
            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }
        });

        //设置点击事件
        switchAdapter.setOnClickitemListener((data)->{
            Map<String,Object> devicebeans=new HashMap<>();
            devicebeans.put("devId",devId);
            devicebeans.put("dpId", data.getDpId());
            AssociationInfoActivity.Deta.add(devicebeans);
            // The same list object is stored, so later changes to Deta also change what Detamap
            // holds.
            AssociationInfoActivity.Detamap.put("groupDetail",AssociationInfoActivity.Deta);  //设置关联设备列表
            String jsonstring= GsonUtils.toJson(AssociationInfoActivity.Detamap);
            //保存设置
            iTuyaDeviceMultiControl.saveDeviceMultiControl(Constant.HOME_ID, jsonstring, new ITuyaResultCallback<MultiControlBean>() {
                @Override
                public void onSuccess(MultiControlBean result) {
                    ToastUtils.showShort("设置成功");
                    // On success this screen closes.
                    finishActivity();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtils.showShort(errorMessage);
                    // On failure the entry is taken out again, so groupDetail returns to its
                    // earlier contents; HashMap equality compares contents, so the first entry
                    // with the same devId and dpId is the one removed.
                    AssociationInfoActivity.Deta.remove(devicebeans);
                }
            });
        });
    }

    private void initDate() {

    }
}
