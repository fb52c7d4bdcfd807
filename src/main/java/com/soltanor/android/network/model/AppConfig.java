/*
 * Parcelable copy of the app configuration response, so it can be passed between Android
 * components. It is built from a response through newInstance or rebuilt from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.soltanor.android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfig extends AppConfigResponse implements Parcelable {

    public static AppConfig newInstance(AppConfigResponse appConfigResponse) {
        // A null response gives null rather than an empty config.
        return appConfigResponse == null ? null : new AppConfig(appConfigResponse);
    }

    private AppConfig(AppConfigResponse appConfigResponse) {
        // The response's own list instance is shared, not copied, so a change made through either
        // object is seen by both.
        setCountries(appConfigResponse.getCountries());
        setVentureName(appConfigResponse.getVentureName());
    }

    public AppConfig() {
    }

    private AppConfig(Parcel in) {
        // Reads the venture name first, then fills the list the superclass already created with
        // countries, in the order writeToParcel wrote them.
        this.ventureName = in.readString();
        in.readTypedList(this.countries, ConfigCountry.CREATOR);
    }

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ventureName);
        dest.writeTypedList(this.countries);
    }
}
