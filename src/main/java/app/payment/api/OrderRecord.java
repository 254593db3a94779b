package app.payment.api;

/**
 * One order of the user, ordered by its time (TimestampComparator).
 */
public class OrderRecord {
    /** When the order was made, in ms. */
    public long timestamp;
}
