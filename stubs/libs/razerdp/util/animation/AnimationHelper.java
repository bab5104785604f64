// Stand-in for BasePopup 2.x (served only as 3.x, which lacks onCreateContentView): only the members the app calls.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {
    static final long DEFAULT_DURATION = 300;

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private final List<TranslationConfig> translations = new ArrayList<>();

        public AnimationBuilder withTranslation(TranslationConfig config) {
            translations.add(config);
            return this;
        }

        public Animation toShow() {
            return build(true);
        }

        public Animation toDismiss() {
            return build(false);
        }

        private Animation build(boolean show) {
            AnimationSet set = new AnimationSet(false);
            long duration = 0;
            for (TranslationConfig c : translations) {
                Animation a = c.build(show);
                duration = Math.max(duration, a.getDuration());
                set.addAnimation(a);
            }
            set.setDuration(duration);
            return set;
        }
    }
}
