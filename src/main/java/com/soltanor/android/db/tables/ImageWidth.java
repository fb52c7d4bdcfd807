/*
 * One stored width of an image, kept as a row that points to its Image; an image can own any
 * number of these rows, and the value column must be set.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = ImageWidth.TABLE_NAME)
public class ImageWidth extends Model {

    public static final String TABLE_NAME = "image_widths";

    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_VALUE = "value";

    @Column(name = COLUMN_IMAGE)
    @SerializedName("image")
    public Image image;

    @Column(name = COLUMN_VALUE, notNull = true)
    @SerializedName("value")
    public Integer value;
}
