/*
 * Lists the switch data points offered for linking, one name per row, and hands the tapped data
 * point bean back through OnClickitemListener. setData swaps in the caller's list and redraws all
 * rows. The listener is expected before any tap, since rows call it directly.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.MultiControlDataPointsBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联开关列表 适配器：one row per switch data point of the device to add.
 */
public class AssociationSwitchAdapter extends RecyclerView.Adapter<AssociationSwitchAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData supplies the real list.
     */
    private List<MultiControlDataPointsBean> switches = new ArrayList<>();
    private OnClickitemListener clickListener;

    public AssociationSwitchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MultiControlDataPointsBean> list) {
        this.switches = list;
        notifyDataSetChanged();
    }

    public void setOnClickitemListener(OnClickitemListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_association_switch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MultiControlDataPointsBean bean = switches.get(position);
        holder.name.setText(bean.getName());
        // The bean is captured rather than the position, so the callback gets the data point this
        // row showed when it was bound, even after the row is recycled.
        holder.itemView.setOnClickListener(view -> clickListener.onClickitem(bean));
    }

    @Override
    public int getItemCount() {
        return switches.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_switch_name);
        }
    }

    public interface OnClickitemListener {
        void onClickitem(MultiControlDataPointsBean data);
    }
}
