/*
 * Parcelable country entry of the app config that holds a name, a URL, a support email and API
 * credentials as five strings. AppConfig writes and reads lists of these entries through CREATOR.
 */
package com.soltanor.android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltanor.android.network.response.ConfigCountryResponse;

public class ConfigCountry extends ConfigCountryResponse implements Parcelable {

    /**
     * Leaves every inherited field at its default.
     */
    public ConfigCountry() {
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    public ConfigCountry(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.supportEmail = in.readString();
        this.apiUsername = in.readString();
        this.apiPassword = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five strings in a fixed order. A field added here needs the same position in
        // the Parcel constructor, or every later value shifts.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(supportEmail);
        dest.writeString(apiUsername);
        dest.writeString(apiPassword);
    }

    public static final Creator<ConfigCountry> CREATOR = new Creator<ConfigCountry>() {
        @Override
        public ConfigCountry createFromParcel(Parcel in) {
            return new ConfigCountry(in);
        }

        @Override
        public ConfigCountry[] newArray(int size) {
            return new ConfigCountry[size];
        }
    };

}
