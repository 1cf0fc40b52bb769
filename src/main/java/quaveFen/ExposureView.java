/*
 * A View that reports window visibility changes and detachment to a ViewVisibilityListener.
 * VISIBLE counts as visible, and every other visibility, as well as detachment, counts as hidden.
 */
package quaveFen;

import android.content.Context;
import android.view.View;

public class ExposureView extends View {
    private ViewVisibilityListener listener;

    public ExposureView(Context context, ViewVisibilityListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is used here and in the visibility callback without a null check, so the
        // constructor must receive a non-null one.
        this.listener.onViewHidden(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE are both reported as hidden.
        if (visibility == VISIBLE) {
            this.listener.onViewVisible(this);
        } else {
            this.listener.onViewHidden(this);
        }
    }
}
