/*
 * A status cell that overlaps six child views (add icon, success icon, fail icon, strong-bind fail
 * icon, circular progress and retry text) and shows at most one of them for the state of the bound
 * bean. Callers push a bean through updateDeviceState(bean), which stores it and routes its state
 * to the private switch. That switch sets every child's visibility and either resets the progress
 * or, for the processing state, starts a main-thread coroutine ticker. The ticker and the reset
 * share the bean's process field, and the ticker reports a timeout through DeviceTimeOutListener.
 * Each child's click is forwarded to the single DeviceStateClickListener.
 */
package com.tuya.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.smart.activator.search.result.R
import com.tuya.smart.activator.search.result.plug.api.bean.TyDisplayActiveBean
import com.tuya.smart.activator.search.result.plug.api.enums.TyDeviceStateEnum
import com.tuya.smart.activator.search.result.plug.api.enums.TyDeviceStateEnum.*
import com.tuya.smart.activator.search.result.util.d
import com.tuya.smart.activator.search.result.util.i
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.util.DrawableUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The children are all centred in the same RelativeLayout and so lie on top of one another;
 * visibility alone decides which one is seen.
 */
class TyDeviceStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var deviceStateClickListener: DeviceStateClickListener? = null
    private var deviceTimeOutListener: DeviceTimeOutListener? = null
    /**
     * The bean last passed to updateDeviceState; it is null until then, and the ticker
     * dereferences it with !!, so the processing state must only arrive through a bean.
     */
    private var itemData: TyDisplayActiveBean? = null

    private val ivAddDevice: ImageView = ImageView(context)
    private val ivAddDeviceComplete: ImageView = ImageView(context)
    private val ivAddDeviceFail: ImageView = ImageView(context)
    private val ivAddDeviceFailByStrongBind: ImageView = ImageView(context)
    private val circleProgressView: TyCircleProgressView = TyCircleProgressView(context)
    private val tvRetry: TextView = TextView(context)

    /**
     * Read only when the complete state is applied, so changing it has no effect until the next
     * state update.
     */
    private var isShowSuccessEditBtn: Boolean = true

    /**
     * The ticker job is kept after it is cancelled or finished, so startProcess can test isActive
     * rather than null.
     */
    private var launch: Job? = null
    /**
     * Starts as the add state, so init's state update leaves only the add icon visible.
     */
    private var deviceState: TyDeviceStateEnum = DEVICE_ADD_STATE

    init {
        gravity = Gravity.CENTER
        val layoutParamsSize24 = LayoutParams(24.dp.toInt(), 24.dp.toInt())
        ivAddDevice.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.add_device)!!, TyTheme.M4().n1))
        ivAddDevice.setBackgroundResource(R.drawable.activator_background_device_status_item)
        ivAddDevice.setOnClickListener {
            deviceStateClickListener?.onAddDeviceClick()
        }
        addView(ivAddDevice, layoutParamsSize24)

        val layoutParamsSize18 = LayoutParams(18.dp.toInt(), 18.dp.toInt())
        ivAddDeviceComplete.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.activator_item_device_complete)!!, TyTheme.B3().n3))
        ivAddDeviceComplete.setOnClickListener {
            deviceStateClickListener?.onEditInfoClick()
        }
        addView(ivAddDeviceComplete, layoutParamsSize18)

        ivAddDeviceFail.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.activator_item_device_fail)!!, TyTheme.B3().n4))
        ivAddDeviceFail.setOnClickListener {
            deviceStateClickListener?.onFailClick()
        }
        addView(ivAddDeviceFail, layoutParamsSize24)

        ivAddDeviceFailByStrongBind.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.activator_item_device_strong_bind)!!, TyTheme.B3().n6))
        // The other children start visible; the updateDeviceState call at the end of init hides
        // them.
        ivAddDeviceFailByStrongBind.visibility = GONE
        ivAddDeviceFailByStrongBind.setOnClickListener {
            deviceStateClickListener?.onFailClick()
        }
        addView(ivAddDeviceFailByStrongBind, layoutParamsSize24)

        circleProgressView.setOnClickListener {
            deviceStateClickListener?.onCancelClick()
        }
        addView(circleProgressView, layoutParamsSize24)

        val padding = 5.dp.toInt()
        tvRetry.setPadding(padding, padding, padding, padding)
        tvRetry.setTextColor(resources.getColor(R.color.ty_theme_color_m4))
        tvRetry.textSize = 15F
        tvRetry.text = TuyaSdk.getApplication().getString(R.string.retry)
        tvRetry.setOnClickListener {
            deviceStateClickListener?.onRetryClick()
        }
        addView(tvRetry)
        // Uses the default isStrongBindFailure of false and reaches the else branch, so no ticker
        // can start before a bean is bound.
        updateDeviceState(deviceState)
    }

    /**
     * Writes only the view, not itemData.process, so a running ticker overwrites this value on its
     * next tick. Ignored while the progress view is hidden.
     */
    fun setProcess(process: Float) {
        if (circleProgressView.visibility == GONE)
            return
        circleProgressView.progress = process
        circleProgressView.refresh()
    }

    /**
     * Returns early while the progress view is hidden, so the switch must make it visible before
     * calling this.
     */
    fun startProcess() {
        if (circleProgressView.visibility == GONE)
            return
        "startProcess --- ${launch == null}".d()
        // Keeps repeated DEVICE_PROCESSING_STATE updates of the same bean from starting a second
        // ticker while one is running.
        if (launch?.isActive == true) {
            return
        }
        launch = CoroutineScope(Dispatchers.Main).launch {
            // The loop runs timeOut times, one tick per second; if timeOut is 0 the loop does not
            // run and no timeout is reported.
            for (i in 0 until itemData!!.timeOut) {
                "repeat -----------------------  $deviceState".d()
                "itemdata ---- repeat -----------------------  ${itemData?.deviceState}".d()
                // When the bean has left the processing state, the coroutine cancels its own job,
                // and the suspending join then ends it with a CancellationException.
                if (itemData!!.deviceState != DEVICE_PROCESSING_STATE) {
                    launch?.cancelAndJoin()
                }
                "launch is repeat ==== ${itemData?.process}".d()
                if (this.isActive) {
                    "isActive ---------- ".d()
                    // progress advances once per second and reaches 1000 after timeOut seconds
                    val addProgress: Float = 1000F / itemData!!.timeOut
                    // Progress builds up on the bean. With timeOut 60, each tick adds 16.67, so
                    // about 1000 is reached after 60 seconds. A bean that is bound again in the
                    // processing state resumes from its stored value.
                    itemData!!.process = itemData!!.process + addProgress
                    circleProgressView.progress = itemData!!.process
                    circleProgressView.refresh()
                    // The 999 threshold still catches a sum that float rounding leaves just under
                    // 1000.
                    if (circleProgressView.progress >= 999) {
                        "isActive --------- timeout".i()
                        // The listener fires once and the loop stops; the view's own state is not
                        // changed here.
                        deviceTimeOutListener?.onTimeOut()
                        break
                    }
                    delay(1000)
                }
            }
        }
    }

    fun setIsShowSuccessEditBtn(isShowSuccessEditBtn:Boolean){
        this.isShowSuccessEditBtn = isShowSuccessEditBtn
    }

    /**
     * Zeroes both the view and the bean's stored progress and cancels the ticker. The job
     * reference is kept, and its isActive being false lets startProcess launch a new one.
     */
    private fun resetCircleProgress() {
        "resetCircleProgress ${launch?.isCancelled},${launch == null}".d()
        circleProgressView.progress = 0F
        circleProgressView.refresh()
        itemData?.process = 0F
        launch?.cancel()
        "after --- resetCircleProgress ${launch?.isCancelled},${launch == null}".d()
    }

    /**
     * The check compares object identity, so pushing the same bean again keeps its ticker running.
     * An equal but distinct object cancels it.
     */
    fun updateDeviceState(itemData: TyDisplayActiveBean) {
        // A ticker running for another bean stops, so a processing bean gets a ticker of its own.
        if (this.itemData !== itemData) launch?.cancel()
        this.itemData = itemData
        "updateDeviceState -------- $deviceState".d()
        deviceState = itemData.deviceState
        "after --- updateDeviceState -------- $deviceState,${itemData.deviceState}".d()
        updateDeviceState(deviceState, itemData.isStrongBindError)

    }


    /**
     * Every branch sets the visibility of all six children. Every branch except processing calls
     * resetCircleProgress first, so only the processing state keeps the accumulated progress.
     */
    private fun updateDeviceState(deviceState: TyDeviceStateEnum, isStrongBindFailure: Boolean = false) {
        when (deviceState) {
            DEVICE_COMPLETE_STATE -> {
                resetCircleProgress()
                // With the flag off, the complete state leaves no child visible.
                if (isShowSuccessEditBtn) {
                    ivAddDeviceComplete.visibility = VISIBLE
                } else {
                    ivAddDeviceComplete.visibility = GONE
                }
                ivAddDeviceFailByStrongBind.visibility = GONE
                ivAddDevice.visibility = GONE
                ivAddDeviceFail.visibility = GONE
                circleProgressView.visibility = GONE
                tvRetry.visibility = GONE
            }
            DEVICE_FAIL_STATE -> {
                resetCircleProgress()
                if (isStrongBindFailure) {
                    ivAddDeviceFailByStrongBind.visibility = VISIBLE
                    ivAddDeviceFail.visibility = GONE
                } else {
                    ivAddDeviceFail.visibility = VISIBLE
                    ivAddDeviceFailByStrongBind.visibility = GONE
                }
                ivAddDeviceComplete.visibility = GONE
                ivAddDevice.visibility = GONE
                circleProgressView.visibility = GONE
                tvRetry.visibility = GONE
            }
            // Shows the progress ring at zero without starting the ticker.
            TyDeviceStateEnum.DEVICE_PROCESS_STATE -> {
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = GONE
                circleProgressView.visibility = VISIBLE
                ivAddDeviceFail.visibility = GONE
                ivAddDeviceComplete.visibility = GONE
                ivAddDevice.visibility = GONE
                tvRetry.visibility = GONE
            }
            DEVICE_PROCESSING_STATE -> {
                "DEVICE_PROCESSING_STATE --------  ".d()
                ivAddDeviceFailByStrongBind.visibility = GONE
                circleProgressView.visibility = VISIBLE
                ivAddDeviceFail.visibility = GONE
                ivAddDeviceComplete.visibility = GONE
                ivAddDevice.visibility = GONE
                tvRetry.visibility = GONE
                // Called after the progress view is made visible, because startProcess returns at
                // once while it is GONE.
                startProcess()
            }
            DEVICE_RETRY_STATE -> {
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = GONE
                tvRetry.visibility = VISIBLE
                circleProgressView.visibility = GONE
                ivAddDeviceFail.visibility = GONE
                ivAddDeviceComplete.visibility = GONE
                ivAddDevice.visibility = GONE
            }
            else -> {
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = GONE
                ivAddDevice.visibility = VISIBLE
                ivAddDeviceComplete.visibility = GONE
                ivAddDeviceFail.visibility = GONE
                circleProgressView.visibility = GONE
                tvRetry.visibility = GONE
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setOnDeviceStateClickListener(deviceStateClickListener: DeviceStateClickListener) {
        this.deviceStateClickListener = deviceStateClickListener
    }

    fun setOnDeviceTimeOutListener(deviceTimeOutListener: DeviceTimeOutListener) {
        this.deviceTimeOutListener = deviceTimeOutListener
    }

    /**
     * Mapping of children to callbacks: the add icon calls onAddDeviceClick, the success icon
     * calls onEditInfoClick, the progress ring calls onCancelClick, both fail icons call
     * onFailClick, and the retry text calls onRetryClick.
     */
    interface DeviceStateClickListener {
        fun onAddDeviceClick()
        fun onEditInfoClick()
        fun onCancelClick()
        fun onFailClick()
        fun onRetryClick()
    }

    /**
     * Called from the ticker coroutine on the main dispatcher when the progress reaches 999.
     */
    interface DeviceTimeOutListener {
        fun onTimeOut()
    }
}
