/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), which no registry
 * serves: the one-time hint overlay over a target view. The builder keeps what it is given on the
 * view; show() puts no overlay on screen, and hide() hides the view.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MaterialShowcaseView extends FrameLayout {

    private View target;
    private CharSequence contentText;
    private boolean dismissOnTouch;
    private int fadeDuration;
    private int delay;
    private String singleUseId;

    public MaterialShowcaseView(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentText = text;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setFadeDuration(int millis) {
            showcaseView.fadeDuration = millis;
            return this;
        }

        public Builder setDelay(int millis) {
            showcaseView.delay = millis;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public MaterialShowcaseView show() {
            return showcaseView;
        }
    }
}
