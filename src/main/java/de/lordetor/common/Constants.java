package de.lordetor.common;

import java.text.DecimalFormat;

/**
 * Holds shared number formats. DecimalFormat is not thread-safe, so concurrent use of the shared
 * instance needs external locking.
 */
public abstract class Constants {
    public static final DecimalFormat dfSpeed0DigitNoThousandSeperator;

    static {
        new DecimalFormat("###,#0.0");
        // Whole numbers without grouping, e.g. 87.6 formats as "88".
        dfSpeed0DigitNoThousandSeperator = new DecimalFormat("#0");
    }
}
