// Stand-in for the Jetpack Navigation library (androidx.navigation), built on the support
// library's fragments; covers only this app's calls.
package androidx.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.pelsarix.timeaxis.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shows the destinations of a graph from res/xml, one at a time, as fragments in a container.
 * No back stack is kept: each navigate replaces the shown fragment.
 */
public class NavController {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    /** Destination id -> fragment class name, from the graph's fragment elements. */
    private final SparseArray<String> mDestinations = new SparseArray<>();
    private int mStartDestination;
    private int mCurrentDestination;

    /**
     * Reads the graph. With currentDestination 0 (first creation) it shows the start destination;
     * otherwise that destination is already restored in the fragment manager.
     */
    public NavController(Context context, FragmentManager fragmentManager, int containerId,
                         int graphResId, int currentDestination) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        readGraph(context.getResources(), graphResId);
        mCurrentDestination = currentDestination;
        if (currentDestination == 0) {
            navigate(mStartDestination);
        }
    }

    private void readGraph(Resources res, int graphResId) {
        try (XmlResourceParser parser = res.getXml(graphResId)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("navigation".equals(parser.getName())) {
                    TypedArray a = res.obtainAttributes(parser, R.styleable.NavGraphNavigator);
                    mStartDestination = a.getResourceId(R.styleable.NavGraphNavigator_startDestination, 0);
                    a.recycle();
                } else if ("fragment".equals(parser.getName())) {
                    mDestinations.put(parser.getAttributeResourceValue(ANDROID_NS, "id", 0),
                            parser.getAttributeValue(ANDROID_NS, "name"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read navigation graph " + graphResId, e);
        }
    }

    /** Replaces the shown fragment with a new instance of the destination's class. */
    public void navigate(int destinationId) {
        String className = mDestinations.get(destinationId);
        if (className == null) {
            throw new IllegalArgumentException("Unknown navigation destination " + destinationId);
        }
        if (destinationId == mCurrentDestination) {
            return;
        }
        Fragment fragment = Fragment.instantiate(mContext, className);
        mFragmentManager.beginTransaction().replace(mContainerId, fragment).commit();
        mCurrentDestination = destinationId;
    }

    /** Id of the destination shown now. */
    public int getCurrentDestinationId() {
        return mCurrentDestination;
    }
}
