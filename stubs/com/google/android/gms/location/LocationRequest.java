// Stand-in for Google Play services' LocationRequest: the real one is read by a program on the
// device that cannot run here; this one is read by the stand-in FusedLocationProviderClient.
package com.google.android.gms.location;

/** What a requestLocationUpdates call asks for. */
public class LocationRequest {
    final long intervalMillis;
    final int maxUpdates;
    final long maxUpdateAgeMillis;

    private LocationRequest(Builder builder) {
        this.intervalMillis = builder.intervalMillis;
        this.maxUpdates = builder.maxUpdates;
        this.maxUpdateAgeMillis = builder.maxUpdateAgeMillis;
    }

    public static class Builder {
        private final long intervalMillis;
        private int maxUpdates = Integer.MAX_VALUE;
        private long maxUpdateAgeMillis = 0;

        /** @param intervalMillis the wanted time between updates */
        public Builder(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        /** Every enabled platform provider is asked whatever the priority. */
        public Builder setPriority(int priority) {
            return this;
        }

        /** The number of updates after which the request ends by itself. */
        public Builder setMaxUpdates(int maxUpdates) {
            // No check here that maxUpdates is above zero, unlike Play services, which rejects it.
            this.maxUpdates = maxUpdates;
            return this;
        }

        /** A last-known fix no older than this may be delivered at once as the first update. */
        public Builder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) {
            this.maxUpdateAgeMillis = maxUpdateAgeMillis;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
