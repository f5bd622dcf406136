// Stand-in for Lottie's animation view: an image view that keeps the animation it was given and whether it
// plays; it draws no animation.
package com.airbnb.lottie;

import android.content.Context;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private String animationName;
    private boolean looping;
    private boolean playing;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
    }

    public void loop(boolean loop) {
        looping = loop;
    }

    public void playAnimation() {
        playing = true;
    }

    public String getAnimationName() {
        return animationName;
    }

    public boolean isAnimating() {
        return playing;
    }
}
