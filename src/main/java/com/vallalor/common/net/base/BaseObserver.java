/*
 * Adapts Observer to a two-callback form, leaving subscription and completion as no-ops for
 * subclasses.
 */
package com.vallalor.common.net.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：结果交给 onSuccess，请求失败或 onSuccess 抛出的异常交给 onFailure
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Only Exception is caught, so an Error thrown by onSuccess still propagates.
        try {
            onSuccess(t);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
