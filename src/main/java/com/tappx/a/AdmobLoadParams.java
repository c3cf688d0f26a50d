/*
 * Tags the request with mediator "admob" and returns the parameter without surrounding blanks; for
 * example, " demo-key " gives "demo-key".
 */
package com.tappx.a;

import com.tappx.sdk.android.AdRequest;

/**
 * Reads the AdMob server parameter, which is the app key; surrounding blanks are dropped.
 */
public class AdmobLoadParams {

    public String readAppKey(String parameter, AdRequest request) {
        request.mediator("admob");
        return parameter.trim();
    }
}
