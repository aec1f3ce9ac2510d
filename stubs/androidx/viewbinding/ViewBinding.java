// Stand-in for androidx view binding's runtime (not served as a jar here): the type the
// generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
