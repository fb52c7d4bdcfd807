/*
 * Describes one language of a country configuration, a display name and an ISO code, filled from
 * JSON or read back from a Parcel.
 */
package com.soltanor.android.network.response;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class ConfigCountryLanguagesResponse implements Validator {
    @SerializedName("name")
    protected String name;

    @SerializedName("iso_format")
    protected String iso_format;

    /**
     * Reads name and then iso_format, so the Parcel must have been written in that same order.
     */
    protected ConfigCountryLanguagesResponse(Parcel in) {
        name = in.readString();
        iso_format = in.readString();
    }

    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(iso_format);
    }

    public String getIsoFormat() {
        return iso_format;
    }

    public String getName() {
        return name;
    }

}
