package net.jodah.failsafe;

import java.util.ArrayList;
import java.util.function.BiPredicate;

import net.jodah.failsafe.util.Duration;

/**
 * Policy that defines when retries should be performed based on retry config.
 */
@SuppressWarnings("WeakerAccess")
public final class RetryPolicy {
    /**
     * How long to wait between retries
     */
    public Duration delay = Duration.NONE;
    /**
     * Left null unless set, so no upper bound is implied by default.
     */
    public Duration maxDelay;
    /**
     * Maximum number of retry attempts
     */
    public int maxRetries = -1;
    /**
     * Factor to multiply the delay amount by for each retry attempt
     */
    public double delayFactor;
    /**
     * Conditions that determine whether retry should be allowed
     */
    public final ArrayList<BiPredicate<?, ? extends Throwable>> retryConditions = new ArrayList<>();
    /**
     * Conditions that stop retries and cause the policy to be exceeded
     */
    public final ArrayList<BiPredicate<?, ? extends Throwable>> abortConditions = new ArrayList<>();
    /**
     * Whether the policy allows checked exceptions
     */
    public boolean failuresChecked;
    /**
     * Static initialization marker.
     */
    public static final int staticInitFlag;

    static {
        // A static final field must be assigned exactly once here, otherwise the class does not
        // compile.
        staticInitFlag = 0;
        // This instance is discarded, so setting maxRetries affects no other policy; new policies
        // still start at -1.
        new RetryPolicy().maxRetries = 0;
    }
}
