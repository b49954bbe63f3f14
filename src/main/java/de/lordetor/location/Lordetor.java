package de.lordetor.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.application.LordetorApplication;
import de.lordetor.service.LordetorBroadcastReceiver;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Natural order is by distance, with entries lacking a distance sorted last.
 */
public class Lordetor implements Comparable, Serializable {
    public static final AtomicBoolean terminateBroadcastSend = new AtomicBoolean(false);
    /**
     * Read when the class loads, so the application instance must already exist.
     */
    public static final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    // negative ids mark mobile Lordetor
    public final int id;
    public final double lati;
    public final double longi;

    public final int heading;
    public final int type;
    public final int hdgtype;
    public final boolean mobile;
    public final String street;
    public final String spd;
    public final int stars;

    public Double distance = null;

    /**
     * Instantiates a new lordetor.
     *
     * @param id       lordetorId, negative for mobile Lordetor
     * @param lati     latitude
     * @param longi    longitude
     * @param heading  hdg, may be null
     * @param type     type
     * @param hdgtype  hdgType
     * @param street   street
     * @param spd      speed
     * @param stars    stars
     */

    public Lordetor(final int id, final double lati, final double longi, Integer heading, final int type, final int hdgtype, final String street, final String spd, final int stars) {
        this.id = id;
        // Mobile entries keep the heading as given; fixed entries have a coordinate offset removed
        // from theirs.
        mobile = (id < 0);
        this.lati = lati;
        this.longi = longi;

        if (this.id < 0) {
            if(heading != null) {
                this.heading = heading;
            } else {
                this.heading = -1;
            }
        } else {
            // Example: lati 52.5123, longi 13.4 gives latHeading "512" and lonHeading "400", so a
            // stored 100 becomes 100 - 512 + 400 = -12. The result is not normalised to 0..359.
            if(heading != null) {
                // the stored heading is offset by the first three decimals of the coordinates
                String lat = BigDecimal.valueOf(lati).toPlainString();
                String lon = BigDecimal.valueOf(longi).toPlainString();
                int latIndexString = lat.indexOf(".");
                int lonIndexString = lon.indexOf(".");
                // With no decimal point the offset digit stays 0.
                String latHeading = "0";
                String lonHeading = "000";
                if (latIndexString > 0) {
                    String latDec = lat.substring(latIndexString + 1);
                    if (latDec.length() >= 3) {
                        latHeading = latDec.substring(0, 3);
                    } else if (latDec.length() >= 2) {
                        latHeading = latDec.substring(0, 2) + "0";
                    } else if (latDec.length() >= 1) {
                        latHeading = latDec.charAt(0) + "00";
                    }
                }
                if (lonIndexString > 0) {
                    String lonDec = lon.substring(lonIndexString + 1);
                    if (lonDec.length() >= 3) {
                        lonHeading = lonDec.substring(0, 3);
                    } else if (lonDec.length() >= 2) {
                        lonHeading = lonDec.substring(0, 2) + "0";
                    } else if (lonDec.length() >= 1) {
                        lonHeading = lonDec.charAt(0) + "00";
                    }
                }
                heading -= Integer.valueOf(latHeading);
                heading += Integer.valueOf(lonHeading);
                this.heading = heading;
            } else {
                this.heading = -1;
            }
        }

        this.type = type;
        this.hdgtype = hdgtype;

        this.street = street;
        this.spd = spd;

        this.stars = stars;
    }

    /**
     * Copies a lordetor as it is; the heading is already decoded and is not decoded again.
     */
    protected Lordetor(final Lordetor lordetor) {
        this.id = lordetor.id;
        this.lati = lordetor.lati;
        this.longi = lordetor.longi;
        this.heading = lordetor.heading;
        this.type = lordetor.type;
        this.hdgtype = lordetor.hdgtype;
        this.mobile = lordetor.mobile;
        this.street = lordetor.getStreet();
        this.spd = lordetor.spd;
        this.stars = lordetor.stars;
        this.distance = lordetor.distance;
    }

    public boolean isMobile() {
        return mobile;
    }

    public boolean isFixed() {
        return !mobile;
    }

    public double getLati() {
        return lati;
    }

    public double getLongi() {
        return longi;
    }

    public int getHeading() {
        return heading;
    }

    public int getHdgtype() {
        return hdgtype;
    }

    public String getSpd() {
        return spd;
    }

    /**
     * @param distance distance in km
     */
    public void setDistance(final double distance) {
        this.distance = distance;
    }


    public boolean isSectionControlStart() {
        return (type == 12);
    }

    public boolean isSectionControlEnd() {
        return (type == 13);
    }

    /**
     * Checks if is danger.
     *
     * @return true, if is danger
     */
    public boolean isDanger() {
        // Negative types -1 and -2 also count as danger.
        return (type == 20 || type == 21 || type == 22 || type == 23 || type == 24 || type == 25 || type == -1 || type == -2);
    }


    public int getId() {
        return id;
    }

    /**
     * get Street or check if Lordetor is a terminate Lordetor
     * <p>
     * if the street contains "xxx" and termination via street name is enabled, a terminate broadcast is scheduled
     * once and the app is terminated
     *
     * @return the street
     */
    public String getStreet() {
        // check if xxx street
        if (this.street.toLowerCase().contains("xxx")) {
            // check if termination via street name is enabled
            if (sharedPreferences.getBoolean("terminateAppViaStreetName", false)) {
                // compareAndSet makes the terminate alarm fire once per process, even if many
                // streets match or threads race.
                if (terminateBroadcastSend.compareAndSet(false, true)) {
                    Intent notificationIntent = new Intent(LordetorApplication.getInstance(), LordetorBroadcastReceiver.class);
                    notificationIntent.setAction("de.lordetor.TERMINATE_NOTIFICATION");
                    PendingIntent broadcast = PendingIntent
                            .getBroadcast(LordetorApplication.getInstance(), 619103978, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) LordetorApplication.getInstance()
                            .getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        // The broadcast is scheduled 2 s ahead so it can still fire after
                        // terminateApp ends the app.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000L, broadcast);
                    }
                    LordetorApplication.getInstance().terminateApp();
                }
            }
        }
        return this.street;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * Compare objects by distance.
     *
     * @param otherLordetor the other Lordetor to compare
     * @return the int
     */
    @Override
    public int compareTo(final Object otherLordetor) {
        final Double otherDistance = ((Lordetor) otherLordetor).distance;

        if (otherDistance == null && this.distance == null) {
            return 0;
        }
        if (this.distance == null) {
            return 1;
        }
        if (otherDistance == null) {
            return -1;
        }
        return this.distance.compareTo(otherDistance);
    }

    public Double getRoundedDistanceAsMetres() {
        // Distance is treated as kilometres and rounded to whole 100 m, e.g. 1.234 becomes 1200.0.
        return (this.distance != null) ? (double) ((int) (Math.round(this.distance * 1000 / 100) * 100.0)) : null;
    }

    @Override public String toString() {
        return "Lordetor{" + "id=" + id + ", lati=" + lati + ", longi=" + longi + ", heading=" + heading + ", distance=" + distance + ", type="
                + type + ", hdgtype=" + hdgtype + ", danger=" + isDanger() + ", street='" + street + '\'' + ", spd='" + spd + '\'' + ", stars="
                + stars + ", mobile=" + mobile + '}';
    }

}
