/*
 * Tracks the running mean and sample variance of floats with Welford's update, without storing the
 * values pushed.
 */
package net.ixdavel.telemetry.accelerometer;

public final class RunningStats {
        public int count;
        public float oldMean;
        public float oldS, newS;
        public float newMean;

        public void push(float x) {
            count++;
            if (count == 1) {
                oldMean = newMean = x;
                oldS = 0f;
            } else {
                newMean = oldMean + (x - oldMean) / count;
                // Multiplying deviations from the old and new means updates the squared-deviation
                // sum; pushing 2 then 4 gives mean 3, sum 2, variance 2.
                newS = oldS + (x - oldMean) * (x - newMean);
                oldMean = newMean;
                oldS = newS;
            }
        }

        public float mean() {
            return count > 0 ? newMean : 0f;
        }

        public float variance() {
            // Sample variance divides by count minus one, so fewer than two values yield 0.
            return count > 1 ? newS / (count - 1) : 0f;
        }
    }
