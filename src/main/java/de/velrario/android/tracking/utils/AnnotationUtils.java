package de.velrario.android.tracking.utils;

import android.util.Log;

import de.velrario.android.tracking.annotations.TrackingScreenAnnotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Class with utils methods to parse Annotations
 */
public class AnnotationUtils {

	private static final String TAG = AnnotationUtils.class.getSimpleName();

	/**
	 * Returns the screenName of the TrackingScreenAnnotation on the class itself, or null when the
	 * class has none; only the given class is checked.
	 */
	public static String getScreenNameFromAnnotation(Class<?> activityClass) {
		TrackingScreenAnnotation annotation = activityClass.getAnnotation(TrackingScreenAnnotation.class);
		return null != annotation ? annotation.screenName() : null;
	}

	/**
	 * Method to get the annotation discovered on a given class's field.
	 * 
	 * @param clazz
	 *            The annotated class
	 * @param fieldName
	 *            The name of the field with annotations
	 * @return An array with all discovered annotations in the given field
	 */
	public static Annotation[] getFieldAnnotationList(Class<?> clazz, String fieldName) {
		Annotation[] annotations = null;
		try {
			// getDeclaredField sees fields declared on this class only, public or private, but not
			// inherited ones, so a superclass field ends in the NoSuchFieldException branch.
			Field field = clazz.getDeclaredField(fieldName);
			if (field != null) {
				annotations = field.getAnnotations();
			}
		} catch (SecurityException | NoSuchFieldException e) {
			// A missing field is logged at debug level only; callers get null, not an empty array,
			// so they must null-check.
			Log.d(TAG, e.toString());
		}
		return annotations;
	}

	/**
	 * Method to get the annotation discovered on a given class's field filtered by annotation type.
	 * 
	 * @param clazz
	 *            The annotated class
	 * @param fieldName
	 *            The name of the field with annotations
	 * @param annotationType
	 *            The annotation type we are expecting to receive
	 * @return The associated annotation to the given type
	 */
	public static Annotation getFieldAnnotation(Class<?> clazz, String fieldName, Class annotationType) {
		// Returns null both when the field is missing and when it carries no annotation of the
		// given type.
		Annotation annotation = null;
		try {
			Field field = clazz.getDeclaredField(fieldName);
			if (field != null) {
				annotation = field.getAnnotation(annotationType);
			}
		} catch (SecurityException | NoSuchFieldException e) {
			Log.d(TAG, e.toString());
		}
		return annotation;
	}
}
