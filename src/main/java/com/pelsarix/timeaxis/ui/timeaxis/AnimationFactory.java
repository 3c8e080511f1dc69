/*
 * Builds the entry animation for an animation type code, returning an AnimationSet whose children
 * share one interpolator. Code 15 fades in while scaling up from half size about the centre, and
 * 16 slides down from 50 px above to 20 px below. Code 17 rotates -200 degrees about a point below
 * the view while fading to 0.2, and 18 fades from 0.8 opacity to invisible. Any other code returns
 * an empty set, which the log calls DO_NOT_SHOW.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    private static final String TAG = "AnimationFactory";

    /**
     * A new set is built on every call and is never null, so callers can start it without checking
     * the type first.
     */
    public static AnimationSet createAnimation(int animateType) {
        //boolean(复用animationInterpolator)
        AnimationSet animationSet = new AnimationSet(true);
        switch (animateType) {
            case 18:
                Log.d(TAG, "createAnimation —> ALPHA");
                AlphaAnimation alpha = new AlphaAnimation(0.8f, 0.0f);
                alpha.setDuration(1500);
                animationSet.addAnimation(alpha);
                break;
            case 16:
                Log.d(TAG, "createAnimation —> SCROLL_DOWN");
                // Only Y moves, in absolute pixels from -50 to 20, a 70 px drop over one second.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.ABSOLUTE, -50, Animation.ABSOLUTE, 20);
                translateAnimation.setDuration(1000);
                animationSet.addAnimation(translateAnimation);
                break;
            case 15:
                Log.d(TAG, "createAnimation —> SCALE");
                AlphaAnimation alpha3 = new AlphaAnimation(0f, 1.0f);
                alpha3.setDuration(1000);
                ScaleAnimation scaleAn3 = new ScaleAnimation(0.5f, 1.00f, 0.5f, 1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAn3.setDuration(1000);

                animationSet.addAnimation(alpha3);
                animationSet.addAnimation(scaleAn3);
                break;
            case 17:
                Log.d(TAG, "createAnimation —> SPIN_DOWN_TRANSLATE");
                // Pivots at 0.5 of the width and 1.2 of the height of the view itself, which puts
                // the centre below the bottom edge so the view swings along an arc.
                RotateAnimation rotateAnimation4 = new RotateAnimation(0, -200, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.2f);
                rotateAnimation4.setDuration(1000);
                AlphaAnimation alpha4 = new AlphaAnimation(1.0f, 0.2f);
                alpha4.setDuration(1000);

                animationSet.addAnimation(alpha4);
                animationSet.addAnimation(rotateAnimation4);

                break;
            default:
                Log.d(TAG, "createAnimation —> DO_NOT_SHOW");
                break;
        }

        return animationSet;
    }


}
