/*
 * Base for file parsers: subclasses implement parse(filePath) and read CSV cells through
 * getFieldValue, which normalizes each cell.
 */
package de.velrario.android.tracking.parsers;

import java.io.IOException;

import org.apache.commons.csv.CSVRecord;

public abstract class Parser {

    public Parser() {
    }

    private String replaceSpacesWithUnderscore(String stringWithSpace) {
        // trim drops surrounding whitespace first, so " Total Price " becomes "Total_Price"; only
        // the space character is replaced, and tabs inside a cell stay.
        return stringWithSpace.trim().replace(' ', '_');
    }

    protected String getFieldValue(CSVRecord record, int index) {
        return replaceSpacesWithUnderscore(record.get(index));
    }

    public abstract void parse(String filePath) throws IOException;
}
