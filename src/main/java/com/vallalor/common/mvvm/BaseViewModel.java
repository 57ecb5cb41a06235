/*
 * Base ViewModel that exposes an error stream and a loading flag to the screen. Its nested
 * observer drives that flag around one request: it raises the flag on subscribe and lowers it once
 * a value or an error arrives, before BaseObserver routes the result.
 */
package com.vallalor.common.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallalor.common.net.base.BaseObserver;

import io.reactivex.disposables.Disposable;

/**
 * ViewModel 基类：错误与加载状态
 */
public class BaseViewModel extends ViewModel {

    public MutableLiveData<ErrorData> errorLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    /**
     * postValue works from any thread, but if show and hide are both posted before the main thread
     * runs, observers see only the last value, false.
     */
    public void showLoading() {
        loadingLiveData.postValue(true);
    }

    public void hideLoading() {
        loadingLiveData.postValue(false);
    }

    /**
     * 请求进行期间显示加载
     */
    public abstract static class BaseLoadingObserver<T> extends BaseObserver<T> {

        private final BaseViewModel viewModel;

        public BaseLoadingObserver(BaseViewModel viewModel) {
            this.viewModel = viewModel;
        }

        /**
         * Super is not called here, which is harmless because BaseObserver's onSubscribe is empty.
         */
        @Override
        public void onSubscribe(Disposable d) {
            viewModel.showLoading();
        }

        @Override
        public void onNext(T t) {
            viewModel.hideLoading();
            super.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            viewModel.hideLoading();
            super.onError(e);
        }
    }
}
