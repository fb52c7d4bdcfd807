/*
 * Sends a TrackerBaseEvent to its tracker by reading annotations on the event's declaring field
 * and taking values from ValuePool. Each track method looks up annotations with getAnnotation,
 * which finds the field named by event.getName() in event.getClazz(); when an annotation the
 * method needs is missing, it logs and sends nothing. getData reads values from the pool, and
 * addParamsToMap copies them into a map keyed by parameter name, reporting each missing value to
 * the BUG_SENSE tracker. Trackers are fetched from the RITracking singleton on every call, so
 * callers must first confirm availability, as TrackerManager does with isTrackerAvailable.
 */
package de.velrario.android.tracking.common;

import android.content.Context;
import android.util.Log;

import de.velrario.android.tracking.annotations.CalculationType;
import de.velrario.android.tracking.annotations.DataType;
import de.velrario.android.tracking.annotations.EventId;
import de.velrario.android.tracking.annotations.EventParam;
import de.velrario.android.tracking.annotations.OptionalParams;
import de.velrario.android.tracking.annotations.ProfileType;
import de.velrario.android.tracking.annotations.RequiredParams;
import de.velrario.android.tracking.core.RITracking;
import de.velrario.android.tracking.trackers.RIAd4PushTracker;
import de.velrario.android.tracking.trackers.RIAdjustTracker;
import de.velrario.android.tracking.trackers.RIBugSenseTracker;
import de.velrario.android.tracking.trackers.RIGoogleTagManagerTracker;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.utils.AnnotationUtils;
import de.velrario.android.tracking.utils.CalculationUtils;
import de.velrario.android.tracking.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking functionality for all trackers
 */
public class TrackerHelper {

    private static final String TAG = TrackerHelper.class.getSimpleName();

    /**
     * Passed to every pool lookup and calculation for the helper's whole lifetime.
     */
    private Context context;

    public TrackerHelper(Context context) {
        this.context = context;
    }

    /**
     * These getters fetch the tracker on every call and cast it to its concrete type; the track
     * methods use the result without a null check and rely on isTrackerAvailable having passed.
     */
    private RIAdjustTracker getAdjustTracker() {
        return (RIAdjustTracker) RITracking.getInstance().getTracker(RITrackerID.ADJUST);
    }

    private RIAd4PushTracker getAd4PushTracker() {
        return (RIAd4PushTracker) RITracking.getInstance().getTracker(RITrackerID.AD4PUSH);
    }

    private RIBugSenseTracker getBugSenseTracker() {
        return (RIBugSenseTracker) RITracking.getInstance().getTracker(RITrackerID.BUG_SENSE);
    }

    private RIGoogleTagManagerTracker getGTMTracker() {
        return (RIGoogleTagManagerTracker) RITracking.getInstance().getTracker(RITrackerID.GOOGLE_TAG_MANAGER);
    }


    /**
     * Both AD4PUSH event types map to the same tracker id, so they share availability.
     */
    public boolean isTrackerAvailable(TrackerType type) {
        return RITracking.getInstance().getTracker(getTrackerId(type)) != null;
    }

    /**
     * Every TrackerType constant has a case here; a new constant needs one too, or the id stays
     * null.
     */
    private RITrackerID getTrackerId(TrackerType type) {
        RITrackerID id = null;
        switch (type) {
            case ADJUST:
                id = RITrackerID.ADJUST;
                break;
            case AD4PUSH_EVENT:
            case AD4PUSH_PROFILE:
                id = RITrackerID.AD4PUSH;
                break;
            case KAHUNA:
                id = RITrackerID.KAHUNA;
                break;
            case GOOGLE_TAG_MANAGER:
                id = RITrackerID.GOOGLE_TAG_MANAGER;
                break;
            case BUG_SENSE:
                id = RITrackerID.BUG_SENSE;
                break;
        }

        return id;
    }

    /**
     * Sends only when both EventId and RequiredParams are present and the pool holds every
     * required path. Each missing path is logged before the method gives up, so a single call
     * reports all gaps.
     */
    public void trackAdjustEvent(TrackerBaseEvent event) {
        EventId eventIdAnnotation = getAnnotation(event, EventId.class);
        RequiredParams requiredParamsAnnotation = getAnnotation(event, RequiredParams.class);
        OptionalParams optionalParamsAnnotation = getAnnotation(event, OptionalParams.class);
        if (requiredParamsAnnotation != null && eventIdAnnotation != null) {
            boolean isValidEvent = true;
            for (String path : requiredParamsAnnotation.value()) {
                if (!ValuePool.contains(context, path)) {
                    LogUtils.logError("Required param: " + path + " is missing for event: " + event.getName());
                    isValidEvent = false;
                }
            }
            if (isValidEvent) {
                // Later puts win: global params go in first, then required, then optional, so an
                // optional param with the same name as a global one overrides it.
                HashMap<String, String> params = new HashMap<>();
                addParamsToMap(params, event.getGlobalParams());
                addParamsToMap(params, requiredParamsAnnotation.value());
                if (optionalParamsAnnotation != null) {
                    addParamsToMap(params, optionalParamsAnnotation.value());
                }
                getAdjustTracker().trackEvent(eventIdAnnotation.value(), params);
            }
        } else {
            Log.d(TAG, "RITrackingEvent annotation must be implemented");
        }
    }

