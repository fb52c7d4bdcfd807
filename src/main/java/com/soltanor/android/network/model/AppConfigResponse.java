/*
 * Gson-mapped configuration response that holds a venture name and a list of countries, with a
 * Validator check that rejects incomplete data. Subclasses read the protected fields directly.
 */
package com.soltanor.android.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

import java.util.ArrayList;
import java.util.List;

public class AppConfigResponse implements Validator {

    @SerializedName("venture_name")
    protected String ventureName;
    @SerializedName("countries")
    protected List<ConfigCountry> countries = new ArrayList<>();

    public AppConfigResponse() {
    }

    public String getVentureName() {
        return ventureName;
    }

    public void setVentureName(String ventureName) {
        this.ventureName = ventureName;
    }

    public List<ConfigCountry> getCountries() {
        return countries;
    }

    public void setCountries(List<ConfigCountry> countries) {
        this.countries = countries;
    }

    @Override
    public String toString() {
        return "AppConfigResponse{" +
            "ventureName='" + ventureName + '\'' +
            ", countries=" + countries +
            '}';
    }

    @Override
    public boolean isResponseValid() {
        if (countries == null) {
            return false;
        }
        // One invalid country makes the whole config invalid, and this is checked before the name
        // and the size.
        for (ConfigCountry country : countries) {
            if (!country.isResponseValid()) {
                return false;
            }
        }
        // An empty list gets through the loop but fails here, so zero countries give false even
        // when a name is set.
        return !TextUtils.isEmpty(ventureName) &&
            countries.size() > 0;
    }
}
