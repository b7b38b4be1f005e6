/*
 * Shows the user's menu entries as image and name tiles. The token and store id are read from
 * preferences once, in the constructor, and setStoreId can replace the store id later. A tap
 * builds a page address from Constants.SUPERMARKET_WEB, the entry's path, the token and the store
 * id, then opens TwoTwoDucaoActivity with that address in the "url" extra.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.bean.MenuUserBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.util.List;

public class MyServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MenuUserBean.DataDTO.RoutineMyMenusDTO> list;
    private Context context;
    private Integer storeId;
    private String token;

    public MyServiceAdapter(Context context) {
        this.context = context;
        // Both values are read once here. A token stored after the adapter is built is not picked
        // up; only the store id can be replaced, through setStoreId.
        token = PreferenceHelper.getValue("supermarketToken");
        storeId= PreferenceHelper.getIntValue("storeId");
    }

    public void setData(List<MenuUserBean.DataDTO.RoutineMyMenusDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Needs no rebind to take effect, because storeId is read only when a tile is tapped.
     */
    public void setStoreId(int storeId){
        this.storeId = storeId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_service_layout, parent, false);
        // The only holder type this adapter creates, even though its name ends in Adapter.
        return new myServiceAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof myServiceAdapter) {
            RequestBuilder<Drawable> pic = Glide.with(context).load(list.get(position).getPic());
            pic.into(((myServiceAdapter) holder).mImage);
            String name = list.get(position).getName();
            ((myServiceAdapter) holder).mTv.setText(name);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // For example, a path of "/menu" with token "t" and store id 5 gives
                    // SUPERMARKET_WEB + "/menu?token=t&store_id=5".
                    intent.putExtra("url",  Constants.SUPERMARKET_WEB+list.get(position).getUrl() + "?token="+token+"&store_id="+String.valueOf(storeId));
                    intent.setClass(context, TwoTwoDucaoActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 rows before setData is called, while list is still null, and for an empty list.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    private class myServiceAdapter extends RecyclerView.ViewHolder {

        private final ImageView mImage;
        private final TextView mTv;

        public myServiceAdapter(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.myservice_image);
            mTv = itemView.findViewById(R.id.myservice_tv);
        }
    }

}