    /**
     * There is no pool lookup here; both the id and the parameter come straight from the
     * annotations.
     */
    public void trackAd4PushEvent(TrackerBaseEvent event) {
        EventId eventIdAnnotation = getAnnotation(event, EventId.class);
        EventParam eventParamAnnotation = getAnnotation(event, EventParam.class);
        if (eventParamAnnotation != null && eventIdAnnotation != null) {
            // The id must be a plain decimal number; a value such as "12a" throws
            // NumberFormatException out of this method.
            long eventId = Long.parseLong(eventIdAnnotation.value());
            getAd4PushTracker().trackEvent(eventId, eventParamAnnotation.value());
        } else {
            Log.d(TAG, "EventParam or EventId annotation must be implemented");
        }
    }

    /**
     * Builds one profile update: the global params plus the EventId value as a key, mapped to the
     * value from getValueByCalculationType. Example: EventId "cart_count" with ADD yields
     * {"cart_count": result of addIntValues} next to the globals.
     */
    public void trackAd4PushProfile(TrackerBaseEvent event) {
        EventId eventIdAnnotation = getAnnotation(event, EventId.class);
        ProfileType profileTypeAnnotation = getAnnotation(event, ProfileType.class);

        if (profileTypeAnnotation != null && eventIdAnnotation != null) {
            Map<String, Object> profileData = new HashMap<>();
            addParamsToMap(profileData, event.getGlobalParams());
            profileData.put(eventIdAnnotation.value(), getValueByCalculationType(event));
            getAd4PushTracker().trackUpdateInfo(profileData, true);
        } else {
            Log.d(TAG, "EventId,ProfileType or DataType annotation must be implemented");
        }
    }

    public void trackKahunaEvent(TrackerBaseEvent event) {
        EventId eventIdAnnotation = getAnnotation(event, EventId.class);
        RequiredParams requiredParamsAnnotation = getAnnotation(event, RequiredParams.class);
        if (eventIdAnnotation == null || requiredParamsAnnotation == null) {
            Log.d(TAG, "EventId or RequiredParams annotation must be implemented");
        } else {
            // Every required path is checked, not just the first missing one, so each gap gets its
            // own log line.
            boolean isValidEvent = true;
            for (String path : requiredParamsAnnotation.value()) {
                if (!ValuePool.contains(context, path)) {
                    LogUtils.logError("Required param: " + path + " is missing for event: " + event.getName());
                    isValidEvent = false;
                }
            }
            if (isValidEvent) {
                HashMap<String, Object> params = new HashMap<>();
                addParamsToMap(params, requiredParamsAnnotation.value());
            }
        }
    }

    /**
     * EventId is only checked for presence; the tracker receives the event name, not the EventId
     * value.
     */
    public void trackGTMEvent(TrackerBaseEvent event) {
        EventId eventIdAnnotation = getAnnotation(event, EventId.class);
        RequiredParams requiredParamsAnnotation = getAnnotation(event, RequiredParams.class);
        if (requiredParamsAnnotation != null && eventIdAnnotation != null) {
            boolean isValidEvent = true;
            for (String path : requiredParamsAnnotation.value()) {
                if (!ValuePool.contains(context, path)) {
                    LogUtils.logError("Required param: " + path + " is missing for event: " + event.getName());
                    isValidEvent = false;
                }
            }
            if (isValidEvent) {
                HashMap<String, Object> params = new HashMap<>();
                addParamsToMap(params, event.getGlobalParams());
                addParamsToMap(params, requiredParamsAnnotation.value());
                OptionalParams optionalParamsAnnotation = getAnnotation(event, OptionalParams.class);
                if (optionalParamsAnnotation != null) {
                    addParamsToMap(params, optionalParamsAnnotation.value());
                }
                // The name and the map carry the event data; the other three arguments are fixed.
                getGTMTracker().trackEvent(event.getName(), 0L, "", "", params);
            }
        } else {
            Log.d(TAG, "EventId annotation must be implemented");
        }
    }

