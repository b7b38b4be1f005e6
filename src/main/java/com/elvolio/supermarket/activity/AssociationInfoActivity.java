/*
 * Shows one device's switch data points in a horizontal carousel that snaps to its center, and
 * loads and edits the multi-control group of whichever point is centered, through the Tuya
 * multi-control SDK. On each resume, initDate fetches the data points, keeps those whose code
 * contains "switch", pads both ends with nulls and installs MAdapter; a delayed scrollToCenter
 * then selects the first real point. scrollToCenter scrolls, marks the selection and calls
 * setGroupInfo, which rebuilds the static Deta, Detamap and listbean from the query result. The
 * group list's delete action here and AssociationSwitchActivity both save from those statics.
 * childViewHalfCount and centerToLiftDistance come from a global-layout callback, so they are zero
 * until the carousel has been measured.
 */
package com.elvolio.supermarket.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.AssociationGroupAdapter;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.utils.CenterItemUtils;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级界面(关联详情)
 */
public class AssociationInfoActivity extends BaseActivity {
    /**
     * Horizontal carousel of data points; its adapter (MAdapter) is installed only after the data
     * point list has arrived.
     */
    private RecyclerView dpitem;
    private TextView groupname;
    private ImageView changeName;
    private ImageView groupAdd;
    private SwitchButton switass;
    private String devId;               //设备ID
    private String devIconUrl;          //设备图片
    private String devname;             //设备名称

    //关联组信息
    private MultiControlLinkBean.MultiGroupBean multiGroup;  //多控关联
    /**
     * Id of the group now shown; 0 means the selected data point has no group yet, and the switch
     * listener does nothing but show a tip while it is 0.
     */
    private int multiControlId=0;                           //多控的ID
    /**
     * Entries of the form {devId, dpId} for the current group: this device's own point first, then
     * the points of other devices. AssociationSwitchActivity appends to it and saves it as
     * groupDetail, which is why it is static.
     */
    public static List<Object> Deta =new ArrayList<>();  //关联详情
    /**
     * Body of the save request: groupName, groupType, id (only for an existing group) and
     * groupDetail; it is turned into JSON with Gson before each save.
     */
    public static Map<String,Object> Detamap=new HashMap<>();//设置关联组的参数

    /**
     * Group members shown by groupAdapter, including this device's own entry; the delete action
     * edits and saves this list directly.
     */
    public static List<MultiControlLinkBean.MultiGroupBean.GroupDetailBean> listbean=new ArrayList<>(); //关联项目
    private RecyclerView groupitem;
    private AssociationGroupAdapter groupAdapter;

    private ITuyaDeviceMultiControl iTuyaDeviceMultiControl;
    private List<DeviceDpInfoBean> dplist;
    /**
     * Set when a finger starts dragging, so that only scrolls started by the user snap to center
     * once they stop, and the snap's own smoothScrollBy does not trigger another snap.
     */
    private boolean isTouch = false;
    /**
     * Half the carousel width in pixels, which is the x position of its middle; set in the layout
     * callback.
     */
    private int centerToLiftDistance;
    /**
     * Raised by one for each group query; a callback whose number no longer matches is ignored.
     */
    private int groupQuery = 0;         //最近一次关联组查询的序号

