/*
 * Stand-in for the fingerprint library, which no registry serves. A fingerprint reader is a
 * device, so none is present unless a run or test puts one in place with useReader().
 */
package com.github.ajalt.reprint.core;

public final class Reprint {

    /** A fingerprint reader: it reports one touch to the listener, as a success or a failure. */
    public interface Reader {
        void authenticate(AuthenticationListener listener);
    }

    private static Reader reader;
    /** The listener that the reader reports to, until authentication is cancelled. */
    private static AuthenticationListener waiting;

    private Reprint() {
    }

    /** Puts a reader in place, or takes it away with null. */
    public static void useReader(Reader newReader) {
        reader = newReader;
    }

    /**
     * Here presence means only that useReader was given a reader; the library asks the modules set
     * up through Reprint.initialize and registerModule.
     */
    public static boolean isHardwarePresent() {
        return reader != null;
    }

    /** Waits for a touch on the reader; without one, the listener hears a hardware failure. */
    public static void authenticate(AuthenticationListener listener) {
        if (reader == null) {
            listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, false, "No fingerprint reader", 0, 0);
        } else {
            waiting = listener;
            reader.authenticate(new AuthenticationListener() {
                @Override
                public void onSuccess(int moduleTag) {
                    if (waiting == listener) listener.onSuccess(moduleTag);
                }

                @Override
                public void onFailure(AuthenticationFailureReason failureReason, boolean fatal,
                                      CharSequence errorMessage, int moduleTag, int errorCode) {
                    if (waiting == listener) listener.onFailure(failureReason, fatal, errorMessage, moduleTag, errorCode);
                }
            });
        }
    }

    /** Stops waiting for a touch: the listener hears nothing more from the reader. */
    public static void cancelAuthentication() {
        waiting = null;
    }
}
