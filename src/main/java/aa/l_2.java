package aa;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/** A Single of one backend call, as ApiService returns it. */
public final class l_2<T> extends Single<T> {
    private final Single<T> source;

    public l_2(Single<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
