/*
 * Runs one scene through SmartAdapter in type 0 and then type 1, binding a one-row holder each
 * time and recording which listener a tap on the row reaches. Type 0 must show the switch view and
 * send the tap to the edit listener. Type 1 must hide it and send the tap to the execute listener.
 */
package com.elvolio.supermarket.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvolio.supermarket.R;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** SmartAdapter's scene cards in its two modes. */
@RunWith(RobolectricTestRunner.class)
public class SmartAdapterTest {

    @Test
    public void sceneModeShowsTheSwitchAndEditsOnTapOtherModeRunsTheScene() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneBean scene = new SceneBean("s1", "回家", "ff8800", false, null, null);
        List<String> calls = new ArrayList<>();
        // Type 0 runs first, which is why the final list expects the edit call before the run
        // call.
        for (int type : new int[]{0, 1}) {
            SmartAdapter adapter = new SmartAdapter(activity, type);
            adapter.setOnAutoEditListener(bean -> calls.add("edit " + bean.getName()));
            adapter.setOnExecuteListener(bean -> calls.add("run " + bean.getName()));
            adapter.setData(Collections.singletonList(scene));
            // The adapter's own createViewHolder and bindViewHolder build and bind row 0 with no
            // RecyclerView or layout pass.
            SmartAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, 0);
            assertEquals(type == 0 ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.swtich).getVisibility());
            holder.itemView.performClick();
        }
        assertEquals(List.of("edit 回家", "run 回家"), calls);
    }
}
