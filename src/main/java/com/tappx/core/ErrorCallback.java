/*
 * One-method failure listener; T is whatever error type the caller reports.
 */
package com.tappx.core;

public interface ErrorCallback<T> {

    void onError(T error);
}
