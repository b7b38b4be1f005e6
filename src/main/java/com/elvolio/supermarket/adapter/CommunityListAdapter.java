/*
 * Lists communities by name in a RecyclerView and reports the tapped community to one registered
 * callback. setData keeps the caller's list itself rather than a copy and refreshes all rows.
 * Until it is called the list is null and the adapter shows nothing. Each bound row's click looks
 * its ResultDTO up by position and passes it to the setOnClick callback if one is set.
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
import com.elvolio.supermarket.bean.CommunityListBean;

import java.util.List;

/**
 * 社区列表
 */
public class CommunityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommunityListBean.ResultDTO> list;
    private Context context;
    private setOnClick setOnClick;

    public CommunityListAdapter(FragmentActivity activity) {
        this.context = activity;
    }

    public void setData(List<CommunityListBean.ResultDTO> infoListBean) {
        // The reference is shared, so edits the caller later makes to this list are shown on the
        // next rebind.
        this.list = infoListBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.srotr_adapter_layout, parent, false);
        return new myCommunityListAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds myCommunityListAdapter holders, so this check always
        // passes here.
        if (holder instanceof myCommunityListAdapter) {
            ((myCommunityListAdapter) holder).mTx.setText(list.get(position).getComm_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListBean.ResultDTO resultDTO = list.get(position);
                    if (setOnClick != null) {
                        setOnClick.setData(resultDTO);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setData runs, counts as zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    private class myCommunityListAdapter extends RecyclerView.ViewHolder {
        private final TextView mTx;

        public myCommunityListAdapter(@NonNull View itemView) {
            super(itemView);
            mTx = itemView.findViewById(R.id.srotr_adapter_tx);
        }
    }

    public interface setOnClick {
        void setData(CommunityListBean.ResultDTO resultDTO);
    }

    /**
     * Stores the row click callback, replacing any earlier one; passing null turns row clicks off.
     */
    public void getOnClick(setOnClick setOnClick){
        this.setOnClick = setOnClick;
    }

}
