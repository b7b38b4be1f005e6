/*
 * Builds the dialogs used for mesh group operations. One lists the failed entries in a vertical
 * RecyclerView inside a custom dialog that has only a confirm button. Another offers to open a
 * help page, and a help step shows a full-page loader and then asks the user domain for the mesh
 * FAQ entry. Each result is handled by a listener or callback object built here from the inputs it
 * needs.
 */
package com.tuya.smart.group.utils

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.group.R
import com.tuya.smart.group.adapter.MeshGroupAddFailListAdapter
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

object DialogUtils {
    /**
     * The failure list, sub-operation count and result callback go only to
     * OperateGroupFailListener. The returned Dialog lets the caller keep or dismiss it.
     */
    fun operateGroupFail(mActivity: Activity, failList: ArrayList<MeshGroupFailBean>,subOperateCount:Int, operateResult: (suc: Boolean) -> Unit): Dialog {
        val adapter = MeshGroupAddFailListAdapter(mActivity)
        adapter.setData(failList)
        val titleStringId = R.string.ty_mesh_ble_group_list_failure
        // The parent is null because the custom dialog hosts this view, not a container here.
        val content = LayoutInflater.from(mActivity).inflate(R.layout.bluemesh_dialog_custom_list, null)
        val dialogListView = content.findViewById<RecyclerView>(R.id.dialog_simple_listview)
        dialogListView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        dialogListView.adapter = adapter
        return  FamilyDialogUtils.showCustomDialog(
            mActivity,  mActivity.getString(titleStringId), "", mActivity.getString(R.string.ty_alert_confirm),"", false, content,
            OperateGroupFailListener(failList,subOperateCount,operateResult)
        )
    }

    /**
     * 显示确认和取消的对话框
     */
    fun showMeshHelpPageDialog(mActivity: Activity) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mActivity, null, mActivity.getString(R.string.ty_mesh_ble_group_unadmin),
            mActivity.getString(R.string.cancel_tip),
            mActivity.getString(R.string.ty_mesh_ble_open_help), MeshHelpPageListener(mActivity)
        )
    }

    internal fun gotoHelp(mActivity: Activity) {
        // The loader is shown before the query. If getUserDomain() returns null, the safe call
        // skips the query entirely.
        ProgressUtils.showLoadingViewFullPage(mActivity);
        TyGroupCoreKit.getUserDomain()?.queryDomainByBizCodeAndKey("faq", "mesh2",GotoHelpCallback(mActivity))
    }

}
