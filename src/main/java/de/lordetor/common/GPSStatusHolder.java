/*
 * Serves several roles through two fields, chosen by classId. The shared instance records the last
 * GPS status code and when it was seen. getInstance seeds it with the current time and status 3,
 * which toString names GPS_MINUS_MINUS; 1 and 2 map to GPS_PLUS and GPS_MINUS. With classId 6, set
 * and isSet use lastGPSStatus as one bit per written slot of an int array.
 */
package de.lordetor.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public final class GPSStatusHolder {

    public Serializable lastGPSStatusDate;
    public int lastGPSStatus;
    public static GPSStatusHolder instance;
    public final int classId;

    public GPSStatusHolder(int lastGPSStatus, Serializable lastGPSStatusDate, int classId) {
        this.classId = classId;
        this.lastGPSStatus = lastGPSStatus;
        this.lastGPSStatusDate = lastGPSStatusDate;
    }

    /**
     * Here classId 3 keeps raw bytes in the date field.
     */
    public GPSStatusHolder(byte[] lastGPSStatusDate, int lastGPSStatus) {
        this.classId = 3;
        this.lastGPSStatusDate = lastGPSStatusDate;
        this.lastGPSStatus = lastGPSStatus;
    }

    public GPSStatusHolder(int classId, boolean empty) {
        this.classId = classId;
    }

    /**
     * classId 6 yields a ten-slot int array for set; any other id yields a list and status 128,
     * which as a bitmask has only bit 7 set.
     */
    public GPSStatusHolder(int classId) {
        this.classId = classId;
        switch (this.classId) {
            case 6:
                this.lastGPSStatusDate = new int[10];
                break;
            default:
                this.lastGPSStatusDate = new ArrayList<Integer>();
                this.lastGPSStatus = 128;
                break;
        }
    }

    public static GPSStatusHolder getInstance() {
        if (instance == null) {
            instance = new GPSStatusHolder(0, false);
            instance.lastGPSStatusDate = Calendar.getInstance().getTime();
            instance.lastGPSStatus = 3;
        }
        return instance;
    }

    /**
     * Needs room for size*2 entries, and grows by half plus one or to the next power of two,
     * whichever is larger. Example: length 4, size 5 gives round 10; 4+2+1=7 is below 10, so
     * highestOneBit(9)<<1 gives 16. A negative round means size*2 overflowed.
     */
    public void ensureCapacity(int size) {
        int round = size * 2;
        Object obj = this.lastGPSStatusDate;
        if (round > ((Object[]) obj).length) {
            int length = ((Object[]) obj).length;
            if (round < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < round) {
                newCapacity = Integer.highestOneBit(round - 1) << 1;
            }
            this.lastGPSStatusDate = Arrays.copyOf((Object[]) obj, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
        }
    }

    /**
     * Example: status 5 (binary 101) reports indexes 0 and 2 as set and index 1 as not set.
     */
    public boolean isSet(int index) {
        return ((1 << index) & this.lastGPSStatus) != 0;
    }

    /**
     * An index past the array end is ignored. Otherwise the method marks the bit first and then
     * stores the value.
     */
    public void set(int index, int value) {
        if (index >= ((int[]) this.lastGPSStatusDate).length) {
            return;
        }
        this.lastGPSStatus = (1 << index) | this.lastGPSStatus;
        ((int[]) this.lastGPSStatusDate)[index] = value;
    }

    @Override
    public String toString() {
        switch (this.classId) {
            case 0:
                StringBuilder sb = new StringBuilder("GPSStatusHolder{lastGPSStatusDate=");
                sb.append((Date) this.lastGPSStatusDate);
                sb.append(", lastGPSStatus=");
                int status = this.lastGPSStatus;
                String statusName = "null";
                if (status != 1) {
                    if (status != 2) {
                        if (status == 3) {
                            statusName = "GPS_MINUS_MINUS";
                        }
                    } else {
                        statusName = "GPS_MINUS";
                    }
                } else {
                    statusName = "GPS_PLUS";
                }
                sb.append(statusName);
                sb.append('}');
                return sb.toString();

            default:
                return super.toString();
        }
    }
}
