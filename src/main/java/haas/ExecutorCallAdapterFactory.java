/*
 * Adapter factory that accepts only Call return types, takes their response type from the first
 * type argument, and wraps each adapted call in an ExecutorCallbackCall that carries the factory's
 * executor alongside the delegate call.
 */
package haas;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor executor) {
        this.callbackExecutor = executor;
    }

    @Override
    public final CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A null result means this factory does not handle the type; any raw type other than Call
        // is declined.
        if (TypeUtils.getRawType(type) != Call.class) {
            return null;
        }
        // A raw Call without type arguments has no response type to report, so it is rejected with
        // an exception rather than declined.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        final Type responseType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) type);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public final Type getResponseType() {
                return responseType;
            }

            @Override
            public final Object adapt(HttpCall call) {
                return new ExecutorCallbackCall<>(ExecutorCallAdapterFactory.this.callbackExecutor, call);
            }
        };
    }

    public static final class ExecutorCallbackCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public final Call<T> clone() {
            return new ExecutorCallbackCall<>(this.callbackExecutor, this.delegate.clone());
        }
    }
}
