/*
 * Checks, under Robolectric with a plain Application as the app, that PrefUtils stores a list of
 * strings under a key and reads it back in the same order, and that an empty list written over it
 * then reads back empty.
 */
package de.velrario.android.tracking.utils;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilsTest {

    @Test
    public void stringListsRoundTripAndAnEmptyListReadsBackAsAbsent() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.setStringArray(context, "list", Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), PrefUtils.getStringArray(context, "list"));

        // This reuses the key of the first write, so the check also shows that the two earlier
        // values do not survive an empty write.
        PrefUtils.setStringArray(context, "list", Collections.<String>emptyList());
        assertTrue(PrefUtils.getStringArray(context, "list").isEmpty());
    }
}
