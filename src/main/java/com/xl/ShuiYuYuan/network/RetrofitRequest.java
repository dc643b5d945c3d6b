/*
 * Fluent wrapper over Retrofit for one-shot text requests. create parses the url and, when the
 * server property is set, swaps in that scheme, host and port. add collects form fields in
 * insertion order. get or postSz then builds a Retrofit client for the url's root and enqueues the
 * call, with the main-thread Handler as the callback executor.
 */
package com.xl.ShuiYuYuan.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * One request: create(url), add form fields, then get or postSz. The body text goes to
 * onSuccess, any failure to onError, both on the main thread.
 */
public class RetrofitRequest {

    /**
     * When this system property holds an address such as http://127.0.0.1:8080, every request
     * goes to its scheme, host and port instead of the ones in the url.
     */
    public static final String SERVER_PROPERTY = "shuiyuyuan.server";

    /**
     * Shared by every instance; Retrofit posts each result to it, which is how callbacks land on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpUrl url;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    interface Api {
        @GET
        Call<ResponseBody> get(@Url String url);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> fields);
    }

    private RetrofitRequest(String url) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https url, so a bad address fails at create rather than in a callback.
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            HttpUrl to = HttpUrl.get(server);
            // Only scheme, host and port are replaced; the path and query of the original url are
            // kept.
            httpUrl = httpUrl.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        this.url = httpUrl;
    }

    public static RetrofitRequest create(String url) {
        return new RetrofitRequest(url);
    }

    public RetrofitRequest add(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public void get(RequestCallBack<String> callBack) {
        enqueue(api().get(url.toString()), callBack);
    }

    public void postSz(RequestCallBack<String> callBack) {
        enqueue(api().post(url.toString(), fields), callBack);
    }

    private Api api() {
        // Builds a new Retrofit instance for each call. The base is the url's root with its
        // trailing slash, which Retrofit requires, while the full url passed through @Url decides
        // the actual target.
        return new Retrofit.Builder()
                .baseUrl(url.resolve("/"))
                .callbackExecutor(MAIN::post)
                .build()
                .create(Api.class);
    }

    private static void enqueue(Call<ResponseBody> call, RequestCallBack<String> callBack) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx status, a missing body or an IOException while reading the body
                    // all end in onError, so exactly one of the two callbacks runs.
                    if (response.isSuccessful() && response.body() != null) {
                        callBack.onSuccess(response.body().string());
                        return;
                    }
                } catch (IOException ignored) {
                }
                callBack.onError();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onError();
            }
        });
    }
}
