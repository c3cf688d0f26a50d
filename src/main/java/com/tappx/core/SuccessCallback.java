/*
 * One-method success listener, the counterpart of ErrorCallback.
 */
package com.tappx.core;

public interface SuccessCallback<T> {

    void onSuccess(T result);
}
