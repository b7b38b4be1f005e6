/*
 * Decides when swipe refresh and load-more may be on for ViewPager2 pages under an AppBarLayout,
 * and reports each decision through SwipeCallback. The app bar offset listener keeps mAppBarStatus
 * current. setPageSelected finds the visible RecyclerViews of the selected page, records whether a
 * list is at its top, and attaches one scroll listener per list. Refresh is on only while the list
 * is at its top and the bar is fully open. Load-more is on only while the bar is fully collapsed.
 */
package com.tuya.smart.tydpcore.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout

/**
 * ViewPager2 嵌套RecyclerView滑动与下拉刷新冲突问题
 */
class ViewPager2SlideEventManager(
    private val appBarLayout: AppBarLayout,
    private val viewPager2: ViewPager2,
    private val swipeCallback: SwipeCallback // SwipeRefreshLayout
) {

    enum class AppBarStatus {
        OPEN,
        CLOSE,
        IN
    }

    /**
     * Stays OPEN until the first offset callback arrives.
     */
    private var mAppBarStatus = AppBarStatus.OPEN

    /**
     * RecyclerView滚动是否置顶
     */
    private var rvVerticalScrollOffsetTop = true

    /**
     * Lists that already have this manager's scroll listener
     */
    private val listenedLists = mutableSetOf<RecyclerView>()

    init {
        // The ViewPager2 must already have a parent; the cast throws on null.
        val parentView: View? = viewPager2.parent as View
        DistanceChecker(appBarLayout, parentView!!)
        appBarLayout.addOnOffsetChangedListener { appbar, verticalOffset -> // 0顶 appbar.totalScrollRange底  verticalOffset负数
            val h = appbar.totalScrollRange + verticalOffset
            // h is the part of the scroll range still shown. Offset 0 gives h = range (OPEN),
            // offset -range gives 0 (CLOSE), and range 300 with offset -120 gives 180 (IN).
            if (h >= appbar.totalScrollRange) { //展开
                mAppBarStatus = AppBarStatus.OPEN
            } else if (h == 0) { //折叠
                mAppBarStatus = AppBarStatus.CLOSE
            } else {
                mAppBarStatus = AppBarStatus.IN
            }
            swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && mAppBarStatus == AppBarStatus.OPEN)
            // The bar only turns load-more off here; the list listener turns it on.
            if (mAppBarStatus != AppBarStatus.CLOSE) {
                swipeCallback.onLoadMoreEnable(false)
            }
        }
    }

    /**
     * 监听ViewPager2 Position选中回调有发生变动
     */
    fun setPageSelected(position: Int) {
        // Uses ViewPager2's first child as its internal RecyclerView. If the page at this position
        // is not laid out, nothing happens.
        val rv = viewPager2.getChildAt(0) as RecyclerView
        val lm = rv.layoutManager as LinearLayoutManager?
        val viewPagePos = lm!!.findViewByPosition(position) ?: return
        val rvViews = arrayListOf<RecyclerView>()
        getRvViews(viewPagePos, rvViews)
        // When a page holds several lists, the flag and callbacks end up set by the last one
        // found.
        for (rvList in rvViews) {
            val top = rvList.computeVerticalScrollOffset() <= 0
            rvVerticalScrollOffsetTop = top
            //头部展开或者内部滚动到顶
            swipeCallback.onRefreshEnable(top && mAppBarStatus == AppBarStatus.OPEN)
            // canScrollVertically(-1) is true when the list is not at its top.
            swipeCallback.onLoadMoreEnable(rvList.canScrollVertically(-1) && mAppBarStatus == AppBarStatus.CLOSE)
            // A list gets the listener once, however often its page is selected.
            if (!listenedLists.add(rvList)) continue
            rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Refresh is checked again only when scrolling stops at the top.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.computeVerticalScrollOffset() <= 0) {
                        rvVerticalScrollOffsetTop = rvList.computeVerticalScrollOffset() <= 0
                        swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && mAppBarStatus == AppBarStatus.OPEN)
                    }
                    // At the bottom, load-more follows whether the bar is collapsed.
                    if (!recyclerView.canScrollVertically(1)) {
                        swipeCallback.onLoadMoreEnable(mAppBarStatus === AppBarStatus.CLOSE)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any movement turns both off until the scroll settles.
                    swipeCallback.onRefreshEnable(false)
                    swipeCallback.onLoadMoreEnable(false)
                }
            })
        }
    }

    interface SwipeCallback {
        fun onRefreshEnable(enable: Boolean)
        fun onLoadMoreEnable(enable: Boolean)
    }

    /**
     * Depth-first search. A visible RecyclerView is collected and not searched further. Other view
     * groups, hidden RecyclerViews included, are searched child by child.
     */
    private fun getRvViews(itemView: View, views: ArrayList<RecyclerView>) {
        if (itemView is ViewGroup) {
            if (itemView is RecyclerView && itemView.visibility == View.VISIBLE) {
                views.add(itemView)
            } else {
                for (i in 0 until itemView.childCount) {
                    val subItem: View = itemView.getChildAt(i)
                    getRvViews(subItem, views)
                }
            }
        }
    }

}
