/*
 * Screen that mirrors the auth view model's results as JSON in one text view. onCreate gets the
 * view model scoped to this activity, then subscribes each result stream and the inherited error
 * stream through show. Whichever stream emits last overwrites the text.
 */
package com.vallalor.digitalcard.mvvm.auth;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.vallalor.digitalcard.R;
import com.vallalor.library.utilcodex.util.GsonUtils;

/**
 * 授权页：显示每个结果的最新值（JSON）
 */
public class AuthBridgeActivity extends ComponentActivity {

    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_bridge);
        resultView = findViewById(R.id.auth_result);
        AuthBridgeViewModel viewModel = new ViewModelProvider(this).get(AuthBridgeViewModel.class);
        show(viewModel.getDidDoc());
        show(viewModel.getUploadStatus());
        show(viewModel.memberCards());
        show(viewModel.getCode());
        show(viewModel.getVcData());
        show(viewModel.getRefreshVcData());
        show(viewModel.getUpdateVc());
        show(viewModel.getAppInfo());
        show(viewModel.errorLiveData);
    }

    /**
     * Binds to this activity's lifecycle, so updates arrive on the main thread and stop after
     * destroy; a null value is shown as the text null.
     */
    private <T> void show(LiveData<T> liveData) {
        liveData.observe(this, value -> resultView.setText(GsonUtils.toJson(value)));
    }
}
