// Stand-in for the Jetpack Navigation library (androidx.navigation), built on the support
// library's fragments; covers only this app's calls.
package androidx.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

import com.pelsarix.timeaxis.R;

/**
 * Fragment declared in a layout with app:navGraph; shows the graph's destinations as child
 * fragments in its own FrameLayout. app:defaultNavHost is accepted; with no back stack it has no
 * effect.
 */
public class NavHostFragment extends Fragment {
    private static final String KEY_GRAPH = "navHost:graph";
    private static final String KEY_DESTINATION = "navHost:destination";

    private int mGraphResId;
    private NavController mNavController;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavHostFragment);
        mGraphResId = a.getResourceId(R.styleable.NavHostFragment_navGraph, 0);
        a.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int destination = 0;
        if (savedInstanceState != null) {
            // A re-created activity runs this before its layout inflates the tag again.
            mGraphResId = savedInstanceState.getInt(KEY_GRAPH);
            destination = savedInstanceState.getInt(KEY_DESTINATION);
        }
        // The child destinations go into this fragment's own view, found by the fragment's id.
        mNavController = new NavController(requireContext(), getChildFragmentManager(), getId(),
                mGraphResId, destination);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(getId());
        return frameLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRAPH, mGraphResId);
        outState.putInt(KEY_DESTINATION, mNavController.getCurrentDestinationId());
    }

    public NavController getNavController() {
        return mNavController;
    }
}
