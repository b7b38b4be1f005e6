/*
 * Lists door devices in a RecyclerView with name, address, an online or offline icon and one of
 * four rotating background images. setData keeps the caller's list and redraws all rows. Tapping a
 * row builds a query URL from the device fields and a stored token, then starts MainActivity with
 * that URL in the 'url' extra, using the activity given at construction as the context.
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
import java.util.ArrayList;

public class TalkbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<DoorDevsBean.ResultDTO> list;

    /**
     * The activity serves both for inflating rows and for startActivity in the click handler.
     */
    public TalkbackAdapter(FragmentActivity activity) {
        context = activity;
    }

    public void setData(ArrayList<DoorDevsBean.ResultDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_door_adapter_layout,parent,false);
        return new myTalkbackAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof myTalkbackAdapter){
            myTalkbackAdapter adapter = (myTalkbackAdapter) holder;
            adapter.mName.setText(list.get(position).getDevName());
            adapter.mType.setText(list.get(position).getDevAddress());
            // The state must be numeric text, since Integer.valueOf throws NumberFormatException
            // otherwise; 1 picks the offline icon and every other number the online icon.
            if(Integer.valueOf(list.get(position).getDevState()) == 1){
                adapter.mState.setBackgroundResource(R.mipmap.door_offline);
            }else{
                adapter.mState.setBackgroundResource(R.mipmap.door_online);
            }
            // Cycles the four backgrounds by position: positions 0, 1, 2, 3 give cell_id 1, 2, 3,
            // 0 and thus the one, two, three, four images, and position 4 starts again at one.
            int cell_id = (position+1) % 4;
            if (cell_id == 1) {
                adapter.mImage.setBackgroundResource(R.mipmap.door_bg_one);
            } else if (cell_id == 2) {
                adapter.mImage.setBackgroundResource(R.mipmap.door_bg_two);
            } else if (cell_id == 3) {
                adapter.mImage.setBackgroundResource(R.mipmap.door_bg_three);
            } else if (cell_id == 0){
                adapter.mImage.setBackgroundResource(R.mipmap.door_bg_four);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorDevsBean.ResultDTO doorDevsBean = list.get(position);
                    // The token is read from the preference key 'zdj_token' on each tap; only the
                    // address passes through urlEncoded, while the token, code, state and type are
                    // appended as they are.
                    String url = Constants.ZDY_YUNDUIJIANG +
                            "?token=" + PreferenceHelper.getValue("zdj_token")+
                            "&devnum=" + doorDevsBean.getDevCode()+
                            "&address=" + urlEncoded(doorDevsBean.getDevAddress())+
                            "&devState=" + doorDevsBean.getDevState()+
                            "&devtype=" + doorDevsBean.getDevType();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("url", url);
                    mIntent.setClass(context, MainActivity.class);
                    context.startActivity(mIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(list == null || list.size() == 0){
            return 0;
        }
        return list.size();
    }

    private class myTalkbackAdapter extends RecyclerView.ViewHolder{

        private final ImageView mImage,mState;
        private final TextView mName,mType;

        public myTalkbackAdapter(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.door_adapter_image);
            mName = itemView.findViewById(R.id.door_adapter_name);
            mType = itemView.findViewById(R.id.door_adapter_type);
            mState = itemView.findViewById(R.id.door_adapter_state);
        }
    }

    /**
     * Returns an empty string for null or empty input and whenever encoding throws; otherwise
     * URLEncoder turns spaces into '+' and escapes reserved characters, e.g. 'A 1#' gives
     * 'A+1%23'.
     */
    private String urlEncoded(String value) {
        if (value != null && !value.equals("")) {
            try {
                // The String constructor that takes a charset name declares a checked exception,
                // which is why this call sits in a try.
                return URLEncoder.encode(new String(value.getBytes(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return "";
    }
}
