/*
 * Represents one notification with id, title, message, date, type and optional links to an item,
 * variation or order. Gson fills it from JSON. The setters return this, so a caller can also build
 * or change one in a chain such as new NotificationResponse().setTitle(t).setMessage(m).
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

import java.util.Date;

public class NotificationResponse implements Validator {

    @SerializedName("id")
    protected String notificationId;

    @SerializedName("item_id")
    protected String itemId;



    @SerializedName("title")
    protected String title;

    @SerializedName("message")
    protected String message;

    /**
     * Gson parses this key into a Date, so the accepted text format is whatever the Gson instance
     * in use is configured with.
     */
    @SerializedName("date")
    protected Date date;

    @SerializedName("type")
    protected String type;

    @SerializedName("variation_id")
    protected String mVariationId;

    @SerializedName("order_id")
    protected String mOrderId;

    @SerializedName("order_nr")
    protected String mOrderNumber;

    /**
     * Checks only for null, so empty strings pass. Item id and the variation and order fields are
     * optional.
     */
    @Override
    public boolean isResponseValid() {
        return notificationId != null && date != null && title != null && message != null && type != null;
    }

    /**
     * Leaves out variation id, order id and order number.
     */
    @Override
    public String toString() {
        return "NotificationResponse{" +
                "notificationId='" + notificationId + '\'' +
                ", itemId='" + itemId + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", date=" + date +
                ", type='" + type + '\'' +
                '}';
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Each setter assigns one field and returns this so calls can be chained.
     */
    public NotificationResponse setNotificationId(String notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public String getItemId() {
        return itemId;
    }

    public NotificationResponse setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NotificationResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public NotificationResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public Date getDate() {
        return date;
    }

    public NotificationResponse setDate(Date date) {
        this.date = date;
        return this;
    }

    public String getType() {
        return type;
    }

    /**
     * These three return null when the notification carries no variation or order link.
     */
    public String getVariationId() {
        return mVariationId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public NotificationResponse setType(String type) {
        this.type = type;
        return this;
    }

    public NotificationResponse setVariationId(String variationId) {
        mVariationId = variationId;
        return this;
    }

    public NotificationResponse setOrderId(String orderId) {
        mOrderId = orderId;
        return this;
    }

    public NotificationResponse setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
        return this;
    }
}
