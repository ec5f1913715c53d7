package api

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit for ApiService. The backend's base URL is the "api.base.url" setting
 * (a system property), by default this machine.
 */
object ApiClient {
    const val BASE_URL_SETTING = "api.base.url"

    fun create(): ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_SETTING, "http://127.0.0.1:8080/")!!)
        // Callbacks run on the main thread, as Retrofit does on a device.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)
}
