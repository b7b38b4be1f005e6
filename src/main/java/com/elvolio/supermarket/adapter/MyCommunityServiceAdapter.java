/*
 * Shows community services as tiles, each with an image loaded by Glide and a name. setData keeps
 * the caller's list itself. A tap reads a stored token, appends it to the entry's URL as a token
 * query parameter, and opens MainActivity with the result in the "url" extra.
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
import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.CommunityServiceBean;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.util.ArrayList;

public class MyCommunityServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CommunityServiceBean> list;
    private Context context;

    public MyCommunityServiceAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<CommunityServiceBean> list) {
        // Keeps the caller's reference, not a copy. Changes the caller makes later reach the rows
        // only after another notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_service_layout, parent, false);
        // The only holder type this adapter creates, even though its name ends in Adapter.
        return new myCommunityServiceAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only myCommunityServiceAdapter holders are created, so this check always passes for rows
        // from onCreateViewHolder.
        if (holder instanceof myCommunityServiceAdapter) {
            RequestBuilder<Drawable> pic = Glide.with(context).load(list.get(position).getImage());
            pic.into(((myCommunityServiceAdapter) holder).mImage);
            String name = list.get(position).getName();
            ((myCommunityServiceAdapter) holder).mTv.setText(name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read at click time, so each tap uses the value stored in
                    // preferences at that moment.
                    String zdj_token = PreferenceHelper.getValue("zdj_token");
                    Intent intent = new Intent();
                    // The URL gets "?token=" appended directly. For example, a URL of "/svc" with
                    // token "abc" becomes "/svc?token=abc", so the stored URL is expected to carry
                    // no query string of its own.
                    intent.putExtra("url", list.get(position).getUrl() + "?token=" + zdj_token);
                    intent.setClass(context, MainActivity.class);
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

    private class myCommunityServiceAdapter extends RecyclerView.ViewHolder {

        private final ImageView mImage;
        private final TextView mTv;

        public myCommunityServiceAdapter(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.myservice_image);
            mTv = itemView.findViewById(R.id.myservice_tv);
        }
    }

}
