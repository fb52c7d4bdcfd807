/*
 * Turns server notification responses into stored rows and reads them back. Every insert adds a
 * new unread row, while getAll lists them oldest first and getById finds one by its local row Id.
 * deleteAll clears the table.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.NotificationResponse;

import java.util.List;

public class NotificationModelManager extends ModelManager<Notification> {

    public NotificationModelManager() {
        super(Notification.class);
    }

    /**
     * Always creates a new row: nothing checks for an existing notification_id, so inserting the
     * same response twice stores two rows. The response must not be null.
     */
    public Notification insert(final NotificationResponse responseNotification) {
        Notification notification = new Notification();
        notification.mNotificationId = responseNotification.getNotificationId();
        notification.mDate = responseNotification.getDate();
        notification.mOrderId = responseNotification.getOrderId();
        notification.mOrderNumber = responseNotification.getOrderNumber();
        notification.mMessage = responseNotification.getMessage();
        notification.mTitle = responseNotification.getTitle();
        notification.mType = responseNotification.getType();
        notification.mVariationId = responseNotification.getVariationId();
        notification.mItemId = responseNotification.getItemId();
        // Notifications from the server start unread, overriding the model's default of read.
        notification.mRead = false;
        notification.save();
        assertModelSaved(notification);
        return notification;
    }

    public List<Notification> getAll() {
        // Sorted by date, oldest first.
        return new Select().from(Notification.class).orderBy(Notification.COLUMN_DATE + " ASC").execute();
    }

    public void deleteAll(){
        new Delete().from(Notification.class).execute();
    }

    /**
     * Matches the table's local row Id column, not notification_id; the long id is joined into the
     * SQL text directly.
     */
    public Notification getById(long id) {
        return new Select()
                .from(Notification.class)
                .where(Cache.getTableInfo(Notification.class).getTableName() + ".Id=" + id)
                .executeSingle();
    }

}
