/*
 * Checks that a ConfigCountry written to a Parcel is read back by its CREATOR with the same name
 * and leaves the parcel positioned exactly at the value written after it.
 */
package com.soltanor.android.network;

import android.app.Application;
import android.os.Parcel;

import com.soltanor.android.network.model.ConfigCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigCountryTest {

    @Test
    public void aParcelledCountryReadsBackWithoutEatingTheNextValue() {
        ConfigCountry country = new ConfigCountry();
        country.setName("Testland");
        Parcel parcel = Parcel.obtain();
        country.writeToParcel(parcel, 0);
        // The trailing string is the check: if reading the country used more or fewer bytes than
        // writing it, the second assert does not read "next".
        parcel.writeString("next");
        // Rewinding is needed before reading, or the read starts past the written data.
        parcel.setDataPosition(0);

        assertEquals("Testland", ConfigCountry.CREATOR.createFromParcel(parcel).getName());
        assertEquals("next", parcel.readString());
    }
}
