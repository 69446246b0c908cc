/*
 * Three outcomes of a forgot-password request: success text, server warning, or transport failure.
 */
package com.nv.fitnessapp.callbacks;

public interface Forgot_callback {
    void success(String successdata);

    void failure(String warning);

    void iofail(Throwable t);
}
