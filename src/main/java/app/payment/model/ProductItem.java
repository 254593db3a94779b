/*
 * One placement entry from the payment config, matched by position.
 */
package app.payment.model;

public class ProductItem {
    public String position;
}
