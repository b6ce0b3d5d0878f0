/*
 * Stand-in for the location library, which no registry serves: how often Android's own providers
 * are asked for fixes, and the text that asks for GPS to be switched on.
 */
package com.yayandroid.locationmanager.configuration;

public class DefaultProviderConfiguration {
    private final long requiredTimeInterval;
    private final long requiredDistanceInterval;
    private final String gpsMessage;

    private DefaultProviderConfiguration(Builder builder) {
        requiredTimeInterval = builder.requiredTimeInterval;
        requiredDistanceInterval = builder.requiredDistanceInterval;
        gpsMessage = builder.gpsMessage;
    }

    public long requiredTimeInterval() {
        return requiredTimeInterval;
    }

    public long requiredDistanceInterval() {
        return requiredDistanceInterval;
    }

    public String gpsMessage() {
        return gpsMessage;
    }

    public static class Builder {
        private long requiredTimeInterval = 0;
        private long requiredDistanceInterval = 0;
        /**
         * The dialog asking for providers shows even with this empty default; in the library an
         * empty gpsMessage means GPS is not asked for.
         */
        private String gpsMessage = "";

        public Builder requiredTimeInterval(long milliseconds) {
            requiredTimeInterval = milliseconds;
            return this;
        }

        public Builder requiredDistanceInterval(long meters) {
            requiredDistanceInterval = meters;
            return this;
        }

        /** Fixes are taken as they come; no accuracy bound is applied. */
        public Builder acceptableAccuracy(float meters) {
            return this;
        }

        /** Fixes are taken as they come; no age bound is applied. */
        public Builder acceptableTimePeriod(long milliseconds) {
            return this;
        }

        public Builder gpsMessage(String gpsMessage) {
            this.gpsMessage = gpsMessage;
            return this;
        }

        public DefaultProviderConfiguration build() {
            return new DefaultProviderConfiguration(this);
        }
    }
}
