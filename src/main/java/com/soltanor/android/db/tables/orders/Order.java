/*
 * Maps one order to the orders table through ActiveAndroid and to JSON through Gson, and derives
 * display text and totals from its child rows. Address and OrderItem rows point back at an order
 * by its ActiveAndroid row id. Every child lookup here therefore filters on getId() and first
 * clears the ActiveAndroid cache so rows are reloaded from the database. Billing and shipping
 * addresses are separate Address rows told apart by a flag, and getAddressText formats either one
 * into multi-line text. Fields have only getters here.
 */
package com.soltanor.android.db.tables.orders;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;
import com.soltanor.android.db.tables.Currency;

import java.util.Date;
import java.util.List;

@Table(name = "orders")
public class Order extends BaseModel<Order> {
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_STATUS = "statuses";
    public static final String COLUMN_INVOICE_NUMBER = "invoice_num";
    public static final String COLUMN_ITEM_COUNT = "item_count";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_CUSTOMER_FIRST_NAME = "customer_first_name";
    public static final String COLUMN_CUSTOMER_LAST_NAME = "customer_last_name";
    public static final String COLUMN_CUSTOMER_PHONE = "customer_phone";
    public static final String COLUMN_ORDER_NUMBER = "order_number";
    public static final String COLUMN_INVOICE = "invoice";
    public static final String COLUMN_PAYMENT_SUB_TOTAL = "sub_total";
    public static final String COLUMN_TAX_AMOUNT = "tax_amount";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_PENDING_SINCE = "pending_since";
    public static final String COLUMN_PAYMENT_METHOD = "payment_method";
    public static final String COLUMN_SHIPMENT_METHOD = "shipment_method";
    public static final String COLUMN_TRACKING_CODE = "tracking_code";
    public static final String COLUMN_SHIPMENT_PROVIDER = "shipment_provider";
    public static final String COLUMN_SHIPMENT_TYPE = "shipment_type";
    public static final String COLUMN_VOUCHER_AMOUNT = "voucher_amount";
    public static final String COLUMN_READ_ONLY = "read_only";

    public static final OrderModelManager manager = new OrderModelManager();

