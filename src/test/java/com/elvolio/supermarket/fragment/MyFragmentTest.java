/*
 * Checks the Me tab of HomePageActivity in three parts: the name, wallet and shop menu loaded for
 * the chosen store, the pages that shortcuts, order filters and community services open, and what
 * shows when the shop refuses its token. Shop links are matched against web addresses that carry
 * supermarketToken and store_id=1. Profile and community entries instead start MainActivity with
 * an address that carries zdj_token. Each test signs in with a different phone number so their
 * data stay apart.
 */
package com.elvolio.supermarket.fragment;

import static com.elvolio.supermarket.fragment.HomePageFragmentTest.opened;
import static com.elvolio.supermarket.fragment.HomePageFragmentTest.row;
import static com.elvolio.supermarket.fragment.HomePageFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The "Me" tab (MyFragment) of the signed-in app. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Consumes the next started intent, checks that it targets MainActivity and returns its url
     * extra. A second call reads the intent after that one.
     */
    private static String mainUrl(HomePageActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void showsTheUserBalanceAndShopMenuForTheChosenStore() throws Exception {
        HomePageActivity home = HomePageFragmentTest.open("15200000101");
        TextView name = home.findViewById(R.id.my_name);
        TextView wallet = home.findViewById(R.id.my_wallet);
        RecyclerView menu = home.findViewById(R.id.my_serve);
        // Name, wallet and menu fill in asynchronously, so all three are awaited together. The
        // menu counts as ready once it has three rows.
        Backend.await(() -> name.length() > 0 && wallet.length() > 0 && menu.getAdapter().getItemCount() == 3);
        assertEquals("15200000101", name.getText().toString());
        assertEquals("0.00", wallet.getText().toString());

        HomePageFragmentTest.forgetStarted(home);
        // Row 1 is the menu's second entry, whose click must open the spread page for store 1.
        View spread = row(menu, 1);
        assertEquals("我的推广", text(spread, R.id.myservice_tv));
        spread.performClick();
        String token = PreferenceHelper.getValue("supermarketToken");
        assertEquals(Constants.SUPERMARKET_WEB + "user/spread?token=" + token + "&store_id=1", opened(home));
    }

    @Test
    public void shortcutsOrdersAndCommunityServicesOpenTheirPages() throws Exception {
        HomePageActivity home = HomePageFragmentTest.open("15200000102");
        HomePageFragmentTest.forgetStarted(home);
        String shop = "?token=" + PreferenceHelper.getValue("supermarketToken") + "&store_id=1";
        // Each row pairs a view id with the address its click must open. The order filters share
        // ORDER_LIST and differ only by status: 0 to 3 for unpaid, shipping, receiving and
        // evaluate. After-sale uses USER_RETURN_LIST with status 4, and all-orders carries no
        // status at all.
        Object[][] links = {
                {R.id.my_ticket, Constants.USER_COUPON + shop},
                {R.id.my_integral, Constants.USER_INTEGRAL + shop},
                {R.id.my_collect, Constants.USER_GOODS_COLLECTION + shop},
                {R.id.my_record, Constants.USER_RECORD + shop},
                {R.id.my_wallet_ll, Constants.USER_MONEY + shop},
                {R.id.my_unpaid, Constants.ORDER_LIST + shop + "&status=0"},
                {R.id.my_shipping, Constants.ORDER_LIST + shop + "&status=1"},
                {R.id.my_receiving, Constants.ORDER_LIST + shop + "&status=2"},
                {R.id.my_evaluate, Constants.ORDER_LIST + shop + "&status=3"},
                {R.id.my_after_sale, Constants.USER_RETURN_LIST + shop + "&status=4"},
                {R.id.my_all_order, Constants.ORDER_LIST + shop},
        };
        // opened reads one started intent per click, so each click is checked against its own
        // address in table order.
        for (Object[] link : links) {
            home.findViewById((Integer) link[0]).performClick();
            assertEquals(link[1], opened(home));
        }

        // Profile and community pages use the zdj_token, not the shop token used above.
        String token = PreferenceHelper.getValue("zdj_token");
        home.findViewById(R.id.my_userinfo_ll).performClick();
        assertEquals(Constants.BASE_URL + "dcweb/Userinfo.html?token=" + token, mainUrl(home));
        RecyclerView community = home.findViewById(R.id.my_community);
        // The community list has seven entries; row 1 is the house-members page.
        assertEquals(7, community.getAdapter().getItemCount());
        View members = row(community, 1);
        assertEquals("房屋成员", text(members, R.id.myservice_tv));
        members.performClick();
        assertEquals(Constants.BASE_URL + "dcweb/Member.html?token=" + token, mainUrl(home));
    }

    @Test
    public void aShopTokenTheShopRefusesShowsNoBalanceOrMenu() throws Exception {
        Backend.signIn("15200000103");
        // Overwriting the shop token before the activity is built makes every shop request carry a
        // value the backend rejects.
        PreferenceHelper.putValue("supermarketToken", "expired");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        HomePageFragmentTest.awaitShop(home);
        TextView name = home.findViewById(R.id.my_name);
        Backend.await(() -> name.length() > 0);
        // An answer that leaves the fields empty cannot be awaited. The test therefore waits a
        // fixed 200 ms and runs the main looper, so any late answer lands before the test asserts
        // that the wallet and menu stayed empty.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("", ((TextView) home.findViewById(R.id.my_wallet)).getText().toString());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.my_serve)).getAdapter().getItemCount());
    }
}
