package com.zhangkun.core.interfaces;

/**
 * onSuccess with the result, onFailure with a message.
 */
public interface UnionCallBack<T> {
    void onSuccess(T t);

    void onFailure(String msg);
}
