/*
 * One VIP plan parsed from vip_list, with its preselection flag.
 */
package app.payment.model;

public class VipItem {
    public String name;
    public String description;
    public double price;
    public int days;
    public boolean selected;
}
