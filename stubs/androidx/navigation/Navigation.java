// Stand-in for the Jetpack Navigation library (androidx.navigation), built on the support
// library's fragments; covers only this app's calls.
package androidx.navigation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import androidx.navigation.fragment.NavHostFragment;

/** Entry point: finds the NavController of a NavHostFragment in an activity. */
public final class Navigation {

    private Navigation() {
    }

    /** Returns the NavController of the NavHostFragment whose view has the given id. */
    public static NavController findNavController(Activity activity, int viewId) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(viewId);
        if (!(fragment instanceof NavHostFragment)) {
            throw new IllegalStateException("No NavHostFragment with view id " + viewId);
        }
        return ((NavHostFragment) fragment).getNavController();
    }
}
