/*
 * Process-wide holder of tracker messages and of the overlay that opens RITrackerActivity. Callers
 * report events through addMessage. While enabled, it stores them newest first in a static list,
 * notifies registered observers and may toast the event on the last activity passed to inject. The
 * list is the same object the activity's adapter displays, so observers only need to signal a
 * refresh.
 */
package de.velrario.android.tracking.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import de.velrario.android.tracking.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class RITrackerUi {

    /**
     * Last activity given to inject; it is used only as the context and UI thread for toasts.
     */
    private static Activity activity;
    private static boolean enabled;
    private static final List<RITrackerUiMessage> messages = new ArrayList<RITrackerUiMessage>();
    private static final List<MessageObserver> observers = new ArrayList<MessageObserver>();

    /**
     * Adds a draggable indicator to the activity which opens the tracker log when clicked.
     */
    @SuppressWarnings("Convert2Diamond")
    public static void inject(final Activity activity) {
        RITrackerUi.activity = activity;
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Sizes derive from the shorter screen side. On 1080x1920, size is 1080 / 8 = 135, which
        // gives a 67x135 px strip with a 16 px right margin.
        int shorterSide = Math.min(display.getWidth(), display.getHeight());
        int size = shorterSide / 8;
        View indicator = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size / 2, size, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        lp.rightMargin = size / 8;
        indicator.setLayoutParams(lp);
        indicator.setBackgroundColor(0xa03868ff);
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RITrackerActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        indicator.setOnTouchListener(new View.OnTouchListener() {

            // Touch point at ACTION_DOWN, in the view's own coordinates, and the uptime of that
            // down event.
            PointF downPoint = new PointF();
            long tap;

            @Override
            public boolean onTouch(View view, MotionEvent motion) {
                switch (motion.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tap = SystemClock.uptimeMillis();
                        downPoint.set(motion.getX(), motion.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Moving the view by the finger's offset from the recorded down point
                        // keeps that point under the finger. Because coordinates are
                        // view-relative, the recorded point stays valid after each move.
                        float deltaX = downPoint.x - motion.getX();
                        float deltaY = downPoint.y - motion.getY();
                        view.setX(view.getX() - deltaX);
                        view.setY(view.getY() - deltaY);
                        break;
                }
                // Long touches are consumed as drags, short ones fall through to the click listener.
                return SystemClock.uptimeMillis() - tap > 200;
            }
        });
        rootView.addView(indicator);
    }

    /**
     * Check if previously enabled state.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Use this to enable/disable the logger.
     */
    public static void setEnabled(boolean enabled) {
        RITrackerUi.enabled = enabled;
    }

    /**
     * Adds a new message which then shows up in the log view.
     */
    @SuppressWarnings("Convert2Diamond")
    public static void addMessage(final RITrackerUiMessage message) {
        // Messages are dropped while disabled, so nothing reported before setEnabled(true) appears
        // later.
        if (!enabled || message == null)
            return;
        // The list and the observers belong to the log screen's UI thread, so a message from
        // another thread is added there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    addMessage(message);
                }
            });
            return;
        }
        // Inserting at index 0 keeps the list newest first, which is the order the adapter shows
        // and the export writes.
        messages.add(0, message);
        notifyMessageObservers();
        showToast(message);
    }

    protected static void registerMessageObserver(MessageObserver observer) {
        observers.add(observer);
    }

    protected static void unregisterMessageObserver(MessageObserver observer) {
        observers.remove(observer);
    }

    /**
     * Use to remove all messages.
     */
    protected static void clear() {
        // Like addMessage, clear does nothing while the logger is disabled.
        if (!enabled)
            return;
        messages.clear();

        notifyMessageObservers();
    }

    protected static List<RITrackerUiMessage> getMessages() {
        return messages;
    }

    private static void notifyMessageObservers() {
        for (MessageObserver obs : observers)
            obs.onMessageListChanged();
    }

    private static void showToast(final RITrackerUiMessage message) {
        final String key = RITrackerUiUtils.getTrackerPreferenceKey(message.getTracker());
        // A toast appears only when the tracker's filter preference is checked and inject has
        // supplied an activity. It is shown from that activity's UI thread, whatever thread called
        // addMessage.
        if (activity != null && PrefUtils.getBoolean(activity, key, false)) {
            // A message without values shows its event name as the text null, as in the list.
            final String text = RITrackerUiUtils.getTrackerName(message.getTracker())
                    + " : " + (message.getValueMap() == null ? null
                    : message.getValueMap().get("eventName"));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Implemented by views of the message list; it is called after every add or clear, on the
     * UI thread.
     */
    interface MessageObserver {
        void onMessageListChanged();
    }
}
