/*
 * Maps one row of the currencies table, and the matching JSON object, to an ISO code that must be
 * unique and non-null and a non-null format string. It carries no validation rules and shares one
 * static manager for its queries.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "currencies")
public class Currency extends BaseModel<Currency> {

    public static final String COLUMN_ISO_CODE = "iso_code";
    public static final String COLUMN_FORMAT = "format";

    @Column(name = COLUMN_ISO_CODE, unique = true, notNull = true)
    @SerializedName("iso_code")
    public String isoCode;

    @Column(name = COLUMN_FORMAT, notNull = true)
    @SerializedName("format")
    public String format;


    /**
     * One shared manager for every Currency, used for lookups and upserts.
     */
    public static final CurrencyModelManager manager = new CurrencyModelManager();


    public Currency() {
        super(Currency.class);
    }

    public Currency(final String isoCode, final String format) {
        super(Currency.class);
        this.isoCode = isoCode;
        this.format = format;
    }

    @Override
    protected void validateFields(final List<ModelValidationError> errors) {
    }

    @Override
    public String getDisplayName() {
        // The format string is used as the display name, not the ISO code.
        return format;
    }

}
