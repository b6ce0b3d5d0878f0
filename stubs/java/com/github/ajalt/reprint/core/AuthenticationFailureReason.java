/*
 * Stand-in for the fingerprint library, which no registry serves: why a touch failed.
 */
package com.github.ajalt.reprint.core;

/**
 * Only three of the library's reasons exist here; it also has LOCKED_OUT.
 */
public enum AuthenticationFailureReason {
    NO_HARDWARE,
    AUTHENTICATION_FAILED,
    TIMEOUT
}
