// Stand-in for androidx.viewbinding:viewbinding (the build-tools library generated binding classes
// implement; not served from Maven Central): the binding's root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
