// Stand-in for androidx.databinding.DataBindingComponent (generated per app by the data binding compiler): the binding adapters' holder, empty here.
package androidx.databinding;

public interface DataBindingComponent {
}
