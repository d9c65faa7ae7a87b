package com.zk.chameleon.interfaces;

/**
 * The channel layer's callback: onSuccess with the result, onFailure with a message.
 */
public interface UnionCallBack<T> extends com.zhangkun.core.interfaces.UnionCallBack<T> {
}
