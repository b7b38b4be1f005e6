/*
 * A full-width popup that lists the user's Tuya homes. Picking one stores its id and name and
 * switches the family service and FamilyManager to it, then the sheet closes. The list fills in
 * when the home query answers, and a failed query closes the sheet.
 */
package com.elvolio.supermarket.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.FamilyDropAdapter;
import com.elvolio.supermarket.manager.FamilyManager;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.List;

/** The home sheet: lists the user's homes; a pick makes that home the current one, stored as the home page stores it. */
public class FamilyDropActionSheet extends PopupWindow {

    /**
     * The view the sheet is shown over by the short showAtLocation below.
     */
    private final View anchor;

    public FamilyDropActionSheet(Context context, View anchor) {
        // The inflated layout becomes the content. Passing true makes the popup focusable, so the
        // back key can close it.
        super(LayoutInflater.from(context).inflate(R.layout.view_family_drop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        RecyclerView list = getContentView().findViewById(R.id.family_drop_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        FamilyDropAdapter adapter = new FamilyDropAdapter(context);
        // On a pick, the preferences are written first, then the family service and FamilyManager
        // are switched, and only then does the sheet close.
        adapter.setItemClickListener((bean, position) -> {
            PreferencesUtil.set("homeId", bean.getHomeId());
            PreferencesUtil.set("homeName", bean.getName());
            AbsBizBundleFamilyService family = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsBizBundleFamilyService.class.getName());
            family.shiftCurrentFamily(bean.getHomeId(), bean.getName());
            FamilyManager.getInstance().setCurrentHome(bean);
            dismiss();
        });
        list.setAdapter(adapter);
        // The query starts in the constructor, so the list can be empty when the sheet first shows
        // and fills in when the answer arrives.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                adapter.setData(homeBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                // An error closes the sheet instead of leaving an empty list; the error code and
                // text are not shown.
                dismiss();
            }
        });
    }

    /**
     * Shows over the anchor given at construction, so callers pass only the gravity and offsets.
     */
    public void showAtLocation(int gravity, int x, int y) {
        showAtLocation(anchor, gravity, x, y);
    }
}
