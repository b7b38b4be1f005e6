/*
 * Drives the community tab (CommunityFragment) of HomePageActivity after signing in against the
 * backend test server. It checks the estate name, the per-type device lists, notices and
 * activities, the paged icon menu, the links to web pages and estate switching. signIn stores the
 * activity and the tab's root view in fields the helpers read, so every test calls it first.
 * Loading is asynchronous, so tests poll with Backend.await and then settle the main looper before
 * asserting. Pages are checked through the next started intent's target class and its "url" extra,
 * which carries the token saved under "zdj_token".
 */
package com.elvolio.supermarket.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.adapter.CameraListAdapter;
import com.elvolio.supermarket.adapter.DoorAdapter;
import com.elvolio.supermarket.adapter.ElevatroListAdapter;
import com.elvolio.supermarket.adapter.TalkbackAdapter;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import backend.Community;

/** The community tab of the signed-in main screen, against the replacement server's estates. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    /**
     * Both fields are set by signIn and read by text, deviceList, tapRow and opened.
     */
    private HomePageActivity home;
    private View tab;

    /** Signs phone in and waits until the tab has shown its estate's doors, notices, activities and icons. */
    private void signIn(String phone) throws Exception {
        // Backend.signIn returns the signed-in HomePageActivity, and the tab's view is taken from
        // it.
        home = Backend.signIn(phone);
        tab = communityTab(home).getView();
        // The tab counts as loaded once the door list and the icon pager both have adapters and
        // the third activity line and the notice title both have text.
        Backend.await(() -> deviceList().getAdapter() != null
                && ((ViewPager) tab.findViewById(R.id.community_menu_vp)).getAdapter() != null
                && text(R.id.community_notice_three_tx).length() > 0
                && text(R.id.community_notice_title).length() > 0);
        // settle then lets answers still pending after those four conditions reach the views.
        settle();
    }

    /**
     * Returns the first CommunityFragment among the activity's fragments and throws AssertionError
     * when the tab was never added.
     */
    private static Fragment communityTab(HomePageActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no community tab");
    }

    /** Lets the answers still on their way arrive. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 20 ms sleep followed by running the main looper's queued tasks, about
        // 200 ms in all, give late callbacks several chances to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private RecyclerView deviceList() {
        return tab.findViewById(R.id.community_door_rc);
    }

    /** Binds row position of list's adapter and taps it; returns the page it opens. */
    private Intent tapRow(RecyclerView list, int position) {
        // Always builds with view type 0, so it fits adapters with one row type. The click result
        // is read from the host activity.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
        // getNextStartedActivity removes the intent it returns, and gives null when nothing was
        // started.
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent opened() {
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertPage(Class<?> activity, String url, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /**
     * Reads the resource id the view's background drawable was inflated from.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheEstateAndItsDoorsAndHandsThemToTheHost() throws Exception {
        signIn("15100000001");
        // The token saved at sign-in, read back so the expected page urls can embed it.
        String token = PreferenceHelper.getValue("zdj_token");
        assertEquals("阳光花园", text(R.id.community_plot_tx));
        // The empty-doors view stays hidden because this estate has doors.
        assertEquals(View.GONE, tab.findViewById(R.id.community_door_null).getVisibility());
        RecyclerView doors = deviceList();
        assertTrue(doors.getAdapter() instanceof DoorAdapter);
        assertEquals(5, doors.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#333333"), ((TextView) tab.findViewById(R.id.community_door_tx)).getCurrentTextColor());

        // rows take the four backgrounds in turn, the fifth the first again
        int[] backgrounds = {R.mipmap.door_bg_one, R.mipmap.door_bg_two, R.mipmap.door_bg_three, R.mipmap.door_bg_four, R.mipmap.door_bg_one};
        // With four backgrounds in turn, position p takes backgrounds[p % 4], so position 4 takes
        // door_bg_one again.
        for (int position = 0; position < 5; position++) {
            RecyclerView.ViewHolder row = doors.getAdapter().createViewHolder(doors, 0);
            doors.getAdapter().bindViewHolder(row, position);
            assertEquals(backgrounds[position], background(row.itemView.findViewById(R.id.door_adapter_image)));
        }
        // Tapping door row 0 opens MainActivity at ZDY_OPENDOOR_H5 with the token, the device
        // number, the URL-encoded address, the device state and devtype 2.
        assertPage(MainActivity.class, Constants.ZDY_OPENDOOR_H5 + "?token=" + token
                + "&devnum=YG-D01&address=%E4%B8%9C%E9%97%A8&devState=1&devtype=2", tapRow(doors, 0));

        // the host's one-tap door opening lists every device of the estate
        home.findViewById(R.id.home_unlocking).performClick();
        // The host dialog lists eight devices against the tab's five doors.
        RecyclerView dialogDoors = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.door_open_recy);
        assertEquals(8, dialogDoors.getAdapter().getItemCount());
    }

    @Test
    public void deviceTabsSwapTheListAndRowsOpenTheirPages() throws Exception {
        signIn("15100000002");
        String token = PreferenceHelper.getValue("zdj_token");

        // Each device tab click swaps the adapter class of the same RecyclerView and moves the
        // indicator image to the tapped tab.
        tab.findViewById(R.id.community_talkback_ll).performClick();
        assertTrue(deviceList().getAdapter() instanceof TalkbackAdapter);
        assertEquals(2, deviceList().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.community_talkback_im).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.community_door_im).getVisibility());
        // A talkback row opens ZDY_YUNDUIJIANG with devtype 3 instead of the door page.
        assertPage(MainActivity.class, Constants.ZDY_YUNDUIJIANG + "?token=" + token
                + "&devnum=YG-T01&address=1%E6%A0%8B1%E5%8D%95%E5%85%83%E5%A4%A7%E5%A0%82&devState=1&devtype=3",
                tapRow(deviceList(), 0));

        tab.findViewById(R.id.community_video_ll).performClick();
        assertTrue(deviceList().getAdapter() instanceof CameraListAdapter);
        assertEquals(2, deviceList().getAdapter().getItemCount());

        tab.findViewById(R.id.community_elevator_ll).performClick();
        assertTrue(deviceList().getAdapter() instanceof ElevatroListAdapter);
        // The selected tab's label turns #333333, as the door label was on first load.
        assertEquals(Color.parseColor("#333333"), ((TextView) tab.findViewById(R.id.community_elevator_tx)).getCurrentTextColor());
        // Elevator row 1 opens ZDY_LADDERCONTROL with its id, pattern, IMEI code, devtype 1 and
        // the URL-encoded name.
        assertPage(MainActivity.class, Constants.ZDY_LADDERCONTROL + "?token=" + token
                + "&id=202&pattern=2&imeicode=861234567890124&devtype=1&name=2%E6%A0%8B1%E5%8F%B7%E7%94%B5%E6%A2%AF",
                tapRow(deviceList(), 1));

        // Returning to the door tab brings DoorAdapter back.
        tab.findViewById(R.id.community_door_ll).performClick();
        assertTrue(deviceList().getAdapter() instanceof DoorAdapter);
    }

    @Test
    public void latestNoticeAndNewestActivitiesShowAndTheNoticeOpens() throws Exception {
        signIn("15100000003");
        // The newest notice fills the title, and three activities fill the three lines below it.
        assertEquals("关于春节期间物业服务安排的通知", text(R.id.community_notice_title));
        assertEquals("冬季义诊活动报名中", text(R.id.community_notice_tx));
        assertEquals("亲子手工课本周六开课", text(R.id.community_notice_tow_tx));
        assertEquals("业主篮球赛圆满结束", text(R.id.community_notice_three_tx));
        assertEquals(View.GONE, tab.findViewById(R.id.community_notice_null).getVisibility());

        tab.findViewById(R.id.community_notice_title).performClick();
        // Tapping the notice title opens the detail page for that notice's id, 12.
        assertPage(MainActivity.class, Constants.ZDY_NOTICE_DETAIL + "?token=" + PreferenceHelper.getValue("zdj_token")
                + "&noticeid=12", opened());
    }

    @Test
    public void switchingEstateSignsInAgainAndReloadsOrShowsTheFailure() throws Exception {
        signIn("15100000004");
        // Kept so the test can show that a successful switch stores a different token.
        String firstToken = PreferenceHelper.getValue("zdj_token");

        // a house still under review cannot be switched to
        pickEstate(2, "滨江壹号");
        // A refused switch shows the failure toast and leaves the label and comm_id at the first
        // estate, 1.
        Backend.await(() -> "切换房屋失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("阳光花园", text(R.id.community_plot_tx));
        assertEquals(1, PreferenceHelper.getIntValue("comm_id"));

        pickEstate(1, "翠湖苑");
        // comm_id becoming 2 marks the switch done; settle then lets the reload of the new
        // estate's data arrive.
        Backend.await(() -> PreferenceHelper.getIntValue("comm_id") == 2);
        settle();
        assertEquals("翠湖苑", text(R.id.community_plot_tx));
        assertEquals("翠湖苑", PreferenceHelper.getValue("comm_name"));
        // A successful switch signs in again and stores a new token.
        assertTrue(!firstToken.equals(PreferenceHelper.getValue("zdj_token")));
        // 翠湖苑 has no devices, notices or activities yet
        assertEquals(View.VISIBLE, tab.findViewById(R.id.community_door_null).getVisibility());
        assertEquals(View.GONE, deviceList().getVisibility());
        assertEquals("暂无通知公告", text(R.id.community_notice_title));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.community_notice_null).getVisibility());
        // Resetting toasts first makes the latest toast the one from this tap. With no doors, the
        // unlock button shows a toast instead of the device dialog.
        ShadowToast.reset();
        home.findViewById(R.id.home_unlocking).performClick();
        assertEquals("暂无门禁,请先添加云门禁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwitchFailingOnTheNetworkOrAtSignInSaysSoAndEndsTheLoading() throws Exception {
        signIn("15100000008");
        // Backend.hold swaps the default ProxySelector, and the finally block restores the
        // returned one even if the wait fails. Requests after this block therefore go out normally
        // again.
        ProxySelector direct = Backend.hold(new CountDownLatch(0), true);
        try {
            pickEstate(1, "翠湖苑");
            Backend.await(() -> "切换房屋失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ProxySelector.setDefault(direct);
        }
        // After the network failure, no ProgressDialog is still showing and the estate label is
        // unchanged.
        assertFalse(loading());
        assertEquals("阳光花园", text(R.id.community_plot_tx));

        // the password was changed on another device, so signing in again after the switch fails
        BackendServer server = Backend.start();
        Backend.post(Constants.ZDY_AuthCode, "phone", "15100000008");
        Backend.post(Constants.ZDY_FORGET, "Phone", "15100000008", "Password", "new", "Authcode", server.smsSentTo("15100000008"));
        // The switch signs in again with the stale password, so it must end with the server's
        // wrong-password toast and no loading dialog.
        pickEstate(1, "翠湖苑");
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
    }

    /**
     * True when any dialog Robolectric recorded as shown is a ProgressDialog that is still
     * showing.
     */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the estate list and picks the row at position, which must show name. */
    private void pickEstate(int position, String name) {
        ShadowToast.reset();
        tab.findViewById(R.id.community_plot_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView estates = popup.getContentView().findViewById(R.id.srotr_list_recy);
        assertEquals(3, estates.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = estates.getAdapter().createViewHolder(estates, 0);
        estates.getAdapter().bindViewHolder(row, position);
        assertEquals(name, ((TextView) row.itemView.findViewById(R.id.srotr_adapter_tx)).getText().toString());
        row.itemView.performClick();
        assertTrue(!popup.isShowing());
    }

    @Test
    public void anExpiredTokenSendsToSignInOnce() throws Exception {
        signIn("15100000005");
        // signing in again elsewhere ends the token this device keeps
        Backend.post(Constants.ZDY_LOGIN, "phone", "15100000005", "password", "pw");
        ShadowToast.reset();
        HomePageActivity again = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The new HomePageActivity finishing is the sign of the expired token being handled.
        Backend.await(again::isFinishing);
        settle();
        // The tab starts several loads, yet only one toast may appear and only one sign-in page
        // may open.
        assertEquals("token失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        int signIns = 0;
        // Drains every intent the activity started and counts those aimed at LoginActivity,
        // skipping intents with no component.
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                signIns++;
            }
        }
        assertEquals(1, signIns);
    }

    @Test
    public void iconMenuShowsPagesOfEightWithDotsAndOpensTheIconsPage() throws Exception {
        signIn("15100000006");
        String token = PreferenceHelper.getValue("zdj_token");
        ViewPager menu = tab.findViewById(R.id.community_menu_vp);
        LinearLayout dots = tab.findViewById(R.id.community_menu_ll);
        // Ten icons at eight per page give two pages and one dot per page, and the first dot
        // starts selected.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.dot_selected, background(dots.getChildAt(0).findViewById(R.id.v_dot)));

        GridView first = page(menu, 0);
        assertEquals(8, first.getAdapter().getCount());
        // Cell 1 of the first page opens the repair page with the token.
        first.performItemClick(first.getAdapter().getView(1, null, first), 1, 1);
        assertPage(MainActivity.class, Constants.BASE_URL + "dcweb/repair.html?token=" + token, opened());

        // Idling runs the page change so the dots are updated before they are checked.
        menu.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.dot_normal, background(dots.getChildAt(0).findViewById(R.id.v_dot)));
        assertEquals(R.drawable.dot_selected, background(dots.getChildAt(1).findViewById(R.id.v_dot)));
        GridView second = page(menu, 1);
        assertEquals(2, second.getAdapter().getCount());
        // Cell 0 of the second page, icon 8 overall, opens the parking page.
        second.performItemClick(second.getAdapter().getView(0, null, second), 0, 0);
        assertPage(MainActivity.class, Constants.BASE_URL + "dcweb/parking.html?token=" + token, opened());
    }

    /** The menu's page index (its grid starts with icon index * 8). */
    private static GridView page(ViewPager menu, int index) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            GridView grid = (GridView) menu.getChildAt(i);
            if (grid.getAdapter().getItemId(0) == index * 8) {
                return grid;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void linksOpenTheirPagesModulesSwitchAndTheReviewFlagShowsItsPanel() throws Exception {
        signIn("15100000007");
        String token = PreferenceHelper.getValue("zdj_token");
        // Each link opens its page with the token. The activity line and the dynamic row both open
        // ZDY_ACTIVE, and the neighbor-circle link opens TwoTwoDucaoActivity with the phone.
        tab.findViewById(R.id.community_share).performClick();
        assertPage(MainActivity.class, Constants.ZDY_SHAREDATA + "?token=" + token, opened());
        tab.findViewById(R.id.community_linliquan).performClick();
        assertPage(TwoTwoDucaoActivity.class, "https://h5.neighbor-circle.example/#/pages/in/login?phone=15100000007", opened());
        tab.findViewById(R.id.community_phone).performClick();
        assertPage(MainActivity.class, Constants.ZDY_ACTIVE + "?token=" + token, opened());
        tab.findViewById(R.id.community_dynamic_ll).performClick();
        assertPage(MainActivity.class, Constants.ZDY_ACTIVE + "?token=" + token, opened());

        // Tapping the office header shows the office module, hides the community module and
        // enlarges the office title to 20sp. Text size in px divided by scaledDensity gives sp.
        tab.findViewById(R.id.office_rl).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.office_module).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.community_module).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.office_image).getVisibility());
        assertEquals(20f, ((TextView) tab.findViewById(R.id.office_tx)).getTextSize() / home.getResources().getDisplayMetrics().scaledDensity, 0.01);
        tab.findViewById(R.id.community_rl).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.community_module).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.office_module).getVisibility());

        // The review panel is shown while the server's flag is on.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.community_shenhe).getVisibility());
        // the operator hides the review panel and lists no service icons
        Community.showReviewPanel(false);
        Community.showIcons(false);
        // A fresh HomePageActivity reads the changed server flags. The finally block turns them
        // back on so later tests see the defaults.
        try {
            HomePageActivity again = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            View panel = communityTab(again).getView().findViewById(R.id.community_shenhe);
            Backend.await(() -> panel.getVisibility() == View.GONE);
            settle();
            // With no icons, the menu shows no dots.
            assertEquals(0, ((LinearLayout) communityTab(again).getView().findViewById(R.id.community_menu_ll)).getChildCount());
        } finally {
            Community.showReviewPanel(true);
            Community.showIcons(true);
        }
    }
}
