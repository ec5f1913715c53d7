package com.taltator.flitrack.vts.main

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import api.EmptyResponse
import base.BaseActivity
import com.taltator.flitrack.vts.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import observers.ApiObserver

/** The map display settings: saved on the backend, then RESULT_OK. */
class SettingActivity : BaseActivity<ViewBinding>({ inflater ->
    inflater.inflate(R.layout.activity_setting, null).let { root -> ViewBinding { root } }
}) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        val showGeofence = findViewById<CheckBox>(R.id.cbShowGeofence)
        val showVehicleLabel = findViewById<CheckBox>(R.id.cbShowVehicleLabel)
        showGeofence.isChecked = appPreferences.isShowGeofence
        showVehicleLabel.isChecked = appPreferences.isShowVehicleLabel
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            if (isInternetAvailable()) save(showGeofence.isChecked, showVehicleLabel.isChecked) else showNoInternet()
        }
    }

    private fun save(showGeofence: Boolean, showVehicleLabel: Boolean) {
        setLoading(true)
        apiService.updateMapDisplaySettings("updateMapDisplaySettings", appPreferences.userId, showGeofence, showVehicleLabel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<EmptyResponse>(this) {
                override fun onSuccess(response: EmptyResponse) {
                    setLoading(false)
                    if (response.result == "SUCCESS") {
                        appPreferences.setMapDisplaySettings(showGeofence, showVehicleLabel)
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        showMessage(response.message)
                    }
                }
            })
    }
}
