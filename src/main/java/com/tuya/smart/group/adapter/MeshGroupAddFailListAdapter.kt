/*
 * Shows one two-line row per failed device, its name above the error message, from the list given
 * to setData.
 */
package com.tuya.smart.group.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.group_usecase_api.bean.MeshGroupFailBean

/** Rows of the devices a mesh group could not take in or let go: the device's name and why. */
class MeshGroupAddFailListAdapter(private val activity: Activity) :
    RecyclerView.Adapter<MeshGroupAddFailListAdapter.Holder>() {

    private var data: List<MeshGroupFailBean> = emptyList()

    fun setData(list: ArrayList<MeshGroupFailBean>) {
        // Copying means later changes to the caller's list leave the rows alone until setData is
        // called again.
        data = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Falls back to the device id when the name is null.
        holder.name.text = data[position].name ?: data[position].devId
        holder.reason.text = data[position].errorMsg
    }

    override fun getItemCount() = data.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val reason: TextView = view.findViewById(android.R.id.text2)
    }
}
