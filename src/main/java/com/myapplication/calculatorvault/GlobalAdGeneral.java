// Stand-in for the ad service, which can't be had here: it shows no ad and hands on at once.
package com.myapplication.calculatorvault;

import android.app.Activity;

public class GlobalAdGeneral {
    private static final GlobalAdGeneral instance = new GlobalAdGeneral();

    public interface AdmobCallback {
        void callbackCall();
    }

    public static GlobalAdGeneral getInstance() {
        return instance;
    }

    /**
     * The activity is ignored and the callback runs synchronously on the caller's thread before
     * this returns, so code placed after the call runs after the continuation.
     */
    public void displayAdmobInterstitial(Activity activity, AdmobCallback callback) {
        callback.callbackCall();
    }
}
