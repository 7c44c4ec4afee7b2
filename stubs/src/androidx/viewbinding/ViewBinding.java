// Stand-in for androidx.databinding:viewbinding (Google's Maven only, not served here): the one
// interface that the view bindings inside the PowerMenu library implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
