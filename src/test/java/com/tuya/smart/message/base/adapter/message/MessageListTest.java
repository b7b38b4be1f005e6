/*
 * Checks two parts of the message list under Robolectric. The first is how the day header holder
 * fills its day and month labels from a status bean. The second is how the list's item decoration
 * offsets and paints a divider under each row. The divider test lays out a real RecyclerView at a
 * fixed size and reads pixels back from a rendered bitmap.
 */
package com.tuya.smart.message.base.adapter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.weiget.recycler.ItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes list.draw write real pixels into the bitmap, which the divider pixel
 * checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dateHeaderShowsDayAndMonth() {
        DayViewHolder holder = DayViewHolder.create(new FrameLayout(app));
        // A two-digit month "03" is shown as the short name "Mar".
        holder.bindView(new MessageStatusBean("5", "03"), 0, false);
        assertEquals("5", holder.mTvDay.getText().toString());
        assertEquals("Mar", holder.mTvMonth.getText().toString());

        // The single-digit "3" is not accepted as a month, so the month label is left empty while
        // the day still shows.
        holder.bindView(new MessageStatusBean("6", "3"), 1, false);
        assertEquals("6", holder.mTvDay.getText().toString());
        assertEquals("", holder.mTvMonth.getText().toString());

        // A null day blanks both labels, even though "12" on its own would be a valid month.
        holder.bindView(new MessageStatusBean(null, "12"), 2, false);
        assertEquals("", holder.mTvDay.getText().toString());
        assertEquals("", holder.mTvMonth.getText().toString());
    }

    @Test
    public void dividerIsDrawnUnderEachItem() {
        RecyclerView list = new RecyclerView(app);
        LinearLayoutManager manager = new LinearLayoutManager(app);
        list.setLayoutManager(manager);
        list.addItemDecoration(new ItemDecoration(list, manager));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(app);
                // Each row is a fixed 40 pixels high, so the expected offsets below are plain
                // sums.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 300);

        // The divider is one density-independent pixel rounded to whole pixels. For example,
        // density 1.0 gives 1, so the first row's decorated height is 41 and the second row starts
        // at y = 41.
        int divider = Math.round(app.getResources().getDisplayMetrics().density);
        Rect offsets = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), offsets);
        assertEquals(40 + divider, offsets.height());
        assertEquals(40 + divider, list.getChildAt(1).getTop());

        Bitmap drawn = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(drawn));
        int grey = 0xFFE5E5E5;
        // y = 40 is the first line below row one, and 80 + divider is the first line below row
        // two. y = 20 lies inside a row and must not be grey.
        assertEquals(grey, drawn.getPixel(50, 40));
        assertEquals(grey, drawn.getPixel(50, 80 + divider));
        assertNotEquals(grey, drawn.getPixel(50, 20));
        // Below the third row's divider, at 3 × (40 + divider) + 10, nothing is drawn, so the
        // pixel stays transparent.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(50, 3 * (40 + divider) + 10));
    }
}
