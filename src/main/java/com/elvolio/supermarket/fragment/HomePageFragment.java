/*
 * Builds the supermarket home screen: it binds the views, fetches stores, seckill items,
 * categories and products through okHttpManager, and builds fixed paged grids for group chats,
 * home services and nearby life. The chosen store comes from preferences or from the first fetched
 * store and is kept in storeId. Every tap handler concatenates token and storeId into a web
 * address and passes it as the "url" extra to TwoTwoDucaoActivity. Products are fetched only from
 * the store-list callback or after a store is picked, so their request carries the chosen id. Each
 * paged grid puts ceil(items / pageSize) GridView pages in a ViewPager, with one dot per page
 * whose highlight follows the selected page.
 */
package com.elvolio.supermarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.adapter.CategoryAdapter;
import com.elvolio.supermarket.adapter.GropChatAdapter;
import com.elvolio.supermarket.adapter.ProductsAdapter;
import com.elvolio.supermarket.adapter.SeckillListAdapter;
import com.elvolio.supermarket.adapter.SrotrListAdapter;
import com.elvolio.supermarket.adapter.ViewPagerAdapter;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.bean.CategoryBean;
import com.elvolio.supermarket.bean.CommunityServiceBean;
import com.elvolio.supermarket.bean.ProductsBean;
import com.elvolio.supermarket.bean.SeckillIndexBean;
import com.elvolio.supermarket.bean.SeckillListBean;
import com.elvolio.supermarket.bean.StoreListBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.FragmentListener;
import com.elvolio.supermarket.utils.OkHttpCallBack;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {
    private RecyclerView mClassifyRc;
    private RecyclerView mLikeRc;
    private CategoryAdapter categoryAdapter;
    private ProductsAdapter productsAdapter;
    /**
     * Root view from onCreateView; initView looks every widget up in it, so it must be assigned
     * first.
     */
    private View inflate;
    /**
     * Window layout params of the host activity; alpha is set to 0.3 while the store popup shows
     * and back to 1 on dismiss.
     */
    private WindowManager.LayoutParams attributes;
    private RelativeLayout mSearch;
    private TextView mCommunityTx;
    private String token;
    /**
     * Stores from the last successful storeList() response; null until then, and the popup shows
     * an empty list while it is null.
     */
    private List<StoreListBean.DataDTO.ListDTO> list;
    private SrotrListAdapter srotrListAdapter;
    /**
     * Created on the first tap on the store label and reused for every later tap.
     */
    private PopupWindow mPopupWindow;
    /**
     * Id of the current store. It stays null until storeList() resolves or the user picks a store.
     * Handlers read it when tapped, not when registered, so they see later changes.
     */
    private Integer storeId = null;
    private ViewPager mSeckillVp, mGroupVp;
    private LinearLayout mSeckillLinear;
    private LinearLayout mPtLl, mSeckillLl, mTicketLl, mAwardLl;
    private TextView mGroupTv;
    private LinearLayout mGroupLl;
    private LinearLayout mSeckillMore;
    /**
     * Display name of the current store, mirrored in preferences under "srotrName".
     */
    private String srotrName;
    private ViewPager mHomemakingVp;
    private ViewPager mLiveVp;
    private LinearLayout mHomemakingLl, mLiveLl;
    private TextView mHomemakingTv, mLiveTv;
    private RecyclerView mGroupRc;
    private RecyclerView mHomemakingRc, mLiveRc;
    /**
     * Host activity cast in onAttach. It is told the store id when a default is chosen or the user
     * picks a store.
     */
    private FragmentListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // initView must run before initData, which uses the bound fields.
        inflate = inflater.inflate(R.layout.fragment_home_page, container, false);
        initView();
        initData();
        return inflate;
    }

    private void initView() {
        mCommunityTx = inflate.findViewById(R.id.home_fragment_community_tx);
        mSearch = inflate.findViewById(R.id.home_fragment_search);

        mClassifyRc = inflate.findViewById(R.id.hone_fragment_classify);

        mSeckillVp = inflate.findViewById(R.id.home_seckill_vp);
        mSeckillLinear = inflate.findViewById(R.id.home_seckill_ll);

        mPtLl = inflate.findViewById(R.id.home_fragment_pt_ll);/*拼团*/
        mSeckillLl = inflate.findViewById(R.id.home_fragment_seckill_ll);/*秒杀*/
        mTicketLl = inflate.findViewById(R.id.home_fragment_ticket_ll);  /*劵购*/
        mAwardLl = inflate.findViewById(R.id.home_fragment_award_ll); /*抽奖*/

        mGroupTv = inflate.findViewById(R.id.home_fragment_group_tv);
        mGroupVp = inflate.findViewById(R.id.home_group_vp);
        mGroupLl = inflate.findViewById(R.id.home_group_ll);

        mHomemakingTv = inflate.findViewById(R.id.home_fragment_homemaking_tv);
        mHomemakingVp = inflate.findViewById(R.id.home_homemaking_vp);
        mHomemakingLl = inflate.findViewById(R.id.home_homemaking_ll);

        mLiveTv = inflate.findViewById(R.id.home_fragment_live_tv);
        mLiveVp = inflate.findViewById(R.id.home_live_vp);
        mLiveLl = inflate.findViewById(R.id.home_live_ll);

        mLikeRc = inflate.findViewById(R.id.home_fragment_like_rv);

        mSeckillMore = inflate.findViewById(R.id.home_seckill_more);
    }

    private void initData() {
        // token is assigned only here, so a token saved to preferences later is not seen until the
        // view is created again.
        token = PreferenceHelper.getValue("supermarketToken");

        // Only starts the request. products() is called from its callback because the product URL
        // needs storeId.
        storeList();

        // Fills the seckill pager with placeholder pages at once, then replaces them when the
        // network answers.
        seckill();

        //初始化热门类型
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mClassifyRc.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(getActivity());
        // The adapter must be set before category() because its callback writes data into
        // categoryAdapter.
        mClassifyRc.setAdapter(categoryAdapter);

        category();

        //初始化热门商品
        mLikeRc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Created here, before any products() call can run from the store-list callback, which
        // reuses this instance.
        productsAdapter = new ProductsAdapter(getActivity());
        mLikeRc.setAdapter(productsAdapter);

        /*门店切换*/
        mCommunityTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow(v);
            }
        });

        /*搜索*/
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time, so it uses whatever storeId is current then.
                String url = Constants.GOODS_INDEX + "?token=" + token + "&store_id=" + storeId;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });

        /*拼团*/
        mPtLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /*更多*/
        mSeckillMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query follows a "/" here, unlike the other addresses built from constants.
                String url = Constants.SUPERMARKET_WEB + "/?token=" + token + "&store_id=" + storeId;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
        /*券购*/
        mTicketLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Constants.GOODS_USERGETCOUPON + "?token=" + token + "&store_id=" + storeId;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });

        /*更多*/
        mGroupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This address carries the phone saved in preferences instead of a store id.
                String url = "https://h5.shop.example/#/pages/in/login?token=" + token + "&phone=" + PreferenceHelper.getValue("phone");
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });

        /*更多*/
        mHomemakingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the store as sid rather than store_id. String.valueOf on the Integer gives
                // "null" until a store is set.
                String url = Constants.GOODS_INDEX + "?token=" + token + "&sid=" + String.valueOf(storeId);
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });

        /*更多*/
        mLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Constants.GOODS_INDEX + "?token=" + token + "&sid=" + String.valueOf(storeId);
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });

        // These three sections are built from lists fixed in this file, with no network call.
        groupChat();

        housekeeping();

        rimLive();

        /*秒杀*/
        mSeckillLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Constants.GOODS_SECKILL + "?token=" + token + "&store_id=" + storeId;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void storeList() {
        // Asks for page 1 with at most 20 stores, so the popup offers no more than those 20.
        String url = Constants.SUPERMARKET_SROTRLIST + "?page=" + 1 + "&limit=20";
        okHttpManager.getHide(url, new OkHttpCallBack() {
            @Override
            public void onSuccess(String requestUrl, String body) {
                // Only the callback whose request URL equals the one sent here is handled.
                if (requestUrl.equals(url) && body.trim() != null) {
                    StoreListBean storeListBean = new Gson().fromJson(body, StoreListBean.class);
                    if (storeListBean != null) {
                        if (storeListBean.getStatus() == 200) {
                            // Replaces the list the popup reads, whichever branch below runs.
                            list = storeListBean.getData().getList();
                            // A saved value of -1 is treated as "no store chosen yet". In that
                            // case the first store in the fetched list, if it has one, becomes the
                            // default and is saved for later launches.
                            Integer storeId = PreferenceHelper.getIntValue("storeId");
                            srotrName = PreferenceHelper.getValue("srotrName");
                            // A saved store only updates the label; the listener is told only when
                            // a default is picked from the list. If nothing is saved and the list
                            // is empty, storeId stays null.
                            if (storeId != -1) {
                                HomePageFragment.this.storeId = storeId;
                                mCommunityTx.setText(srotrName);
                            } else if (list != null && list.size() != 0) {
                                // With stores of ids 12 and 15 and nothing saved, storeId becomes
                                // 12 and 12 is written to preferences.
                                HomePageFragment.this.storeId = list.get(0).getId();
                                srotrName = list.get(0).getName();
                                PreferenceHelper.putIntValue("storeId", list.get(0).getId());
                                PreferenceHelper.putValue("srotrName", "" + list.get(0).getName());
                                mCommunityTx.setText(list.get(0).getName());
                                listener.setSupermarketId(HomePageFragment.this.storeId);
                            }

                            // Runs after either branch, so products load for the saved or default
                            // store, or with a null id when neither exists.
                            products();
                        }
                    }
                }
            }

            @Override
            public void onFailed(IOException e) {

            }
        });
    }


    /**
     * Inflates a new content view and a new adapter on every tap, so the list shows the latest
     * list field.
     */
    private void initPopupWindow(View v) {
        /*页面样式*/
        View popupView = getLayoutInflater().inflate(R.layout.srotr_list_layout, null);

        RecyclerView srotrRecy = popupView.findViewById(R.id.srotr_list_recy);

        // The first tap builds the window. Later taps put the freshly inflated view into it and
        // show it again.
        if (mPopupWindow == null) {
            // Full width, 600 pixels high, focusable, so it takes input while shown.
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 600, true);
            mPopupWindow.setOutsideTouchable(false);

            // Dims the activity window behind the popup. The dismiss listener below restores alpha
            // 1.
            attributes = getActivity().getWindow().getAttributes();
            attributes.alpha = 0.3f;
            getActivity().getWindow().setAttributes(attributes);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1f;
                    getActivity().getWindow().setAttributes(attributes);
                }
            });
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                // Shown below the tapped view, aligned left, with no offset.
                PopupWindowCompat.showAsDropDown(mPopupWindow, v, 0, 0, Gravity.LEFT);
                attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 0.3f;
                getActivity().getWindow().setAttributes(attributes);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getActivity().getWindow().setAttributes(attributes);
                    }
                });
            }
        } else {
            // The new content view is needed because srotrRecy below belongs to the just-inflated
            // popupView.
            mPopupWindow.setContentView(popupView);
            // Each show sets the dim again and sets a dismiss listener that undoes it.
            PopupWindowCompat.showAsDropDown(mPopupWindow, v, 0, 0, Gravity.LEFT);
            attributes = getActivity().getWindow().getAttributes();
            attributes.alpha = 0.3f;
            getActivity().getWindow().setAttributes(attributes);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1f;
                    getActivity().getWindow().setAttributes(attributes);
                }
            });
        }

        srotrRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        srotrListAdapter = new SrotrListAdapter(getActivity());
        srotrRecy.setAdapter(srotrListAdapter);

        // If the store request has not finished or failed, the adapter gets no data and the popup
        // is empty.
        if (list != null && list.size() != 0) {
            srotrListAdapter.setData(list);
        }

        srotrListAdapter.getOnClick(new SrotrListAdapter.setOnClick() {
            @Override
            public void setData(StoreListBean.DataDTO.ListDTO listDTO) {
                // The order matters: storeId must change before products(), which builds its URL
                // from the field, and the preferences before the listener, whose MyFragment reads
                // the store from them.
                storeId = listDTO.getId();
                srotrName = listDTO.getName();
                PreferenceHelper.putIntValue("storeId", storeId);
                PreferenceHelper.putValue("srotrName", "" + srotrName);
                listener.setSupermarketId(storeId);
                mCommunityTx.setText(srotrName);
                // Dismissing runs the dismiss listener, which restores full window brightness.
                mPopupWindow.dismiss();
                // Reloads the liked-products list for the store just chosen.
                products();
            }
        });

    }

    private void category() {
        // The request has no token or store, so the categories do not depend on the chosen store.
        okHttpManager.getHide(Constants.SUPERMARKET_CATEGORY, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String body) {
                if (url.equals(Constants.SUPERMARKET_CATEGORY)) {
                    if (body != null) {
                        CategoryBean categoryBean = new Gson().fromJson(body, CategoryBean.class);
                        if (categoryBean.getStatus() == 200) {
                            List<CategoryBean.DataDTO> data = categoryBean.getData();
                            if (data != null && data.size() != 0) {
                                // The tap handler is set only when categories arrive, so taps do
                                // nothing until then.
                                categoryAdapter.setData(data);

                                categoryAdapter.getOnClick(new CategoryAdapter.setOnClick() {
                                    @Override
                                    public void setData(CategoryBean.DataDTO dataDTO, int position) {
                                        // Marks the tapped position as selected in the adapter,
                                        // then opens the category page for the current store.
                                        categoryAdapter.setSelectedIndex(position);
                                        String url = Constants.GOODS_CATE + "?token=" + token + "&store_id=" + storeId;
                                        Intent intent = new Intent();
                                        intent.putExtra("url", url);
                                        intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                                        startActivity(intent);
                                    }
                                });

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

    private void products() {
        // Sets the same adapter on the list again before the new request.
        mLikeRc.setAdapter(productsAdapter);
        // With storeId 12 the query ends in "?limit=20&store_id=12"; with storeId null it ends in
        // "store_id=null".
        String url = Constants.SUPERMARKET_PRODUCTS + "?limit=20&store_id=" + storeId;
        okHttpManager.getHide(url, new OkHttpCallBack() {
            @Override
            public void onSuccess(String requestUrl, String body) {
                if (requestUrl.equals(url)) {
                    if (body != null) {
                        ProductsBean productsBean = new Gson().fromJson(body, ProductsBean.class);
                        if (productsBean != null) {
                            if (productsBean.getStatus() == 200) {
                                List<ProductsBean.DataDTO> data = productsBean.getData();
                                // An empty or missing list leaves the products already shown, so
                                // after a store switch the earlier store's items can stay.
                                if (data != null && data.size() != 0) {
                                    productsAdapter.setData(data);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(IOException e) {

            }
        });

        // Set on every call. The handler reads storeId at tap time and adds the tapped product's
        // id.
        productsAdapter.getOnClick(new ProductsAdapter.setOnClick() {
            @Override
            public void setData(ProductsBean.DataDTO dataDTO) {
                String url = Constants.GOODS_DETAILS + "?token=" + token + "&store_id=" + storeId + "&id=" + dataDTO.getId();
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                startActivity(intent);
            }
        });

    }


    private void seckill() {
        // Six empty entries, so the pager shows two pages of three before real data arrives.
        List<SeckillListBean.DataDTO> placeholderList = new ArrayList<>();
        placeholderList.add(new SeckillListBean.DataDTO());
        placeholderList.add(new SeckillListBean.DataDTO());
        placeholderList.add(new SeckillListBean.DataDTO());
        placeholderList.add(new SeckillListBean.DataDTO());
        placeholderList.add(new SeckillListBean.DataDTO());
        placeholderList.add(new SeckillListBean.DataDTO());

        // pageCount_1 is fixed at 2 to match the six placeholders at three per page.
        int pageSize = 3;
        int pageCount_1 = 2;
        GridView gridView_1 = (GridView) getLayoutInflater().inflate(R.layout.layout_grid_view, mSeckillVp, false);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount_1; i++) {
            gridView_1 = (GridView) getLayoutInflater().inflate(R.layout.layout_grid_view, mSeckillVp, false);
            // Each page's adapter gets the whole list plus its page index and the page size.
            SeckillListAdapter seckillAdapter = new SeckillListAdapter(getActivity(), placeholderList, i, pageSize);
            gridView_1.setAdapter(seckillAdapter);
            viewList.add(gridView_1);
        }
        mSeckillVp.setAdapter(new ViewPagerAdapter(viewList));

        // One dot per page, in the same order as the pages.
        for (int i = 0; i < pageCount_1; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_dot, null);
            mSeckillLinear.addView(view);
        }

        //由于我们默认显示第一个页面，所以将第一个点设置为选中色
        View childAt = mSeckillLinear.getChildAt(0);
        View view = childAt.findViewById(R.id.v_dot);
        view.setBackgroundResource(R.drawable.dot_selected);

        // currentIndex starts at 0 to match the dot set above. On each page change the old dot
        // goes back to normal and the new one is marked.
        mSeckillVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentIndex;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSeckillLinear.getChildAt(currentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mSeckillLinear.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        okHttpManager.getHide(Constants.SUPERMARKET_SECKILL_INDEX, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String body) {
                if (url.equals(Constants.SUPERMARKET_SECKILL_INDEX)) {
                    if (body != null) {
                        SeckillIndexBean seckillIndexBean = new Gson().fromJson(body, SeckillIndexBean.class);
                        if (seckillIndexBean.getStatus() == 200) {
                            // Only the first time slot is used; its id selects which seckill list
                            // to fetch.
                            List<SeckillIndexBean.DataDTO.SeckillTimeDTO> seckillTime = seckillIndexBean.getData().getSeckillTime();
                            if (seckillTime != null && seckillTime.size() != 0) {
                                seckillShop(seckillTime.get(0).getId());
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

    private void seckillShop(int id) {
        // With id 3 the query becomes "/3?page=1&limit=8", so at most eight items are asked for.
        String url = Constants.SUPERMARKET_SECKILL_LIST + "/" + id + "?page=1&limit=8";
        okHttpManager.getHide(url, new OkHttpCallBack() {
            @Override
            public void onSuccess(String requestUrl, String body) {
                if (requestUrl.equals(url)) {
                    if (body != null) {
                        SeckillListBean seckillListBean = new Gson().fromJson(body, SeckillListBean.class);
                        if (seckillListBean.getStatus() == 200) {
                            List<SeckillListBean.DataDTO> data = seckillListBean.getData();
                            if (data != null && data.size() != 0) {

                                // Removes the placeholder dots so the dot count matches the new
                                // page count.
                                mSeckillLinear.removeAllViews();

                                int pageSize = 3;
                                // With 8 items and 3 per page, ceil(8 / 3.0) = 3 pages holding 3,
                                // 3 and 2 items.
                                int pageCount_1 = (int) Math.ceil(data.size() * 1.0 / pageSize);
                                GridView gridView_1;
                                List<View> viewList = new ArrayList<>();
                                for (int i = 0; i < pageCount_1; i++) {
                                    gridView_1 = (GridView) getLayoutInflater().inflate(R.layout.layout_grid_view, mSeckillVp, false);
                                    SeckillListAdapter seckillAdapter = new SeckillListAdapter(getActivity(), data, i, pageSize);
                                    gridView_1.setAdapter(seckillAdapter);
                                    viewList.add(gridView_1);
                                    // page of this grid
                                    final int page = i;
                                    gridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // A tap on position 1 of page 2 gives 1 + 2 * 3 = 7,
                                            // the eighth item in data.
                                            int index = i + page * pageSize;
                                            String url = Constants.GOODS_DETAILS + "?token=" + token + "&store_id=" + storeId + "&id=" + data.get(index).getProduct_id();
                                            Intent intent = new Intent();
                                            intent.putExtra("url", url);
                                            intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // A new adapter replaces the two placeholder pages with the real
                                // ones.
                                mSeckillVp.setAdapter(new ViewPagerAdapter(viewList));


                                for (int i = 0; i < pageCount_1; i++) {
                                    View mView = getLayoutInflater().inflate(R.layout.view_dot, null);
                                    mSeckillLinear.addView(mView);
                                }

                                //由于我们默认显示第一个页面，所以将第一个点设置为选中色
                                View childAt = mSeckillLinear.getChildAt(0);
                                View mView = childAt.findViewById(R.id.v_dot);
                                mView.setBackgroundResource(R.drawable.dot_selected);

                                // currentIndex starts at 0 for this listener as well, matching the
                                // dot just selected.
                                mSeckillVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    private int currentIndex;

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        mSeckillLinear.getChildAt(currentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                                        mSeckillLinear.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                                        currentIndex = position;
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // Reached only when seckill items arrive; the other paths in this
                                // method do not call hideLoad().
                                hideLoad();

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

    private void groupChat() {
        ArrayList<CommunityServiceBean> communityServiceList = new ArrayList<>();
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/1.png", "旅游群", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/2.png", "广场群", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/3.png", "运动群", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/4.png", "读书群", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/5.png", "交友群", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/6.png", "宠物群", ""));

        int pageSize = 5;
        // Six groups at five per page give ceil(6 / 5.0) = 2 pages: five tiles, then one.
        int pageCount = (int) Math.ceil(communityServiceList.size() * 1.0 / pageSize);
        GridView gridView;
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) getLayoutInflater().inflate(R.layout.layout_grid_view, mGroupVp, false);
            // Five columns, so each page is a single row of up to five tiles.
            gridView.setNumColumns(5);
            // The same adapter class as the service sections, given the whole list, the page index
            // and the page size.
            GropChatAdapter groupChatAdapter = new GropChatAdapter(getActivity(), communityServiceList, i, pageSize);
            gridView.setAdapter(groupChatAdapter);
            viewList.add(gridView);

            // Every tile opens the same address, whichever position ii was tapped.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int ii, long l) {
                    //跳转到此商户群聊
                    String url = "https://h5.shop.example/#/pages/in/login?token=" + token + "&phone=" + PreferenceHelper.getValue("phone");
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                    startActivity(intent);
                }
            });
        }
        mGroupVp.setAdapter(new ViewPagerAdapter(viewList));


        // Unlike the two service sections, the dot row here is never hidden, even with one page.
        for (int i = 0; i < pageCount; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_dot, null);
            mGroupLl.addView(view);
        }

        //由于我们默认显示第一个页面，所以将第一个点设置为选中色
        View childAt = mGroupLl.getChildAt(0);
        View view = childAt.findViewById(R.id.v_dot);
        view.setBackgroundResource(R.drawable.dot_selected);

        // currentIndex starts at 0 to match the first dot selected above.
        mGroupVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentIndex;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mGroupLl.getChildAt(currentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mGroupLl.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*到家服务*/
    private void housekeeping() {
        // Five services at four per page give ceil(5 / 4.0) = 2 pages (four, then one), so the dot
        // row stays visible.
        ArrayList<CommunityServiceBean> communityServiceList = new ArrayList<>();
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/jz1.png", "家电清洗", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/jz2.png", "日常保洁", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/jz3.png", "保姆月嫂", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/jz4.png", "家电维修", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/jz5.png", "洗鞋洗护", ""));

        int pageSize = 4;
        int pageCount = (int) Math.ceil(communityServiceList.size() * 1.0 / pageSize);
        GridView gridView;
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) getLayoutInflater().inflate(R.layout.layout_grid_view, mHomemakingVp, false);
            gridView.setNumColumns(4);
            GropChatAdapter groupChatAdapter = new GropChatAdapter(getActivity(), communityServiceList, i, pageSize);
            gridView.setAdapter(groupChatAdapter);
            viewList.add(gridView);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int ii, long l) {
                    // Every tile sends the fixed sid written here, not storeId.
                    String url = Constants.GOODS_INDEX + "?token=" + token + "&sid=" + 237;
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                    startActivity(intent);
                }
            });
        }
        mHomemakingVp.setAdapter(new ViewPagerAdapter(viewList));

        // A single page needs no dots, so the row is hidden.
        if (pageCount == 1) {
            mHomemakingLl.setVisibility(View.GONE);
        } else {
            mHomemakingLl.setVisibility(View.VISIBLE);
        }

        // Dots are added even when the row is hidden, so getChildAt(0) below always finds a child.
        for (int i = 0; i < pageCount; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_dot, null);
            mHomemakingLl.addView(view);
        }

        //由于我们默认显示第一个页面，所以将第一个点设置为选中色
        View childAt = mHomemakingLl.getChildAt(0);
        View view = childAt.findViewById(R.id.v_dot);
        view.setBackgroundResource(R.drawable.dot_selected);

        // currentIndex starts at 0 to match the first dot selected above.
        mHomemakingVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentIndex;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mHomemakingLl.getChildAt(currentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mHomemakingLl.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void rimLive() {
        // Two entries at four per page give ceil(2 / 4.0) = 1 page, so the dot row below is
        // hidden.
        ArrayList<CommunityServiceBean> communityServiceList = new ArrayList<>();
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/zb2.png", "休闲娱乐", ""));
        communityServiceList.add(new CommunityServiceBean(Constants.BASE_URL + "web/images/zb3.png", "餐饮美食", ""));

        int pageSize = 4;
        int pageCount = (int) Math.ceil(communityServiceList.size() * 1.0 / pageSize);
        GridView gridView;
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) getLayoutInflater().inflate(R.layout.layout_grid_view, mLiveVp, false);
            gridView.setNumColumns(4);
            GropChatAdapter groupChatAdapter = new GropChatAdapter(getActivity(), communityServiceList, i, pageSize);
            gridView.setAdapter(groupChatAdapter);
            viewList.add(gridView);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int ii, long l) {
                    // Every tile sends the fixed sid written here, not storeId.
                    String url = Constants.GOODS_INDEX + "?token=" + token + "&sid=" + 272;
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(getActivity(), TwoTwoDucaoActivity.class);
                    startActivity(intent);
                }
            });
        }
        mLiveVp.setAdapter(new ViewPagerAdapter(viewList));

        if (pageCount == 1) {
            mLiveLl.setVisibility(View.GONE);
        } else {
            mLiveLl.setVisibility(View.VISIBLE);
        }

        // Dots are still added to the hidden row, so getChildAt(0) below has a child to mark.
        for (int i = 0; i < pageCount; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_dot, null);
            mLiveLl.addView(view);
        }

        //由于我们默认显示第一个页面，所以将第一个点设置为选中色
        View childAt = mLiveLl.getChildAt(0);
        View view = childAt.findViewById(R.id.v_dot);
        view.setBackgroundResource(R.drawable.dot_selected);

        // currentIndex starts at 0 to match the first dot selected above.
        mLiveVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentIndex;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mLiveLl.getChildAt(currentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mLiveLl.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement FragmentListener.
        // onAttach runs before onCreateView, so listener is set before any store callback uses it.
        listener = (FragmentListener) context;
    }
}
