/*
 * Holds one speed reading and when it was taken. Two readings are equal, and hash alike, when
 * their timestamps match, whatever their speeds.
 */
package de.lordetor.location;

import java.util.Date;

public final class GPSSpeed {

    public Date speedDate;
    public float speed;

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final GPSSpeed gpsSpeed = (GPSSpeed) obj;
        // Speed is left out, so two readings stamped at the same instant act as one key in hashed
        // collections.
        return speedDate.equals(gpsSpeed.speedDate);
    }

    @Override
    public final int hashCode() {
        return speedDate.hashCode();
    }

    @Override
    public final String toString() {
        return "GPSSpeed{" +
                "speedDate=" + speedDate +
                ", speed=" + speed +
                '}';
    }
}
