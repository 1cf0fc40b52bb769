/*
 * Stand-in for the ad service client's plain views (shanhuAD.d): the main-thread handler, an ad view
 * showing its text, its controls (found by tag: "ad_close", "ad_skip", "ad_dislike"), the exposure
 * report through quaveFen's ExposureView, and the players, whose videos last VIDEO_MS.
 */
package shanhuAD;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import quaveFen.ExposureView;
import quaveFen.ViewVisibilityListener;

public final class d {
    public static final Handler H = new Handler(Looper.getMainLooper());
    /** How long every video plays, in milliseconds. */
    public static final long VIDEO_MS = 15000L;

    /**
     * A view showing text; a click on it runs click, its first exposure runs show (either may be null).
     */
    public static FrameLayout view(Context context, String text, View.OnClickListener click, Runnable show) {
        FrameLayout view = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText(text);
        view.addView(label);
        if (click != null) view.setOnClickListener(click);
        if (show != null) expose(view, show);
        return view;
    }

    /**
     * Adds a control to the view, tagged tag, whose click runs action.
     */
    public static View control(ViewGroup view, String tag, View.OnClickListener action) {
        TextView control = new TextView(view.getContext());
        control.setText(tag);
        control.setTag(tag);
        control.setOnClickListener(action);
        view.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return control;
    }

    /**
     * Adds a zero-size ExposureView that runs show the first time its window is visible.
     */
    public static void expose(ViewGroup view, final Runnable show) {
        view.addView(new ExposureView(view.getContext(), new ViewVisibilityListener() {
            boolean shown;

            @Override
            public void onViewVisible(View v) {
                if (!shown) {
                    shown = true;
                    show.run();
                }
            }

            @Override
            public void onViewHidden(View v) {
            }
        }), new ViewGroup.LayoutParams(0, 0));
    }

    /**
     * A player put over the activity's content: start runs now and end after VIDEO_MS; a click on it
     * runs click; its "ad_close" control stops the video, removes the player and runs close; its
     * "ad_skip" control (only when skip is given) stops the video and runs skip.
     */
    public static View play(Activity activity, String text, View.OnClickListener click, Runnable start,
                            final Runnable end, final Runnable skip, final Runnable close) {
        final FrameLayout player = view(activity, text, click, null);
        control(player, "ad_close", v -> {
            H.removeCallbacks(end);
            remove(player);
            close.run();
        });
        if (skip != null) control(player, "ad_skip", v -> {
            H.removeCallbacks(end);
            skip.run();
        });
        activity.addContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        start.run();
        H.postDelayed(end, VIDEO_MS);
        return player;
    }

    public static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
