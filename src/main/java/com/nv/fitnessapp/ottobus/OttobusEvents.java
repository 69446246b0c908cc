package com.nv.fitnessapp.ottobus;

import com.squareup.otto.Bus;

/**
 * The app's single Otto bus (ThreadEnforcer.MAIN): register, unregister and post only on the main thread.
 */
public class OttobusEvents extends Bus {
    private static final OttobusEvents INSTANCE = new OttobusEvents();

    private OttobusEvents() {
    }

    public static OttobusEvents getInstance() {
        return INSTANCE;
    }
}
