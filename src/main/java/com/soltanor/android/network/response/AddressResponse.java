package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

/**
 * Shipping or billing address of an order. It is valid with a first name and a first address line.
 */
public class AddressResponse implements Validator {

    @SerializedName("first_name") protected String firstName;
    @SerializedName("last_name") protected String lastName;
    @SerializedName("phone") protected String phone;
    @SerializedName("phone2") protected String phone2;
    @SerializedName("address1") protected String address1;
    @SerializedName("address2") protected String address2;
    @SerializedName("address3") protected String address3;
    @SerializedName("address4") protected String address4;
    @SerializedName("city") protected String city;
    @SerializedName("postcode") protected String postcode;
    @SerializedName("country") protected String country;

    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(address1);
    }

    @Override
    public String toString() {
        return "AddressResponse{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", phone='" + phone + '\'' +
                ", phone2='" + phone2 + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", address3='" + address3 + '\'' +
                ", address4='" + address4 + '\'' +
                ", city='" + city + '\'' +
                ", postcode='" + postcode + '\'' +
                ", country='" + country + '\'' +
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

    public String getPhone2() {
        return phone2;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountry() {
        return country;
    }
}
