/*
 * Builds the home screen. Each load queries the account's homes and picks a current home id into
 * the shared Constant.HOME_ID: a saved preference wins, otherwise the first home is used and then
 * saved. It reports that home to the family service and FamilyManager, then loads the home's rooms
 * into a tabbed pager and its scenes into a horizontal list. Room names pass through the static
 * Constant.rooms into the titles array that the pager adapter reads. Every load goes through
 * getData, which turns the swipe spinner on, and the scene and room callbacks turn it off.
 */
package com.elvolio.supermarket.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.HomeSceneAdapter;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.manager.FamilyManager;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainFragement extends BaseFragment {
    private RecyclerView recyScene;
    private TabLayout tabRoom;
    /**
     * The single shared instance handed out by newInstance; onDestroy sets it back to null so the
     * next call builds a fresh one.
     */
    private static volatile MainFragement fragment;
    private ViewPager vPview;
    private MainPagerAdapter mAdapter;
    private HomeSceneAdapter sceneAdapter;
    private String[] titles;
    private View mContentView;
    /**
     * Set once the view is inflated; setUserVisibleHint checks it so that no load starts before
     * the views exist.
     */
    private boolean isPrepared;
    private VpSwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView iVroomMore;
    private LinearLayout fragment_home_finsh;
    private View sceneDivider;
    /**
     * The scene service, looked up in onCreateView; only the scene click handler uses it, to edit
     * scenes that have no actions.
     */
    ITuyaSceneBusinessService iTuyaSceneBusinessService;

    public MainFragement() {
    }

    /**
     * Double-checked locking on the volatile field: the outer check skips the lock once an
     * instance exists, and the inner one stops two threads that both saw null from each creating
     * one.
     */
    public static Fragment newInstance() {
        if (fragment == null) {
            synchronized (MainFragement.class) {
                if (fragment == null) {
                    fragment = new MainFragement();
                }
            }
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_home, container, false);
        isPrepared = true;
        // initView must run before initAdapter and getData, since they use the recycler,
        // sceneAdapter and the refresh layout that it finds.
        initView();
        initAdapter();
        getData();
        initSwipeRefreshLayout();
        // The lookup runs after getData has started; the service is only needed later, when a
        // scene is tapped.
        iTuyaSceneBusinessService = MicroContext.findServiceByInterface(ITuyaSceneBusinessService.class.getName());
        return mContentView;
    }

    private void initView() {
        recyScene = mContentView.findViewById(R.id.recy_scene);
        tabRoom = mContentView.findViewById(R.id.tab_home_room);
        vPview = mContentView.findViewById(R.id.vp_home);
        sceneDivider = mContentView.findViewById(R.id.vw_it);
        fragment_home_finsh = mContentView.findViewById(R.id.fragment_home_finsh);
        mSwipeRefreshLayout = mContentView.findViewById(R.id.swipe_home_container);


        iVroomMore = mContentView.findViewById(R.id.iv_room_more);

        // Uses the child fragment manager so the per-room pages belong to this fragment; the
        // adapter is attached to the pager only in initPager, once room titles exist.
        mAdapter = new MainPagerAdapter(getChildFragmentManager());
        recyScene.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sceneAdapter = new HomeSceneAdapter(getContext());
        iVroomMore.setOnClickListener(v -> {   //房间设置
        });
        fragment_home_finsh.setOnClickListener(v -> {
            // Closes the hosting activity.
            getActivity().finish();
        });
    }

    private void initAdapter() {
        recyScene.setAdapter(sceneAdapter);
        sceneAdapter.setOnclickListener(new HomeSceneAdapter.OnclickListener() {
            @Override
            public void onClick(SceneBean bean) {
                // A scene without actions opens the editor with request code 1002; any other scene
                // runs at once.
                if (bean.getActions() == null) {
                    //场景无动作时进入编辑
                    iTuyaSceneBusinessService.editScene(getActivity(), Constant.HOME_ID, bean, 1002);
                } else {
                    MainFragement.this.execute(bean);
                }
            }
        });
    }

    private void execute(SceneBean bean) {
        // Runs the scene by its id; success or failure is only reported as a short toast.
        TuyaHomeSdk.newSceneInstance(bean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.shortToast(getContext(), R.string.operation_failure);
            }

            @Override
            public void onSuccess() {
                ToastUtil.shortToast(getContext(), R.string.success);
            }
        });
    }

    private void initPager() {
        // Titles are rebuilt from Constant.rooms each time home details arrive, and getCount and
        // getPageTitle read this array, so it must be filled before setAdapter. With three rooms,
        // titles has length 3 and three tabs appear.
        titles = new String[Constant.rooms.size()];
        for (int i = 0; i < Constant.rooms.size(); i++) {
            titles[i] = Constant.rooms.get(i).getName();
        }
        vPview.setAdapter(mAdapter);
        // Refreshes the pages when the adapter was already attached on an earlier load.
        mAdapter.notifyDataSetChanged();
        tabRoom.setupWithViewPager(vPview);
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.google_blue),
                getResources().getColor(R.color.google_green),
                getResources().getColor(R.color.google_red),
                getResources().getColor(R.color.google_yellow));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network, the spinner started by the pull gesture is stopped at once
                // and nothing loads.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    getData();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume runs a full reload of homes, rooms and scenes.
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the view exists and the page is shown.
        if (isPrepared && isVisibleToUser) {
            getData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marks the fragment visible before the superclass call; isPrepared is already true by
        // this point, so this starts a load.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    public void loadStart() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void loadFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Starts the spinner, then the async home query; loadFinish is called from the scene or
     * home-detail callbacks, not here.
     */
    public void getData() {
        loadStart();
        getDataFromServer();
    }

    private void getScene() {
        // While HOME_ID is still 0 there is no home to query, so the scene row and divider are
        // hidden and the spinner is stopped without a request.
        if (Constant.HOME_ID == 0) {
            recyScene.setVisibility(View.GONE);
            sceneDivider.setVisibility(View.GONE);
            loadFinish();
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(Constant.HOME_ID, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> list) {
                if (list != null) {
                    if (list.isEmpty()) {
                        recyScene.setVisibility(View.GONE);
                        sceneDivider.setVisibility(View.GONE);
                    } else {
                        recyScene.setVisibility(View.VISIBLE);
                        sceneDivider.setVisibility(View.VISIBLE);
                        List<SceneBean> sceneBeans = new ArrayList<>();
                        for (SceneBean bean1 : list) {
                            // Keeps only scenes with no conditions that are also pinned to the
                            // top. For example, of five scenes where one has conditions and two
                            // are not pinned, two remain. The filtered list can be empty even
                            // though the row was made visible.
                            if (bean1.getConditions() == null || bean1.getConditions().isEmpty()) {
                                if (bean1.isStickyOnTop()) {
                                    sceneBeans.add(bean1);
                                }
                            }
                        }
                        sceneAdapter.setData(sceneBeans);
                    }
                } else {
                    recyScene.setVisibility(View.GONE);
                    sceneDivider.setVisibility(View.GONE);
                }
                // Stops the spinner on both the null and the non-null path.
                loadFinish();
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtil.shortToast(getContext(), "获取快捷失败");
                loadFinish();
            }
        });
    }

    public void getDataFromServer() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeanList) {
                // An empty home list skips home selection, leaves HOME_ID as it was and goes
                // straight to getScene.
                if (!homeBeanList.isEmpty()) {
                    // A saved non-zero home id wins; otherwise the first home is chosen and its id
                    // and name are saved, so later loads reuse it.
                    if (PreferencesUtil.getLong("homeId") != 0) {
                        Constant.HOME_ID = PreferencesUtil.getLong("homeId");
                    } else {
                        Constant.HOME_ID = homeBeanList.get(0).getHomeId();
                        String name = homeBeanList.get(0).getName();
                        Log.d("TAG", "homeName: " + name);
                        PreferencesUtil.set("homeId", Constant.HOME_ID);
                        PreferencesUtil.set("homeName", name);
                    }
                    // Hands the bean whose id equals HOME_ID to FamilyManager; if the saved id
                    // matches no home, FamilyManager gets nothing.
                    for (HomeBean homeBean : homeBeanList) {
                        if (Constant.HOME_ID == homeBean.getHomeId()) {
                            FamilyManager.getInstance().setCurrentHome(homeBean);

                        }
                    }
                    AbsBizBundleFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
                    Log.d("TAG", "家庭id为: " + Constant.HOME_ID + "   " + "家庭名称为:" + PreferencesUtil.getString("homeName"));
                    // The name comes from preferences, so on the saved-id path it is whatever an
                    // earlier load stored.
                    service.shiftCurrentFamily(Constant.HOME_ID, PreferencesUtil.getString("homeName"));


                    // Room details arrive asynchronously; on success they are stored in
                    // Constant.rooms, the pager is rebuilt and the spinner stopped.
                    TuyaHomeSdk.newHomeInstance(Constant.HOME_ID).getHomeDetail(new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean bean) {
                            Constant.rooms = bean.getRooms();
                            initPager();
                            loadFinish();
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            Log.d("TAG", "onError: " + errorCode + "   msg" + errorMsg);
                        }
                    });
                    Log.d("TAG", "房屋id: " + service.getCurrentHomeId());
                    TuyaHomeSdk.newHomeInstance(Constant.HOME_ID).registerHomeStatusListener(new ITuyaHomeStatusListener() {
                        @Override
                        public void onDeviceAdded(String s) {

                        }

                        @Override
                        public void onDeviceRemoved(String s) {

                        }

                        @Override
                        public void onGroupAdded(long l) {

                        }

                        @Override
                        public void onGroupRemoved(long l) {

                        }

                        @Override
                        public void onMeshAdded(String s) {

                        }
                    });
                }
                // Runs right after the home query succeeds, without waiting for the home-detail
                // request, so scenes load alongside rooms for the HOME_ID chosen above.
                getScene();
            }

            @Override
            public void onError(String errorCode, String error) {
                // Shows the SDK's error text and stops the spinner; neither rooms nor scenes are
                // loaded.
                ToastUtil.shortToast(getContext(), error);
                loadFinish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.notifyDataSetChanged();
        // Clears the shared instance so that newInstance creates a new fragment next time.
        fragment = null;
    }

    /**
     * Adapter
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a device fragment for the room at that tab index.
            return HomeDeviceFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // The page count follows titles, which initPager fills before it attaches the adapter.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];

        }

    }

    private AbsBizBundleFamilyService getServicess() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
    }
}
