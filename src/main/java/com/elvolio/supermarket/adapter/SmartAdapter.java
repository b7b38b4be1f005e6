/*
 * Binds a list of scene beans into cards in a RecyclerView, with a card mode fixed at construction
 * that decides what each card offers. setData replaces the adapter's own copy of the list and
 * redraws every row. onBindViewHolder sets the title, the card colour and click handlers that hand
 * the bean to whichever callback the caller registered through the four setters. In mode 0 a card
 * shows an enable switch and opens editing on tap; in any other mode it shows the execute label
 * and runs the scene on tap.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.elvolio.supermarket.R;

import java.util.ArrayList;
import java.util.List;

public class SmartAdapter extends RecyclerView.Adapter<SmartAdapter.ViewHolder> {

    /**
     * Owned by the adapter: setData copies entries into it, so later edits to the caller's list do
     * not show until setData is called again.
     */
    private List<SceneBean> datas = new ArrayList<>();
    /**
     * Set once in the constructor and compared with SMART_TYPE_SCENE on every bind to pick the
     * card mode.
     */
    private int mType;
    private int SMART_TYPE_SCENE = 0;
    private OnExecuteListener mExecuteListener;
    private OnclickListener onclickListener;
    private OnSwitchListener mSwitchListener;
    private OnAutoEditListener OnEditListener;
    private Context mContext;

    public SmartAdapter(Context context, int type){
        mType = type;
        mContext = context;
    }

    /**
     * Clears and refills rather than keeping the caller's reference, then redraws all rows because
     * no finer change notification is sent.
     */
    public void setData(List<SceneBean> sceneBeanList){
        datas.clear();
        datas.addAll(sceneBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scene_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SceneBean bean = datas.get(position);
        holder.tv_title.setText(bean.getName());

        // No null check here, so setOnclickListener must have been called before the settings icon
        // can be tapped.
        holder.setting.setOnClickListener(v -> {
            onclickListener.onClick(bean);
        });

        // Mode 0: hide the execute label, show the switch reflecting isEnabled, and colour the
        // card by its enabled state.
        if(mType == SMART_TYPE_SCENE){
            holder.tv_excute.setVisibility(View.GONE);
            holder.swtich.setVisibility(View.VISIBLE);
            holder.swtich.setChecked(bean.isEnabled());
            if(bean.isEnabled()){
                // getDisplayColor must be a hex colour without '#', e.g. 'ff5800' becomes
                // '#ff5800'; Color.parseColor throws IllegalArgumentException on text it cannot
                // parse.
                holder.cardView.setCardBackgroundColor(Color.parseColor("#"+bean.getDisplayColor()));
            }else{
                // Disabled entries use a fixed grey whatever their display colour is.
                holder.cardView.setCardBackgroundColor(Color.parseColor("#9b9b9b"));
            }

            // The click only forwards the bean; this adapter never changes isEnabled itself, so
            // the card colour follows only after setData supplies new beans.
            holder.swtich.setOnClickListener(v -> {
                if(mSwitchListener != null){
                    mSwitchListener.onSwitchAutomation(bean);
                }
            });

            holder.itemView.setOnClickListener(v -> {//自动化编辑
                if (OnEditListener != null) {
                    OnEditListener.onEdit(bean);
                }
            });

        }else{ //场景
            // Same '#' plus hex rule as the mode 0 branch, but applied whatever the enabled state.
            holder.cardView.setCardBackgroundColor(Color.parseColor("#"+bean.getDisplayColor()));
            holder.tv_excute.setVisibility(View.VISIBLE);
            holder.swtich.setVisibility(View.GONE);
            // Row taps do nothing until setOnExecuteListener has been called.
            holder.itemView.setOnClickListener(v -> {if(mExecuteListener != null){mExecuteListener.onExecute(bean);}});
        }

    }

    public void setOnExecuteListener(OnExecuteListener executeListener){
        mExecuteListener = executeListener;
    }

    public void setOnSwitchListener(OnSwitchListener switchListener){
        mSwitchListener = switchListener;
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public void setOnAutoEditListener(OnAutoEditListener onEditListener) {
        this.OnEditListener = onEditListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the row views of adapter_scene_item once per inflated row so that each bind reuses
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        TextView tv_excute;
        CardView cardView;
        SwitchButton swtich;
        ImageView setting;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_excute = itemView.findViewById(R.id.tv_excute);
            swtich = itemView.findViewById(R.id.swtich);
            cardView = itemView.findViewById(R.id.sene_item_card);
            setting = itemView.findViewById(R.id.scene_setting);
        }
    }

    public interface OnExecuteListener{
        void onExecute(SceneBean bean);
    }

    public interface OnSwitchListener{
        void onSwitchAutomation(SceneBean bean);
    }

    public interface OnAutoEditListener{
        void onEdit(SceneBean bean);
    }

    public interface OnclickListener{
        void onClick(SceneBean bean);
    }


}
