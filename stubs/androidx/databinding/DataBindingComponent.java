// Stand-in for androidx.databinding:databinding-runtime (not served): DataBindingComponent.
// The code only passes it around; no member is called, so the interface is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
