package observers

import base.BaseActivity
import com.taltator.flitrack.vts.R
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** Observer of a backend call: the answer goes to onSuccess, an error is shown to the user. */
abstract class ApiObserver<T : Any>(private val activity: BaseActivity<*>) : Observer<T> {
    abstract fun onSuccess(response: T)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        activity.hideProgress()
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server))
    }

    override fun onComplete() {}
}
