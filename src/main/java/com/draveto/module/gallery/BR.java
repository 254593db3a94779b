package com.draveto.module.gallery;

/**
 * Ids of the data-binding variables of the gallery layouts, which the bindings of app.ui.binding
 * pass to notifyPropertyChanged. 0 stays free: it stands for all properties.
 */
public class BR {
    public static final int clickListener = 1;

    public static final int fragment = 2;

    public static final int item = 3;
}
