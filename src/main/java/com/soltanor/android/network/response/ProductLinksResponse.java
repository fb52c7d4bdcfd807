package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

/**
 * Links of a product; "product" is the URL of its web page, which is required.
 */
public class ProductLinksResponse implements Validator {

    @SerializedName("product")
    protected String product;

    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(product);
    }

    @Override
    public String toString() {
        return "ProductLinksResponse{" +
                "product='" + product + '\'' +
                '}';
    }

    public String getProduct() {
        return product;
    }
}
