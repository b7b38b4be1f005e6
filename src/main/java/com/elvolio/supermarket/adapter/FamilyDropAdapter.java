/*
 * Shows the user's homes by name in a drop-down RecyclerView and passes the tapped HomeBean and
 * its position to the registered click listener. setData replaces the list with the caller's own
 * reference and refreshes all rows.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭下拉列表 适配器
 */

public class FamilyDropAdapter extends RecyclerView.Adapter<FamilyDropAdapter.ViewHolder> {
    private Context context;
    private List<HomeBean> mFamilies;
    private OnItemClickListener mItemClickListener;

    public FamilyDropAdapter(Context context) {
        this.context = context;
        mFamilies = new ArrayList<>();
    }

    /**
     * The argument must not be null, because getItemCount reads its size on the next layout.
     */
    public void setData(List<HomeBean> datas) {
        mFamilies = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public  ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_familydrop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemName.setText(mFamilies.get(position).getName());
        // Calls the listener without a null check, so setItemClickListener must be called before
        // any row can be tapped.
        holder.itemView.setOnClickListener(view -> {
            mItemClickListener.onItemClick(mFamilies.get(position),position);
        });
    }

    @Override
    public int getItemCount() {
        // Same as returning the size; an empty list gives zero rows.
        if (mFamilies.size()>0){
            return mFamilies.size();
        }else
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView itemName;
       public ViewHolder(View itemView) {
           super(itemView);
           itemName = itemView.findViewById(R.id.item_family_name);


       }
   }
   public interface OnItemClickListener {
        void onItemClick(HomeBean bean, int position);
   }

   public void setItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
   }
}
