/*
 * Shows device groups as a RecyclerView list. setData copies the given groups into the adapter's
 * own list and redraws. onBindViewHolder fills each row with the group's icon, a green dot and its
 * name. Taps and long presses on a row pass the group's id to the two listeners. The listeners are
 * stored by their setters and read only when a row is touched, not when it is bound.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tuya.smart.sdk.bean.GroupBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceAdapter extends RecyclerView.Adapter<GroupDeviceAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setData refills this list in place rather than keeping the caller's
     * list, so later changes to the caller's list do not reach the rows.
     */
    private List<GroupBean> myDevices;
    private Context context;

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(long id);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(long id);
    }

    private OnItemLongClickListener itemLongClickListener;
    /**
     * 声明接口对象
     */
    private OnItemClickListener mItemClickListener;

    public GroupDeviceAdapter(Context context) {
        this.context = context;
        myDevices = new ArrayList<>();
    }

    /**
     * An empty list gives zero rows. ArrayList.addAll throws NullPointerException on a null
     * argument, so data must be non-null.
     */
    public void setData(List<GroupBean> data) {
        myDevices.clear();
        myDevices.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_device_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupDeviceAdapter.ViewHolder holder, int position) {
        GroupBean devBean = myDevices.get(position);
        // Picasso loads the icon URL asynchronously and sets it on deviceIcon when it arrives.
        Picasso.with(context).load(devBean.getIconUrl()).into(holder.deviceIcon);
        // Every group row gets the same green dot; no online state is checked here.
        holder.devicelistdot.setImageResource(R.drawable.ty_devicelist_dot_green);
        holder.deviceName.setText(devBean.getName());

        // Returning true consumes the long press, so Android does not also fire the click listener
        // for the same touch.
        holder.itemView.setOnLongClickListener(v -> {
            itemLongClickListener.onItemLongClick(devBean.getId());
            return true;
        });

        holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(devBean.getId()));
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        if (myDevices.size() > 0) {
            return myDevices.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the row's views once per inflated item, so rebinding a recycled row avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView devicelistdot, deviceIcon;
        private TextView deviceName, deviceroom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            devicelistdot = itemView.findViewById(R.id.iv_device_list_dot);
            deviceIcon = itemView.findViewById(R.id.iv_device_icon);
            deviceName = itemView.findViewById(R.id.tv_device_name);
            deviceroom = itemView.findViewById(R.id.tv_device_room);
        }
    }


}
