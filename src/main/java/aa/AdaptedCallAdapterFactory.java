package aa;

import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Call adapter for ApiService's g_2 and l_2 return types: the RxJava 3 adapter registered after
 * this one makes the Observable or Single, which is handed out wrapped.
 */
public final class AdaptedCallAdapterFactory extends CallAdapter.Factory {
    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (rawType != g_2.class && rawType != l_2.class) return null;
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rxType = rawType == g_2.class ? Observable.class : Single.class;
        CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) retrofit.nextCallAdapter(
                this, TypeToken.getParameterized(rxType, bodyType).getType(), annotations);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Object adapted = delegate.adapt(call);
                return rawType == g_2.class ? new g_2<>((Observable<Object>) adapted) : new l_2<>((Single<Object>) adapted);
            }
        };
    }
}
