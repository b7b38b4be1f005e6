/*
 * Lists multi-control devices by name, each with an action label that depends on the list's mode,
 * and reports a tap with the tapped device. A screen passes the list and the mode together through
 * setData, which redraws every row. Until then the list is empty and the mode is 2. The listener
 * is expected to be set before rows are tapped, since each row calls it directly.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多控关联设备列表 适配器
 */
public class AssociationDeviceAdapter extends RecyclerView.Adapter<AssociationDeviceAdapter.ViewHolder> {
    private final Context context;
    private List<MultiControlDevInfoBean> devices = new ArrayList<>();
    /** 1: the devices that can be added to a group, 2: all the home's linkable devices. */
    private int type = 2;
    private OnItemClickListener itemClickListener;

    public AssociationDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MultiControlDevInfoBean> list, int type) {
        // Keeps the caller's list object itself, so later changes made to it appear at the next
        // redraw.
        this.devices = list;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_association_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MultiControlDevInfoBean bean = devices.get(position);
        holder.name.setText(bean.getName());
        // Mode 1 labels the row with the add text; any other value, including the default 2, gives
        // the info text.
        holder.action.setText(type == 1 ? R.string.association_device_add : R.string.association_device_info);
        // The bean is captured at bind time, so a recycled row reports the device it currently
        // shows.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(bean));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView action;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_association_device_name);
            action = itemView.findViewById(R.id.tv_association_device_action);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MultiControlDevInfoBean bean);
    }
}
