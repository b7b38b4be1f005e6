/*
 * Lists the devices of a room. setData copies the devices and stores one room name shared by every
 * row. Binding sets the device icon, an online or offline dot and status text. It then parses the
 * product's schema JSON to find the data point coded switch_led and picks the power icon from the
 * device's dps map. The room label shows only when the room name is non-empty. Taps and long
 * presses pass the device and its position to whichever listeners have been set.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.SchemaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeDeviceAdapter extends RecyclerView.Adapter<HomeDeviceAdapter.ViewHolder> {
    private List<DeviceBean> myDevices;
    private Context context;
    /**
     * One name for all rows, set only through setData. It must be non-null by the time rows bind,
     * because onBindViewHolder calls isEmpty on it.
     */
    private String roomname;

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(DeviceBean deviceBean, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(DeviceBean deviceBean, int position);
    }

    private OnItemLongClickListener itemLongClickListener;
    /**
     * 声明接口对象
     */
    private OnItemClickListener mItemClickListener;

    public HomeDeviceAdapter(Context context) {
        this.context = context;
        myDevices = new ArrayList<>();
    }

    /**
     * The device list is copied into myDevices, so the caller keeps ownership of data. An empty
     * roomname hides the room label on every row.
     */
    public void setData(List<DeviceBean> data,String roomname) {
        myDevices.clear();
        myDevices.addAll(data);
        this.roomname = roomname;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_device_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDeviceAdapter.ViewHolder holder, int position) {
        DeviceBean devBean = myDevices.get(position);
        Picasso.with(context).load(devBean.getIconUrl()).into(holder.deviceIcon);

        // 是否启用的在线离线图标及判断
        int dotIcon;
        // The dot is chosen here but applied only after the schema block. Because the catch
        // swallows every exception, a bad schema cannot skip setting it.
        if (devBean.getIsOnline()) {
            dotIcon = R.mipmap.device_t;
            holder.mState.setText("在线");
        } else {
            dotIcon = R.mipmap.device_f;
            holder.mState.setText("离线");
        }
        // The schema string is wrapped as the value of a "schema" key so Gson can read it as a
        // SchemaBean. For example, a schema of [..] is parsed from {"schema":[..]}.
        String schema = devBean.getProductBean().getSchemaInfo().getSchema();
        Map<String, Object> dps = devBean.getDps();
        try {
            SchemaBean schemaBean = new Gson().fromJson("{\"schema\":" + schema + "}", SchemaBean.class);
            List<SchemaBean.SchemaList> list = schemaBean.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Boolean switch_led;
                    // Only the data point coded switch_led sets the power icon, and its id is the
                    // key into dps. A missing or non-Boolean value shows as off. If parsing fails,
                    // the catch swallows the error and mPower stays unchanged.
                    if (list.get(i).getCode().equals("switch_led")) {
                        switch_led = Boolean.TRUE.equals(dps.get(list.get(i).getId()));
                        // Shows the parsed switch value as a short toast each time a row with a
                        // switch_led point is bound.
                        Toast.makeText(context, switch_led+"", Toast.LENGTH_SHORT).show();
                        if (switch_led) {
                            holder.mPower.setBackgroundResource(R.mipmap.power_t);

                        } else {
                            holder.mPower.setBackgroundResource(R.mipmap.power_f);
                        }
                    }


                }
            }
        } catch (Exception e) {

        }
        // Runs whether or not the schema parsed, using the icon picked from getIsOnline above.
        holder.devicelistdot.setBackgroundResource(dotIcon);
        holder.deviceName.setText(devBean.getName());

        // A non-empty name shows the label. An empty name uses GONE, so the label takes no space
        // in the row.
        if (!roomname.isEmpty()){
            holder.deviceroom.setVisibility(View.VISIBLE);
            holder.deviceroom.setText(roomname);
        }else{
            holder.deviceroom.setVisibility(View.GONE);
        }

        // position is captured when the row is bound, and myDevices is read at that index when the
        // click happens. The null check makes taps do nothing until a listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(myDevices.get(position), position);
            }

        });

        // The long-press handler returns true even with no listener set, so a long press never
        // falls through to the click handler.
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(myDevices.get(position), position);
            }
            return true;
        });


    }

    @Override
    public int getItemCount() {
        if (myDevices.size() > 0) {
            return myDevices.size();
        } else {
            return 0;
        }
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Static, so holders keep no reference to the adapter. Binding fills only the six views cached
     * here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView devicelistdot, deviceIcon, mPower;
        private TextView deviceName, deviceroom, mState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            devicelistdot = itemView.findViewById(R.id.iv_device_list_dot);
            deviceIcon = itemView.findViewById(R.id.iv_device_icon);
            deviceName = itemView.findViewById(R.id.tv_device_name);
            deviceroom = itemView.findViewById(R.id.tv_device_room);
            mState = itemView.findViewById(R.id.device_state);
            mPower = itemView.findViewById(R.id.device_power);

        }
    }


}
