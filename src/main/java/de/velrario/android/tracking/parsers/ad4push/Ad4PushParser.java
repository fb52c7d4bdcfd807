/*
 * Reads a CSV sheet whose sections are separated by blank rows and fills four lists: settings,
 * global parameters, profiles and events. parse splits the records into pages at each blank row.
 * It then hands the first four pages, in CheckingStatus order, to the matching section method.
 * Each method drops a first row and converts cells through getFieldValue and the enum getEnum
 * lookups. Results build up in the fields and are read through the getters; the lists are never
 * cleared, so a second parse call appends to the earlier results.
 */
package de.velrario.android.tracking.parsers.ad4push;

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
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class Ad4PushParser extends Parser {

    private List<Setting> settings = new ArrayList<>();
    private List<Profile> profiles = new ArrayList<>();
    private List<Param> globalParams = new ArrayList<>();
    /**
     * Each event holds the parameter from its own row and from the unnamed rows that follow it, in
     * sheet order.
     */
    private List<Event> events = new ArrayList<>();

    @Override
    public void parse(String filePath) throws IOException {
        FileReader fileReader = new FileReader(filePath);
        // The EXCEL format returns empty lines as records instead of skipping them, and the
        // blank-row section split below depends on that.
        CSVParser csvParser = CSVFormat.EXCEL.parse(fileReader);
        List<CSVRecord> records;
        try {
            records = csvParser.getRecords();
        } finally {
            // closes the file reader as well
            csvParser.close();
        }
        // blank rows split the sheet into consecutive sections
        List<List<CSVRecord>> pages = new ArrayList<>();
        // A first page exists before any row is read, so the rows before the first blank row form
        // section one.
        pages.add(new ArrayList<CSVRecord>());
        for (CSVRecord record : records) {
            // A row counts as blank when every cell is empty after trimming, so a row of only
            // commas or spaces also splits sections.
            boolean isEmptyRecord = true;
            for (int i = 0; i < record.size(); i++) {
                if (getFieldValue(record, i).length() > 0) {
                    isEmptyRecord = false;
                    break;
                }
            }
            // Each blank row opens a new page, so two blank rows in a row leave an empty page that
            // still uses up one section slot.
            if (isEmptyRecord) {
                pages.add(new ArrayList<CSVRecord>());
            } else {
                List<CSVRecord> lastPage = pages.get(pages.size() - 1);
                lastPage.add(record);
            }
        }


        // Pages are matched to sections by position: the first page is environments, then global
        // parameters, profile names and events, following the enum's declaration order.
        CheckingStatus status = CheckingStatus.values()[0];
        for (List<CSVRecord> page : pages) {
            switch (status) {
                case ENVIRONMENTS:
                    parseEnvironments(page);
                    break;
                case PROFILE_NAMES:
                    parseProfileNames(page);
                    break;
                case GLOBAL_PARAMS:
                    parseGlobalParams(page);
                    break;
                case EVENTS:
                    parseEvents(page);
                    break;
                default:
                    break;
            }
            // EVENTS has no next status, so the loop stops after the fourth page and any later
            // pages are never read.
            if (status.ordinal() + 1 < CheckingStatus.values().length) {
                status = CheckingStatus.values()[status.ordinal() + 1];
            } else {
                break;
            }
        }
    }

    /**
     * The header row, when there is one, is dropped here. Columns are name, value and environment.
     */
    private void parseEnvironments(List<CSVRecord> page) {
        if (page.size() > 0) {
            // The first row is removed whatever it holds, so a section written without a header
            // loses its first entry.
            page.remove(0);
        }
        for (CSVRecord record : page) {
            // Each row needs at least three cells, and values keep the underscores getFieldValue
            // put in place of spaces; for example "my host" is stored as "my_host".
            Setting setting = new Setting(
                    getFieldValue(record, 0),
                    getFieldValue(record, 1),
                    Environment.getEnum(getFieldValue(record, 2)));
            settings.add(setting);
        }
    }

    /**
     * The header row, when there is one, is dropped; an empty section means no profile values.
     * Columns are name, data type, profile type and calculation type; unknown enum text becomes
     * null.
     */
    private void parseProfileNames(List<CSVRecord> page) {
        if (page.size() > 0) {
            // As with environments, the first row goes regardless of its content, and each
            // remaining row needs at least four cells.
            page.remove(0);
        }
        for (CSVRecord elem : page) {
            // The lookups ignore case, so "Add" gives CalculationType.ADD, while unknown text such
            // as "sum" gives null rather than an error.
            Profile profile = new Profile(
                    getFieldValue(elem, 0),
                    DataType.getEnum(getFieldValue(elem, 1)),
                    ProfileType.getEnum(getFieldValue(elem, 2)),
                    CalculationType.getEnum(getFieldValue(elem, 3)));
            profiles.add(profile);
        }
    }

    private void parseGlobalParams(List<CSVRecord> page) {
        // An empty section is skipped. Otherwise the first row is removed as a header, and each
        // remaining row needs five cells.
        if (page.size() > 0) {
            page.remove(0);
            for (CSVRecord elem : page) {
                // Boolean.valueOf gives true only for "true" in any letter case; "yes", "1" or an
                // empty cell give false. Column 4 gets its spaces back: " a b " becomes "a_b" in
                // getFieldValue and then "a b" here, but underscores that were already in the cell
                // also turn into spaces, so "x_y" becomes "x y".
                Param param = new Param(
                        getFieldValue(elem, 0),
                        DataType.getEnum(getFieldValue(elem, 1)),
                        Boolean.valueOf(getFieldValue(elem, 2)),
                        Condition.getEnum(getFieldValue(elem, 3)),
                        getFieldValue(elem, 4).replace('_', ' '));
                globalParams.add(param);
            }
        }
    }

    private void parseEvents(List<CSVRecord> page) {
        if (page.size() > 0) {
            page.remove(0);
            // runningEvent is the event whose rows are being read; it is added to events only when
            // the next named row or the end of the section is reached.
            Event runningEvent = null;
            for (CSVRecord elem : page) {
                // A non-empty first cell starts a new event built from columns 0 and 5, so such
                // rows need six cells. Rows with an empty first cell continue the previous event.
                if (getFieldValue(elem, 0).length() > 0) {
                    if (runningEvent != null) {
                        events.add(runningEvent);
                    }
                    runningEvent = new Event(getFieldValue(elem, 0), getFieldValue(elem, 5));
                }

                // Every row, including the one that names the event, adds one parameter from
                // columns 1 to 4. Example: rows (A, p1), ( , p2), (B, p3) give event A with p1 and
                // p2, and event B with p3.
                Param param = new Param(
                        getFieldValue(elem, 1),
                        DataType.getEnum(getFieldValue(elem, 2)),
                        Boolean.valueOf(getFieldValue(elem, 3)),
                        Condition.getEnum(getFieldValue(elem, 4)));
                // Rows before the first named row have no event to join, so their parameters are
                // dropped.
                if (runningEvent != null) {
                    runningEvent.addParam(param);
                }
            }
            // Adds the last event, which no later named row would flush.
            if (runningEvent != null) {
                events.add(runningEvent);
            }
        }

    }

    /**
     * Walks the events in order and keeps the first of any parameters that Param's equals treats
     * as equal; the contains check scans the growing result, so the cost grows quadratically with
     * the parameter count.
     */
    public List<Param> getAllParamsFromEvents() {
        List<Param> params = new ArrayList<>();
        for (Event event : events) {
            for (Param param : event.getParams()) {
                if (!params.contains(param)) {
                    params.add(param);
                }
            }
        }
        return params;
    }

    /**
     * Returns the field itself, so a caller's changes alter the parser's state; the other getters
     * behave the same way.
     */
    public List<Event> getEvents() {
        return events;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public List<Param> getGlobalParams() {
        return globalParams;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    /**
     * Declaration order is the order of sections in the sheet, because parse steps through the
     * ordinals; reordering the constants changes which page goes to which method.
     */
    private enum CheckingStatus {
        ENVIRONMENTS,
        GLOBAL_PARAMS,
        PROFILE_NAMES,
        EVENTS
    }
}
