/*
 * Maps one stored image, tied to an owning item by item_id, with its URL and optional aspect
 * ratio. Each image owns rows in image_widths that point back to it, and deleteImage removes those
 * rows before the image itself.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = Image.TABLE_NAME)
public class Image extends Model {

    public static final String TABLE_NAME = "images";

    public static final String COLUMN_IMAGE_ID = "image_id";
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_RATIO = "ratio";

    @Column(name = COLUMN_IMAGE_ID, index = true, notNull = true)
    @SerializedName("image_id")
    public String imageId;

    @Column(name = COLUMN_ITEM_ID, notNull = true)
    @SerializedName("item_id")
    public String itemId;

    @Column(name = COLUMN_URL, notNull = true)
    @SerializedName("url")
    public String url;

    @Column(name = COLUMN_RATIO)
    @SerializedName("ratio")
    public Float ratio;

    public static final ImageModelManager manager = new ImageModelManager();


    /**
     * Joins image_widths to images on the image column matching images.id and keeps rows for this
     * image's id, so it finds every width row linked to this image.
     */
    public List<ImageWidth> getWidths(){

        return new Select()
                .from(ImageWidth.class)
                .innerJoin(Image.class)
                .on(ImageWidth.TABLE_NAME + "." + ImageWidth.COLUMN_IMAGE + " = " + Image.TABLE_NAME + ".id")
                .where(Image.TABLE_NAME + ".id = ? ", getId())
                .execute();
    }

    public void deleteImage(){
        // Errors while removing width rows are printed and swallowed, so the image row below is
        // deleted even when some widths remain.
        try {
            for (ImageWidth imageWidth : getWidths()) {
                imageWidth.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        delete();
    }
}
