/*
 * Shows one page of a longer list in an AdapterView. The full list, a zero-based page index and a
 * page size are all fixed at construction. Each position on the page maps to index position +
 * currentIndex * pageSize in subjectList. getCount, getItem, getItemId and getView all use that
 * same offset.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.SeckillListBean;

import java.util.List;

public class SeckillListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<SeckillListBean.DataDTO> subjectList;
    /**
     * Number of items per page. A full page shows exactly this many items.
     */
    private int pageSize;
    /**
     * Zero-based page number. Page 0 covers subjectList indices 0 to pageSize - 1.
     */
    private int currentIndex;

    public SeckillListAdapter(Context context, List<SeckillListBean.DataDTO> subjectList, int currentIndex, int pageSize) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.subjectList = subjectList;
        this.currentIndex = currentIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Returns what is left on the last page and a full page otherwise. For example, with 23
        // items and pageSize 10, page 2 gives 23 - 20 = 3 and page 1 gives 10.
        return subjectList.size() <= (currentIndex + 1) * pageSize ? subjectList.size() - currentIndex * pageSize : pageSize;
    }

    @Override
    public Object getItem(int position) {
        return subjectList.get(position + currentIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's absolute index in subjectList, not its place on the page.
        return position + currentIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a new row only when there is no recycled view. The holder is stored as the
        // view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_seckill_list_view, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mImage = convertView.findViewById(R.id.seckill_image);
            viewHolder.mPrice = convertView.findViewById(R.id.seckill_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // The same offset as getItem, so the row shows the item at its absolute index.
        int realPosition = position + currentIndex * pageSize;

        subjectList.get(realPosition).getPrice();

        viewHolder.mPrice.setText(subjectList.get(realPosition).getPrice() + "");

        // A null image clears the picture and shows the seckil_null background instead.
        if (subjectList.get(realPosition).getImage() != null) {
            viewHolder.mImage.setImageURI(Uri.parse(subjectList.get(realPosition).getImage()));

        } else {
            viewHolder.mImage.setImageURI((Uri) null);
            viewHolder.mImage.setBackgroundResource(R.mipmap.seckil_null);
        }

        return convertView;
    }

    private class ViewHolder {
        private SimpleDraweeView mImage;
        private TextView mPrice;

    }
}
