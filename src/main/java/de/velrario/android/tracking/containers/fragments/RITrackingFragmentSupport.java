package de.velrario.android.tracking.containers.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import de.velrario.android.tracking.common.TrackerBaseEvent;
import de.velrario.android.tracking.common.TrackerListener;
import de.velrario.android.tracking.common.TrackerManager;
import de.velrario.android.tracking.common.ValuePool;
import de.velrario.android.tracking.core.RITracking;
import de.velrario.android.tracking.utils.AnnotationUtils;

/**
 * Support-library fragment version of the tracking base activities: reports its annotated screen
 * name on resume and sends events. The host activity reports the lifecycle.
 */
public abstract class RITrackingFragmentSupport extends Fragment implements TrackerListener {

	private long loadTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-zero value marks a fresh creation, so only the first resume reports a load time.
		loadTime = System.currentTimeMillis();
	}

	@Override
	public void onResume() {
		super.onResume();
		trackScreenName();
	}

	@Override
	public void onPause() {
		super.onPause();
		loadTime = 0;
	}

	/**
	 * Helper method: track the fragment screen name by the TrackScreen annotation
	 */
	private void trackScreenName() {
		final String trackingName = AnnotationUtils.getScreenNameFromAnnotation(getClass());
		if (!TextUtils.isEmpty(trackingName)) {
			if (loadTime > 0) {
				loadTime = System.currentTimeMillis() - loadTime;
			}
			RITracking.getInstance().trackScreenWithName(trackingName, loadTime);
		}
	}

	@Override
	public void addToPool(String key, Object value) {
		ValuePool.addData(getActivity(), key, value);
	}

	@Override
	public void sendEvent(TrackerBaseEvent... events) {
		TrackerManager.sendEvent(events);
	}
}
