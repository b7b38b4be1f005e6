/*
 * Renders a date-header row in a RecyclerView: create inflates the row layout, the constructor
 * caches the day and month TextViews, and bindView fills them from a MessageStatusBean. The day
 * string is shown as given, while setMonth maps the two-digit month code to a localized month name
 * from string resources.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;

public class DayViewHolder extends RecyclerView.ViewHolder {


    TextView mTvDay;
    TextView mTvMonth;

    public DayViewHolder(View itemView) {
        super(itemView);
        mTvDay = itemView.findViewById(R.id.tv_day);
        mTvMonth = itemView.findViewById(R.id.tv_month);
    }

    /**
     * If either the day or the month is null, both views are cleared rather than left alone, so a
     * recycled holder does not keep the previous row's date.
     */
    public void bindView(MessageStatusBean messageStatusBean, int position, boolean animate) {
        if (messageStatusBean.getDay() == null || messageStatusBean.getMonth() == null) {
            mTvDay.setText("");
            mTvMonth.setText("");
            return;
        }
        mTvDay.setText(messageStatusBean.getDay());
        setMonth(itemView.getContext(), mTvMonth, messageStatusBean.getMonth());

    }

    /**
     * The month must be non-null, because a switch on a null String throws a NullPointerException;
     * bindView checks this before calling. Only "01" through "12" are matched, so any other code,
     * such as "1" without the leading zero, falls through and sets empty text.
     */
    public void setMonth(Context context, TextView tvView, String month) {
        String monthStr = "";
        switch (month) {
            case "01":
                monthStr = context.getString(R.string.message_center_jan);
                break;
            case "02":
                monthStr = context.getString(R.string.message_center_feb);
                break;
            case "03":
                monthStr = context.getString(R.string.message_center_mar);
                break;
            case "04":
                monthStr = context.getString(R.string.message_center_apr);
                break;
            case "05":
                monthStr = context.getString(R.string.message_center_may);
                break;
            case "06":
                monthStr = context.getString(R.string.message_center_jun);
                break;
            case "07":
                monthStr = context.getString(R.string.message_center_jul);
                break;
            case "08":
                monthStr = context.getString(R.string.message_center_aug);
                break;
            case "09":
                monthStr = context.getString(R.string.message_center_sep);
                break;
            case "10":
                monthStr = context.getString(R.string.message_center_oct);
                break;
            case "11":
                monthStr = context.getString(R.string.message_center_nov);
                break;
            case "12":
                monthStr = context.getString(R.string.message_center_dec);
                break;

        }
        tvView.setText(monthStr);
    }


    /**
     * The view is inflated with attachToRoot set to false because RecyclerView attaches item views
     * itself.
     */
    static DayViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_data, parent, false);
        return new DayViewHolder(view);
    }
}
