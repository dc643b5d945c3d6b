package com.xl.ShuiYuYuan.network;

/**
 * Result of a RetrofitRequest, delivered on the main thread.
 */
public interface RequestCallBack<T> {
    void onSuccess(T t);

    void onError();
}
