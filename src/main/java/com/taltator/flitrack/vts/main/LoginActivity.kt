package com.taltator.flitrack.vts.main

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import api.ApiResponse
import api.ApiService
import base.BaseActivity
import com.taltator.flitrack.vts.R
import com.taltator.flitrack.vts.models.LoginDetail
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Sign-in, the app's launcher. A stored session opens the main screen at once. */
class LoginActivity : BaseActivity<ViewBinding>({ inflater ->
    inflater.inflate(R.layout.activity_login, null).let { root -> ViewBinding { root } }
}) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (appPreferences.userId.isNotEmpty()) {
            openMainScreen()
            return
        }
        findViewById<Button>(R.id.btnLogin).setOnClickListener { signIn() }
    }

    private fun signIn() {
        val userName = findViewById<EditText>(R.id.etUserName).text.toString().trim()
        val password = findViewById<EditText>(R.id.etPassword).text.toString().trim()
        when {
            userName.isEmpty() -> showMessage(getString(R.string.please_enter_user_name))
            password.isEmpty() -> showMessage(getString(R.string.please_enter_password))
            !isInternetAvailable() -> showNoInternet()
            else -> login(userName, password)
        }
    }

    private fun login(userName: String, password: String) {
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        setLoading(true)
        MainScope().launch {
            try {
                // Mask 0x40000 sends isAccessTokenRequired as its default, true.
                val response = suspendCoroutineUninterceptedOrReturn<ApiResponse<ArrayList<LoginDetail>>> { continuation ->
                    ApiService.ApiDefaults.doLoginNew(
                        apiService, "doLogin", userName, password, "", deviceId, version, packageName,
                        "android", false, false, "Login", "0", "Login", 0, "", "", Build.MODEL, false,
                        false, continuation, 0x40000, null
                    )
                }
                setLoading(false)
                val loginDetail = response.data?.firstOrNull()
                if (response.result == "SUCCESS" && loginDetail != null) {
                    appPreferences.saveSession(loginDetail, deviceId)
                    openMainScreen()
                } else {
                    showMessage(response.message)
                }
            } catch (e: Exception) {
                setLoading(false)
                showMessage(getString(R.string.oops_something_wrong_server))
            }
        }
    }

    private fun openMainScreen() {
        startNewActivity(MainActivity::class.java)
        finish()
    }
}
