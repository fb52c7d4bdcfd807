/*
 * Holds a currency's ISO code and format string, both required for the response to count as valid,
 * with a text form for logging.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class CurrencyResponse implements Validator {

    @SerializedName("iso_code")
    protected String isoCode;

    @SerializedName("format")
    protected String format;

    /**
     * Fails when either value is null or the empty string.
     */
    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(isoCode) && !TextUtils.isEmpty(format);
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "CurrencyResponse{" +
                "isoCode='" + isoCode + '\'' +
                ", format='" + format + '\'' +
                '}';
    }
}
