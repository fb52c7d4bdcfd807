/*
 * Maps one postal address of an order to the addresses table through ActiveAndroid, and to JSON
 * keys through Gson, using the same COLUMN_ constants for both. Each row belongs to an Order
 * through its order_id column. A flag marks each row as either the billing or the shipping address
 * of that order. Fields are protected and have no setters, so AddressModelManager, which is in the
 * same package, fills them and saves the row. Order reads them back to build its address text.
 */
package com.soltanor.android.db.tables.orders;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "addresses")
public class Address extends BaseModel<Address> {
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_IS_BILLING_ADDRESS = "is_billing_address";
    public static final String COLUMN_FIRST_NAME = "first_name";
    public static final String COLUMN_LAST_NAME = "last_name";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_PHONE_2 = "phone2";
    public static final String COLUMN_ADDRESS_1 = "address_1";
    public static final String COLUMN_ADDRESS_2 = "address_2";
    public static final String COLUMN_ADDRESS_3 = "address_3";
    public static final String COLUMN_ADDRESS_4 = "address_4";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_POST_CODE = "post_code";
    public static final String COLUMN_COUNTRY = "country";

    /**
     * Shared manager instance whose insert and update methods are the write path for these rows.
     */
    public static AddressModelManager manager = new AddressModelManager();

    /**
     * Stored as the referenced Order's ActiveAndroid row id, not its order_id text, so
     * Order.getAddress matches this column against getId().
     */
    @Column(name = COLUMN_ORDER_ID, notNull = true)
    @SerializedName(COLUMN_ORDER_ID)
    protected Order mOrder;
    /**
     * false marks the shipping address. Order.getAddress selects on this flag with executeSingle,
     * so if two rows of the same kind exist for one order, only one of them is returned.
     */
    @Column(name = COLUMN_IS_BILLING_ADDRESS, notNull = true)
    @SerializedName(COLUMN_IS_BILLING_ADDRESS)
    protected boolean mIsBillingAddress = false;

    /**
     * Text fields start as empty strings, so a new instance reads empty rather than null.
     * AddressModelManager.update overwrites all of them with whatever the response holds.
     */
    @Column(name = COLUMN_FIRST_NAME)
    @SerializedName(COLUMN_FIRST_NAME)
    protected String mFirstName = "";
    @Column(name = COLUMN_LAST_NAME)
    @SerializedName(COLUMN_LAST_NAME)
    protected String mLastName = "";
    @Column(name = COLUMN_PHONE)
    @SerializedName(COLUMN_PHONE)
    protected String mPhone = "";
    @Column(name = COLUMN_PHONE_2)
    @SerializedName(COLUMN_PHONE_2)
    protected String mPhone2 = "";
    @Column(name = COLUMN_ADDRESS_1)
    @SerializedName(COLUMN_ADDRESS_1)
    protected String mAddress1 = "";
    @Column(name = COLUMN_ADDRESS_2)
    @SerializedName(COLUMN_ADDRESS_2)
    protected String mAddress2 = "";
    @Column(name = COLUMN_ADDRESS_3)
    @SerializedName(COLUMN_ADDRESS_3)
    protected String mAddress3 = "";
    @Column(name = COLUMN_ADDRESS_4)
    @SerializedName(COLUMN_ADDRESS_4)
    protected String mAddress4 = "";
    @Column(name = COLUMN_CITY)
    @SerializedName(COLUMN_CITY)
    protected String mCity = "";
    @Column(name = COLUMN_POST_CODE)
    @SerializedName(COLUMN_POST_CODE)
    protected String mPostCode = "";
    @Column(name = COLUMN_COUNTRY)
    @SerializedName(COLUMN_COUNTRY)
    protected String mCountry = "";

    public Address() {
        super(Address.class);
    }

    public Order getOrder() {
        return mOrder;
    }

    public boolean isIsBillingAddress() {
        return mIsBillingAddress;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getPhone2() {
        return mPhone2;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public String getAddress3() {
        return mAddress3;
    }

    public String getAddress4() {
        return mAddress4;
    }

    public String getCity() {
        return mCity;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public String getCountry() {
        return mCountry;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    protected void validateFields(List<ModelValidationError> modelValidationErrors) {

    }
}
