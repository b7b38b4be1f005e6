/*
 * Runs under Robolectric and covers three parts of the core library. The first is DataSourceCache,
 * which hands out shared proxies that keep a source's result. The second is ColorParser and
 * DimenParser, which turn theme strings into colour ints and pixel sizes. The third is
 * ViewPager2SlideEventManager, which reports through a callback whether pull-to-refresh and
 * load-more should be enabled. Each test builds its own objects, drives them and compares what
 * comes back with fixed expected values.
 */
package com.tuya.smart.tydpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elvolio.supermarket.base.MyApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.tydpcore.datasource.AbstractCleanShareDataSource;
import com.tuya.smart.tydpcore.datasource.AbstractShareDataSource;
import com.tuya.smart.tydpcore.datasource.DataSourceCache;
import com.tuya.smart.tydpcore.utils.theme.parse.ColorParser;
import com.tuya.smart.tydpcore.utils.theme.parse.DimenParser;
import com.tuya.smart.tydpcore.view.ViewPager2SlideEventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TydpcoreTest {

    /**
     * Robolectric's application for this test; the theme test casts it to MyApplication, which
     * only works while the manifest names that class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Counts its loads; answers the load number. */
    static class Counter extends AbstractShareDataSource<Integer, String> {
        /**
         * How many times request has run; each load answers the new count, so a result of 1 means
         * the first load and 2 means a second one.
         */
        int loads;

        @Override
        public void request(kotlin.jvm.functions.Function1<? super Integer, Unit> onSuccess,
                            kotlin.jvm.functions.Function1<? super String, Unit> onFailure) {
            // Answers inside request, before it returns; get depends on that.
            onSuccess.invoke(++loads);
        }
    }

    /**
     * A separate class, so the whitelisted proxy below is not the one already made for Counter.
     */
    static class Other extends Counter {
    }

    /**
     * Runs one request on source and returns the value it delivered. The one-element array lets
     * the lambda store the value. It is read as soon as request returns, so a source that answers
     * later, or only fails, leaves 0.
     */
    private static int get(AbstractCleanShareDataSource<Integer, String> source) {
        int[] got = new int[1];
        source.request(v -> {
            got[0] = v;
            return Unit.INSTANCE;
        }, f -> Unit.INSTANCE);
        return got[0];
    }

    @Test
    public void sharedProxiesAreHandedOutAndCleaned() {
        DataSourceCache cache = new DataSourceCache();
        Counter counter = new Counter();
        AbstractCleanShareDataSource<Integer, String> shared = cache.createShareDataSource(counter);
        // A new Counter of the same class gets the same proxy back, so proxies without a key are
        // shared per class, not per instance.
        assertSame(shared, cache.createShareDataSource(new Counter()));
        // With a key, proxies are shared per key and kept apart from the unkeyed one.
        AbstractCleanShareDataSource<Integer, String> keyed = cache.createShareDataSource("key", new Counter());
        assertSame(keyed, cache.createShareDataSource("key", new Counter()));
        assertNotSame(shared, keyed);
        // Each anonymous subclass is a class of its own, so these two get different proxies.
        assertNotSame(cache.createShareDataSource(new Counter() { }), cache.createShareDataSource(new Counter() { }));
        assertEquals(1, get(shared));
        // The second call still sees 1: the proxy answers from the first load instead of calling
        // counter again.
        assertEquals(1, get(shared));

        Other other = new Other();
        AbstractCleanShareDataSource<Integer, String> kept = cache.createShareDataSourceToWhiteList(other);
        assertEquals(1, get(kept));

        // cleanData drops the kept results except for whitelisted sources. shared loads again,
        // which is counter's second load and gives 2, while kept still answers its first result.
        cache.cleanData();
        assertEquals(2, get(shared));
        assertEquals(1, get(kept));

        // clean forgets the proxies themselves, so asking again for counter makes a new one.
        cache.clean();
        assertNotSame(shared, cache.createShareDataSource(counter));
    }

    /**
     * xhdpi gives a density of 2, and the pixel values below are scaled by it.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void themeValuesBecomeColoursAndPixels() {
        MyApplication.init((MyApplication) app);
        // A resource reference in @color(...) form resolves to that colour.
        assertEquals(0xFF9E9E9E, ColorParser.INSTANCE.getColor("@color(notification.icon.bg.color)"));
        // Six hex digits are RGB and get an opaque alpha of FF; eight are ARGB and keep their own
        // alpha.
        assertEquals(0xFF102030, ColorParser.INSTANCE.getColor("#102030"));
        assertEquals(0x80102030, ColorParser.INSTANCE.getColor("#80102030"));
        // An unknown name, a three-digit shorthand and non-hex digits all give 0 instead of
        // throwing.
        assertEquals(0, ColorParser.INSTANCE.getColor("@color(no.such.colour)"));
        assertEquals(0, ColorParser.INSTANCE.getColor("#fff"));
        assertEquals(0, ColorParser.INSTANCE.getColor("#zzzzzz"));

        assertEquals(128, DimenParser.getDimen("@dimen(notification_large_icon_width)"));
        assertEquals(32, DimenParser.getDimen("@dimen(P4)"));
        // A bare number is taken as dp: 12.5 × 2 at xhdpi = 25 px.
        assertEquals(25, DimenParser.getDimen("12.5"));
        // An unknown dimen, text that is not a number and null all give 0.
        assertEquals(0, DimenParser.getDimen("@dimen(no_such_dimen)"));
        assertEquals(0, DimenParser.getDimen("wide"));
        assertEquals(0, DimenParser.getDimen(null));
    }

    @Test
    public void refreshAndLoadMoreFollowThePagePosition() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The theme is set before any Material view below is created, since AppBarLayout needs a
        // MaterialComponents theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        CoordinatorLayout root = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        View header = new View(activity);
        // A 200 px header with the scroll flag, so collapsing the bar moves it by 200 px.
        AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, headerParams);
        root.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout pagerParent = new FrameLayout(activity);
        CoordinatorLayout.LayoutParams pagerParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior places pagerParent below the app bar and ties it to the bar's
        // scrolling.
        pagerParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        root.addView(pagerParent, pagerParams);
        ViewPager2 pager = new ViewPager2(activity);
        pagerParent.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout page = new LinearLayout(activity);
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                RecyclerView list = new RecyclerView(activity);
                list.setLayoutManager(new LinearLayoutManager(activity));
                list.setAdapter(new Rows());
                page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Two pages, so there is a page 1 to select at the end.
                return 2;
            }
        });
        activity.setContentView(root);

        List<String> events = new ArrayList<>();
        ViewPager2SlideEventManager manager = new ViewPager2SlideEventManager(appBar, pager, new ViewPager2SlideEventManager.SwipeCallback() {
            @Override
            public void onRefreshEnable(boolean enable) {
                events.add("refresh " + enable);
            }

            @Override
            public void onLoadMoreEnable(boolean enable) {
                events.add("more " + enable);
            }
        });
        // Runs the layout and posted work from setup, then drops the events they caused, so that
        // only events from setPageSelected onward are checked.
        ShadowLooper.idleMainLooper();
        events.clear();

        manager.setPageSelected(0);
        // Page 0 with the bar fully expanded and its list at the top: refresh is on and load-more
        // is off.
        assertEquals("[refresh true, more false]", events.toString());

        events.clear();
        // Collapsing without animation lets one idle of the main looper apply the change; refresh
        // turns off first, and the bottom padding stays 0.
        appBar.setExpanded(false, false);
        ShadowLooper.idleMainLooper();
        assertEquals("refresh false", events.get(0));
        assertEquals(0, pagerParent.getPaddingBottom());

        appBar.setExpanded(true, false);
        ShadowLooper.idleMainLooper();
        // Once the bar is expanded again, pagerParent gets a bottom padding of 200, the header's
        // height.
        assertEquals(200, pagerParent.getPaddingBottom());

        events.clear();
        manager.setPageSelected(1);
        // Page 1 is in the same state as page 0 and no event is expected, so only changes reach
        // the callback.
        assertEquals("[]", events.toString());
    }

    /**
     * Fifty rows of 100 px, 5000 px in all, so each page's list is far taller than the screen and
     * can scroll.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 50;
        }
    }
}
