/*
 * Sorts file names by the integer before the first dot, so "10.png" comes after "2.png" rather
 * than before it as in plain string order.
 */
package app.crop.listener;

import com.sysafen.crop.ui.activity.BuiltInBgActivity;

import java.util.Comparator;

/**
 * Orders background file names by their numeric base name.
 */
public class BgNameComparator implements Comparator<String> {

    public BgNameComparator(BuiltInBgActivity activity) {
    }

    @Override
    public int compare(String o1, String o2) {
        // A name whose part before the first dot is not an integer makes parseInt throw
        // NumberFormatException.
        String[] split1 = o1.split("\\.");
        String[] split2 = o2.split("\\.");
        int i1 = Integer.parseInt(split1[0]);
        int i2 = Integer.parseInt(split2[0]);
        return i1 - i2;
    }
}
