/*
 * Shared speed constants: a whole-number format and the factor from metres per second to
 * kilometres per hour.
 */
package de.lordetor.common;

import java.text.DecimalFormat;

public abstract class Constants {
    public static final DecimalFormat dfSpeed0DigitNoThousandSeperator;
    // 1 m/s = 3.6 km/h
    public static final double MS_TO_KMH_FACTOR = 3.6;
    public static final double METERS_PER_SECOND_2_KILOMETER_PER_HOUR = 3.6;

    static {
        new DecimalFormat("###,#0.0");
        // The pattern "#0" has no fraction and no grouping, so 12.6 prints as 13.
        dfSpeed0DigitNoThousandSeperator = new DecimalFormat("#0");
    }
}
