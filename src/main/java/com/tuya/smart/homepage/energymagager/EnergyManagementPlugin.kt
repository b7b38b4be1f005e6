/*
 * Makes the home page's energy entrance from three parts: a text view built here, a presenter
 * created on the fragment's lifecycle that reports back through this view contract, and show and
 * hide calls that toggle the view. Entrance checks and taps are handed to the presenter.
 */
package com.tuya.smart.homepage.energymagager

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymanagement.EnergyManagementPresenter

/** The energy entrance of a home page: hidden until a check finds energy management; a tap opens it. */
class EnergyManagementPlugin(context: Context, private val fragment: Fragment) : EnergyManagementApi,
    EnergyManagementContract.View<EnergyManagementContract.Presenter> {

    private val entrance = TextView(context).apply {
        setText(R.string.home_energy_management)
        visibility = View.GONE
    }
    /**
     * Only setPresenter assigns it, so checkEntrance or a tap before that throws, because the
     * property is lateinit.
     */
    private lateinit var presenter: EnergyManagementContract.Presenter

    init {
        // The created presenter is not kept here, and this class holds only what setPresenter
        // hands it.
        EnergyManagementPresenter(fragment.lifecycle, UseCaseHandler.getInstance(), this)
        // A tap while the fragment has no activity does nothing.
        entrance.setOnClickListener { fragment.activity?.let { presenter.gotoHomeEnergyManagement(it) } }
    }

    override fun getEntranceView(): View = entrance

    override fun checkEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        presenter.checkHomeEnergyManagementEntrance(homeId, listener)
    }

    override fun setPresenter(presenter: EnergyManagementContract.Presenter) {
        this.presenter = presenter
    }

    override fun showEnergyManagementEntrance() {
        entrance.visibility = View.VISIBLE
    }

    override fun hideEnergyManagementEntrance() {
        entrance.visibility = View.GONE
    }
}
