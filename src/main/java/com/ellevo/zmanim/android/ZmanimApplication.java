/*
 * Application subclass that only calls the default attachBaseContext and adds no startup work.
 */
package com.ellevo.zmanim.android;

import android.app.Application;
import android.content.Context;

public class ZmanimApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
