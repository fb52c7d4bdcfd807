package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

/**
 * Customer of an order. It is valid with a first name.
 */
public class CustomerResponse implements Validator {

    @SerializedName("first_name") protected String firstName;
    @SerializedName("last_name") protected String lastName;
    @SerializedName("phone") protected String phone;

    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(firstName);
    }

    @Override
    public String toString() {
        return "CustomerResponse{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }
}
