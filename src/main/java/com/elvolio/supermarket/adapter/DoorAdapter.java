/*
 * Shows access-control door devices as RecyclerView rows with name, address, a state icon and one
 * of four rotating background images. setData keeps the caller's list and refreshes every row; a
 * null list yields zero rows. Tapping a row builds an H5 page URL from a stored token and that
 * door's fields. It then starts MainActivity with the URL in the "url" extra, so this adapter only
 * navigates and sends no request itself.
 */
package com.elvolio.supermarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.supermarket.MainActivity;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.DoorDevsBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 门禁适配器
 */
public class DoorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DoorDevsBean.ResultDTO> list;
    private Context context;

    public DoorAdapter(FragmentActivity activity) {
        this.context = activity;
    }

    public void setData(ArrayList<DoorDevsBean.ResultDTO> infoListBean) {
        this.list = infoListBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_door_adapter_layout, parent, false);
        return new myDoorAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof myDoorAdapter) {
            ((myDoorAdapter) holder).mName.setText(list.get(position).getDevName());
            ((myDoorAdapter) holder).mType.setText(list.get(position).getDevAddress());

            // State arrives as a string: null, or any value that does not parse to 1, shows
            // door_online, while a value parsing to 1 shows door_offline. A non-numeric string
            // makes Integer.valueOf throw NumberFormatException.
            if (list.get(position).getDevState() != null){
                if (Integer.valueOf(list.get(position).getDevState()) == 1){
                    ((myDoorAdapter) holder).mState.setBackgroundResource(R.mipmap.door_offline);
                }else {
                    ((myDoorAdapter) holder).mState.setBackgroundResource(R.mipmap.door_online);
                }
            }else {
                ((myDoorAdapter) holder).mState.setBackgroundResource(R.mipmap.door_online);
            }
            // Backgrounds rotate by position: positions 0, 1, 2 and 3 give index 1, 2, 3 and 0, and so
            // door_bg_one, door_bg_two, door_bg_three and door_bg_four.
            int index = (position + 1) % 4;
            if (index == 1) {
                ((myDoorAdapter) holder).mImage.setBackgroundResource(R.mipmap.door_bg_one);
            } else if (index == 2) {
                ((myDoorAdapter) holder).mImage.setBackgroundResource(R.mipmap.door_bg_two);
            } else if (index == 3) {
                ((myDoorAdapter) holder).mImage.setBackgroundResource(R.mipmap.door_bg_three);
            } else if (index == 0) {
                ((myDoorAdapter) holder).mImage.setBackgroundResource(R.mipmap.door_bg_four);
            }

            // Uses the position bound when this listener was attached; the row's ResultDTO is read
            // from the list at that index when the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorDevsBean.ResultDTO resultDTO = list.get(position);
                    // Only the device name goes through urlEncoded; token, code, state and type
                    // are appended as they are, and a null value becomes the text "null". Example:
                    // the name "Gate A" becomes address=Gate+A.
                    String url = Constants.ZDY_OPENDOOR_H5 + "?token=" + PreferenceHelper.getValue("zdj_token") + "&devnum=" + resultDTO.getDevCode() + "&address=" + urlEncoded(resultDTO.getDevName()) + "&devState=" + resultDTO.getDevState()+ "&devtype=" + resultDTO.getDevType();
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, MainActivity.class);
                    // Works without FLAG_ACTIVITY_NEW_TASK because the context is the hosting
                    // FragmentActivity passed to the constructor.
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    private class myDoorAdapter extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final ImageView mImage;
        private final TextView mType;
        private final ImageView mState;

        public myDoorAdapter(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.door_adapter_image);
            mName = itemView.findViewById(R.id.door_adapter_name);
            mType = itemView.findViewById(R.id.door_adapter_type);
            mState = itemView.findViewById(R.id.door_adapter_state);

        }
    }

    /**
     * Returns the form-urlencoded UTF-8 version of the text, so spaces become + and non-ASCII
     * characters become %XX byte escapes. Null or empty input, or any exception while encoding,
     * yields an empty string.
     */
    private String urlEncoded(String keyword) {
        if (keyword != null && !keyword.equals("")) {
            try {
                return URLEncoder.encode(new String(keyword.getBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
