// Stand-in for androidx data binding's runtime (not served): the component type bindings pass on.
package androidx.databinding;

public interface DataBindingComponent {
}
