/*
 * A named group of remote data items, filled by RemoteDataLoader during parsing.
 */
package app.remotedata;

import java.util.ArrayList;

public class RemoteCategory {

    public String name;
    public final ArrayList<RemoteDataItem> items = new ArrayList<>();
}
