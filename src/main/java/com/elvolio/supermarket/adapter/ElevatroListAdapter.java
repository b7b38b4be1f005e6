/*
 * Lists elevator devices by location in a RecyclerView. On a tap it opens MainActivity with an H5
 * ladder-control page URL for that elevator. The URL's query carries the stored token plus the
 * elevator's id, pattern, imeicode, devtype and its URL-encoded location as name. setData only
 * swaps the list reference, and rows reuse the camera list item layout.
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
import com.elvolio.supermarket.bean.ElevatorBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ElevatroListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ElevatorBean.ResultDTO> list;
    private Context context;
    public ElevatroListAdapter(FragmentActivity activity) {
        this.context = activity;
    }

    /**
     * No change notification is sent here, so rows show the new list only after the caller
     * notifies the adapter or the RecyclerView lays out again.
     */
    public void setData(List<ElevatorBean.ResultDTO> data){
        this.list = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cameralist_adapter_layout, parent, false);
        return new myElevatroListAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof myElevatroListAdapter){
            ((myElevatroListAdapter) holder).mName.setText(list.get(position).getLocation());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElevatorBean.ResultDTO resultDTO = list.get(position);

                    // Only the location is encoded; a null id, pattern or other field is appended
                    // as the text "null". The token is read from PreferenceHelper under the key
                    // zdj_token on each tap.
                    String url = Constants.ZDY_LADDERCONTROL + "?token=" + PreferenceHelper.getValue("zdj_token")  + "&id=" + resultDTO.getId() + "&pattern=" + resultDTO.getPattern() + "&imeicode=" + resultDTO.getImeicode() + "&devtype=" + resultDTO.getDevtype() + "&name=" + urlEncoded(resultDTO.getLocation());
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, MainActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list != null &&list.size() != 0){
            return list.size();
        }else
        return 0;
    }

    private class myElevatroListAdapter extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mName;

        public myElevatroListAdapter(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.camera_adapter_image);
            mName= itemView.findViewById(R.id.camera_adapter_name);
        }
    }

    /**
     * Null or empty text, or an encoding exception, gives an empty string, so name= is sent with
     * no value. Otherwise UTF-8 form encoding turns "Lift 2" into Lift+2.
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
