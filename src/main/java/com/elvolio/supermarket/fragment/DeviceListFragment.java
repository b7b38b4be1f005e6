/*
 * Shows the current home's devices and groups in two two-column grids, with pull-to-refresh, a
 * network tip banner, an empty-list background and a home switcher label. It acts as the view for
 * DeviceListFragmentPresenter. The presenter is created in onActivityCreated, which then fetches
 * from the server, and it calls back into updateDeviceData, loadStart, loadFinish and the tip and
 * background methods. Local reloads through getData come from onResume, from the tab becoming
 * visible, from device activation and from an EventCurrentHomeChange posted on EventBus. Taps open
 * the device or group panel through the panel caller service, and long presses go to the
 * presenter.
 */
package com.elvolio.supermarket.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorManager;
import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.CommonDeviceAdapter;
import com.elvolio.supermarket.adapter.GroupDeviceAdapter;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.manager.EventCurrentHomeChange;
import com.elvolio.supermarket.manager.FamilyManager;
import com.elvolio.supermarket.presenter.DeviceListFragmentPresenter;
import com.elvolio.supermarket.utils.AnimationUtil;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.view.FamilyDropActionSheet;
import com.elvolio.supermarket.view.IDeviceListFragmentView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListFragment extends BaseFragment implements IDeviceListFragmentView {
    /**
     * Static, so one fragment object is shared by every caller of newInstance for the life of the
     * process.
     */
    private static DeviceListFragment mDeviceListFragment;

    private View mContentView;

    private TextView mFamilyName;
    private CommonDeviceAdapter mCommonDeviceAdapter;
    private GroupDeviceAdapter groupDeviceAdapter;
    private RecyclerView grouplist;
    private View mRlView;
    private TextView mNetWorkTip;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private DeviceListFragmentPresenter mDeviceListFragmentPresenter;

    private View mBackgroundView;
    private RecyclerView devicelist;
    private LinearLayout mDeviceAdd;
    private ITuyaDeviceActiveListener mDeviceActiveListener;

    public static Fragment newInstance() {
        // Double-checked creation under the class lock: the first call builds the instance, and
        // every later call returns that same object.
        if (mDeviceListFragment == null) {
            synchronized (DeviceListFragment.class) {
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = new DeviceListFragment();
                }
            }
        }
        return mDeviceListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated first, because initView, initAdapter and
        // initSwipeRefreshLayout all find their views inside mContentView. initView must also run
        // before initAdapter, which uses the two RecyclerViews it looks up.
        mContentView = inflater.inflate(R.layout.fragment_device_list, container, false);
        // onCreateView can run again on the shared instance, and EventBus reports an error if an
        // already registered subscriber is registered again, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initAdapter();
        initSwipeRefreshLayout();
        return mContentView;
    }

    private void initView() {
        mSwipeRefreshLayout = mContentView.findViewById(R.id.swipe_container);
        mNetWorkTip = mContentView.findViewById(R.id.network_tip);
        mRlView = mContentView.findViewById(R.id.rl_list);

        devicelist = mContentView.findViewById(R.id.lv_device_list);
        grouplist = mContentView.findViewById(R.id.lv_group_list);

        mBackgroundView = mContentView.findViewById(R.id.list_background_tip);

        mDeviceAdd =mContentView.findViewById(R.id.device_add);
        mDeviceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload the device list whenever devices or rooms change during activation. The
                // listener is added on the first tap only, and later taps reuse it.
                TuyaDeviceActivatorManager.INSTANCE.startDeviceActiveAction(getActivity());
                if (mDeviceActiveListener != null) {
                    return;
                }
                mDeviceActiveListener = new ITuyaDeviceActiveListener() {
                    @Override
                    public void onDevicesAdd(@NonNull List<String> list) {
                        mDeviceListFragmentPresenter.getData();
                    }

                    @Override
                    public void onRoomDataUpdate() {
                        mDeviceListFragmentPresenter.getData();
                    }

                    @Override
                    public void onOpenDevicePanel(@NonNull String s) {

                    }
                };
                TuyaDeviceActivatorManager.INSTANCE.addListener(mDeviceActiveListener);
            }
        });

        mFamilyName = mContentView.findViewById(R.id.view_family_switch_text);
        // The label shows the home known when the view is built; later switches update it in
        // onDeviceChange.
        HomeBean currentHome = FamilyManager.getInstance().getCurrentHome();
        if (currentHome != null) {
            mFamilyName.setText(currentHome.getName());
        }
        mFamilyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is built on each tap, anchored to the tapped label.
                FamilyDropActionSheet sheet = new FamilyDropActionSheet(getContext(), v);
                sheet.showAtLocation(Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void initAdapter() {
        // Looked up once and captured by both click listeners below, so device and group taps use
        // the same service object.
        final AbsPanelCallerService panelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());

        mCommonDeviceAdapter = new CommonDeviceAdapter(getActivity());
        devicelist.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        devicelist.setAdapter(mCommonDeviceAdapter);

        // A device tap opens its panel by device id; the log line only records which id was
        // tapped.
        mCommonDeviceAdapter.setItemClickListener((bean, pos) -> {
            Log.d("TAG", "initAdapter: "+bean.getDevId());
            panelCallerService.goPanelWithCheckAndTip(getActivity(), bean.getDevId());

        });

        // Long presses are handed to the presenter. The lambda reads the field when it fires, so
        // the presenter created later in onActivityCreated is the one used.
        mCommonDeviceAdapter.setItemLongClickListener((bean, pos) -> {
            mDeviceListFragmentPresenter.onDeviceLongClick(bean);
        });

        groupDeviceAdapter = new GroupDeviceAdapter(getActivity());
        grouplist.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        grouplist.setAdapter(groupDeviceAdapter);

        // Groups pass the whole bean to the service, together with true, instead of an id.
        groupDeviceAdapter.setItemClickListener((bean) -> {
            panelCallerService.goPanelWithCheckAndTip(getActivity(), bean, true);
        });

        groupDeviceAdapter.setItemLongClickListener((bean) -> {
            mDeviceListFragmentPresenter.onGroupLongClick(bean);
        });
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.google_blue),
                getResources().getColor(R.color.google_green),
                getResources().getColor(R.color.google_red),
                getResources().getColor(R.color.google_yellow));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network, the pull is ended at once through loadFinish so the spinner
                // does not keep turning. With one, the presenter fetches from the server and is
                // expected to call loadFinish when done.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mDeviceListFragmentPresenter.getDataFromServer();
                } else {
                    loadFinish();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, after onCreateView. The first load after
        // creation asks the server, while onResume and the other triggers use getData.
        initPresenter();
        mDeviceListFragmentPresenter.getDataFromServer();
    }

    protected void initPresenter() {
        mDeviceListFragmentPresenter = new DeviceListFragmentPresenter(this, this);
    }

    @Override
    public void updateDeviceData(List<DeviceBean> deviceBeans, List<GroupBean> groupBeans) {
        // The null checks cover a callback that arrives before initAdapter has built the adapters.
        if (mCommonDeviceAdapter != null) {
            mCommonDeviceAdapter.setData(deviceBeans);
        }

        if (groupDeviceAdapter != null) {
            groupDeviceAdapter.setData(groupBeans);
        }
    }

    @Override
    public void loadStart() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void loadFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetWorkTipView(int resId) {
        mNetWorkTip.setText(resId);
        // The slide runs only when the tip is not already visible, so repeated calls just change
        // the text. mRlView is animated with the tip's height negated here and positive in
        // hideNetWorkTipView, so showing and hiding move it in opposite directions.
        if (mNetWorkTip.getVisibility() != View.VISIBLE) {
            AnimationUtil.translateView(mRlView, 0, 0, -mNetWorkTip.getHeight(), 0,
                    300, false, null);
            mNetWorkTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNetWorkTipView() {
        // Skips when already GONE, so hiding twice does not animate twice.
        if (mNetWorkTip.getVisibility() != View.GONE) {
            AnimationUtil.translateView(mRlView, 0, 0, mNetWorkTip.getHeight(), 0,
                    300, false, null);
            mNetWorkTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBackgroundView() {
        // Only the device grid is swapped for the empty-state view; the group grid is left as it
        // is.
        BaseActivity.setViewGone(devicelist);
        BaseActivity.setViewVisible(mBackgroundView);
    }

    @Override
    public void hideBackgroundView() {
        BaseActivity.setViewVisible(devicelist);
        BaseActivity.setViewGone(mBackgroundView);
    }

    @Override
    public void gotoCreateHome() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume in the fragment lifecycle, so the presenter
        // already exists here. Each return to the screen reloads through getData.
        mDeviceListFragmentPresenter.getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager calls this as the tab is shown or hidden, so data is reloaded only when it
        // becomes visible. It can come before onActivityCreated has created the presenter; onResume
        // loads the data then.
        if (isVisibleToUser && mDeviceListFragmentPresenter != null) {
            mDeviceListFragmentPresenter.getData();
        }
    }

    /**
     * Delivered on the main thread because it updates the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentHomeChange event) {
        HomeBean homeBean = event.getHomeBean();
        // An event without a home is ignored, so the label and id stay unchanged.
        if (homeBean == null) {
            return;
        }
        mFamilyName.setText(homeBean.getName());
        // Writes the new id to the shared static Constant.HOME_ID before reloading. The event can
        // arrive after registration in onCreateView but before the presenter exists, hence the
        // null check below; the label is updated either way.
        Constant.HOME_ID = homeBean.getHomeId();
        if (mDeviceListFragmentPresenter != null) {
            mDeviceListFragmentPresenter.getData();
        }
    }
}
