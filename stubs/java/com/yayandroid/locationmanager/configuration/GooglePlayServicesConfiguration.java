/*
 * Stand-in for the location library, which no registry serves. There are no Play services here,
 * so these settings are taken and the platform providers answer instead.
 */
package com.yayandroid.locationmanager.configuration;

public class GooglePlayServicesConfiguration {

    public static class Builder {
        public Builder fallbackToDefault(boolean fallbackToDefault) {
            return this;
        }

        public Builder askForGooglePlayServices(boolean askForGooglePlayServices) {
            return this;
        }

        public Builder askForSettingsApi(boolean askForSettingsApi) {
            return this;
        }

        public Builder failOnConnectionSuspended(boolean failOnConnectionSuspended) {
            return this;
        }

        public Builder failOnSettingsApiSuspended(boolean failOnSettingsApiSuspended) {
            return this;
        }

        public Builder ignoreLastKnowLocation(boolean ignoreLastKnowLocation) {
            return this;
        }

        public Builder setWaitPeriod(long milliseconds) {
            return this;
        }

        public GooglePlayServicesConfiguration build() {
            return new GooglePlayServicesConfiguration();
        }
    }
}
