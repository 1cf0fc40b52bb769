/*
 * Records touch geometry for click reporting. On every event it stores the view's size and keeps
 * the down and up coordinates in one reused ClickDataModel, which it passes to the listener each
 * time.
 */
package quaveFen;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqpim.discovery.internal.model.ClickDataModel;

public class ClickTouchListener implements View.OnTouchListener {
    private ClickDataModel clickData = new ClickDataModel();
    private ClickDataListener listener;

    public ClickTouchListener(ClickDataListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clickData.view_w = v.getWidth();
        clickData.view_h = v.getHeight();
        // Other actions, such as moves, update only the size but still notify the listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickData.down_x = event.getX();
                clickData.down_y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                clickData.up_x = event.getX();
                clickData.up_y = event.getY();
                break;
        }
        if (listener != null) {
            listener.datachange(clickData);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

    public interface ClickDataListener {
        void datachange(ClickDataModel clickData);
    }
}
