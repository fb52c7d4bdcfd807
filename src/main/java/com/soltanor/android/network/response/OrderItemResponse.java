package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

/**
 * One item of an order. Id, seller SKU, name, status and unit price are required, as the local
 * order item row needs them; the shipping fee and image may be missing.
 */
public class OrderItemResponse implements Validator {

    @SerializedName("id") protected String id;
    @SerializedName("seller_sku") protected String sellerSku;
    @SerializedName("name") protected String name;
    @SerializedName("status") protected String status;
    @SerializedName("unit_price") protected Float unitPrice;
    @SerializedName("shipping_fee") protected Float shippingFee;
    @SerializedName("image") protected ImageResponse imageResponse;

    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(sellerSku)
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(status)
                && unitPrice != null;
    }

    @Override
    public String toString() {
        return "OrderItemResponse{" +
                "id='" + id + '\'' +
                ", sellerSku='" + sellerSku + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", unitPrice=" + unitPrice +
                ", shippingFee=" + shippingFee +
                ", imageResponse=" + imageResponse +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getSellerSku() {
        return sellerSku;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public Float getShippingFee() {
        return shippingFee;
    }

    public ImageResponse getImageResponse() {
        return imageResponse;
    }
}
