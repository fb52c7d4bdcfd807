/*
 * Request body for updating an order's shipment, which Gson serializes under status, provider,
 * tracking and invoice number keys. Instances come only from the two factories: one for a shipment
 * with a provider, and one that changes the status alone and leaves the other three fields null.
 * isResponseValid checks the status and the provider.
 */
package com.soltanor.android.network.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class OrderShipment implements Validator {
    @SerializedName("status")
    protected String status;
    @SerializedName("shipping_provider")
    protected String shippingProvider;
    @SerializedName("tracking_number")
    protected String trackingNumber;
    @SerializedName("invoice_number")
    protected String invoiceNumber;

    /**
     * Private so that the factories decide which fields get filled. The status is marked non-null,
     * and the other three may be null.
     */
    private OrderShipment(@NonNull String status, @Nullable String shippingProvider, @Nullable
    String trackingNumber, @Nullable String invoiceNumber) {
        this.status = status;
        this.shippingProvider = shippingProvider;
        this.trackingNumber = trackingNumber;
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Used when a shipment is sent with a provider; the tracking and invoice numbers may be left out.
     */
    public static OrderShipment createOrderShipment(@NonNull String status, @NonNull String
        shippingProvider, @Nullable String trackingNumber, @Nullable String invoiceNumber) {
        // The provider is marked non-null here, while the tracking and invoice numbers pass
        // through as given, null included.
        return new OrderShipment(status, shippingProvider, trackingNumber, invoiceNumber);
    }

    /**
     * Changes only the status; provider, tracking and invoice numbers stay null.
     */
    public static OrderShipment createNewStatus(@NonNull String status) {
        return new OrderShipment(status, null, null, null);
    }

    @Override
    public boolean isResponseValid() {
        // Both status and provider must be non-empty, so null and "" both fail. Tracking and
        // invoice numbers are not checked.
        return !TextUtils.isEmpty(status) && !TextUtils.isEmpty(shippingProvider);
    }

    @Override
    public String toString() {
        // Prints all four fields, and a null field shows as the text null inside its quotes.
        return "OrderShipment{" +
            "status='" + status + '\'' +
            ", shippingProvider='" + shippingProvider + '\'' +
            ", trackingNumber='" + trackingNumber + '\'' +
            ", invoiceNumber='" + invoiceNumber + '\'' +
            '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShippingProvider() {
        return shippingProvider;
    }

    public void setShippingProvider(String shippingProvider) {
        this.shippingProvider = shippingProvider;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
