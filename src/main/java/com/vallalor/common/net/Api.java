/*
 * Holds the process-wide Retrofit client and the host it was built for. Other code calls init once
 * at startup, then getService to build typed interfaces and applySchedulers to run a call off the
 * main thread with its subscription tied to a lifecycle. The Retrofit field is shared static
 * state, so init must come before any getService call.
 */
package com.vallalor.common.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：DID 服务地址与 Retrofit
 */
public class Api {

    private static String host;

    private static Retrofit retrofit;

    /**
     * @param serviceHost DID 服务地址，不以 / 结尾
     */
    public static void init(String serviceHost) {
        host = serviceHost;
        retrofit = new Retrofit.Builder()
                .baseUrl(serviceHost + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static String getHost() {
        return host;
    }

    /**
     * Before init has run, retrofit is null and this throws NullPointerException.
     */
    public static <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 在 IO 线程请求、主线程回调，订阅 observer，并在 owner 销毁时结束请求
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleOwner owner, Observer<T> observer) {
        // The transformer subscribes the given observer itself: the upstream runs on the IO
        // scheduler, and each subscription registers a lifecycle observer that disposes it on
        // ON_DESTROY. The observable it returns carries the thread switch but not that destroy
        // hook.
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.doOnSubscribe(disposable -> owner.getLifecycle().addObserver(
                    (LifecycleEventObserver) (source, event) -> {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            disposable.dispose();
                        }
                    })).subscribe(observer);
            return observable;
        };
    }
}
