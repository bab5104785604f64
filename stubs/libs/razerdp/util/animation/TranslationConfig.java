// Stand-in for BasePopup 2.x (served only as 3.x, which lacks onCreateContentView): only the members the app calls.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides the popup in from / out to the given sides, by its own size. */
public class TranslationConfig {
    private float fromX, fromY, toX, toY;
    private long duration = AnimationHelper.DEFAULT_DURATION;

    public TranslationConfig from(Direction... directions) {
        for (Direction d : directions) {
            fromX += d.x;
            fromY += d.y;
        }
        return this;
    }

    public TranslationConfig to(Direction... directions) {
        for (Direction d : directions) {
            toX += d.x;
            toY += d.y;
        }
        return this;
    }

    public TranslationConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    Animation build(boolean show) {
        Animation a = show
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(duration);
        return a;
    }
}
