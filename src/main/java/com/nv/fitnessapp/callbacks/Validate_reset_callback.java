/*
 * Three outcomes of checking a reset code; success hands back a token and an email.
 */
package com.nv.fitnessapp.callbacks;

public interface Validate_reset_callback {
    void validate_success(String token, String email);

    void validate_failure(String errorMsg);

    void validate_iofail(Throwable t);
}
