/*
 * Lists door devices for opening in a RecyclerView and lets a tap through to the registered
 * callback only for doors whose state is 1. setData keeps the caller's list and refreshes every
 * row; a null list gives zero rows. Every row uses the same door_bg_one background and shows the
 * device name and address.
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

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.bean.DoorDevsBean;

import java.util.List;

/**
 * 设备适配器
 */

public class DoorOpenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DoorDevsBean.ResultDTO> list;
    private setOnClickLisenter setOnClickLisenter;

    /**
     * Takes HomePageActivity specifically; it serves as the Context for inflating rows and for
     * showing the toast.
     */
    public DoorOpenAdapter(HomePageActivity homePageActivity) {
        this.context = homePageActivity;

    }

    public void setData(List<DoorDevsBean.ResultDTO> infoListBean) {
        list = infoListBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_door_open_layout, parent, false);
        return new myDoorOpenAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof myDoorOpenAdapter) {
            ((myDoorOpenAdapter) holder).mImage.setBackgroundResource(R.mipmap.door_bg_one);
            ((myDoorOpenAdapter) holder).mName.setText(list.get(position).getDevName());
            ((myDoorOpenAdapter) holder).mType.setText(list.get(position).getDevAddress());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorDevsBean.ResultDTO resultDTO = list.get(position);
                    // Three outcomes on tap: a null state does nothing, and a state other than 1
                    // shows a short offline toast and stops. State 1 hands the ResultDTO to the
                    // listener if one is registered. The state string must parse as an integer, as
                    // Integer.valueOf throws otherwise.
                    if (resultDTO.getDevState() != null){
                        if (Integer.valueOf(resultDTO.getDevState()) !=1){
                            Toast.makeText(context, "当前设备已离线", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            if (setOnClickLisenter != null){
                                setOnClickLisenter.setData(resultDTO);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is null before setData runs, which counts as zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    private class myDoorOpenAdapter extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mName;
        private final ImageView mState;
        private final TextView mType;

        public myDoorOpenAdapter(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.door_open_image);
            mName = itemView.findViewById(R.id.door_open_name);
            mState = itemView.findViewById(R.id.door_open_state);
            mType = itemView.findViewById(R.id.door_open_type);
        }
    }

    public interface setOnClickLisenter {
        void setData(DoorDevsBean.ResultDTO resultDTO);
    }

    /**
     * Stores the callback that receives doors with state 1, replacing any earlier one.
     */
    public void getOnClick(DoorOpenAdapter.setOnClickLisenter setOnClickLisenter){
        this.setOnClickLisenter = setOnClickLisenter;
    }
}
