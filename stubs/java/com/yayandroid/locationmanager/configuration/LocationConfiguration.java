/*
 * Stand-in for the location library, which no registry serves: how a screen wants its locations.
 */
package com.yayandroid.locationmanager.configuration;

public class LocationConfiguration {
    private final boolean keepTracking;
    private final PermissionConfiguration permissionConfiguration;
    private final DefaultProviderConfiguration defaultProviderConfiguration;

    private LocationConfiguration(Builder builder) {
        keepTracking = builder.keepTracking;
        permissionConfiguration = builder.permissionConfiguration;
        defaultProviderConfiguration = builder.defaultProviderConfiguration;
    }

    /** Whether fixes keep coming after the first one. */
    public boolean keepTracking() {
        return keepTracking;
    }

    /** Null when the permission must not be asked for. */
    public PermissionConfiguration permissionConfiguration() {
        return permissionConfiguration;
    }

    public DefaultProviderConfiguration defaultProviderConfiguration() {
        return defaultProviderConfiguration;
    }

    public static class Builder {
        private boolean keepTracking = false;
        private PermissionConfiguration permissionConfiguration;
        /**
         * This built-in default means build() never fails; the library's build() throws
         * IllegalStateException when neither useGooglePlayServices nor useDefaultProviders was
         * called.
         */
        private DefaultProviderConfiguration defaultProviderConfiguration = new DefaultProviderConfiguration.Builder().build();

        public Builder keepTracking(boolean keepTracking) {
            this.keepTracking = keepTracking;
            return this;
        }

        public Builder askForPermission(PermissionConfiguration permissionConfiguration) {
            this.permissionConfiguration = permissionConfiguration;
            return this;
        }

        /** Play services are not here, so their settings leave the platform providers in charge. */
        public Builder useGooglePlayServices(GooglePlayServicesConfiguration googlePlayServicesConfiguration) {
            return this;
        }

        public Builder useDefaultProviders(DefaultProviderConfiguration defaultProviderConfiguration) {
            this.defaultProviderConfiguration = defaultProviderConfiguration;
            return this;
        }

        public LocationConfiguration build() {
            return new LocationConfiguration(this);
        }
    }
}
