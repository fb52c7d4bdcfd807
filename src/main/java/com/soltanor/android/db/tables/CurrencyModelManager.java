/*
 * Stores currencies keyed by ISO code, updating the stored row when the code already exists so the
 * unique column is never duplicated. A server response is turned into a row through insert, and an
 * invalid or missing response yields an unsaved blank Currency.
 */
package com.soltanor.android.db.tables;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.CurrencyResponse;

import java.util.List;

public class CurrencyModelManager extends ModelManager<Currency> {

    public CurrencyModelManager() {
        super(Currency.class);
    }

    public synchronized Currency insert(final String isoCode, final String format) {

        // Look up first: with iso_code unique, inserting a second row for the same code would
        // fail, so an existing row only gets its format replaced.
        Currency currency = getByIsoCode(isoCode);
        if (currency == null) {
            currency = new Currency(isoCode, format);
        } else {
            currency.format = format;
        }

        currency.save();

        assertModelSaved(currency);

        return currency;
    }

    public void deleteAll() {
        new Delete().from(Currency.class).execute();
    }

    public List<Currency> getAll() {
        return new Select().from(Currency.class).execute();
    }

    public synchronized Currency insert(final CurrencyResponse response) {

        // A null or invalid response gives a new, unsaved Currency with null fields instead of an
        // error, so callers must check the fields before use.
        return response == null || !response.isResponseValid() ? new Currency() : insert(response.getIsoCode(), response.getFormat());
    }

    public Currency getByIsoCode(final String code) {
        return new Select().from(Currency.class).where(Currency.COLUMN_ISO_CODE + " = ?", code).executeSingle();
    }

}
