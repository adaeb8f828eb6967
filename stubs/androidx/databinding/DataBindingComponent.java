// Stand-in for the AndroidX data-binding runtime's DataBindingComponent (the binding-adapter component; none is used here).
package androidx.databinding;

public interface DataBindingComponent {
}
