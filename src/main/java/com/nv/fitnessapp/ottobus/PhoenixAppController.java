/*
 * Keeps a static handle to the running Android Application, set in onCreate, and exposes the
 * shared event bus through it. getInstance is synchronized, so concurrent early callers get the
 * same object.
 */
package com.nv.fitnessapp.ottobus;

import android.app.Application;

public class PhoenixAppController extends Application {
    /**
     * The running application, assigned in onCreate; getInstance creates one only before that.
     */
    static PhoenixAppController instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized PhoenixAppController getInstance() {
        if (instance == null) {
            instance=new PhoenixAppController();
            return instance;

        }
        return instance;


    }
    public static OttobusEvents getOttobusEvents() {
        return OttobusEvents.getInstance();
    }
}
