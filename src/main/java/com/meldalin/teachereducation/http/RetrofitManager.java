/*
 * Holds one Retrofit ApiService built with Gson conversion and RxJava2 call adapters. The instance
 * is keyed by the base URL. getInstance reads the URL on every call and rebuilds when it differs
 * from the one used last time. This lets the "teachereducation.baseUrl" system property, set for
 * example by the tests, redirect all later calls.
 */
package com.meldalin.teachereducation.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求单例：RetrofitManager.getInstance().getApiService().xxx(..)
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    /**
     * Kept only so getInstance can tell whether the configured address changed.
     */
    private final String baseUrl;
    private final ApiService apiService;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 服务器地址：系统属性 teachereducation.baseUrl，未设置时为 ApiConstant.BASE_URL（不带结尾的 "/"）
     */
    public static String getBaseUrl() {
        return System.getProperty("teachereducation.baseUrl", ApiConstant.BASE_URL);
    }

    /**
     * 服务器地址变了（例如测试换了后端端口）就重新创建
     */
    public static synchronized RetrofitManager getInstance() {
        String url = getBaseUrl();
        // Synchronized, so two threads that see a changed URL build only one instance between
        // them. Services obtained earlier keep pointing at the old address.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitManager(url);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
