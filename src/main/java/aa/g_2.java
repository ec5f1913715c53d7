package aa;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/** An Observable of one backend call, as ApiService returns it. */
public final class g_2<T> extends Observable<T> {
    private final Observable<T> source;

    public g_2(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