    /**
     * The cast is unchecked, so only events that implement BugSenseEvent may be routed here; any
     * other event throws ClassCastException. The exception key is a pool key, and its value
     * becomes the exception message.
     */
    public void trackBugSense(TrackerBaseEvent event) {
        BugSenseEvent bugSenseEvent = (BugSenseEvent) event;
        String exceptionKey = bugSenseEvent.getExceptionKey();
        RequiredParams requiredParamsAnnotation = getAnnotation(event, RequiredParams.class);
        OptionalParams optionalParamsAnnotation = getAnnotation(event, OptionalParams.class);
        // Required params are not validated against the pool here; addParamsToMap just leaves
        // missing ones out of the map.
        if (requiredParamsAnnotation != null && exceptionKey != null) {
            Map<String, String> metaDatas = new HashMap<>();
            addParamsToMap(metaDatas, event.getGlobalParams());
            addParamsToMap(metaDatas, requiredParamsAnnotation.value());
            if (optionalParamsAnnotation != null) {
                addParamsToMap(metaDatas, optionalParamsAnnotation.value());
            }
            // The pool gives back what Gson made of the value, so the exception carries it as text.
            Exception exceptionObject = new Exception(String.valueOf(getData(exceptionKey)));
            getBugSenseTracker().trackException(metaDatas, exceptionObject);
        } else {
            Log.d(TAG, "BugSenseEvent,requiredParams annotation must be implemented");
        }
    }

    /**
     * Returns false if any value was absent but still copies every present one. The cast to T is
     * unchecked, so values are stored as whatever type the pool returns.
     */
    protected <T> boolean addParamsToMap(Map<String, T> map, TrackParam[] params) {
        boolean allParamsExist = true;
        for (TrackParam trackParam : params) {
            Object data = getData(trackParam.getName());
            if (data == null) {
                notifyMissingParamError(trackParam.getName());
                allParamsExist = false;
            } else {
                map.put(trackParam.getName(), (T) data);
            }
        }
        return allParamsExist;
    }

    /**
     * Each key serves both as the pool lookup and as the map key.
     */
    protected <T> boolean addParamsToMap(Map<String, T> map, String[] params) {
        boolean allParamsExist = true;
        for (String param : params) {
            Object data = getData(param);
            if (data == null) {
                notifyMissingParamError(param);
                allParamsExist = false;
            } else {
                map.put(param, (T) data);
            }
        }
        return allParamsExist;
    }

    /**
     * Runs for every tracker type, so it checks that BUG_SENSE is registered before reporting the
     * missing value there.
     */
    protected void notifyMissingParamError(String param) {
        Log.d(TAG, param + " has no value in the pool");
        RIBugSenseTracker bugSenseTracker = getBugSenseTracker();
        if (bugSenseTracker == null) {
            Log.d(TAG, "BugSenseTracker is null can not notify missing params error");
        } else {
            bugSenseTracker.trackException(new HashMap<String, String>(), new Exception("Missing param " + param));
        }
    }

    /**
     * Every value lookup goes through here, so all track methods read the same pool with this
     * helper's context.
     */
    private Object getData(String key) {
        return ValuePool.getData(context, key);
    }

    /**
     * Callers treat a null result as the annotation being absent; the unchecked cast relies on
     * AnnotationUtils returning an instance of anyClass or null.
     */
    private <T> T getAnnotation(TrackerBaseEvent event, Class<T> anyClass) {
        return (T) AnnotationUtils.getFieldAnnotation(event.getClazz(), event.getName(), anyClass);
    }

    /**
     * ADD and DELTA combine the pooled value with state that CalculationUtils keeps under the
     * event name; REPLACE returns the pooled value unchanged.
     */
    private Object getValueByCalculationType(TrackerBaseEvent event) {
        Object value = null;
        CalculationType type = getAnnotation(event, CalculationType.class);
        // Without a CalculationType annotation (the sheet gave no calculation) the value is sent
        // as pooled.
        switch (type == null ? CalculationType.CalculationTypeParam.REPLACE : type.value()) {
            case ADD:
                value = getValueByAdd(event);
                break;
            case DELTA:
                value = getValueByDelta(event);
                break;
            case REPLACE:
                value = getValueByReplace(event);
                break;
        }
        return value;
    }

    /**
     * Needs a DataType annotation, because type.value() is read without a null check. DATE gives
     * the days computed by CalculationUtils for the event name. INTEGER takes the int part of the
     * pooled number, so 3.0 becomes 3. STRING and BOOLEAN leave the value null.
     */
    private Object getValueByDelta(TrackerBaseEvent event) {
        Object value = null;
        DataType type = getAnnotation(event, DataType.class);
        switch (type.value()) {
            case DATE:
                value = CalculationUtils.calculateDaysBetween(context, event.getName());
                break;
            case INTEGER:
                Number newValue = (Number) getData(event.getName());
                value = CalculationUtils.diffIntValues(context, event.getName(), newValue.intValue());
                break;
        }
        return value;
    }

    private Object getValueByReplace(TrackerBaseEvent event) {
        return getData(event.getName());
    }

    private Object getValueByAdd(TrackerBaseEvent event) {
        // Gson gives numbers in the pool back as Double.
        Number newValue = (Number) getData(event.getName());

        // intValue truncates, so a pooled 2.9 is passed as 2.
        return CalculationUtils.addIntValues(context, event.getName(), newValue.intValue());
    }
}
