/*
 * Holds a fixed, statically shared table of eight integer icon identifiers.
 */
package app.edit;

public final class IconResources {

    public static final int[] iconIds = new int[] {
            2130903080,
            2130903148,
            2130903246,
            2130903374,
            2130903424,
            2130903484,
            2130903787,
            2130903965,
    };

}