    /**
     * Item width in dp, used only to estimate how many items fit on one screen.
     */
    private final int CHILDVIEWSIZE = 100; //子控件的宽度 dp 可自己调整
    int childViewHalfCount = 0; //下方RecyclerView一屏子控件个数的一半
    private List<CenterItemUtils.CenterViewItem> centerViewItems = new ArrayList<>();
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_info);

        //初始化涂鸦多控组件
        iTuyaDeviceMultiControl = TuyaHomeSdk.getDeviceMultiControlInstance();

        //获取创建关联组传过来的值
        devId = getIntent().getStringExtra("devId");
        devIconUrl = getIntent().getStringExtra("IconUrl");
        devname = getIntent().getStringExtra("name");

        //实例化关联组
        multiGroup = new MultiControlLinkBean.MultiGroupBean();

        initToolbar();
        initView();
        initTitle();
        initPresenter();
    }

    /**
     * Binds the views, sets up both lists and wires the delete action of the group list.
     */
    private void initView() {
        dpitem = findViewById(R.id.rl_assinfo_item);
        groupname = findViewById(R.id.tv_info_name);
        changeName = findViewById(R.id.iv_group_changename);
        groupAdd = findViewById(R.id.iv_info_add);
        switass = findViewById(R.id.swtich_association);
        groupitem = findViewById(R.id.rcy_group);
        //适配滑动关联组项目
        dpitem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        initDeviceInfoAdapter();
        //适配设备组项目
        groupAdapter = new AssociationGroupAdapter(this);
        groupitem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        groupitem.setAdapter(groupAdapter);
        // Deleting a member removes it from listbean. If no member from another device is left,
        // the list is cleared, so the group is saved with no members. The whole Detamap is then
        // saved, and on success the carousel goes back to the first real data point, whose group
        // is reloaded if its view is laid out. Example: removing the only other device leaves this
        // device's own entry, so i stays 0 and an empty groupDetail is sent.
        groupAdapter.setItemClickListener((position)->{
            listbean.remove(position);      //移除当前被选中的item
            //下面判断listbean集合中除了自己设备以外是否还有其他元素
            int i=0;                         //返回类中的值用于判断是否还有除了自己设备值之外的其他值
            for (MultiControlLinkBean.MultiGroupBean.GroupDetailBean bean:listbean) {
                // Members of this device are recognized by AssociationActivity.cdevId, not by the
                // devId from the intent.
                if(!bean.getDevId().equals(AssociationActivity.cdevId)){
                   i++;
                }
            }
            if(i<1){
                listbean.clear();
            }
            Detamap.put("groupDetail",listbean);  //设置关联设备列表
            String jsonstring= GsonUtils.toJson(Detamap);
            iTuyaDeviceMultiControl.saveDeviceMultiControl(Constant.HOME_ID, jsonstring, new ITuyaResultCallback<MultiControlBean>() { //保存设置
                @Override
                public void onSuccess(MultiControlBean result) {
                    ToastUtils.showShort("设置成功");
                    //保存成功后刷新一遍
                    scrollToCenter(childViewHalfCount);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtils.showShort(errorMessage);
                }
            });
        });
    }
    //关联适配器初始化
    private void initDeviceInfoAdapter() {
        //视图初始化完成后回调
        dpitem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after layout so that the real width of the carousel is known.
            @Override public void onGlobalLayout() {
                //获取完宽度之后，就需要移除监听，避免重复回调
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    dpitem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                centerToLiftDistance = dpitem.getWidth() / 2; //中间位置距离左部距离
                int itemLenght= UiUtils.dip2px(AssociationInfoActivity.this, CHILDVIEWSIZE);
                // Example: a 1080 px carousel with 300 px items gives (1080/300 + 1)/2 = (3 + 1)/2
                // = 2 padding slots at each end.
                childViewHalfCount = (dpitem.getWidth() / itemLenght + 1) / 2;
            }
        });
    }
    //初始化标题
    private void initTitle() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        mToolBar.setNavigationIcon(R.drawable.tysmart_back);
        setTitle(devname);
        mToolBar.setNavigationOnClickListener(view -> finish());
    }
    //初始化点击事件
    private void initPresenter() {
        //设置组名称(未实现)
        changeName.setOnClickListener(view -> {

        });
        //打开(关闭)开关实现多控的开启与关闭
        switass.setOnClickListener((view)->{
            // With no group id there is nothing to enable or disable, so only a tip is shown.
            if(multiControlId==0){
                ToastUtils.showShort(getResources().getString(R.string.ty_device_add_link_device_tip));
                return;
            }
            if(switass.isChecked()){
                iTuyaDeviceMultiControl.enableMultiControl(multiControlId, new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        ToastUtils.showShort("开启关联");
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showShort(errorMessage);
                    }
                });
            }else {
                iTuyaDeviceMultiControl.disableMultiControl(multiControlId, new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        ToastUtils.showShort("禁用关联");
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showShort(errorMessage);
                    }
                });
            }
        });
        // Opens AssociationActivity to pick other devices; when this screen resumes, onResume
        // reloads the data points and the group.
        groupAdd.setOnClickListener((view)->{
            Intent intent=new Intent(this, AssociationActivity.class);
            intent.putExtra("devId",devId);
            startActivity(intent);
        });

    }

    /**
     * Fetches this device's data points and keeps those with switch-like codes. It pads each end
     * with childViewHalfCount nulls so the first and last real items can reach the middle, then
     * builds the carousel. Example: 3 switches and a half count of 2 give [null, null, a, b, c,
     * null, null].
     */
    private void initDate() {
        // A new list is built on each resume; MAdapter reads dplist directly instead of holding a
        // copy.
        dplist =new ArrayList<>();
        iTuyaDeviceMultiControl.getDeviceDpInfoList(devId, new ITuyaDataCallback<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<DeviceDpInfoBean> deviceDpInfoBeans) {
                for (DeviceDpInfoBean bean:deviceDpInfoBeans) {
                    //关联属性中包含 switch 或者 sub_switch_开关才处理
                    if (bean.getCode().contains("switch") || bean.getCode().contains("sub_switch_")) {
                        dplist.add(bean);
                    }
                }
                //首尾需要添加空数据，保证第一个View和最后一个View可以滑动到中间
                for (int i = 0; i < childViewHalfCount; i ++){
                    dplist.add(0, null);
                }
                for (int i = 0; i < childViewHalfCount; i ++){
                    dplist.add(null);
                }
                findView();
            }

            // On failure nothing new is shown and dplist stays empty.
            @Override
            public void onError(String s, String s1) {

            }
        });



    }

    private MAdapter mAdapter;

    /**
     * Installs a fresh adapter over the current dplist and starts the first centering.
     * scrollToCenter needs a laid-out item view, so that centering runs after a short delay.
     */
    private void findView() {
        mAdapter = new MAdapter();
        dpitem.setAdapter(mAdapter);

        dpitem.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCenter(childViewHalfCount);
            }
        }, 100);

        dpitem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                Log.i("ccb", "onScrollStateChanged:首个item: "+firstItem+"  末尾item:"+ lastItem);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){ //手指拖动时记下触摸
                    isTouch = true;
                }
                if(isTouch && newState == RecyclerView.SCROLL_STATE_IDLE){ //手指触摸滑动标识 滚动完成后居中
                    isTouch = false;

                    // Middle of the visible range; for example, visible items 3..7 give 3 + 4/2 =
                    // 5.
                    int centerPosition = firstItem + (lastItem - firstItem) / 2;

                    centerViewItems.clear();

                    if(centerPosition == 0){//一个item都没有 do nothing
                    }else {
                        // Checks the estimate and its two neighbours, measures how far each item's
                        // center lies from the carousel's center, and keeps the closest one
                        // through CenterItemUtils.getMinDifferItem.
                        for (int i = centerPosition - 1; i < centerPosition + 2; i ++){
                            View view = linearLayoutManager.findViewByPosition(i);
                            int centerX = view.getLeft() + view.getWidth()/2;
                            final CenterItemUtils.CenterViewItem centerViewItem = new CenterItemUtils.CenterViewItem(i, Math.abs(centerToLiftDistance - centerX));
                            centerViewItems.add(centerViewItem);
                        }
                        centerPosition = CenterItemUtils.getMinDifferItem(centerViewItems).position;
                    }
                    // scrollToCenter clamps the chosen position and does the final smooth scroll.
                    scrollToCenter(centerPosition);
                }
            }

            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //刷新当前屏幕中的所有item
                for(int i =0; i < recyclerView.getChildCount(); i ++){
                    dpitem.getChildAt(i).invalidate();
                }
            }
        });
    }


    /**
     * Clamps the position to the real items, then scrolls that item to the middle, marks it
     * selected and loads its group. With 7 items and a half count of 2, the allowed range is 2..4.
     * A padding slot (all the list holds when the device has no switches) is never selected.
     */
    final void scrollToCenter(int centerPosition) {
        //滑动到开头时，直接让第一个View居中
        if(centerPosition < childViewHalfCount){
            centerPosition = childViewHalfCount; //childViewHalfCount为偏移量，为了可以让居中的View的后面有留白
        }

        //滑动到末尾，让最后一个View居中
        if(centerPosition >= mAdapter.getItemCount() - childViewHalfCount - 1){
            centerPosition = mAdapter.getItemCount() - childViewHalfCount - 1;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) dpitem.getLayoutManager();
        View view = layoutManager.findViewByPosition(centerPosition);
        Log.i("ccb", "滑动后中间View的索引: "+centerPosition);

        // An item that is not laid out has no view, and a padding slot has no bean; in either case
        // neither the selection nor the group info changes.
        if(view == null || dplist.get(centerPosition) == null){
            return;
        }

        //当前居中控件宽度的一半
        int viewHalfLift = view.getWidth() / 2;
        //当前居中位置 滑动后再次移动 到中心需要移动的距离
        int distance = (view.getLeft() - centerToLiftDistance) + viewHalfLift;

        Log.i("ccb", "\n居中位置距离左部距离: "+centerToLiftDistance+ "\n当前居中控件距离左部距离: "+view.getLeft()+
                "\n当前居中控件的一半高度: "+viewHalfLift+
                "\n滑动后再次移动距离: "+distance);

        // distance is the item's center minus the carousel's center. Example: left 500, width 200
        // and middle 540 give 500 - 540 + 100 = 60 px to scroll right.
        dpitem.smoothScrollBy(distance, 0, decelerateInterpolator);
        // The selection and the group load happen at once, without waiting for the scroll to
        // finish.
        mAdapter.setSelectPosition(centerPosition);
        setGroupInfo(centerPosition);
    }

    /**
     * Resets all three shared collections before the async query. Until the callback runs, only
     * this device's own entry is in Deta; an answer to an earlier query is dropped.
     */
    public void setGroupInfo(int centerPosition){
        DeviceDpInfoBean deviceInfo =dplist.get(centerPosition);
        // The shown name is a fixed prefix plus the data point id; it is reused as groupName when
        // a new group is created.
        groupname.setText("多控组"+deviceInfo.getDpId());
        Deta.clear();
        Detamap.clear();
        listbean.clear();
        Map<String,Object> devicebean=new HashMap<>();           //自己
        devicebean.put("devId",AssociationActivity.cdevId);      //自己设备ID
        devicebean.put("dpId",deviceInfo.getDpId());             //自己设备指令ID
        Deta.add(devicebean);
        final int query = ++groupQuery;
        //使用SDK对应的查询接口(根据DPID)获取到对应的关联组信息
        iTuyaDeviceMultiControl.queryLinkInfoByDp(devId,deviceInfo.getDpId(), new ITuyaDataCallback<MultiControlLinkBean>() {
            @Override
            public void onSuccess(MultiControlLinkBean multiControlLinkBean) {
                if(query != groupQuery){ //已选中其他开关，丢弃旧的结果
                    return;
                }
                multiGroup = multiControlLinkBean.getMultiGroup();              //关联详情
                if(multiGroup!=null){
                    switass.setChecked(multiGroup.isEnabled());                 //开关
                    //判断是否添加过改设备(将界面显示的内容添加进去)
                    for (MultiControlLinkBean.MultiGroupBean.GroupDetailBean bean:multiGroup.getGroupDetail()) {
                        if(!bean.getDevId().equals(AssociationActivity.cdevId)){
                            Map<String,Object> devicebeans=new HashMap<>();
                            devicebeans.put("devId",bean.getDevId());
                            devicebeans.put("dpId",bean.getDpId());
                            Deta.add(devicebeans);
                        }
                        listbean.add(bean);
                    }
                    //设置关联组信息
                    Detamap.put("groupName",multiControlLinkBean.getMultiGroup().getGroupName());
                    Detamap.put("groupType",multiControlLinkBean.getMultiGroup().getGroupType());
                    Detamap.put("id",multiControlLinkBean.getMultiGroup().getId());
                    // Kept so that the enable/disable switch acts on this group.
                    multiControlId=multiControlLinkBean.getMultiGroup().getId();
                }else{
                    //表明没有关联组，增加关联组
                    switass.setChecked(false);
                    // A new group: Detamap gets no id, and listbean holds only this device's
                    // entry, built from the selected data point.
                    multiControlId=0;
                    MultiControlLinkBean.MultiGroupBean.GroupDetailBean detailBean=new MultiControlLinkBean.MultiGroupBean.GroupDetailBean();
                    detailBean.setDevId(AssociationActivity.cdevId);  //设置自己的设备ID
                    detailBean.setDpName(deviceInfo.getName());
                    detailBean.setDevName(devname);
                    // getDpId is a string here and must parse as an int, or parseInt throws
                    // NumberFormatException.
                    detailBean.setDpId(Integer.parseInt(deviceInfo.getDpId()));
                    listbean.add(detailBean);
                    Detamap.put("groupName",groupname.getText().toString().trim());//设置关联组信息
                    Detamap.put("groupType",1);
                }
                groupAdapter.setData(listbean);                      //刷新适配器
                groupAdapter.notifyDataSetChanged();
            }
            // On error the three collections stay as reset above, with only this device's entry in
            // Deta.
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }
        });


    }


    /**
     * Binds dplist positions to item views. Null padding slots are laid out but invisible, and
     * only the selected position shows its data point name.
     */
    class MAdapter extends RecyclerView.Adapter {
        /**
         * -1 until scrollToCenter selects a position, so at first no name is shown.
         */
        private int selectPosition = -1;
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new VH(LayoutInflater.from(AssociationInfoActivity.this).inflate(R.layout.adapter_association_info_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final VH vh = (VH) holder;
            // scrollToCenter selects only slots that hold a bean, so getName here is read from a
            // real data point.
            if(selectPosition == position){
                vh.dpname.setVisibility(View.VISIBLE);
                vh.dpname.setText(dplist.get(position).getName());
            }else {
                vh.dpname.setVisibility(View.INVISIBLE);
            }
            //空Item
            if(dplist.get(position) == null){
                vh.itemView.setVisibility(View.INVISIBLE);
            }else {
                vh.itemView.setVisibility(View.VISIBLE);
            }

            // Tapping an item centers and selects it, in the same way as a finished drag.
            vh.itemView.setOnClickListener((v)->scrollToCenter(position));

        }

        /**
         * Rebinds every item so that the name of the previous selection is hidden.
         */
        public void setSelectPosition(int position) {
            selectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dplist.size();
        }

        class VH extends RecyclerView.ViewHolder {
            public TextView dpname;
            public VH(@NonNull View itemView) {
                super(itemView);
                dpname = itemView.findViewById(R.id.tv_dp_name);
            }
        }
    }


    /**
     * The carousel and the group are rebuilt on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }
}
