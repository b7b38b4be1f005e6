/*
 * Backs one page of a paged icon grid from a shared list. Row i maps to list entry i +
 * currentIndex * pageSize. Each row shows the entry's name, and Glide loads a picture from its pic
 * value.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.CategoryIconBean;

import java.util.List;

/**
 * 目录图标: one page of the icon menu, items currentIndex * pageSize up to pageSize of them.
 */
public class CategoryIconAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryIconBean.DataDTO> list;
    private int currentIndex;
    private int pageSize;

    public CategoryIconAdapter(Context context, List<CategoryIconBean.DataDTO> list, int currentIndex, int pageSize) {
        this.context = context;
        this.list = list;
        this.currentIndex = currentIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // The last page holds whatever remains. Example: 10 icons, pageSize 8, page 1 gives min(8,
        // 10 - 8) = 2 rows, showing entries 8 and 9.
        return Math.min(pageSize, list.size() - currentIndex * pageSize);
    }

    @Override
    public Object getItem(int i) {
        return list.get(i + currentIndex * pageSize);
    }

    @Override
    public long getItemId(int i) {
        // The id is the absolute list index, so ids stay distinct across pages.
        return i + currentIndex * pageSize;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused and only a new one inflates the layout. The name and the image
        // are set on every call, so a reused row shows the right icon.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_category_icon, viewGroup, false);
        }
        CategoryIconBean.DataDTO item = list.get(i + currentIndex * pageSize);
        ((TextView) view.findViewById(R.id.category_icon_name)).setText(item.getName());
        Glide.with(context).load(item.getPic()).into((ImageView) view.findViewById(R.id.category_icon_image));
        return view;
    }
}
