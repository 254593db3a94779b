/*
 * Abstract binding for a tabbed pager screen that keeps the TabLayout and ViewPager2 as fields;
 * the banner container FrameLayout is passed to the constructor without being stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

abstract public class TabPagerBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;


    public TabPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


}
