package com.soltanor.android;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.soltanor.android.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void coldStartWithoutLoginShowsTheCountriesOfTheConfiguration() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(login.getMainLooper()).idle();
        login.findViewById(R.id.select_country).performClick();
        shadowOf(login.getMainLooper()).idle();

        ListAdapter countries = findList(login.getWindow().getDecorView()).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < countries.getCount(); i++) {
            Object item = countries.getItem(i);
            if (item instanceof String) {
                names.add((String) item);
            }
        }
        assertEquals(Arrays.asList("Northland", "Southland"), names);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