    /**
     * Text key of the order, unique and indexed. It is distinct from the numeric row id from
     * getId(), which child rows store in their own order_id column.
     */
    @Column(index = true, name = COLUMN_ORDER_ID, notNull = true, unique = true)
    @SerializedName(COLUMN_ORDER_ID)
    protected String mOrderId;
    @Column(name = COLUMN_DATE, notNull = true)
    @SerializedName(COLUMN_DATE)
    protected Date mDate;
    @Column(name = COLUMN_INVOICE, notNull = false)
    @SerializedName(COLUMN_INVOICE)
    protected String mInvoice;
    @Column(name = COLUMN_ITEM_COUNT, notNull = false)
    @SerializedName(COLUMN_ITEM_COUNT)
    protected int mItemCount;
    /**
     * Stored under the column statuses and returned by getStatus.
     */
    @Column(name = COLUMN_STATUS, notNull = false)
    @SerializedName(COLUMN_STATUS)
    protected String mStatuses;
    @Column(name = COLUMN_INVOICE_NUMBER, notNull = false)
    @SerializedName(COLUMN_INVOICE_NUMBER)
    protected String mInvoiceNumber;
    @Column(name = COLUMN_CURRENCY, notNull = false)
    @SerializedName(COLUMN_CURRENCY)
    protected Currency mCurrency;
    @Column(name = COLUMN_CUSTOMER_FIRST_NAME, notNull = false)
    @SerializedName(COLUMN_CUSTOMER_FIRST_NAME)
    protected String mCustomerFirstName = "";
    @Column(name = COLUMN_CUSTOMER_LAST_NAME, notNull = false)
    @SerializedName(COLUMN_CUSTOMER_LAST_NAME)
    protected String mCustomerLastName = "";
    @Column(name = COLUMN_CUSTOMER_PHONE, notNull = false)
    @SerializedName(COLUMN_CUSTOMER_PHONE)
    protected String mCustomerPhone = "";
    @Column(name = COLUMN_ORDER_NUMBER, notNull = true)
    @SerializedName(COLUMN_ORDER_NUMBER)
    protected String mOrderNumber;
    /**
     * Money amounts are boxed Floats. The sub_total, tax_amount and voucher_amount columns allow
     * null, so their getters can return null, while total is notNull.
     */
    @Column(name = COLUMN_PAYMENT_SUB_TOTAL)
    @SerializedName(COLUMN_PAYMENT_SUB_TOTAL)
    protected Float mSubTotal;
    @Column(name = COLUMN_TAX_AMOUNT)
    @SerializedName(COLUMN_TAX_AMOUNT)
    protected Float mTaxAmount;
    @Column(name = COLUMN_VOUCHER_AMOUNT)
    @SerializedName(COLUMN_VOUCHER_AMOUNT)
    protected Float mVoucherAmount;
    @Column(name = COLUMN_TOTAL, notNull = true)
    @SerializedName(COLUMN_TOTAL)
    protected Float mTotal;
    @Column(name = COLUMN_PENDING_SINCE)
    @SerializedName(COLUMN_PENDING_SINCE)
    protected String mPendingSince;
    @Column(name = COLUMN_PAYMENT_METHOD)
    @SerializedName(COLUMN_PAYMENT_METHOD)
    protected String mPaymentMethod;
    @Column(name = COLUMN_SHIPMENT_METHOD)
    @SerializedName(COLUMN_SHIPMENT_METHOD)
    protected String mShipmentMethod;
    @Column(name = COLUMN_TRACKING_CODE, notNull = true)
    @SerializedName(COLUMN_TRACKING_CODE)
    protected String mTrackingCode;
    @Column(name = COLUMN_SHIPMENT_PROVIDER)
    @SerializedName(COLUMN_SHIPMENT_PROVIDER)
    protected String mShipmentProvider;
    /**
     * Backing field for both getShipmentType and getShippingType.
     */
    @Column(name = COLUMN_SHIPMENT_TYPE)
    @SerializedName(COLUMN_SHIPMENT_TYPE)
    protected String mShippingType;
    @Column(name = COLUMN_READ_ONLY)
    @SerializedName(COLUMN_READ_ONLY)
    protected boolean mReadOnly;

