/*
 * Quintic ease-out f(t) = (t-1)^5 + 1, with f(0)=0, f(0.5)=0.96875 and f(1)=1.
 */
package com.beldeto.views;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
