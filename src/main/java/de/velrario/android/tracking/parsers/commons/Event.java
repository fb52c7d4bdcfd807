/*
 * Holds one tracking event read from a spreadsheet: its name, an id and the ordered list of
 * parameters attached to it, and splits those parameters into required and optional views.
 */
package de.velrario.android.tracking.parsers.commons;

import java.util.ArrayList;
import java.util.List;

public class Event {
    private String name;
    private String eventId;
    private List<Param> params;

    public Event(String name, String eventId) {
        this.name = name;
        this.eventId = eventId;
        this.params = new ArrayList<Param>();
    }

    public String getName() {
        return this.name;
    }

    public void addParam(Param param) {
        this.params.add(param);
    }

    public void addParams(List<Param> params) {
        this.params.addAll(params);
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this event.
     */
    public List<Param> getParams() {
        return this.params;
    }

    /**
     * Builds a fresh list on each call, keeping the order in which parameters were added.
     */
    public List<Param> getRequiredParams() {
        List<Param> requiredParams = new ArrayList<Param>();
        for (Param param : this.params) {
            if (param.isRequired()) {
                requiredParams.add(param);
            }
        }
        return requiredParams;
    }

    public List<Param> getOptionalParams() {
        List<Param> optionalParams = new ArrayList<Param>();
        for (Param param : this.params) {
            // Skips parameters with an empty name as well as required ones; getRequiredParams
            // applies no such name check.
            if (!param.isRequired() && param.getName().length() > 0) {
                optionalParams.add(param);
            }
        }
        return optionalParams;
    }

    public String getEventId() {
        return this.eventId;
    }

    @Override
    public String toString() {
        return "Event{" +
                "name='" + this.name + '\'' +
                '}';
    }
}
