// Small replacement for the Leonids particle library: copies of a drawable fly out from a view's
// centre over the activity's content and are removed after their time to live.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

/**
 * Each particle is its own ImageView in the content view and moves in a straight line for
 * timeToLive, so 0.1 to 0.2 px/ms over 800 ms travels 80 to 160 px. At most maxParticles are
 * emitted per shot.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    private float minSpeed;
    private float maxSpeed;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /**
     * Speeds are in pixels per millisecond.
     */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public void oneShot(View anchor, int count) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] anchorPos = new int[2];
        int[] contentPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        content.getLocationInWindow(contentPos);
        float x = anchorPos[0] - contentPos[0] + anchor.getWidth() / 2f;
        float y = anchorPos[1] - contentPos[1] + anchor.getHeight() / 2f;

        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            particle.setX(x - particle.getDrawable().getIntrinsicWidth() / 2f);
            particle.setY(y - particle.getDrawable().getIntrinsicHeight() / 2f);
            content.addView(particle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * timeToLive;
            particle.animate()
                    .translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .setDuration(timeToLive)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            content.removeView(particle);
                        }
                    });
        }
    }
}
