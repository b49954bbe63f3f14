package net.ixdavel.telemetry.accelerometer;

/**
 * Holds state for a running mean and variance, updated one sample at a time by code elsewhere.
 */
public final class RunningStats {
        public int count;
        public float oldMean;
        public float oldS, newS;
    }
