/*
 * Three outcomes of a password reset: success message, server error, or transport failure.
 */
package com.nv.fitnessapp.callbacks;

public interface Reset_pswd_callback {
    void reset_success(String success_msg);

    void reset_failure(String errorMsg);

    void reset_iofail(Throwable t);
}
