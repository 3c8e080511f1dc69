// Stand-in for the Jetpack Navigation library (androidx.navigation), built on the support
// library's fragments; covers only this app's calls.
package androidx.navigation.ui;

import android.support.design.widget.BottomNavigationView;

import androidx.navigation.NavController;

/** Joins a BottomNavigationView to a NavController. */
public final class NavigationUI {

    private NavigationUI() {
    }

    /** Selecting a bottom item navigates to the destination with the item's id. */
    public static void setupWithNavController(BottomNavigationView bottomNavigationView,
                                              final NavController navController) {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            navController.navigate(item.getItemId());
            return true;
        });
    }
}
