/*
 * Shows store entries as single text rows in a RecyclerView and reports the tapped entry to one
 * registered callback. setData keeps the caller's list and redraws all rows, and getItemCount
 * treats a null list as empty. Each bound row's click handler looks up its item when tapped and
 * passes it to the callback set through getOnClick.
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
import com.elvolio.supermarket.bean.StoreListBean;

import java.util.List;

public class SrotrListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private setOnClick setOnClick;
    private Context context;
    private List<StoreListBean.DataDTO.ListDTO> list;

    public SrotrListAdapter(FragmentActivity activity) {
        context = activity;
    }

    public void setData(List<StoreListBean.DataDTO.ListDTO> list) {
        // Keeps the reference itself, so the caller's later changes to this list reach the adapter
        // but are drawn only after another setData or notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.srotr_adapter_layout,parent,false);
        return new mySrotrListAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates this holder type, so the check passes for every
        // holder it returns.
        if(holder instanceof mySrotrListAdapter){
            ((mySrotrListAdapter) holder).mTx.setText(list.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read at click time, using the position captured when the row was
                    // bound.
                    StoreListBean.DataDTO.ListDTO listDTO = list.get(position);
                    if(setOnClick != null){
                        setOnClick.setData(listDTO);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(list == null || list.size() == 0){
            return 0;
        }else{
            return list.size();
        }
    }

    private class mySrotrListAdapter extends RecyclerView.ViewHolder{

        private final TextView mTx;

        public mySrotrListAdapter(@NonNull View itemView) {
            super(itemView);
            mTx = itemView.findViewById(R.id.srotr_adapter_tx);
        }
    }

    /**
     * Registers the tap callback; with none set, or null passed, row taps are ignored.
     */
    public void getOnClick(setOnClick onClick){
        this.setOnClick = onClick;
    }
    public interface setOnClick{
        void setData(StoreListBean.DataDTO.ListDTO listDTO);
    }
}
