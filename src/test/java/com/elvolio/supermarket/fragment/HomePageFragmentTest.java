/*
 * Exercises the shop tab of HomePageActivity against the backend test server. It covers the store
 * label and store picker, the product list, the category row, and the paged flash-sale, group,
 * home-service and local-life grids. open signs in and waits through awaitShop. row builds and
 * binds any RecyclerView row without layout, and page lays a ViewPager out at a fixed size so the
 * shown grid can be found by scroll offset. Reading started intents consumes them, so
 * forgetStarted clears earlier starts before a tap whose page is checked with opened.
 */
package com.elvolio.supermarket.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.adapter.ProductsAdapter;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/** The shop tab (HomePageFragment) of the signed-in app, against the replacement server's shop. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    /** The signed-in app once the shop tab has its store, products and flash sale. */
    static HomePageActivity open(String phone) throws Exception {
        HomePageActivity home = Backend.signIn(phone);
        // The shop fills in asynchronously, so the activity is returned only after awaitShop sees
        // it loaded.
        awaitShop(home);
        return home;
    }

    static void awaitShop(Activity home) throws InterruptedException {
        TextView label = home.findViewById(R.id.home_fragment_community_tx);
        LinearLayout seckillDots = home.findViewById(R.id.home_seckill_ll);
        RecyclerView categories = home.findViewById(R.id.hone_fragment_classify);
        // The shop counts as loaded when the store label has text, the flash sale shows three page
        // dots and the categories adapter holds four items.
        Backend.await(() -> label.getText().length() > 0 && seckillDots.getChildCount() == 3
                && categories.getAdapter().getItemCount() == 4);
    }

    /** The row at position of a RecyclerView, as its adapter builds and binds it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses the position's own view type, so adapters with several row types get the matching
        // holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Forgets the activities started so far (such as the host's permission request on a store pick). */
    static void forgetStarted(Activity activity) {
        // The empty body is enough because each call removes one started intent, until null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // next
        }
    }

    /** The url of the page the activity opened in TwoTwoDucaoActivity. */
    static String opened(Activity activity) {
        // Throws if nothing was started or the page is not TwoTwoDucaoActivity, then returns the
        // "url" extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoTwoDucaoActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** The GridView page of a pager showing page, after it was brought to that page. */
    static GridView page(ViewPager pager, int page) {
        // Jumps without smooth scrolling. The exact 1080×600 measure and layout give each child a
        // left edge, and the shown page is the child whose left equals scrollX, e.g. 1080 for page
        // 1.
        pager.setCurrentItem(page, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (GridView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    /** The text of cell position of a pager page. */
    static String cell(GridView grid, int position, int textId) {
        return text(grid.getAdapter().getView(position, null, grid), textId);
    }

    /**
     * The resource id the dot's background was inflated from, dot_selected or dot_normal.
     */
    static int dotRes(ViewGroup dots, int index) {
        return shadowOf(dots.getChildAt(index).findViewById(R.id.v_dot).getBackground()).getCreatedFromResId();
    }

    static void pickStore(Activity home, int position) {
        home.findViewById(R.id.home_fragment_community_tx).performClick();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // An open picker dims the window to alpha 0.3, and a pick must close it and restore alpha
        // 1.
        assertEquals(0.3f, home.getWindow().getAttributes().alpha, 0.001f);
        RecyclerView stores = popup.getContentView().findViewById(R.id.srotr_list_recy);
        row(stores, position).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, home.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void pickedStoreIsStoredReloadsProductsAndReachesTheMeTab() throws Exception {
        HomePageActivity home = open("15200000001");
        TextView label = home.findViewById(R.id.home_fragment_community_tx);
        assertEquals("中心店", label.getText().toString());
        // Before any pick, the first store is used and its id 1 is saved.
        assertEquals(1, PreferenceHelper.getIntValue("storeId"));

        home.findViewById(R.id.home_fragment_community_tx).performClick();
        RecyclerView stores = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.srotr_list_recy);
        assertEquals(3, stores.getAdapter().getItemCount());
        assertEquals("东门店", text(row(stores, 1), R.id.srotr_adapter_tx));
        // Closing this popup first makes getLatestPopupWindow inside pickStore find the one it
        // opens itself.
        shadowOf(home.getApplication()).getLatestPopupWindow().dismiss();

        pickStore(home, 1);
        assertEquals("东门店", label.getText().toString());
        assertEquals(2, PreferenceHelper.getIntValue("storeId"));
        assertEquals("东门店", PreferenceHelper.getValue("srotrName"));
        RecyclerView products = home.findViewById(R.id.home_fragment_like_rv);
        // The product list reloads for the new store, which has two products.
        Backend.await(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("红富士苹果 2kg", text(row(products, 0), R.id.products_name));

        // Earlier starts are dropped so opened reads the coupon page. Its url carries the picked
        // store_id 2.
        forgetStarted(home);
        home.findViewById(R.id.my_ticket).performClick();
        String token = PreferenceHelper.getValue("supermarketToken");
        assertEquals(Constants.USER_COUPON + "?token=" + token + "&store_id=2", opened(home));
    }

    @Test
    public void savedStoreIsRestoredAndAGoneStoreShowsNoProducts() throws Exception {
        Backend.signIn("15200000002");
        // A store id and name saved before the activity is built must be restored as the label and
        // the product source.
        PreferenceHelper.putIntValue("storeId", 2);
        PreferenceHelper.putValue("srotrName", "东门店");
        HomePageActivity again = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        awaitShop(again);
        assertEquals("东门店", ((TextView) again.findViewById(R.id.home_fragment_community_tx)).getText().toString());
        RecyclerView products = again.findViewById(R.id.home_fragment_like_rv);
        Backend.await(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("洗衣液 2kg", text(row(products, 1), R.id.products_name));

        // Store 99 is not in the store list, but its saved name and id are still used.
        PreferenceHelper.putIntValue("storeId", 99);
        PreferenceHelper.putValue("srotrName", "已关闭的店");
        HomePageActivity gone = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        awaitShop(gone);
        // Nothing signals when the failed product load has finished, so the test waits a fixed 200
        // ms and then runs the looper.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        RecyclerView none = gone.findViewById(R.id.home_fragment_like_rv);
        // The list keeps ten placeholder cards with empty names instead of shrinking to zero.
        assertEquals(10, none.getAdapter().getItemCount());
        assertEquals("", text(row(none, 0), R.id.products_name));
    }

    @Test
    public void categoryTapHighlightsItAndOpensTheCategoryPage() throws Exception {
        HomePageActivity home = open("15200000003");
        RecyclerView categories = home.findViewById(R.id.hone_fragment_classify);
        View fruit = row(categories, 1);
        assertEquals("水果", text(fruit, R.id.category_adapter_tx));
        fruit.performClick();
        String token = PreferenceHelper.getValue("supermarketToken");
        // Tapping a category opens GOODS_CATE with the token and current store id 1.
        assertEquals(Constants.GOODS_CATE + "?token=" + token + "&store_id=1", opened(home));
        // The highlight lives in the adapter, so a freshly bound row 1 shows the selected red
        // #E0383F.
        assertEquals(Color.parseColor("#E0383F"),
                ((TextView) row(categories, 1).findViewById(R.id.category_adapter_tx)).getCurrentTextColor());
    }

    @Test
    public void flashSaleIsPagedByThreeAndACellOpensItsItem() throws Exception {
        HomePageActivity home = open("15200000004");
        ViewPager pager = home.findViewById(R.id.home_seckill_vp);
        LinearLayout dots = home.findViewById(R.id.home_seckill_ll);
        // Items are paged by three, so three pages here hold 3 + 3 + 1 = 7 items.
        assertEquals(3, pager.getAdapter().getCount());
        GridView second = page(pager, 1);
        assertEquals(3, second.getAdapter().getCount());
        // Cell 2 of the second page shows its price with two decimals.
        assertEquals("15.00", cell(second, 2, R.id.seckill_price));
        assertEquals(R.drawable.dot_normal, dotRes(dots, 0));
        assertEquals(R.drawable.dot_selected, dotRes(dots, 1));
        assertEquals(1, page(pager, 2).getAdapter().getCount());
        // a cell that showed a picture, reused for the item that has none, shows no picture
        View cell = second.getAdapter().getView(0, null, second);
        SimpleDraweeView picture = cell.findViewById(R.id.seckill_image);
        assertTrue(String.valueOf(picture.getController()).contains("seckill4.png"));
        // Position 1 is bound into the same cell as convertView, so the picture must be cleared
        // rather than left over.
        second.getAdapter().getView(1, cell, second);
        assertFalse(String.valueOf(picture.getController()).contains("seckill4.png"));

        // Position 2 of page 1 is passed with id 5, the cell's overall index (1 × 3 + 2), and
        // opens item 306 with the token and store id.
        second.performItemClick(null, 2, 5);
        String token = PreferenceHelper.getValue("supermarketToken");
        assertEquals(Constants.GOODS_DETAILS + "?token=" + token + "&store_id=1&id=306", opened(home));
        // The "more" link opens the shop's web root with the token and store id.
        home.findViewById(R.id.home_seckill_more).performClick();
        assertEquals(Constants.SUPERMARKET_WEB + "/?token=" + token + "&store_id=1", opened(home));
    }

    @Test
    public void groupHomeServiceAndLocalLifeTilesOpenTheirPages() throws Exception {
        HomePageActivity home = open("15200000005");
        String token = PreferenceHelper.getValue("supermarketToken");
        ViewPager group = home.findViewById(R.id.home_group_vp);
        assertEquals(2, group.getAdapter().getCount());
        GridView groups = page(group, 1);
        assertEquals("宠物群", cell(groups, 0, R.id.group_chat_name));
        // Group cell 0 of page 1 opens a login page carrying the token and the phone.
        groups.performItemClick(null, 0, 5);
        assertEquals("https://h5.shop.example/#/pages/in/login?token=" + token + "&phone=15200000005", opened(home));

        ViewPager homeService = home.findViewById(R.id.home_homemaking_vp);
        assertEquals(2, homeService.getAdapter().getCount());
        GridView services = page(homeService, 0);
        assertEquals("家电维修", cell(services, 3, R.id.group_chat_name));
        // Home-service cell 3 of page 0 opens GOODS_INDEX with its service id 237.
        services.performItemClick(null, 3, 3);
        assertEquals(Constants.GOODS_INDEX + "?token=" + token + "&sid=237", opened(home));

        ViewPager live = home.findViewById(R.id.home_live_vp);
        assertEquals(1, live.getAdapter().getCount());
        // With a single page, the local-life dot row is hidden, yet its cells still open their
        // pages.
        assertEquals(View.GONE, home.findViewById(R.id.home_live_ll).getVisibility());
        page(live, 0).performItemClick(null, 1, 1);
        assertEquals(Constants.GOODS_INDEX + "?token=" + token + "&sid=272", opened(home));
    }

    @Test
    public void eachPagerMovesOnlyItsOwnDots() throws Exception {
        HomePageActivity home = open("15200000006");
        ViewGroup groupDots = home.findViewById(R.id.home_group_ll);
        ViewGroup serviceDots = home.findViewById(R.id.home_homemaking_ll);
        ((ViewPager) home.findViewById(R.id.home_group_vp)).setCurrentItem(1, false);
        ((ViewPager) home.findViewById(R.id.home_homemaking_vp)).setCurrentItem(1, false);
        // The service dots follow the service pager to page 1.
        assertEquals(R.drawable.dot_normal, dotRes(serviceDots, 0));
        assertEquals(R.drawable.dot_selected, dotRes(serviceDots, 1));
        ((ViewPager) home.findViewById(R.id.home_group_vp)).setCurrentItem(0, false);
        // Moving the group pager back to page 0 moves only the group dots. The service dots
        // checked above stay on page 1.
        assertEquals(R.drawable.dot_selected, dotRes(groupDots, 0));
        assertEquals(R.drawable.dot_normal, dotRes(groupDots, 1));
    }

    @Test
    public void productTapOpensItAndAnEmptyStoreKeepsTheCardsShown() throws Exception {
        HomePageActivity home = open("15200000007");
        RecyclerView products = home.findViewById(R.id.home_fragment_like_rv);
        // The default store has three products.
        Backend.await(() -> products.getAdapter().getItemCount() == 3);
        View milk = row(products, 1);
        assertEquals("鲜牛奶 1L", text(milk, R.id.products_name));
        assertEquals("12.50", text(milk, R.id.products_price));
        // The original price is shown with a yuan sign and two decimals.
        assertEquals("¥15.00", text(milk, R.id.products_toprice));
        milk.performClick();
        String token = PreferenceHelper.getValue("supermarketToken");
        assertEquals(Constants.GOODS_DETAILS + "?token=" + token + "&store_id=1&id=102", opened(home));

        // Picking store 1 first reloads two products. Picking store 2 then gets a fixed wait,
        // since no item count marks that load as done.
        pickStore(home, 1);
        Backend.await(() -> products.getAdapter().getItemCount() == 2);
        pickStore(home, 2);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        forgetStarted(home);
        row(products, 1).performClick();
        // The cards stay in place after the last pick, and a tap uses the newly picked store_id 3.
        assertEquals(Constants.GOODS_DETAILS + "?token=" + token + "&store_id=3&id=202", opened(home));

        // a card bound to a product, bound again once the list is empty, opens nothing
        RecyclerView.ViewHolder card = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().bindViewHolder(card, 1);
        ((ProductsAdapter) products.getAdapter()).setData(new ArrayList<>());
        products.getAdapter().bindViewHolder(card, 1);
        card.itemView.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void storePickerOpenedBeforeTheStoresLoadListsThemWhenOpenedAgain() throws Exception {
        open("15200000008");
        // While answers are held, the new activity's picker opens with zero stores.
        CountDownLatch answers = new CountDownLatch(1);
        ProxySelector direct = Backend.hold(answers, false);
        HomePageActivity again;
        try {
            again = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            again.findViewById(R.id.home_fragment_community_tx).performClick();
            PopupWindow popup = shadowOf(again.getApplication()).getLatestPopupWindow();
            assertEquals(0, ((RecyclerView) popup.getContentView().findViewById(R.id.srotr_list_recy)).getAdapter().getItemCount());
            popup.dismiss();
        } finally {
            // Releasing the latch and restoring the proxy in finally lets the held answers through
            // even if an assertion above failed.
            answers.countDown();
            ProxySelector.setDefault(direct);
        }
        awaitShop(again);
        // Once the shop has loaded, a picker opened again lists the stores, and picking row 1
        // works.
        pickStore(again, 1);
        assertEquals("东门店", ((TextView) again.findViewById(R.id.home_fragment_community_tx)).getText().toString());
    }
}
