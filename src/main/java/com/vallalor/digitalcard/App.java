/*
 * Application that sets up storage and networking at start and reads the saved card record.
 * onCreate must run before MMKVUtil, Api or App.get are used.
 */
package com.vallalor.digitalcard;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.vallalor.common.net.Api;
import com.vallalor.common.util.MMKVUtil;
import com.vallalor.digitalcard.bean.CardInfoBean;
import com.vallalor.library.utilcodex.util.GsonUtils;

/**
 * 应用入口
 */
public class App extends Application {

    /**
     * 设置：DID 服务地址，未设置时为默认服务
     */
    public static final String DID_SERVICE_SETTING = "did.service";

    private static App instance;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Storage is initialised before Api.init so that no later code reads MMKV before it is
        // ready.
        MMKV.initialize(this);
        // The host comes from the did.service system property, else the built-in default, and must
        // not end in a slash, because Api.init adds one.
        Api.init(System.getProperty(DID_SERVICE_SETTING, "https://did.service.example"));
    }

    /**
     * 本地保存的卡片信息
     */
    public CardInfoBean getCardInfo() {
        // If CARD_INFO is absent, Gson receives null and returns null.
        return GsonUtils.fromJson(MMKVUtil.get().getString("CARD_INFO"), CardInfoBean.class);
    }
}
