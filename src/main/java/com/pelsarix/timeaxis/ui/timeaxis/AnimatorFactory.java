/*
 * Logs at debug level which animation kind an integer type code names: 15 is scale, 18 alpha, 17
 * spin-down translate and 16 scroll-down. Any other code falls to the default branch.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.animation.AnimatorSet;
import android.util.Log;
import android.view.View;

public class AnimatorFactory {
    private static final String TAG = AnimatorFactory.class.getSimpleName();

    public static void createAnimator(View animationView, int animtorType) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The cases are not in numeric order, but each ends in break, so each call logs exactly
        // one message.
        switch (animtorType) {
            case 15:
                Log.d(TAG, "createAnimation —> SCALE");
                break;
            case 18:
                Log.d(TAG, "createAnimation —> ALPHA");
                break;
            case 17:
                Log.d(TAG, "createAnimation —> SPIN_DOWN_TRANSLATE");
                break;
            case 16:
                Log.d(TAG, "createAnimation —> SCROLL_DOWN");
                break;
            default:
                Log.d("TAG", "createAnimation —> DO_NOT_SHOW");
                break;
        }
    }
}
