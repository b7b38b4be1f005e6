/*
 * Shows smart-home devices in a RecyclerView, one row per DeviceBean with its icon, name and an
 * online or offline marker. The host passes devices in through setData, which copies them into the
 * adapter's own list and refreshes all rows. onBindViewHolder then fills each recycled ViewHolder
 * and attaches click and long-press handlers. Both handlers look the device up by the bound
 * position and pass it to the listener registered through the matching setter, doing nothing while
 * that listener is null.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备适配器
 */

public class CommonDeviceAdapter extends RecyclerView.Adapter<CommonDeviceAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter and never null; setData refills it in place instead of keeping the
     * caller's list.
     */
    private List<DeviceBean> myDevices;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public CommonDeviceAdapter(Context context) {
        this.context = context;
        myDevices = new ArrayList<>();
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter until
     * setData is called again; notifyDataSetChanged then rebinds every visible row.
     */
    public void setData(List<DeviceBean> devices) {
        myDevices.clear();
        myDevices.addAll(devices);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        DeviceBean bean = myDevices.get(position);
        // Picasso loads the icon URL asynchronously into the recycled ImageView.
        Picasso.with(context).load(bean.getIconUrl()).into(holder.deviceIcon);
        Log.d("TAG", "onBindViewHolder: "+bean.getProductBean().getSchemaInfo().getSchema());
        int source;
        // Online devices get the device_t dot and the online label, offline ones device_f and the
        // offline label; the power icon is power_t in both cases.
        if (bean.getIsOnline()) {
            source = R.mipmap.device_t;
            holder.mState.setText("在线");
        } else {
            source = R.mipmap.device_f;
            holder.mState.setText("离线");
        }
        holder.mPower.setBackgroundResource(R.mipmap.power_t);
        holder.devicelistdot.setImageResource(source);
        holder.deviceName.setText(bean.getName());
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(myDevices.get(position), position);
            }
        });
        //长按回调
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(myDevices.get(position), position);
                }
                // Returning true consumes the long press, so the normal click listener does not
                // also fire when the finger lifts.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Same as returning the list size, which is zero for an empty list.
        if (myDevices.size() > 0) {
            return myDevices.size();
        } else
            return 0;
    }

    /**
     * Caches the row's child views once per inflated layout, so binding skips repeated
     * findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView devicelistdot;
        private ImageView deviceIcon;
        private TextView deviceName;
        private TextView deviceroom;
        private TextView mState;
        private ImageView mPower;


        public ViewHolder(View itemView) {
            super(itemView);
            devicelistdot = itemView.findViewById(R.id.iv_device_list_dot);
            deviceIcon = itemView.findViewById(R.id.iv_device_icon);
            deviceName = itemView.findViewById(R.id.tv_device_name);
            deviceroom = itemView.findViewById(R.id.tv_device_room);
            mState = itemView.findViewById(R.id.device_state);
            mPower = itemView.findViewById(R.id.device_power);


        }

    }

    public interface OnItemClickListener {
        void onItemClick(DeviceBean deviceBean, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
//长按回调监听器

    public interface OnItemLongClickListener {
        void onItemLongClick(DeviceBean deviceBean, int position);
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
}
