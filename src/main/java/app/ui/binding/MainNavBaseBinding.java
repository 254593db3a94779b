/*
 * Abstract binding for a screen with two fragment containers; only selectedFragment is kept as a
 * field, and the navHost argument is accepted without being stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

abstract public class MainNavBaseBinding extends ViewDataBinding {

    public final FragmentContainerView selectedFragment;

    public MainNavBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView navHost, FragmentContainerView selectedFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedFragment = selectedFragment;
    }


}
