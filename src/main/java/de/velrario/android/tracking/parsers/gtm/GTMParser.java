/*
 * Reads a tracking plan from a CSV file into settings, global parameters and events. parse loads
 * all rows, cuts them into blank-row-separated segments and hands the first three, in order, to
 * the environment, global-parameter and event readers, each of which drops its segment's first row
 * as a header. The three lists are never cleared, so calling parse again appends to earlier
 * results.
 */
package de.velrario.android.tracking.parsers.gtm;

import de.velrario.android.tracking.parsers.Parser;
import de.velrario.android.tracking.parsers.commons.Event;
import de.velrario.android.tracking.parsers.commons.Param;
import de.velrario.android.tracking.parsers.commons.Setting;
import de.velrario.android.tracking.parsers.commons.datatypevalues.Condition;
import de.velrario.android.tracking.parsers.commons.datatypevalues.DataType;
import de.velrario.android.tracking.parsers.commons.datatypevalues.Environment;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class GTMParser extends Parser {

    private List<Setting> settings;
    private List<Param> globalParams;
    private List<Event> events;

    public GTMParser() {
        super();
        this.settings = new ArrayList<Setting>();
        this.globalParams = new ArrayList<Param>();
        this.events = new ArrayList<Event>();
    }

    @Override
    public void parse(String csvFilePath) throws IOException {
        FileReader fileReader = new FileReader(csvFilePath);

        Iterable<CSVRecord> records;
        try {
            records = CSVFormat.EXCEL.parse(fileReader).getRecords();
        } finally {
            fileReader.close();
        }
        // blank rows split the file into sections
        List<List<CSVRecord>> allSegments = new ArrayList<List<CSVRecord>>();
        allSegments.add(new ArrayList<CSVRecord>());
        for (CSVRecord record : records) {
            // A row counts as a separator only when getFieldValue returns an empty string for
            // every column.
            boolean isNewSegment = true;
            for (int i = 0; i < record.size(); i++) {
                if (this.getFieldValue(record, i).length() > 0) {
                    isNewSegment = false;
                    break;
                }
            }
            if (isNewSegment) {
                // Each blank row opens a new segment, so two blank rows in a row leave an empty
                // segment that still uses up one section slot, and a leading blank row leaves the
                // first segment empty.
                allSegments.add(new ArrayList<CSVRecord>());
            } else {
                allSegments.get(allSegments.size() - 1).add(record);
            }
        }

        // Walks ENVIRONMENTS, GLOBAL_PARAMS, EVENTS in declaration order, one segment each.
        CheckingStatus checkingStatus = CheckingStatus.values()[0];
        for (List<CSVRecord> segment : allSegments) {
            switch (checkingStatus) {
                case ENVIRONMENTS:
                    this.parseEnvironments(segment);
                    break;
                case GLOBAL_PARAMS:
                    this.parseGlobalParams(segment);
                    break;
                case EVENTS:
                    this.parseEvents(segment);
                    break;
            }

            // After EVENTS the next ordinal would be 3, equal to the number of constants, so the
            // loop stops and later segments are ignored.
            if (checkingStatus.ordinal() + 1 >= CheckingStatus.values().length) {
                break;
            }

            checkingStatus = CheckingStatus.values()[checkingStatus.ordinal() + 1];
        }
    }


    private void parseEnvironments(List<CSVRecord> records) {
        if (records.size() > 0) {
            records.remove(0);
            for (CSVRecord record : records) {
                Setting setting = new Setting(
                        this.getFieldValue(record, 0),
                        this.getFieldValue(record, 1),
                        Environment.getEnum(this.getFieldValue(record, 2))
                );
                this.settings.add(setting);
            }
        }
    }

    private void parseGlobalParams(List<CSVRecord> records) {
        if (records.size() > 0) {
            records.remove(0);
            for (CSVRecord record : records) {
                Param param = new Param(
                        this.getFieldValue(record, 0),
                        DataType.getEnum(this.getFieldValue(record, 1)),
                        Boolean.valueOf(this.getFieldValue(record, 2)),
                        Condition.getEnum(this.getFieldValue(record, 3)),
                        this.getFieldValue(record, 4).replace('_', ' ')
                );
                this.globalParams.add(param);
            }
        }
    }

    private void parseEvents(List<CSVRecord> records) {
        if (records.size() > 0) {
            records.remove(0);
            Event event = null;
            for (CSVRecord record : records) {
                // A non-empty first column starts a new event named from column 0 with its id from
                // column 5; rows with a blank first column continue the current event.
                if (!this.getFieldValue(record, 0).equals("")) {
                    if (event != null) {
                        events.add(event);
                    }
                    event = new Event(
                            this.getFieldValue(record, 0),
                            this.getFieldValue(record, 5)
                    );
                }
                // Every data row, including the one that starts an event, adds one parameter from
                // columns 1 to 4 and 6; getOptionalParams later skips those with an empty name.
                Param param = new Param(
                        this.getFieldValue(record, 1),
                        DataType.getEnum(this.getFieldValue(record, 2)),
                        Boolean.valueOf(this.getFieldValue(record, 3)),
                        Condition.getEnum(this.getFieldValue(record, 4)),
                        this.getFieldValue(record, 6).replace('_', ' ')
                );

                // The first data row must name an event; the assert checks this only when
                // assertions are enabled.
                assert event != null;
                event.addParam(param);
            }
            // Adds the last event, which the loop only stores once a following event starts.
            if (event != null) {
                events.add(event);
            }
        }
    }

    public List<Param> getAllParamsFromEvents() {
        List<Param> allParams = new ArrayList<Param>();
        for (Event event : this.events) {
            for (Param param : event.getParams()) {
                // contains uses Param.equals, so parameters merge by name and the first seen wins:
                // events A with x, y and B with y, z give x, y, z, with y taken from A.
                if (!allParams.contains(param)) {
                    allParams.add(param);
                }
            }
        }
        return allParams;
    }


    public List<Event> getEvents() {
        return events;
    }

    public List<Param> getGlobalParams() {
        return globalParams;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    private enum CheckingStatus {ENVIRONMENTS, GLOBAL_PARAMS, EVENTS}
}
