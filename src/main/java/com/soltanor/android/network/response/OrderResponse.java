/*
 * Holds one order read from JSON: Gson's SerializedName maps each JSON key onto a field, and plain
 * getters and setters expose the fields. isResponseValid decides whether the order is usable. It
 * first null-checks the required scalar fields and nested objects, asking each nested object to
 * validate itself. It then validates every order item in turn. toString builds a debug string from
 * most of the fields.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

import java.util.Date;
import java.util.List;

public class OrderResponse implements Validator {

   @SerializedName("id") protected String id;
   @SerializedName("tracking_code") protected String trackingCode;
   @SerializedName("date") protected Date date;
   @SerializedName("status") protected String status;
   @SerializedName("shipment_type") protected String shipmentType;
   @SerializedName("shipment_method") protected String shipmentMethod;
   @SerializedName("shipment_provider") protected String shipmentProvider;
   @SerializedName("payment_method") protected String paymentMethod;
   @SerializedName("items") protected List<OrderItemResponse> orderItemResponseList;
   /**
    * Amounts are boxed Floats, so a missing key leaves null rather than 0; of these four, only
    * total is required by isResponseValid.
    */
   @SerializedName("subtotal") protected Float subTotal;
   @SerializedName("total") protected Float total;
   @SerializedName("tax_amount") protected Float taxAmount;
   @SerializedName("voucher_amount") protected Float voucherAmount;
   @SerializedName("customer") protected CustomerResponse customerResponse;
   @SerializedName("currency") protected CurrencyResponse currencyResponse;
   @SerializedName("document_urls") protected DocumentUrlResponse documentUrlResponse;
   @SerializedName("address_shipping") protected AddressResponse shippingAddressResponse;
   @SerializedName("address_billing") protected AddressResponse billingAddressResponse;
   /**
    * Primitive, so an absent read_only key leaves false.
    */
   @SerializedName("read_only") protected boolean readOnly;
   @SerializedName("order_nr") protected String orderNumber;
   /**
    * An absent key leaves 0. Nothing compares this count with the size of orderItemResponseList,
    * so the two can differ.
    */
   @SerializedName("item_count") protected int itemCount;
   @SerializedName("invoice_number") protected String mInvoiceNumber;
   /**
    * Kept as the raw JSON string and never parsed into a Date, unlike date above.
    */
   @SerializedName("pending_since") protected String mPendingSince;
   /**
    * Not part of validation, so it may be null on an order that passes isResponseValid.
    */
   @SerializedName("all_statuses") protected List<String> mAllStatus;

   public OrderResponse() {
   }

   /**
    * The || chain short-circuits, and each object's null check comes before its isResponseValid
    * call, so a missing nested object returns false instead of throwing. status, the shipment
    * fields, currency and the three m-prefixed fields are not checked at all.
    */
   @Override public boolean isResponseValid() {
      // Only id goes through TextUtils.isEmpty. trackingCode, paymentMethod and orderNumber are
      // only null-checked, so an empty string such as trackingCode "" still passes.
      if (TextUtils.isEmpty(id)
            || trackingCode == null
            || date == null
            || paymentMethod == null
            || total == null
            || orderNumber == null
            || orderItemResponseList == null
            || orderItemResponseList.size() <= 0
            || customerResponse == null
            || !customerResponse.isResponseValid()
            || shippingAddressResponse == null
            || !shippingAddressResponse.isResponseValid()
            || billingAddressResponse == null
            || !billingAddressResponse.isResponseValid()
            || documentUrlResponse == null
            || !documentUrlResponse.isResponseValid()) {
         return false;
      }

      // Reached only once the list is known to be non-null with at least one element. A single
      // invalid item rejects the whole order, and a null element in the list would throw
      // NullPointerException here.
      for (OrderItemResponse orderItemResponse : orderItemResponseList) {
         if (!orderItemResponse.isResponseValid()) return false;
      }
      return true;
   }

   /**
    * Leaves out invoice number, pending since and all statuses. itemCount is printed inside quotes
    * even though it is an int, e.g. itemCount='3'.
    */
   @Override public String toString() {
      return "OrderResponse{" +
            "id='" + id + '\'' +
            ", trackingCode='" + trackingCode + '\'' +
            ", date=" + date +
            ", status='" + status + '\'' +
            ", shipmentType='" + shipmentType + '\'' +
            ", shipmentMethod='" + shipmentMethod + '\'' +
            ", shipmentProvider='" + shipmentProvider + '\'' +
            ", paymentMethod='" + paymentMethod + '\'' +
            ", orderItemResponseList=" + orderItemResponseList +
            ", subTotal=" + subTotal +
            ", total=" + total +
            ", taxAmount=" + taxAmount +
            ", voucherAmount=" + voucherAmount +
            ", customerResponse=" + customerResponse +
            ", currencyResponse=" + currencyResponse +
            ", documentUrlResponse=" + documentUrlResponse +
            ", shippingAddressResponse=" + shippingAddressResponse +
            ", billingAddressResponse=" + billingAddressResponse +
            ", readOnly=" + readOnly +
            ", orderNumber='" + orderNumber + '\'' +
            ", itemCount='" + itemCount + '\'' +
            '}';
   }

   public String getId() {
      return id;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getTrackingCode() {
      return trackingCode;
   }

   public void setTrackingCode(String trackingCode) {
      this.trackingCode = trackingCode;
   }

   public Date getDate() {
      return date;
   }

   public void setDate(Date date) {
      this.date = date;
   }

   public List<String> getAllStatus() {
      return mAllStatus;
   }

   public void setAllStatus(List<String> allStatus) {
      mAllStatus = allStatus;
   }

   public String getStatus() {
      return status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public String getShipmentType() {
      return shipmentType;
   }

   public void setShipmentType(String shipmentType) {
      this.shipmentType = shipmentType;
   }

   public String getShipmentMethod() {
      return shipmentMethod;
   }

   public void setShipmentMethod(String shipmentMethod) {
      this.shipmentMethod = shipmentMethod;
   }

   public String getShipmentProvider() {
      return shipmentProvider;
   }

   public void setShipmentProvider(String shipmentProvider) {
      this.shipmentProvider = shipmentProvider;
   }

   public String getPaymentMethod() {
      return paymentMethod;
   }

   public void setPaymentMethod(String paymentMethod) {
      this.paymentMethod = paymentMethod;
   }

   public List<OrderItemResponse> getOrderItemResponseList() {
      return orderItemResponseList;
   }

   public void setOrderItemResponseList(List<OrderItemResponse> orderItemResponseList) {
      this.orderItemResponseList = orderItemResponseList;
   }

   public Float getSubTotal() {
      return subTotal;
   }

   public void setSubTotal(Float subTotal) {
      this.subTotal = subTotal;
   }

   public Float getTotal() {
      return total;
   }

   public void setTotal(Float total) {
      this.total = total;
   }

   public Float getTaxAmount() {
      return taxAmount;
   }

   public void setTaxAmount(Float taxAmount) {
      this.taxAmount = taxAmount;
   }

   public Float getVoucherAmount() {
      return voucherAmount;
   }

   public void setVoucherAmount(Float voucherAmount) {
      this.voucherAmount = voucherAmount;
   }

   public CustomerResponse getCustomerResponse() {
      return customerResponse;
   }

   public void setCustomerResponse(CustomerResponse customerResponse) {
      this.customerResponse = customerResponse;
   }

   public CurrencyResponse getCurrencyResponse() {
      return currencyResponse;
   }

   public void setCurrencyResponse(CurrencyResponse currencyResponse) {
      this.currencyResponse = currencyResponse;
   }

   public DocumentUrlResponse getDocumentUrlResponse() {
      return documentUrlResponse;
   }

   public void setDocumentUrlResponse(DocumentUrlResponse documentUrlResponse) {
      this.documentUrlResponse = documentUrlResponse;
   }

   public AddressResponse getShippingAddressResponse() {
      return shippingAddressResponse;
   }

   public void setShippingAddressResponse(AddressResponse shippingAddressResponse) {
      this.shippingAddressResponse = shippingAddressResponse;
   }

   public AddressResponse getBillingAddressResponse() {
      return billingAddressResponse;
   }

   public void setBillingAddressResponse(AddressResponse billingAddressResponse) {
      this.billingAddressResponse = billingAddressResponse;
   }

   public boolean isReadOnly() {
      return readOnly;
   }

   public void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
   }

   public String getOrderNumber() {
      return orderNumber;
   }

   public void setOrderNumber(String orderNumber) {
      this.orderNumber = orderNumber;
   }

   public int getItemCount() {
      return itemCount;
   }

   /**
    * Returns the pending_since text unchanged; the getter name differs from the field name.
    */
   public String getPendingDate() {
      return mPendingSince;
   }

   public void setItemCount(int itemCount) {
      this.itemCount = itemCount;
   }

   /**
    * The invoice number has a getter but no setter, so it changes only through deserialization.
    */
   public String getInvoiceNumber() {
      return mInvoiceNumber;
   }
}
