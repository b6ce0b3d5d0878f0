/*
 * Stand-in for the location library, which no registry serves: a screen that gives one asks for
 * the location permission when it is missing. The rationale text is taken and not shown.
 */
package com.yayandroid.locationmanager.configuration;

public class PermissionConfiguration {

    public static class Builder {
        /**
         * The library shows this text in a rationale dialog.
         */
        public Builder rationaleMessage(String rationaleMessage) {
            return this;
        }

        public PermissionConfiguration build() {
            return new PermissionConfiguration();
        }
    }
}
