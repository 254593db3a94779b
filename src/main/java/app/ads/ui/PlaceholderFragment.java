/*
 * Passes no layout to the base class and adds no behavior of its own.
 */
package app.ads.ui;

import c.a.a.m.fragment.BaseTrackedFragment;

public class PlaceholderFragment extends BaseTrackedFragment {

    public PlaceholderFragment() {
        super();
    }
}
