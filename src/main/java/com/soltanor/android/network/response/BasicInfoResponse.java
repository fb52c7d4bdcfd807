/*
 * Holds the seller account details that Gson parses from the JSON keys named in each
 * SerializedName. It checks that the required text fields are present and turns the manual invoice
 * flag into an enum.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class BasicInfoResponse implements Validator {

    @SerializedName("seller_id")
    protected String mSellerId;

    @SerializedName("user_role")
    protected String mRole;
    @SerializedName("shop_name")
    protected String mShopName;
    @SerializedName("name")
    protected String mName;

    @SerializedName("phone_number")
    protected String mPhoneNumber;

    @SerializedName("instance_country")
    protected String mCountry;

    @SerializedName("manual_invoice_number")
    protected boolean mManualInvoiceNumber;

    /**
     * Valid only when seller id, shop name, name, country and role are all non-null and non-empty.
     * Phone number and the invoice flag are not checked.
     */
    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(mSellerId) &&
               !TextUtils.isEmpty(mShopName) &&
               !TextUtils.isEmpty(mName) &&
               !TextUtils.isEmpty(mCountry) &&
               !TextUtils.isEmpty(mRole);
    }

    public String getSellerId() {
        return mSellerId;
    }

    public String getUserRole() {
        return mRole;
    }

    public String getShopName() {
        return mShopName;
    }

    public String getUserName() {
        return mName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getCountry() {
        return mCountry;
    }

    /**
     * A missing key leaves the primitive boolean false, so the result is AUTOMATIC unless the JSON
     * sends true.
     */
    public InvoiceNumberType getInvoiceNumberType() {
        return mManualInvoiceNumber ? InvoiceNumberType.MANUAL : InvoiceNumberType.AUTOMATIC;
    }

    public enum InvoiceNumberType {
        MANUAL, AUTOMATIC
    }
}
