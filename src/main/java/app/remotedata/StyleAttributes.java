/*
 * Holds a fixed array of three attribute resource ids as a shared constant.
 */
package app.remotedata;

public final class StyleAttributes {
    public static final int[] attributeIds = new int[]{2130903388, 2130903937, 2130904007};
}
