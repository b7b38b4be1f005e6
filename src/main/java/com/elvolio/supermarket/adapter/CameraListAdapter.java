/*
 * Shows one text row per camera entry, with the entry's device serial as the row's text. The list
 * stays null until setData, and getItemCount treats that as zero rows. So the adapter can be
 * attached to its RecyclerView before data arrives. setData redraws every row.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.CameralistBean;

import java.util.List;

/**
 * 监控列表: one row per camera, showing its device serial.
 */
public class CameraListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CameralistBean.ResultDTO> list;
    private Context context;

    public CameraListAdapter(FragmentActivity activity) {
        this.context = activity;
    }

    public void setData(List<CameralistBean.ResultDTO> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cameralist_adapter_layout, parent, false);
        return new myCameraListAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((myCameraListAdapter) holder).mName.setText(list.get(position).getDeviceserial());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holder for one row; it finds the name text view once when the row is created, so binding
     * does not search the layout again.
     */
    private class myCameraListAdapter extends RecyclerView.ViewHolder {
        private final TextView mName;

        public myCameraListAdapter(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.camera_adapter_name);
        }
    }
}
