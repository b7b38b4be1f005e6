/*
 * Draws a divider drawable beneath each visible RecyclerView row. getItemOffsets reserves space
 * below every item equal to the drawable's intrinsic height. onDraw then walks the visible
 * positions of the LinearLayoutManager and paints the drawable across each item's left-to-right
 * span. The layout direction and the drawable are read once in the constructor, so the
 * RecyclerView must already have a layout manager when this is built.
 */
package com.tuya.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.utils.ResourceUtils;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final int layoutDirection;
    private final Drawable mMiddleDivider;
    private final LinearLayoutManager layoutManager;

    public ItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = manager;
        // getLayoutManager() must be non-null here, otherwise construction throws.
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mMiddleDivider = ResourceUtils.getDrawable(mRecyclerView.getContext(),R.drawable.personal_recycler_menu_decoration);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, including the last, gets a bottom gap of the divider's height.
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Positions are visited as firstPos + i for each attached child. findViewByPosition
        // returns null for a position with no laid-out view, and that position is skipped.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = mRecyclerView.getLayoutManager().findViewByPosition(firstPos + i);
            if(itemView == null) {
                continue;
            }
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR || layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                drawDrawableMiddle(c, itemView);
            }
        }
    }

    private void drawDrawableMiddle(Canvas c, View item) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item.getLayoutParams();
        int l = item.getLeft();
        // For example, an item bottom of 200, a bottom margin of 8 and a divider height of 2 give
        // vertical bounds from 208 to 210.
        int t = item.getBottom() + params.bottomMargin;
        int r = item.getRight();
        int b = item.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight();

        mMiddleDivider.setBounds(l, t, r, b);
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawable(Canvas c, Drawable dr) {
        dr.draw(c);
    }
}
