/*
 * Builds the community home screen: it inflates the layout, reads the stored token and community
 * id from preferences, and starts asynchronous requests whose callbacks fill the views. Door
 * devices, cameras and elevators are cached in fields, and four tab rows swap which of them the
 * single list mDoorRc shows. Picking a community from the popup runs a change-house request, then
 * a fresh login with the stored phone and password, then reruns the per-community requests with
 * the new token. Any response with errcode 2 goes to toLogin. The hosting activity must implement
 * FragmentListener.
 */
package com.elvolio.supermarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.adapter.CameraListAdapter;
import com.elvolio.supermarket.adapter.CategoryIconAdapter;
import com.elvolio.supermarket.adapter.CommunityListAdapter;
import com.elvolio.supermarket.adapter.DoorAdapter;
import com.elvolio.supermarket.adapter.ElevatroListAdapter;
import com.elvolio.supermarket.adapter.TalkbackAdapter;
import com.elvolio.supermarket.adapter.ViewPagerAdapter;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.bean.ActivitylistBean;
import com.elvolio.supermarket.bean.CameralistBean;
import com.elvolio.supermarket.bean.CategoryIconBean;
import com.elvolio.supermarket.bean.ChangeHouseBean;
import com.elvolio.supermarket.bean.CommunityListBean;
import com.elvolio.supermarket.bean.DoorDevsBean;
import com.elvolio.supermarket.bean.ElevatorBean;
import com.elvolio.supermarket.bean.LoginBeans;
import com.elvolio.supermarket.bean.NoticesBean;
import com.elvolio.supermarket.bean.ShenHeBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.utils.FragmentListener;
import com.elvolio.supermarket.utils.OkHttpCallBack;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//社区
public class CommunityFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; initView looks up every child view from it.
     */
    private View inflate;
    private ViewPager mMenuVp;
    private LinearLayout mMenuLl,mPlotLl;
    /**
     * Index of the menu page now shown, starting at 0. The page listener in categoryList updates
     * it, and the grid click handler uses it to turn a position on one page into an index in the
     * full category list.
     */
    private int currentIndex;
    private LinearLayout mTalkbackLl,mDoorLl,mVideoLl,mElevatorLl,mNoticeTwoLl,mNoticeThreeLl,mDynamicLl;
    private RecyclerView mDoorRc;
    private TalkbackAdapter talkbackAdapter;
    private DoorAdapter doorAdapter;
    private CameraListAdapter cameraListAdapter;
    private ElevatroListAdapter elevatroListAdapter;
    private CommunityListAdapter communityListAdapter;
    /**
     * Both lists are filled by doorDevs from one device response, split by devType, and cleared on
     * each new response. The talkback and door tab handlers read them.
     */
    private ArrayList<DoorDevsBean.ResultDTO> talkbackList = new ArrayList<>();
    private ArrayList<DoorDevsBean.ResultDTO> doorList = new ArrayList<>();
    /**
     * Both stay null until their request succeeds; the tab handlers treat null and empty the same
     * way and show the empty placeholder.
     */
    private List<CameralistBean.ResultDTO> cameraList;
    private List<ElevatorBean.ResultDTO> elevatorList;
    private LinearLayout mNoticeNull,mDoorNull,mNoticeLl;
    private TextView mTalkbackTx,mDoorTx,mVideoTx,mElevatorTx,mNoticeTitle,mNoticeTwoTx,mNoticeThreeTx,mNoticeTx;
    private ImageView mTalkbackIm,mDoorIm,mVideoIm,mElevatorIm,mShare,mLinLiQuan,mPhone,mNoticeImage;
    /**
     * Access token read in initView. It is sent as "Accesstoken" with each community request and
     * appended to the share link, and login replaces it after a community switch.
     */
    private String zdj_token;
    /**
     * Selected community from preference "comm_id"; -1 means none is stored, and initData then
     * skips the per-community requests.
     */
    private int communityId;
    /**
     * Host activity, cast in onAttach; doorDevs passes it the unfiltered device list.
     */
    private FragmentListener listener;
    private TextView mPlotTx;
    /**
     * Community choices from communityList. It stays null until that response arrives, so the
     * popup shows an empty list if opened earlier.
     */
    private List<CommunityListBean.ResultDTO> result;
    /**
     * Created on the first popup opening and reused afterwards.
     */
    private PopupWindow mPopupWindow;
    /**
     * Window params of the activity; alpha is set to 0.3 while the popup shows and back to 1.0 on
     * dismiss.
     */
    private WindowManager.LayoutParams attributes;
    /**
     * Two panels switched by the community and office headers, plus mShenHe, whose visibility is
     * set by shenhe().
     */
    private LinearLayout mOfficeModule,mCommunityModule,mShenHe;
    private ImageView mOfficeImage,mCommunityImage;
    private RelativeLayout mOfficeRl,mCommunityRl;
    private TextView mOfficeTx,mCommunityTx;

    /**
     * initView must run before initData, because initData's requests and listeners use the view
     * fields and the zdj_token that initView reads.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_community, container, false);
        initView();
        initData();
        return inflate;
    }

    /**
     * The cast throws ClassCastException if the host does not implement FragmentListener. onAttach
     * runs before onCreateView, so listener is set before doorDevs is started.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FragmentListener) context;
    }

    private void initView() {

        mPlotLl = inflate.findViewById(R.id.community_plot_ll);
        mPlotTx = inflate.findViewById(R.id.community_plot_tx);
        mMenuVp = inflate.findViewById(R.id.community_menu_vp);
        mMenuLl = inflate.findViewById(R.id.community_menu_ll);
        mTalkbackLl = inflate.findViewById(R.id.community_talkback_ll);
        mTalkbackTx = inflate.findViewById(R.id.community_talkback_tx);
        mTalkbackIm = inflate.findViewById(R.id.community_talkback_im);
        mDoorLl = inflate.findViewById(R.id.community_door_ll);
        mDoorTx = inflate.findViewById(R.id.community_door_tx);
        mDoorIm = inflate.findViewById(R.id.community_door_im);
        mVideoLl = inflate.findViewById(R.id.community_video_ll);
        mVideoTx = inflate.findViewById(R.id.community_video_tx);
        mVideoIm = inflate.findViewById(R.id.community_video_im);
        mElevatorLl = inflate.findViewById(R.id.community_elevator_ll);
        mElevatorTx = inflate.findViewById(R.id.community_elevator_tx);
        mElevatorIm = inflate.findViewById(R.id.community_elevator_im);
        mDoorRc = inflate.findViewById(R.id.community_door_rc);
        mDoorNull = inflate.findViewById(R.id.community_door_null);
        mShare = inflate.findViewById(R.id.community_share);
        mNoticeNull = inflate.findViewById(R.id.community_notice_null);
        mNoticeImage = inflate.findViewById(R.id.community_notice_image);
        mNoticeTx = inflate.findViewById(R.id.community_notice_tx);
        mNoticeLl = inflate.findViewById(R.id.community_notice_ll);
        mNoticeTwoLl = inflate.findViewById(R.id.community_notice_tow_ll);
        mNoticeTwoTx = inflate.findViewById(R.id.community_notice_tow_tx);
        mNoticeThreeTx = inflate.findViewById(R.id.community_notice_three_tx);
        mNoticeThreeLl = inflate.findViewById(R.id.community_notice_three_ll);
        mNoticeTitle = inflate.findViewById(R.id.community_notice_title);
        mLinLiQuan = inflate.findViewById(R.id.community_linliquan);
        mPhone = inflate.findViewById(R.id.community_phone);
        mDynamicLl = inflate.findViewById(R.id.community_dynamic_ll);
        mCommunityRl = inflate.findViewById(R.id.community_rl);
        mOfficeRl = inflate.findViewById(R.id.office_rl);
        mCommunityImage = inflate.findViewById(R.id.community_iamge);
        mOfficeImage = inflate.findViewById(R.id.office_image);
        mCommunityTx = inflate.findViewById(R.id.community_tx);
        mOfficeTx = inflate.findViewById(R.id.office_tx);
        mCommunityModule = inflate.findViewById(R.id.community_module);
        mOfficeModule = inflate.findViewById(R.id.office_module);
        mShenHe = inflate.findViewById(R.id.community_shenhe);
        // Read once here. The share click uses this field, while the other click handlers read the
        // preference again at click time.
        zdj_token = PreferenceHelper.getValue("zdj_token");
    }

    /**
     * Starts all data loading and wires the click handlers. Only the per-community requests depend
     * on a stored community id.
     */
    private void initData() {
        communityId = PreferenceHelper.getIntValue("comm_id");
        // With no stored community, only the community list, category icons and handlers are set
        // up, so the user can still pick a community from the popup.
        if (communityId!=-1){
            String comm_name = PreferenceHelper.getValue("comm_name");
            // An empty stored name shows the "no community yet" placeholder instead of a blank
            // label.
            if (comm_name.equals("")){
                mPlotTx.setText("暂无小区");
            }else {
                mPlotTx.setText(comm_name);
            }
            doorDevs();
            cameraList();
            elevator();
            dynamic();
            notices();
            shenhe();
        }
        // Loaded whether or not a community is stored, so the popup always has something to offer
        // once the response arrives.
        communityList();
        mPlotLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow(mPlotTx);
            }
        });
        categoryIcon();
        bottomDoor();
        // Vertical scrolling of mDoorRc itself is turned off.
        mDoorRc.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Four adapters are created once and reused. A tab click only hands one of them its cached
        // list and sets it on mDoorRc.
        doorAdapter = new DoorAdapter(getActivity());
        talkbackAdapter = new TalkbackAdapter(getActivity());
        cameraListAdapter= new CameraListAdapter(getActivity());
        elevatroListAdapter = new ElevatroListAdapter(getActivity());
        mShare.setOnClickListener(new View.OnClickListener() {
            // Held by the anonymous listener and rebuilt on every click.
            private Intent intent;

            @Override
            public void onClick(View v) {
                intent = new Intent();
                // Share link built from the token captured in initView.
                String url = Constants.ZDY_SHAREDATA + "?token=" + zdj_token;
                intent.putExtra("url", url);
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        mLinLiQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored phone number goes in as a query parameter, and the page opens in
                // TwoTwoDucaoActivity rather than MainActivity.
                String url = "https://h5.neighbor-circle.example/#/pages/in/login?phone=" + PreferenceHelper.getValue("phone");
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        // The phone icon and the dynamic row below open the same page, each with the token read at
        // click time.
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.ZDY_ACTIVE+"?token="+PreferenceHelper.getValue("zdj_token"));
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        mDynamicLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", Constants.ZDY_ACTIVE+"?token="+PreferenceHelper.getValue("zdj_token"));
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });

        // Initial header sizes (20 vs 17) match the community header being selected.
        mCommunityTx.setTextSize(20);
        mOfficeTx.setTextSize(17);

        // Shows the community indicator, enlarges and bolds its label, and shows the community
        // panel. Both labels are set black, so only size, weight and the indicator mark the
        // selection.
        mCommunityRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommunityImage.setVisibility(View.VISIBLE);
                mOfficeImage.setVisibility(View.GONE);

                mCommunityTx.setTextColor(Color.parseColor("#000000"));
                mOfficeTx.setTextColor(Color.parseColor("#000000"));

                mCommunityTx.setTextSize(20);
                mOfficeTx.setTextSize(17);

                mCommunityTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                mOfficeTx.setTypeface(Typeface.DEFAULT);

                mCommunityModule.setVisibility(View.VISIBLE);
                mOfficeModule.setVisibility(View.GONE);
            }
        });
        // Mirror of the community header handler: the office label becomes 20 and bold, the
        // community label 17 and plain, and the office panel is shown.
        mOfficeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommunityImage.setVisibility(View.GONE);
                mOfficeImage.setVisibility(View.VISIBLE);

                mCommunityTx.setTextColor(Color.parseColor("#000000"));
                mOfficeTx.setTextColor(Color.parseColor("#000000"));

                mCommunityTx.setTextSize(17);
                mOfficeTx.setTextSize(20);

                mOfficeTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                mCommunityTx.setTypeface(Typeface.DEFAULT);

                mCommunityModule.setVisibility(View.GONE);
                mOfficeModule.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posts only the token. On success the list is stored for the popup; errcode 2 goes to
     * toLogin; other codes and network failures leave result unchanged.
     */
    private void communityList() {
        map.clear();
        map.put("Accesstoken",zdj_token);
        okHttpManager.postByAsyn(Constants.ZDY_COMMUNITYLIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_COMMUNITYLIST)){
                    if (result!=null){
                        CommunityListBean communityListBean = new Gson().fromJson(result, CommunityListBean.class);
                        if (communityListBean!=null){
                            if (communityListBean.getErrcode()==Constants.BASE_SUCCEED){
                                // The qualified name is needed because the callback's String
                                // parameter result shadows the field.
                                CommunityFragment.this.result = communityListBean.getResult();
                            }else if (communityListBean.getErrcode()==2){
                                toLogin();
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailed(IOException e) {}
        });
    }

    /**
     * Each call inflates a fresh content view with its own RecyclerView. The first call creates
     * the focusable popup, and later calls swap the new content into the existing one. Opening
     * dims the activity window, and the dismiss listener restores full opacity.
     */
    private void initPopupWindow(View view) {
        communityListAdapter = new CommunityListAdapter(getActivity());
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed popup height of 600 pixels; the width matches the parent.
        int height = 600;
        View inflate = getLayoutInflater().inflate(R.layout.srotr_list_layout, null);
        RecyclerView srotrListRecy = inflate.findViewById(R.id.srotr_list_recy);
        if (mPopupWindow == null) {
            // Focusable is true, so the popup takes input while shown.
            mPopupWindow = new PopupWindow(inflate, width, height,true);
            mPopupWindow.setOutsideTouchable(false);//点击外部能否处理事件
            attributes = getActivity().getWindow().getAttributes();
            attributes.alpha = 0.3f;
            getActivity().getWindow().setAttributes(attributes);
            //设置pop点击外部时候背景变回来
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(attributes);
                }
            });
            // A popup created just above is not yet showing, so on the first call this always
            // takes the show branch.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                // Drops below the anchor, here the community name label, with no offset, aligned
                // left.
                PopupWindowCompat.showAsDropDown(mPopupWindow, view, 0, 0,Gravity.LEFT);
                attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 0.3f;
                getActivity().getWindow().setAttributes(attributes);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                        attributes.alpha = 1.0f;
                        getActivity().getWindow().setAttributes(attributes);
                    }
                });
            }
        } else {
            // Reuses the popup: it replaces the content with the newly inflated list, shows it
            // again and re-dims the window.
            mPopupWindow.setContentView(inflate);
            PopupWindowCompat.showAsDropDown(mPopupWindow, view, 0, 0,Gravity.LEFT);
            attributes = getActivity().getWindow().getAttributes();
            attributes.alpha = 0.3f;
            getActivity().getWindow().setAttributes(attributes);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(attributes);
                }
            });
        }
        //自定义适配器
        srotrListRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter bound to the list inside the content view inflated in this call.
        communityListAdapter = new CommunityListAdapter(getActivity());
        srotrListRecy.setAdapter(communityListAdapter);
        // If the community list has not arrived or was empty, the adapter gets no data and the
        // popup list stays empty.
        if (result!=null&&result.size()!=0){
            communityListAdapter.setData(result);
        }
        // A pick starts the change-house chain with the chosen id and name and shows the loading
        // indicator. Dismissing the popup restores the window alpha. Loading is hidden later by
        // doorDevs, or by the failure paths of changeCommunityHouse and login.
        communityListAdapter.getOnClick(new CommunityListAdapter.setOnClick() {
            @Override
            public void setData(CommunityListBean.ResultDTO resultDTO) {
                int id = resultDTO.getId();
                String comm_name = resultDTO.getComm_name();
                changeCommunityHouse(id,comm_name);
                showLoad();
                mPopupWindow.dismiss();
            }
        });
    }
    //目录
    private void categoryIcon() {
        // Plain GET that checks status 200, unlike the community requests, which check errcode.
        // Only a non-empty data list reaches categoryList.
        okHttpManager.getHide(Constants.SUPERMARKET_CATEGORYICON, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.SUPERMARKET_CATEGORYICON)){
                    if (result!=null){
                        CategoryIconBean categoryIconBean = new Gson().fromJson(result, CategoryIconBean.class);
                        if (categoryIconBean!=null){
                            if (categoryIconBean.getStatus()== 200){
                                List<CategoryIconBean.DataDTO> data = categoryIconBean.getData();
                                if (data!=null&&data.size()!=0){
                                    categoryList(data);
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailed(IOException e) {}
        });
    }
    /**
     * Splits the icons into pages of 8 shown as 4-column grids, so each page has up to two rows.
     * For 19 items, ceil(19 / 8.0) = 3 pages. Each page's adapter gets the full list, its page
     * index and the page size.
     */
    private void categoryList(List<CategoryIconBean.DataDTO> data) {
        final int PAGE_SIZE=8;
        //计算一共有多少页
        int pageCount = (int) Math.ceil(data.size()*1.0/PAGE_SIZE);
        //页数集合
        List<View> list=new ArrayList<>();
        for (int i = 0; i <pageCount; i++) {
            //每个页面都是inflate的一个布局
            GridView gv= (GridView) getLayoutInflater().inflate(R.layout.layout_grid_view,mMenuVp,false);
            gv.setNumColumns(4);
            gv.setAdapter(new CategoryIconAdapter(getActivity(),data,i,PAGE_SIZE));
            list.add(gv);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts a position on one page into an index in the full list. For example,
                    // page 1 at position 3 gives 3 + 1 * 8 = 11. This relies on currentIndex
                    // matching the visible page, which onPageSelected keeps up to date.
                    int index =  position+ currentIndex * PAGE_SIZE;
                    Intent intent = new Intent();
                    // Link built from the base URL, "dcweb/", the item's path and the token read
                    // at click time.
                    String url = Constants.BASE_URL+"dcweb/"+data.get(index).getPath()+"?token="+PreferenceHelper.getValue("zdj_token");
                    intent.putExtra("url",url);
                    intent.setClass(getActivity(),MainActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The pages are handed to the pager, one GridView per page.
        ViewPagerAdapter adapter=new ViewPagerAdapter(list);
        mMenuVp.setAdapter(adapter);
        //加小圆点，指示器
        if(pageCount==1){
            //如果只有一页重点就不显示
            mMenuLl.setVisibility(View.GONE);
        }else {
            mMenuLl.setVisibility(View.VISIBLE);
        }

        // One dot per page is added to mMenuLl.
        for (int i = 0; i <pageCount; i++) {
            View inflate = getLayoutInflater().inflate(R.layout.view_dot, null);
            //添加子View
            mMenuLl.addView(inflate);
        }
        // The first dot starts selected, matching page 0 and currentIndex 0. getChildAt(0) needs
        // at least one dot, and categoryIcon only calls this with a non-empty list, so pageCount
        // is at least 1.
        mMenuLl.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        //viewpager滑动监听
        mMenuVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                //把上一个圆点设置为未选中
                mMenuLl.getChildAt(currentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // The old dot is cleared at currentIndex before currentIndex is overwritten.
                // Updating the index first would lose the previous page. For example, moving from
                // page 0 to page 2 clears dot 0, selects dot 2, then stores 2.
                mMenuLl.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentIndex=position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Posts the token and community id. The response is split into talkback and door lists, and
     * the door tab is shown as selected.
     */
    private void doorDevs() {
        map.clear();
        map.put("Accesstoken",zdj_token);
        map.put("Community",communityId);
        Log.d("TAG", "doorDevs: "+communityId);
        okHttpManager.postByAsyn(Constants.ZDY_DOORDEVS, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_DOORDEVS)){
                    if (result!=null){
                        // Hides the loading indicator shown when a community is picked in the
                        // popup, which the switch chain ends with.
                        hideLoad();
                        // The view is reset to the empty state before parsing, so any path that
                        // does not fill it leaves the placeholder showing.
                        mDoorRc.setVisibility(View.GONE);
                        mDoorNull.setVisibility(View.VISIBLE);
                        // Both lists are cleared so devices from a previously selected community
                        // do not remain after a switch.
                        talkbackList.clear();
                        doorList.clear();
                        DoorDevsBean doorDevsBean = new Gson().fromJson(result, DoorDevsBean.class);
                        if (doorDevsBean!=null){
                            if (doorDevsBean.getErrcode()==Constants.BASE_SUCCEED){
                                List<DoorDevsBean.ResultDTO> resultDTOList = doorDevsBean.getResult();
                                // The listener gets the unfiltered list, including when it is null
                                // or empty.
                                listener.setDoorDevs(resultDTOList);
                                if (resultDTOList!=null&&resultDTOList.size()!=0){
                                    for (int i = 0; i < resultDTOList.size(); i++) {
                                        String devType = resultDTOList.get(i).getDevType();
                                        // Talkback takes devType "3" or "22"; door takes "2",
                                        // "20", "21", "24" or "25"; any other type goes to neither
                                        // list. For example, "22" lands in talkbackList, "24" in
                                        // doorList and "5" is dropped.
                                        if (devType.equals("3")||devType.equals("22")){
                                            talkbackList.add(resultDTOList.get(i));
                                        }else if (devType.equals("2")||devType.equals("20")||devType.equals("21")||devType.equals("24")||devType.equals("25")){
                                            doorList.add(resultDTOList.get(i));
                                        }
                                    }
                                    if (doorList!=null&&doorList.size()!=0){
                                        mDoorRc.setVisibility(View.VISIBLE);
                                        mDoorNull.setVisibility(View.GONE);
                                        doorAdapter.setData(doorList);
                                        mDoorRc.setAdapter(doorAdapter);
                                    }else {
                                        mDoorRc.setVisibility(View.GONE);
                                        mDoorNull.setVisibility(View.VISIBLE);
                                    }
                                    // The door tab is styled as selected (#333333 text and a
                                    // visible indicator) and the other three as unselected
                                    // (#666666, indicators hidden). This styling is applied only
                                    // when the response list is non-empty.
                                    mTalkbackTx.setTextColor(Color.parseColor("#666666"));
                                    mDoorTx.setTextColor(Color.parseColor("#333333"));
                                    mVideoTx.setTextColor(Color.parseColor("#666666"));
                                    mElevatorTx.setTextColor(Color.parseColor("#666666"));

                                    mTalkbackIm.setVisibility(View.GONE);
                                    mDoorIm.setVisibility(View.VISIBLE);
                                    mVideoIm.setVisibility(View.GONE);
                                    mElevatorIm.setVisibility(View.GONE);
                                }
                            }else if (doorDevsBean.getErrcode()==2){
                                toLogin();
                            }else {
                                // Any other error code shows the door tab selected, with the empty
                                // placeholder.
                                mTalkbackTx.setTextColor(Color.parseColor("#666666"));
                                mDoorTx.setTextColor(Color.parseColor("#333333"));
                                mVideoTx.setTextColor(Color.parseColor("#666666"));
                                mElevatorTx.setTextColor(Color.parseColor("#666666"));

                                mTalkbackIm.setVisibility(View.GONE);
                                mDoorIm.setVisibility(View.VISIBLE);
                                mVideoIm.setVisibility(View.GONE);
                                mElevatorIm.setVisibility(View.GONE);

                                mDoorRc.setVisibility(View.GONE);
                                mDoorNull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailed(IOException e) {
                // A network failure only hides loading; the lists and views keep their previous
                // state.
                hideLoad();
            }
        });
    }
    /**
     * Wires the four tab rows. Each handler shows its cached list on mDoorRc through its own
     * adapter, or the empty placeholder if the list is null or empty. It then makes its own tab
     * the dark, indicated one. Tapping a tab before its request returns shows the placeholder.
     */
    private void bottomDoor(){
        mTalkbackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (talkbackList!=null&&talkbackList.size()!=0){
                    mDoorRc.setVisibility(View.VISIBLE);
                    mDoorNull.setVisibility(View.GONE);
                    talkbackAdapter.setData(talkbackList);
                    mDoorRc.setAdapter(talkbackAdapter);
                }else {
                    mDoorRc.setVisibility(View.GONE);
                    mDoorNull.setVisibility(View.VISIBLE);
                }
                mTalkbackTx.setTextColor(Color.parseColor("#333333"));
                mDoorTx.setTextColor(Color.parseColor("#666666"));
                mVideoTx.setTextColor(Color.parseColor("#666666"));
                mElevatorTx.setTextColor(Color.parseColor("#666666"));

                mTalkbackIm.setVisibility(View.VISIBLE);
                mDoorIm.setVisibility(View.GONE);
                mVideoIm.setVisibility(View.GONE);
                mElevatorIm.setVisibility(View.GONE);
            }
        });
        mDoorLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doorList!=null&&doorList.size()!=0){
                    mDoorRc.setVisibility(View.VISIBLE);
                    mDoorNull.setVisibility(View.GONE);
                    doorAdapter.setData(doorList);
                    mDoorRc.setAdapter(doorAdapter);
                }else {
                    mDoorRc.setVisibility(View.GONE);
                    mDoorNull.setVisibility(View.VISIBLE);
                }
                mTalkbackTx.setTextColor(Color.parseColor("#666666"));
                mDoorTx.setTextColor(Color.parseColor("#333333"));
                mVideoTx.setTextColor(Color.parseColor("#666666"));
                mElevatorTx.setTextColor(Color.parseColor("#666666"));

                mTalkbackIm.setVisibility(View.GONE);
                mDoorIm.setVisibility(View.VISIBLE);
                mVideoIm.setVisibility(View.GONE);
                mElevatorIm.setVisibility(View.GONE);

            }
        });
        // The video tab shows the camera list through cameraListAdapter.
        mVideoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraList!=null&&cameraList.size()!=0){
                    mDoorRc.setVisibility(View.VISIBLE);
                    mDoorNull.setVisibility(View.GONE);
                    cameraListAdapter.setData(cameraList);
                    mDoorRc.setAdapter(cameraListAdapter);
                }else {
                    mDoorRc.setVisibility(View.GONE);
                    mDoorNull.setVisibility(View.VISIBLE);
                }
                mTalkbackTx.setTextColor(Color.parseColor("#666666"));
                mDoorTx.setTextColor(Color.parseColor("#666666"));
                mVideoTx.setTextColor(Color.parseColor("#333333"));
                mElevatorTx.setTextColor(Color.parseColor("#666666"));

                mTalkbackIm.setVisibility(View.GONE);
                mDoorIm.setVisibility(View.GONE);
                mVideoIm.setVisibility(View.VISIBLE);
                mElevatorIm.setVisibility(View.GONE);
            }
        });
        // The elevator tab shows the elevator list through elevatroListAdapter.
        mElevatorLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (elevatorList!=null&&elevatorList.size()!=0){
                    mDoorRc.setVisibility(View.VISIBLE);
                    mDoorNull.setVisibility(View.GONE);
                    elevatroListAdapter.setData(elevatorList);
                    mDoorRc.setAdapter(elevatroListAdapter);
                }else {
                    mDoorRc.setVisibility(View.GONE);
                    mDoorNull.setVisibility(View.VISIBLE);
                }
                mTalkbackTx.setTextColor(Color.parseColor("#666666"));
                mDoorTx.setTextColor(Color.parseColor("#666666"));
                mVideoTx.setTextColor(Color.parseColor("#666666"));
                mElevatorTx.setTextColor(Color.parseColor("#333333"));

                mTalkbackIm.setVisibility(View.GONE);
                mDoorIm.setVisibility(View.GONE);
                mVideoIm.setVisibility(View.GONE);
                mElevatorIm.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Sends only the token. cameraList is set to null first, so the video tab shows the
     * placeholder until a fresh response succeeds, and stays empty if the request fails.
     */
    private void cameraList() {
        map.clear();
        cameraList=null;
        map.put("Accesstoken",zdj_token);
        okHttpManager.postByAsyn(Constants.ZDY_CAMERALIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_CAMERALIST)){
                    if (result!=null){
                        CameralistBean cameralistBean = new Gson().fromJson(result, CameralistBean.class);
                        if (cameralistBean!=null){
                            if (cameralistBean.getErrcode()==Constants.BASE_SUCCEED){
                                cameraList = cameralistBean.getResult();
                            }else if (cameralistBean.getErrcode()==2){
                                toLogin();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(IOException e) {}
        });
    }
    /**
     * Sends only the token. Unlike cameraList, this keeps the previous elevatorList until a
     * successful response replaces it.
     */
    private void elevator() {
        map.clear();
        map.put("Accesstoken",zdj_token);
        okHttpManager.postByAsyn(Constants.ZDY_ELEVATOR, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_ELEVATOR)){
                    if (result!=null){
                        ElevatorBean elevatorBean = new Gson().fromJson(result, ElevatorBean.class);
                        if (elevatorBean!=null){
                            if (elevatorBean.getErrcode()==Constants.BASE_SUCCEED){
                                elevatorList = elevatorBean.getResult();
                            }else if (elevatorBean.getErrcode()==2){
                                toLogin();
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailed(IOException e) {}
        });
    }
    /**
     * Shows up to three activity entries: the first with an image loaded through Glide plus its
     * text, the second and third as text rows. An empty list or a non-success code shows
     * mNoticeNull instead.
     */
    private void dynamic() {
        map.clear();
        map.put("Accesstoken",zdj_token);
        okHttpManager.postByAsyn(Constants.ZDY_ACTIVITYLIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_ACTIVITYLIST)){
                    if (result!=null){
                        ActivitylistBean activitylistBean = new Gson().fromJson(result, ActivitylistBean.class);
                        if (activitylistBean!=null){
                            if (activitylistBean.getErrcode()==Constants.BASE_SUCCEED){
                                List<ActivitylistBean.ResultDTO> dynamicList = activitylistBean.getResult();
                                if (dynamicList!=null&&dynamicList.size()!=0){
                                    mNoticeNull.setVisibility(View.GONE);
                                    mNoticeLl.setVisibility(View.VISIBLE);
                                    String imgpath = dynamicList.get(0).getImgpath();
                                    Glide.with(getActivity()).load(imgpath).into(mNoticeImage);
                                    mNoticeTx.setText(dynamicList.get(0).getMessage_content());
                                    // The second row is shown only with at least two entries and a
                                    // non-null content. If the second content is null, the row
                                    // keeps whatever visibility it had before.
                                    if (dynamicList.size()>=2){
                                        String message_content = dynamicList.get(1).getMessage_content();
                                        if (message_content!=null){
                                            mNoticeTwoLl.setVisibility(View.VISIBLE);
                                            mNoticeTwoTx.setText(message_content);
                                        }
                                    }else {
                                        mNoticeTwoLl.setVisibility(View.GONE);
                                    }
                                    // The third row is hidden when there are fewer than three
                                    // entries or its content is null.
                                    if (dynamicList.size()>=3){
                                        String message_content = dynamicList.get(2).getMessage_content();
                                        if (message_content!=null){
                                            mNoticeThreeLl.setVisibility(View.VISIBLE);
                                            mNoticeThreeTx.setText(message_content);
                                        }else {
                                            mNoticeThreeLl.setVisibility(View.GONE);
                                        }
                                    }else {
                                        mNoticeThreeLl.setVisibility(View.GONE);
                                    }
                                }else {
                                    mNoticeNull.setVisibility(View.VISIBLE);
                                    mNoticeLl.setVisibility(View.GONE);
                                }
                            }else if (activitylistBean.getErrcode()==2){
                                toLogin();
                            }else {
                                mNoticeNull.setVisibility(View.VISIBLE);
                                mNoticeLl.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(IOException e) {}
        });
    }
    /**
     * Shows the first notice's title and makes the title open that notice's detail page. An empty
     * list shows the placeholder text and attaches no click handler.
     */
    private void notices() {
        map.clear();
        map.put("Accesstoken",zdj_token);
        okHttpManager.postByAsyn(Constants.ZDY_NOTICES, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_NOTICES)){
                    if (result!=null){
                        NoticesBean noticesBean = new Gson().fromJson(result, NoticesBean.class);
                        if (noticesBean!=null){
                            if (noticesBean.getErrcode()==Constants.BASE_SUCCEED){
                                List<NoticesBean.ResultDTO> resultDTOList = noticesBean.getResult();
                                if (resultDTOList!=null&&resultDTOList.size()!=0){
                                    mNoticeTitle.setText(resultDTOList.get(0).getMessage_title());
                                    mNoticeTitle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            // The detail link carries the token read at click time
                                            // and the message id of the first notice in the list
                                            // captured from this response.
                                            intent.putExtra("url", Constants.ZDY_NOTICE_DETAIL+"?token="+PreferenceHelper.getValue("zdj_token")+"&noticeid="+resultDTOList.get(0).getMessageid());
                                            intent.setClass(getActivity(), MainActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                    mNoticeTitle.setText("暂无通知公告");
                                }
                            }else if (noticesBean.getErrcode()==2){
                                toLogin();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(IOException e) {}
        });
    }
    /**
     * Posts the token and the chosen id as "commid". On success it logs in again to get a token
     * for the new community. Errcode 2 goes to toLogin; other codes and network failures hide
     * loading and show a failure toast.
     */
    private void changeCommunityHouse(int id, String comm_name) {
        map.clear();
        map.put("Accesstoken",zdj_token);
        map.put("commid",id);

        okHttpManager.postByAsyn(Constants.ZDY_CHANGEHOUSE, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_CHANGEHOUSE)){
                    if (result!=null){
                        ChangeHouseBean changeHouseBean = new Gson().fromJson(result, ChangeHouseBean.class);
                        if (changeHouseBean!=null){
                            if(changeHouseBean.getErrcode()==Constants.BASE_SUCCEED){
                                login(id,comm_name);
                            }else if (changeHouseBean.getErrcode()==2){
                                toLogin();
                            }else {
                                hideLoad();
                                Toast.makeText(getActivity(),"切换房屋失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailed(IOException e) {
                hideLoad();
                Toast.makeText(getActivity(),"切换房屋失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Starts at 1. toLogin acts only while it is 1 and then increments it, so when several
     * requests return errcode 2, only the first one clears preferences and opens the login screen.
     */
    private int loginPromptCount=1;
    private void toLogin(){
        if (loginPromptCount==1){
            // Clears stored preferences through PreferencesUtil before sending the user to log in.
            PreferencesUtil.clear();
            Toast.makeText(getActivity(),"token失效,请重新登录",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // Finishes the host activity, so back navigation from the login screen does not return
            // here.
            getActivity().finish();
            loginPromptCount+=1;
        }
    }
    /**
     * Logs in again with the phone and password stored in preferences. On success it updates
     * communityId, the label and the token, stores the login response and its tokens, community
     * name and id, then reruns five per-community requests. shenhe is not rerun.
     */
    private void login(int id,String comm_name) {
        String phone = PreferenceHelper.getValue("phone");
        String zdj_password = PreferenceHelper.getValue("zdj_password");
        map.clear();
        map.put("phone", phone);
        map.put("password", zdj_password);
        okHttpManager.postByAsyn(Constants.ZDY_LOGIN, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.ZDY_LOGIN)) {
                    LoginBeans loginBeans = new Gson().fromJson(result, LoginBeans.class);
                    if (loginBeans != null) {
                        if (loginBeans.getErrcode() == Constants.BASE_SUCCEED) {
                            // The field takes the id chosen in the popup, while the "comm_id"
                            // preference below is written from the login response.
                            communityId=id;
                            mPlotTx.setText(comm_name);
                            // The token field is updated before the requests below, because each
                            // of them sends zdj_token.
                            zdj_token = loginBeans.getResult().getToken();
                            //登录
                            PreferenceHelper.putValue("login", result);
                            PreferenceHelper.putValue("zdj_token", loginBeans.getResult().getToken());
                            PreferenceHelper.putValue("yzx_token", loginBeans.getResult().getYzxToken());
                            PreferenceHelper.putValue("comm_name", loginBeans.getResult().getCommName());
                            PreferenceHelper.putIntValue("comm_id", loginBeans.getResult().getCommunityId());
                            doorDevs();
                            cameraList();
                            elevator();
                            dynamic();
                            notices();
                        } else {
                            // On a failed login, loading is hidden and the server's message is
                            // shown only if it is non-null.
                            hideLoad();
                            if (loginBeans.getErrmsg() != null) {
                                Toast.makeText(getActivity(), loginBeans.getErrmsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailed(IOException e) {
                hideLoad();
                Toast.makeText(getActivity(),"切换房屋失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * GET with no parameters. Status 200 shows mShenHe and any other status hides it; a network
     * failure leaves it as it was. It runs only from initData.
     */
    private void shenhe() {
        okHttpManager.getHide(Constants.SUPERMARKET_SHENHE, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String result) {
                if (url.equals(Constants.SUPERMARKET_SHENHE)){
                    ShenHeBean shenHe = new Gson().fromJson(result, ShenHeBean.class);
                    if (shenHe!=null){
                        if (shenHe.getStatus()==200){
                            mShenHe.setVisibility(View.VISIBLE);
                        }else {
                            mShenHe.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(IOException e) {}
        });
    }
}
