package com.tuya.smart.group.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

/** Closing the failure list tells whether any of the subOperateCount devices went through. */
class OperateGroupFailListener(
    private val failList: ArrayList<MeshGroupFailBean>,
    private val subOperateCount: Int,
    private val operateResult: (suc: Boolean) -> Unit,
) : FamilyDialogUtils.ConfirmAndCancelListener {

    override fun onConfirmClick() = operateResult(failList.size < subOperateCount)

    override fun onCancelClick() = operateResult(failList.size < subOperateCount)
}

/** Opening help from the not-admin dialog looks up the help page. */
class MeshHelpPageListener(private val activity: Activity) : FamilyDialogUtils.ConfirmAndCancelListener {

    override fun onConfirmClick() = DialogUtils.gotoHelp(activity)

    override fun onCancelClick() {}
}

/** Opens the help page the domain lookup found, or tells why there is none. */
class GotoHelpCallback(private val activity: Activity) : IQurryDomainCallback {

    override fun onSuccess(domain: String?) {
        ProgressUtils.hideLoadingViewFullPage(activity)
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(domain)))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        ProgressUtils.hideLoadingViewFullPage(activity)
        ToastUtil.showToast(activity, errorMessage)
    }
}
