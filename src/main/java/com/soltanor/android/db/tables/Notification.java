/*
 * Maps one stored notification, and the matching JSON object, with its id, title, message, type,
 * date and read flag, plus optional order, order number, item and variation references. Reading
 * goes through plain getters; rows are created and queried by the shared NotificationModelManager,
 * which fills the fields straight from a server response. It adds no validation rules and has no
 * display name.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.Date;
import java.util.List;

@Table(name = "notifications")
public class Notification extends BaseModel<Notification> {

    /**
     * Protected, so the manager in this package can build queries such as the date ordering from
     * these names.
     */
    protected static final String COLUMN_NOTIFICATION_ID = "notification_id";
    protected static final String COLUMN_ORDER_ID = "order_id";
    protected static final String COLUMN_ORDER_NUMBER = "order_number";
    protected static final String COLUMN_MESSAGE = "message";
    protected static final String COLUMN_TITLE = "title";
    protected static final String COLUMN_TYPE = "type";
    protected static final String COLUMN_DATE = "date";
    protected static final String COLUMN_READ = "read";
    protected static final String COLUMN_VARIATION_ID = "variation_id";
    protected static final String COLUMN_ITEM_ID = "item_id";

    /**
     * The id, message, title, type, date and read columns must be set before save, or the row is
     * refused.
     */
    @Column(name = COLUMN_NOTIFICATION_ID, notNull = true)
    @SerializedName("notification_id")
    public String mNotificationId;

    /**
     * The order, item, order number and variation references may stay null.
     */
    @Column(name = COLUMN_ORDER_ID)
    @SerializedName("order_id")
    public String mOrderId;

    @Column(name = COLUMN_ITEM_ID)
    @SerializedName("item_id")
    public String mItemId;

    @Column(name = COLUMN_ORDER_NUMBER)
    @SerializedName("order_number")
    public String mOrderNumber;

    @Column(name = COLUMN_VARIATION_ID)
    @SerializedName("variation_id")
    public String mVariationId;

    @Column(name = COLUMN_MESSAGE, notNull = true)
    @SerializedName("message")
    public String mMessage;

    @Column(name = COLUMN_TITLE, notNull = true)
    @SerializedName("title")
    public String mTitle;

    @Column(name = COLUMN_TYPE, notNull = true)
    @SerializedName("type")
    public String mType;

    @Column(name = COLUMN_DATE, notNull = true)
    @SerializedName("date")
    public Date mDate;

    /**
     * A newly constructed notification counts as read; the manager's insert sets this to false for
     * notifications coming from the server.
     */
    @Column(name = COLUMN_READ, notNull = true)
    @SerializedName("read")
    public Boolean mRead = true;

    /**
     * One shared manager for all Notification queries and inserts.
     */
    public static final NotificationModelManager manager = new NotificationModelManager();

    public Notification() {
        super(Notification.class);
    }

    /*
      Getters.
     */

    public String getNotificationId(){
        return mNotificationId;
    }

    public String getItemId(){
        return mItemId;
    }

    public String getVariationId(){
        return mVariationId;
    }

    public String getOrderId(){
        return mOrderId;
    }

    public String getTitle(){
        return mTitle;
    }

    public String getMessage(){
        return mMessage;
    }

    public Date getDate(){
        return mDate;
    }

    public String getType(){
        return mType;
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {
    }

    @Override
    public String getDisplayName() {
        // Always null: notifications have no display name.
        return null;
    }
}
