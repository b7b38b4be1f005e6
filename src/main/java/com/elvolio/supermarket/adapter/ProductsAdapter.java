/*
 * Shows products in a RecyclerView. With no data it still reports 10 rows that keep the layout's
 * default look. Once data is set, each row shows the product image through a SimpleDraweeView, the
 * name, the price, the original price after a "¥" sign, and the sales count. A tap hands that
 * row's product to the callback registered through getOnClick.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.ProductsBean;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy. It is null until setData is called.
     */
    private List<ProductsBean.DataDTO> list;
    private Context context;

    public interface setOnClick {
        void setData(ProductsBean.DataDTO dataDTO);
    }

    /**
     * The callback shares its type's name. It is set only by getOnClick and may stay null.
     */
    private setOnClick setOnClick;

    public ProductsAdapter(FragmentActivity activity) {
        context = activity;
    }

    public void setData(List<ProductsBean.DataDTO> data) {
        list = data;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.products_adapter_layout, parent, false);
        return new myProductsAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof myProductsAdapter) {
            // With no data, getItemCount still reports 10 rows. These rows return here and keep
            // the layout's default content; a recycled row drops its product's click listener.
            if (list == null || list.size() == 0) {
                holder.itemView.setOnClickListener(null);
                return;
            }
            ((myProductsAdapter) holder).mImage.setImageURI(Uri.parse(list.get(position).getImage()));
            ((myProductsAdapter) holder).mName.setText(list.get(position).getStore_name());
            ((myProductsAdapter) holder).mPrice.setText(list.get(position).getPrice());
            ((myProductsAdapter) holder).mToPrice.setText("¥" + list.get(position).getOt_price());
            ((myProductsAdapter) holder).mSales.setText("已售完" + list.get(position).getSales());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the product at click time, at the position captured when the row was
                    // bound.
                    ProductsBean.DataDTO dto = list.get(position);
                    // Taps before a callback is registered do nothing.
                    if (setOnClick != null) {
                        setOnClick.setData(dto);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // For example, a null or empty list gives 10 placeholder rows, and a list of 3 products
        // gives 3 rows.
        if (list == null || list.size() == 0) {
            //显示的数据
            return 10;
        }
        return list.size();
    }

    private class myProductsAdapter extends RecyclerView.ViewHolder {

        private final SimpleDraweeView mImage;
        private final TextView mName;
        private final TextView mPrice;
        private final TextView mToPrice;
        private final TextView mSales;

        public myProductsAdapter(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.products_image);
            mName = itemView.findViewById(R.id.products_name);
            mPrice = itemView.findViewById(R.id.products_price);
            mToPrice = itemView.findViewById(R.id.products_toprice);
            mSales = itemView.findViewById(R.id.products_sales);


        }
    }

    /**
     * Despite its name, this method registers the click callback rather than returning it.
     */
    public void getOnClick(setOnClick setOnClick) {
        this.setOnClick = setOnClick;


    }

}
