// Stand-in for the Android view binding runtime (android.viewbinding); covers only this app's calls.
package android.viewbinding;

import android.view.View;

/** A generated binding class: gives the root view of the layout it binds. */
public interface ViewBinding {
    View getRoot();
}
