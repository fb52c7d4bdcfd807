/*
 * Abstract base for plain activities that forwards create, start, resume, pause and stop to the
 * RITracking singleton and brackets each resumed period with A4S startActivity and stopActivity.
 * loadTime starts as the creation time. On resume it becomes the delay until first display and is
 * sent with the annotated screen name, and it is zeroed on pause. TrackerListener calls go to
 * ValuePool for storage and TrackerManager for events.
 */
package de.velrario.android.tracking.containers.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ad4screen.sdk.A4S;

import de.velrario.android.tracking.common.TrackerBaseEvent;
import de.velrario.android.tracking.common.TrackerListener;
import de.velrario.android.tracking.common.TrackerManager;
import de.velrario.android.tracking.common.ValuePool;
import de.velrario.android.tracking.core.RITracking;
import de.velrario.android.tracking.utils.AnnotationUtils;

public abstract class RITrackingActivity extends Activity implements TrackerListener {
	private long loadTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RITracking.getInstance().trackActivityCreated(this, false);
		loadTime = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		RITracking.getInstance().trackActivityResumed(this);
		trackScreenName();
		getA4S().startActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		RITracking.getInstance().trackActivityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		RITracking.getInstance().trackActivityStopped(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RITracking.getInstance().trackActivityPaused(this);
		// Zero marks the load time as reported, so the next resume skips the subtraction.
		loadTime = 0;
		getA4S().stopActivity(this);
	}

	/**
	 * Helper method: track the activity screen name by the TrackScreen annotation
	 */
	private void trackScreenName() {
		final String trackingName = AnnotationUtils.getScreenNameFromAnnotation(getClass());
		if (!TextUtils.isEmpty(trackingName)) {
			// Only the first resume reports the time since onCreate. Later resumes pass 0.
			if (loadTime > 0) {
				// For example, created at 1000 and resumed at 1250, loadTime becomes 250. It stays
				// a duration until onPause zeroes it.
				loadTime = System.currentTimeMillis() - loadTime;
			}
			RITracking.getInstance().trackScreenWithName(trackingName, loadTime);
		}
	}

	public A4S getA4S() {
		return A4S.get(this);
	}

	@Override
	public void addToPool(String key, Object value) {
		// The activity serves as the Context, so the value lands in preferences as JSON together
		// with the current time.
		ValuePool.addData(this, key, value);
	}

	@Override
	public void sendEvent(TrackerBaseEvent... events) {
		TrackerManager.sendEvent(events);
	}
}
