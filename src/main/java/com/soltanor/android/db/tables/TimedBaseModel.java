/*
 * Base class for models that store created_at and updated_at timestamps, both non-null and both
 * set to the current time when the object is built.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.Date;

public abstract class TimedBaseModel<T extends BaseModel> extends BaseModel<T> {

    public static final String COLUMN_CREATED_AT = "created_at";
    public static final String COLUMN_UPDATED_AT = "updated_at";

    @Column(name = COLUMN_CREATED_AT, notNull = true)
    @SerializedName("created_at")
    public Date createdAt = new Date();

    @Column(name = COLUMN_UPDATED_AT, notNull = true)
    @SerializedName("updated_at")
    public Date updatedAt = new Date();


    protected TimedBaseModel(Class<T> type) {
        super(type);
    }

}
