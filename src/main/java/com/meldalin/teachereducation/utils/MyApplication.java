package com.meldalin.teachereducation.utils;

import android.app.Application;

/**
 * 应用入口。第三方 SDK 需在用户同意隐私协议后才初始化：SplashActivity / MainActivity 在同意时调用 initAll()。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getInstance returns null before the application is created.
        instance = this;
    }

    /**
     * 同意隐私协议后的初始化。推送（JPush）在 SplashActivity 里通过 JCollectionAuth.setAuth 开启，
     * 这里没有别的 SDK 要初始化。
     */
    public void initAll() {
    }
}
