/*
 * Stand-in for the DataBindingComponent interface that the data-binding compiler generates; the
 * app's layouts use no binding adapters, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
