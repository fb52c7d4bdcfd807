/*
 * Holds one product variation: its price, stock counts, status, active flag and sale window. It is
 * valid when the id is non-empty, status and active are present and the nested price passes its
 * own check.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

import java.util.Date;

public class VariationResponse implements Validator {

   @SerializedName("id") protected String id;
   @SerializedName("sku_seller") protected String skuSeller;
   @SerializedName("title") protected String title;
   @SerializedName("active") protected Boolean active;
   @SerializedName("status") protected String status;
   /**
    * Sale dates are kept as raw strings and never parsed here.
    */
   @SerializedName("sale_start_date") protected String saleStartDate;
   @SerializedName("sale_end_date") protected String saleEndDate;
   @SerializedName("price") protected PriceResponse priceResponse;
   @SerializedName("inventory_quantity") protected Integer inventoryQuantity;
   /**
    * Gson creates the object with the default constructor, so this -1 remains when the
    * consignment_stock key is absent, separating "not sent" from a real 0.
    */
   @SerializedName("consignment_stock") protected Integer consignmentQuantity = -1;
   @SerializedName("date") protected Date date;

   /**
    * Checks priceResponse for null before calling its isResponseValid, so a missing price returns
    * false without throwing.
    */
   @Override public boolean isResponseValid() {
      return !TextUtils.isEmpty(id)
            && priceResponse != null
            && status != null
            && active != null
            && priceResponse.isResponseValid();
   }

   /**
    * Omits consignmentQuantity and date.
    */
   @Override public String toString() {
      return "VariationResponse{" +
            "id='" + id + '\'' +
            ", skuSeller='" + skuSeller + '\'' +
            ", title='" + title + '\'' +
            ", active=" + active +
            ", status='" + status + '\'' +
            ", saleStartDate=" + saleStartDate +
            ", saleEndDate=" + saleEndDate +
            ", priceResponse=" + priceResponse +
            ", inventoryQuantity=" + inventoryQuantity +
            '}';
   }

   public String getId() {
      return id;
   }

   public String getTitle() {
      return title;
   }

   public PriceResponse getPriceResponse() {
      return priceResponse;
   }

   public Integer getInventoryQuantity() {
      return inventoryQuantity;
   }

   /**
    * A boxed Boolean, so this can return null on an object that was never validated.
    */
   public Boolean isActive() {
      return active;
   }

   public String getSkuSeller() {
      return skuSeller;
   }

   public String getSaleStartDate() {
      return saleStartDate;
   }

   public String getSaleEndDate() {
      return saleEndDate;
   }

   public Integer getConsignmentQuantity() {
      return consignmentQuantity;
   }

   public Date getDate() {
      return date;
   }

   public void setDate(Date date) {
      this.date = date;
   }

   /**
    * When status is null or "", derives it from active and stores it back into the field, so later
    * calls return the stored value. For example, status "" with active true becomes "live". active
    * is unboxed here, which relies on it being non-null, as isResponseValid requires.
    */
   public String getStatus() {
      if (TextUtils.isEmpty(status)){
         status = active ? "live" : "inactive";
      }
      return status;
   }
}
