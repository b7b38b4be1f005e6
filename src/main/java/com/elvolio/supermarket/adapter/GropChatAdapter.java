/*
 * Shows one page of a CommunityServiceBean list in an AdapterView, each cell an image loaded with
 * Glide and a name. currentIndex and pageSize, fixed at construction, select the window of the
 * list. getCount, getItem, getItemId and getView all shift the visible index i by currentIndex *
 * pageSize to reach the list entry.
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
import com.elvolio.supermarket.bean.CommunityServiceBean;

import java.util.ArrayList;

/**
 * 分页列表适配器
 */

public class GropChatAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<CommunityServiceBean> subjectList;
    private int currentIndex;
    private int pageSize;

    public GropChatAdapter(Context context, ArrayList<CommunityServiceBean> subjectList, int currentIndex, int pageSize ){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.subjectList = subjectList;
        this.currentIndex = currentIndex;
        this.pageSize = pageSize;
    }
    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns what is left. Example: with 25
        // items and pageSize 10, page 0 gives 10 and page 2 gives 25 - 20 = 5. currentIndex must
        // not point past the end, or the count turns negative.
        return (subjectList.size() <= (currentIndex + 1) * pageSize ? (subjectList.size() - currentIndex * pageSize) : pageSize);
    }
    @Override
    public Object getItem(int i) {
        return subjectList.get(i + currentIndex * pageSize);
    }
    @Override
    public long getItemId(int i) {
        return i + currentIndex * pageSize;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Each view is inflated once and its holder is stored in the tag, so recycled views skip
        // findViewById.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_group_chat_view, viewGroup, false);
            holder = new ViewHolder();
            holder.mImage = view.findViewById(R.id.group_chat_image);
            holder.mName = view.findViewById(R.id.group_chat_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        i = i + currentIndex * pageSize;

        // Concatenating with "" shows a null name as the text "null" instead of failing.
        holder.mName.setText( "" + subjectList.get(i).getName());
        Glide.with(context).load(subjectList.get(i).getImage()).into(holder.mImage);
        return view;

    }

    private class ViewHolder{

        private ImageView mImage;
        private TextView mName;
    }
}