    public Order() {
        super(Order.class);
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    public Float getVoucherAmount() {
        return mVoucherAmount;
    }

    public Float getTaxAmount() {
        return mTaxAmount;
    }

    public String getShipmentProvider() {
        return mShipmentProvider;
    }

    public String getShipmentMethod() {
        return mShipmentMethod;
    }

    public String getShipmentType() {
        return mShippingType;
    }

    public String getStatus() {
        return mStatuses;
    }

    public Float getSubTotal() {
        return mSubTotal;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public String getInvoice() {
        return mInvoice;
    }

    public String getCustomerPhone() {
        return mCustomerPhone;
    }

    public String getCustomerLastName() {
        return mCustomerLastName;
    }

    public String getCustomerFirstName() {
        return mCustomerFirstName;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public Float getTotal() {
        return mTotal;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public String getShippingType() {
        return mShippingType;
    }

    public Date getDate() {
        return mDate;
    }

    public String getTrackingCode() {
        return mTrackingCode;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPendingSince() {
        return mPendingSince;
    }

    /**
     * Falls back to the shipping address when the order has no billing row. It returns an empty
     * string only when neither row exists.
     */
    public String getBillingAddressText() {
        Address address = getBillingAddress();
        if (address == null) {
            address = getShippingAddress();
        }
        return address == null ? "" : getAddressText(address);
    }

    /**
     * Sums per-item shipping fees read from the database, skipping items whose fee is null so
     * unboxing cannot fail. With fees 2.5, null and 1.0 the result is 3.5; with no items it is 0.
     */
    public float getTotalShippingCost() {
        float totalCost = 0;
        for (OrderItem orderItem : getItems()) {
            if (orderItem.getShippingFee() != null) {
                totalCost += orderItem.getShippingFee();
            }
        }
        return totalCost;
    }

    /**
     * Returns an empty string when no shipping row exists; unlike the billing text there is no
     * fallback.
     */
    public String getShippingAddressText() {
        Address address = getShippingAddress();
        return address == null ? "" : getAddressText(address);
    }

    /**
     * Joins whatever the two fields hold with one space. First name Ann and an empty last name
     * give Ann followed by a trailing space.
     */
    public String getCustomerFullName() {
        return getCustomerFirstName() + " " + getCustomerLastName();
    }

    /**
     * Builds the address as lines ending in a newline, adding each part only when it is non-null
     * and non-empty. Take first Ann, last Lee, address1 1 Main St, no address2 to 4, city Leeds,
     * country UK and post code LS1. The result is Ann Lee, 1 Main St, a blank line, Leeds, then UK
     * LS1 with no final newline.
     */
    private String getAddressText(Address address) {
        StringBuilder addressBuilder = new StringBuilder();

        if (address.getFirstName() != null && !address.getFirstName().isEmpty()) {
            addressBuilder.append(address.getFirstName());
            // Last name is appended whenever it is non-null, even if empty, which leaves a
            // trailing space after the first name.
            if (address.getLastName() != null) {
                addressBuilder.append(" ").append(address.getLastName());
            }
            addressBuilder.append("\n");
        }

        if (address.getAddress1() != null && !address.getAddress1().isEmpty()) {
            addressBuilder.append(address.getAddress1()).append("\n");
        }

        // Tracks whether any of address2 to address4 was written. If none was, a blank line is put
        // before the city to separate it from the street lines.
        boolean addAdditionalSpacing = false;

        if (address.getAddress2() != null && !address.getAddress2().isEmpty()) {
            addressBuilder.append(address.getAddress2()).append("\n");
            addAdditionalSpacing = true;
        }

        if (address.getAddress3() != null && !address.getAddress3().isEmpty()) {
            addressBuilder.append(address.getAddress3()).append("\n");
            addAdditionalSpacing = true;
        }

        if (address.getAddress4() != null && !address.getAddress4().isEmpty()) {
            addressBuilder.append(address.getAddress4()).append("\n");
            addAdditionalSpacing = true;
        }

        if (address.getCity() != null && !address.getCity().isEmpty()) {
            if (!addAdditionalSpacing) {
                addressBuilder.append("\n");
            }
            addressBuilder.append(address.getCity()).append("\n");
        }

        // Country and post code appear together on the last line, and only when both are present;
        // if either is missing, neither appears.
        if (address.getCountry() != null && address.getPostCode() != null && !address.getCountry().isEmpty()
                && !address.getPostCode().isEmpty()) {
            addressBuilder
                    .append(address.getCountry())
                    .append(" ")
                    .append(address.getPostCode());
        }
        return addressBuilder.toString();
    }

    /**
     * Clears the ActiveAndroid cache so items are read fresh from the table, then selects every
     * item whose order_id equals this order's row id.
     */
    public List<OrderItem> getItems() {
        Cache.clear();
        return new Select().from(OrderItem.class)
                .where(OrderItem.COLUMN_ORDER_ID + " = ?", getId())
                .execute();
    }

    public Address getShippingAddress() {
        return getAddress(false);
    }

    public Address getBillingAddress() {
        return getAddress(true);
    }

    /**
     * Selects this order's address row with the given flag. executeSingle returns the first match,
     * or null when there is none.
     */
    private Address getAddress(boolean isBilling) {
        Cache.clear();
        return new Select().from(Address.class)
                .where(Address.COLUMN_ORDER_ID + " = ?", getId())
                .and(Address.COLUMN_IS_BILLING_ADDRESS + " = ?", isBilling)
                .executeSingle();
    }

    public String getInvoiceNumber() {
        return mInvoiceNumber;
    }

    /**
     * Looks up one item of this order by its item_id text, returning null when this order has no
     * such item.
     */
    public OrderItem getItem(String itemId) {
        Cache.clear();
        return new Select().from(OrderItem.class)
                .where(OrderItem.COLUMN_ORDER_ID + " = ?", getId())
                .and(OrderItem.COLUMN_ITEM_ID + " = ?", itemId)
                .executeSingle();
    }

    /**
     * Order id text and date joined by a colon, with the date formatted by Date.toString.
     */
    @Override
    public String getDisplayName() {
        return mOrderId + ":" + mDate;
    }

    @Override
    protected void validateFields(List<ModelValidationError> validationErrors) {
    }

    private ModelValidationError validateName() {
        return null;
    }
}
