/*
 * One room page. It shows the devices of the room at the given index in the static Constant.rooms
 * list as a two-column grid, labelled with that room's name, and opens a device's panel on tap.
 * The room data is read once in onViewCreated, so later changes to Constant.rooms appear only
 * after the view is rebuilt.
 */
package com.elvolio.supermarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.HomeDeviceAdapter;
import com.elvolio.supermarket.base.BaseFragment;
import com.elvolio.supermarket.utils.Constant;

public class HomeDeviceFragment extends BaseFragment {
    private static HomeDeviceFragment mHomeDeviceFragment;
    private View mContentView;
    private HomeDeviceAdapter homeDeviceAdapter;
    private int index;

    private RecyclerView devicelist;

    /**
     * Each call builds a new fragment, and index selects the room in Constant.rooms that this page
     * shows. The index is kept in the arguments, so a fragment the system recreates keeps its room.
     */
    public static Fragment newInstance(int index) {
        HomeDeviceFragment fragment = new HomeDeviceFragment();
        // The static field is overwritten on each call, so it holds only the most recently built
        // page.
        mHomeDeviceFragment =fragment;
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(com.elvolio.supermarket.R.layout.fragment_home_list, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are set by newInstance, so a page built that way always has an index here.
        index = getArguments().getInt("index");
        devicelist = mContentView.findViewById(R.id.lv_home_list);

        homeDeviceAdapter = new HomeDeviceAdapter(getActivity());
        devicelist.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        devicelist.setAdapter(homeDeviceAdapter);

        homeDeviceAdapter.setItemClickListener((bean, pos) -> {
            // The panel service is looked up again on every tap rather than cached.
            final AbsPanelCallerService panelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
            panelCallerService.goPanelWithCheckAndTip(getActivity(), bean.getDevId());
        });

        // An empty room list leaves the grid without data. Otherwise index must be a valid
        // position in Constant.rooms; for example, index 1 shows the second room's devices under
        // its name.
        if (!Constant.rooms.isEmpty()){
            homeDeviceAdapter.setData(Constant.rooms.get(index).getDeviceList(),Constant.rooms.get(index).getName());
        }
    }
}
