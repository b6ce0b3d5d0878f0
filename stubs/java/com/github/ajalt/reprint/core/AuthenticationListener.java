/*
 * Stand-in for the fingerprint library, which no registry serves: what a reader reports.
 */
package com.github.ajalt.reprint.core;

public interface AuthenticationListener {
    void onSuccess(int moduleTag);

    void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage,
                   int moduleTag, int errorCode);
}
