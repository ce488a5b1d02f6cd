// Stand-in for Cloud Firestore's unserved number ordering helper: Firestore sorts NaN before every
// other number, counts -0.0 equal to 0.0, and compares doubles with longs by exact value.
package com.google.cloud.datastore.core.number;

public final class NumberComparisonHelper {

    /** 2^63 as a double: the first double above every long. */
    private static final double LONG_LIMIT = 0x1p63;

    public static int firestoreCompareDoubles(double left, double right) {
        if (left < right) {
            return -1;
        }
        if (left > right) {
            return 1;
        }
        if (left == right) {
            return 0;
        }
        // One side or both are NaN.
        if (Double.isNaN(right)) {
            return Double.isNaN(left) ? 0 : 1;
        }
        return -1;
    }

    public static int compareLongs(long left, long right) {
        return Long.compare(left, right);
    }

    public static int firestoreCompareDoubleWithLong(double doubleValue, long longValue) {
        if (Double.isNaN(doubleValue) || doubleValue < -LONG_LIMIT) {
            return -1;
        }
        if (doubleValue >= LONG_LIMIT) {
            return 1;
        }
        int integerPart = compareLongs((long) doubleValue, longValue);
        if (integerPart != 0) {
            return integerPart;
        }
        // Same integer part: what is left is the fraction, exact in a double at this size.
        return firestoreCompareDoubles(doubleValue, (double) longValue);
    }
}
