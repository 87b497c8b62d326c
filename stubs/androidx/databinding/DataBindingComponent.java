package androidx.databinding;

/**
 * Stand-in for the data-binding runtime (androidx.databinding), which no reachable registry
 * serves: the component handed to the bindings, with nothing in it.
 */
public interface DataBindingComponent {
}
