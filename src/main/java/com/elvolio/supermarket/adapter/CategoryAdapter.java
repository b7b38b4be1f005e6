/*
 * Renders category names and reports taps to the listener stored by getOnClick. A tap does not
 * move the highlight itself. The screen calls setSelectedIndex, which redraws every row so the new
 * choice turns red (#E0383F) and the others dark grey (#333333).
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.CategoryBean;

import java.util.List;

/**
 * Category strip; the selected category is shown in red. A tap hands the category and its position
 * to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CategoryBean.DataDTO> list;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private setOnClick setOnClick;

    public CategoryAdapter(FragmentActivity activity) {
        context = activity;
    }

    public void setData(List<CategoryBean.DataDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_adapter_layout, parent, false);
        return new myCategoryAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextView tx = ((myCategoryAdapter) holder).mTx;
        tx.setText(list.get(position).getCate_name());
        // Every bind sets one of the two colours, so a recycled row that was red loses the
        // highlight.
        tx.setTextColor(position == selectedIndex ? Color.parseColor("#E0383F") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (setOnClick != null) {
                    // Uses the position captured at bind time. setData and setSelectedIndex both
                    // rebind all rows, which refreshes that captured value.
                    setOnClick.setData(list.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class myCategoryAdapter extends RecyclerView.ViewHolder {
        private final TextView mTx;

        public myCategoryAdapter(@NonNull View itemView) {
            super(itemView);
            mTx = itemView.findViewById(R.id.category_adapter_tx);
        }
    }

    /**
     * Stores the tap listener; passing null turns the callbacks off.
     */
    public void getOnClick(setOnClick onClick) {
        this.setOnClick = onClick;
    }

    public interface setOnClick {
        void setData(CategoryBean.DataDTO dataDTO, int position);
    }
}
