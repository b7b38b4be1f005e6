/*
 * Lists the members of a multi-control group, each row showing a device name and a data point
 * name, and reports a removal by row position rather than by bean. setData replaces the list
 * without redrawing, so a notify call from the caller is what makes the change appear. The
 * listener is expected before any remove tap, since rows call it directly.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联组成员 适配器：each row names a member's device and switch, and its remove button hands back the row's position.
 */
public class AssociationGroupAdapter extends RecyclerView.Adapter<AssociationGroupAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData and binding never runs on a null list.
     */
    private List<MultiControlLinkBean.MultiGroupBean.GroupDetailBean> members = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public AssociationGroupAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MultiControlLinkBean.MultiGroupBean.GroupDetailBean> list) {
        this.members = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_association_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MultiControlLinkBean.MultiGroupBean.GroupDetailBean bean = members.get(position);
        holder.device.setText(bean.getDevName());
        holder.dp.setText(bean.getDpName());
        // The position is read at click time, not bind time, so after rows above it are removed
        // the listener still gets the row's current index. That index is RecyclerView.NO_POSITION
        // (-1) while the row is being laid out again.
        holder.remove.setOnClickListener(view -> itemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView device;
        final TextView dp;
        final TextView remove;

        ViewHolder(View itemView) {
            super(itemView);
            device = itemView.findViewById(R.id.tv_group_dev_name);
            dp = itemView.findViewById(R.id.tv_group_dp_name);
            remove = itemView.findViewById(R.id.tv_group_remove);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
