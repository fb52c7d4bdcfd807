/*
 * Creates, updates and queries Image rows from server responses, keeping each image's width rows
 * in step with the widths list in the response. Insert and update both end in initialize, which
 * saves the image first so width rows can point at it, then reuses, deletes or adds width rows to
 * match. Lookups find the images of a product through a join with the products table, or the image
 * of an order item by item_id.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.network.response.ImageResponse;

import java.util.ArrayList;
import java.util.List;

public class ImageModelManager extends ModelManager<Image> {

    public ImageModelManager() {
        super(Image.class);
    }

    /**
     * Widths go first because their rows refer to images.
     */
    public void deleteAll() {
        new Delete().from(ImageWidth.class).execute();
        new Delete().from(Image.class).execute();
    }

    public List<Image> getAll() {
        return new Select().from(Image.class).execute();
    }

    /**
     * A null id returns a blank unsaved Image; otherwise the response is read without a null
     * check, so it must not be null.
     */
    public Image insert(ImageResponse response, String id) {

        Image image = new Image();
        if (id == null) {
            return image;
        }
        image.itemId = id;
        if (response.isResponseValid()) {
            return initialize(image, response);
        } else {
            return image;
        }
    }

    public Image update(Image image, ImageResponse response) {
        return initialize(image, response);
    }

    /**
     * Copies id, URL and ratio, then saves so the image has a row id before any width row links to
     * it.
     */
    private Image initialize(Image image, ImageResponse response) {
        image.imageId = response.getId();
        image.url = response.getUrl();
        image.ratio = response.getRatio();
        image.save();

        // A null widths list is treated as empty, which deletes every stored width through the
        // branch below.
        List<Integer> widths = response.getWidths();
        if (widths == null) {
            widths = new ArrayList<>();
        }

        // Reuse the stored width rows, then drop the surplus or add the missing ones.
        List<ImageWidth> imageWidths = image.getWidths();
        // No stored widths: every incoming width becomes a new row.
        if (imageWidths.isEmpty()) {
            for (int width : widths) {
                ImageWidth imageWidth = new ImageWidth();
                imageWidth.image = image;
                imageWidth.value = width;
                imageWidth.save();
            }
        } else if (imageWidths.size() > widths.size()) {

            int i = 0;
            List<ImageWidth> deletedList = new ArrayList<>();

            for (ImageWidth imageWidth : imageWidths) {
                if (i < widths.size()) {
                    imageWidth.value = widths.get(i);
                    imageWidth.save();
                } else {
                    deletedList.add(imageWidth);
                }
                i++;
            }

            // Deletion runs after the loop so the list is not changed while it is walked.
            for (ImageWidth imageWidth : deletedList) {
                imageWidth.delete();
            }

        } else {
            int i = 0;
            for (int width : widths) {
                if (i < imageWidths.size()) {
                    imageWidths.get(i).value = width;
                    imageWidths.get(i).save();
                } else {
                    ImageWidth imageWidth = new ImageWidth();
                    imageWidth.image = image;
                    imageWidth.value = width;
                    imageWidth.save();
                }
                i++;
            }
        }
        image.save();

        // Checks that the image was stored after the width rows were synced.
        assertModelSaved(image);
        return image;
    }

    /**
     * Joins images.item_id to the product's product_id column and filters on the given product id;
     * grouping by the image row Id returns each image once even when several product rows match.
     */
    public List<Image> getProductImages(final String productId) {

        final String imagesJoinCondition = String.format("%1$s.%2$s=%3$s.%4$s",
                Cache.getTableInfo(Image.class).getTableName(),
                Image.COLUMN_ITEM_ID,
                Cache.getTableInfo(Product.class).getTableName(),
                "product_id");

        final String selectCondition = String.format("%1$s.%2$s=?",
                Cache.getTableInfo(Product.class).getTableName(),
                "product_id");

        final String imagesGroupBy = String.format("%1$s.Id",
                Cache.getTableInfo(Image.class).getTableName());


        return new Select()
                .from(Image.class)
                .innerJoin(Product.class)
                .on(imagesJoinCondition)
                .and(selectCondition, String.valueOf(productId))
                .groupBy(imagesGroupBy)
                .execute();
    }

    /**
     * Returns only one image whose item_id equals the order item id, or null when none matches; a
     * null id is passed on as the text "null".
     */
    public Image getOrderItemImage(final String orderItemId){
        final String imagesSelectWhereCondition = String.format("%1$s.%2$s=?",
                Cache.getTableInfo(Image.class).getTableName(),
                Image.COLUMN_ITEM_ID);


        return new Select()
                .from(Image.class)
                .where(imagesSelectWhereCondition, String.valueOf(orderItemId))
                .executeSingle();
    }
}
