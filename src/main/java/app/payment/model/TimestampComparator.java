/*
 * Orders OrderRecord objects by ascending timestamp through one shared instance; Long.compare
 * avoids the overflow that subtracting two large longs can cause.
 */
package app.payment.model;

import app.payment.api.OrderRecord;

import java.util.Comparator;

public final class TimestampComparator implements Comparator {
    public static final TimestampComparator INSTANCE = new TimestampComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        OrderRecord timestampTransaction1 = (OrderRecord) o1;
        OrderRecord timestampTransaction2 = (OrderRecord) o2;
        return Long.compare(timestampTransaction1.timestamp, timestampTransaction2.timestamp);
    }
}
