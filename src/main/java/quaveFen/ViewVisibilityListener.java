/*
 * Callback pair through which ExposureView reports its view becoming visible or hidden.
 */
package quaveFen;

import android.view.View;

public interface ViewVisibilityListener {
    void onViewVisible(View view);

    void onViewHidden(View view);
}
