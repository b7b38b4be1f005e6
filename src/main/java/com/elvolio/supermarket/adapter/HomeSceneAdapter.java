/*
 * Shows scenes as coloured cards. Each row gets the scene's name, and its card background comes
 * from the scene's display colour with "#" put in front. A tap passes that row's SceneBean to the
 * listener registered through setOnclickListener.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.ViewHolder> {
        private List<SceneBean> datas = new ArrayList<>();
    private Context context;
    public interface OnclickListener {
        void onClick(SceneBean sceneBean);
    }

    public HomeSceneAdapter(Context context) {
        this.context = context;
    }

    /**
     * The held list is cleared and refilled in place, so the adapter never keeps a reference to
     * datas.
     */
    public void setData(List<SceneBean> datas) {
        notifyDataSetChanged();
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @NonNull
    @Override
    public HomeSceneAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_scence, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSceneAdapter.ViewHolder holder, int position) {
        holder.Tvname.setText(datas.get(position).getName());
        // getDisplayColor must be hex digits without a leading "#". For example, "FF8800" becomes
        // "#FF8800". Color.parseColor throws IllegalArgumentException on text it cannot parse.
        holder.cardview.setCardBackgroundColor( Color.parseColor("#"+datas.get(position).getDisplayColor()));
        // Looks up datas at the position captured at bind time and hands that scene to
        // onclickListener when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            onclickListener.onClick(datas.get(position));
        });

    }

    /**
     * Set by setOnclickListener and read only inside the row click handler.
     */
    private OnclickListener onclickListener;

    /**
     * 设置点击
     */
    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private CardView cardview;
        private TextView Tvname;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardview = itemView.findViewById(R.id.home_item_card);
            Tvname = itemView.findViewById(R.id.tv_home_scencename);

        }
    }


}
