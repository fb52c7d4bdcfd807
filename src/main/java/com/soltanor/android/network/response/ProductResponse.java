/*
 * Holds a product with id, title, images, links and variations. isResponseValid requires a
 * non-empty id and title, a non-null image list, valid links and at least one variation. It then
 * requires every image and every variation to pass its own isResponseValid, so one bad element
 * rejects the whole product.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

import java.util.List;

public class ProductResponse implements Validator {

   /**
    * Status values; VariationResponse.getStatus falls back to the same "live" and "inactive"
    * literals.
    */
   public static final String STATUS_LIVE = "live";
   public static final String STATUS_SOLD_OUT = "sold_out";
   public static final String STATUS_INACTIVE = "inactive";

   @SerializedName("id") protected String id;
   @SerializedName("title") protected String title;
   @SerializedName("images") protected List<ImageResponse> imageResponseList;
   @SerializedName("links") protected ProductLinksResponse productLinks;
   @SerializedName("variations") protected List<VariationResponse> variationResponseList;

   @Override public boolean isResponseValid() {
      // The image list only has to be non-null, so an empty list of images passes, unlike
      // variations, which must have at least one entry.
      if (TextUtils.isEmpty(this.id)
            || TextUtils.isEmpty(title)
            || imageResponseList == null
            || productLinks == null
            || !productLinks.isResponseValid()
            || variationResponseList == null
            || variationResponseList.isEmpty()) {
         return false;
      }

      // A null element in either list would throw NullPointerException in these loops rather than
      // return false.
      for (ImageResponse imageResponse : imageResponseList) {
         if (!imageResponse.isResponseValid()) return false;
      }

      for (VariationResponse variationResponse : variationResponseList) {
         if (!variationResponse.isResponseValid()) return false;
      }

      return true;
   }

   @Override public String toString() {
      return "ProductResponse{" +
            "id='" + id + '\'' +
            ", title='" + title + '\'' +
            ", imageResponseList=" + imageResponseList +
            ", productLinks=" + productLinks +
            ", variationResponseList=" + variationResponseList +
            '}';
   }

   public String getId() {
      return id;
   }

   public String getTitle() {
      return title;
   }

   public List<ImageResponse> getImageResponseList() {
      return imageResponseList;
   }

   public ProductLinksResponse getProductLinks() {
      return productLinks;
   }

   public List<VariationResponse> getVariationResponseList() {
      return variationResponseList;
   }
}
