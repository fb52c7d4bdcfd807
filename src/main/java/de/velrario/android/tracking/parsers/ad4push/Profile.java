/*
 * Holds one profile row read from the sheet: a name, data type, profile type, calculation type and
 * an optional comment. The fields are set once in the constructor and only read afterwards. The
 * enum fields are null when the sheet text matched no constant.
 */
package de.velrario.android.tracking.parsers.ad4push;

import de.velrario.android.tracking.parsers.commons.datatypevalues.DataType;

public class Profile {

    private String name;

    private DataType dataType;

    private ProfileType profileType;

    private CalculationType calculationType;

    private String comment;

    public Profile(String name,
                   DataType dataType,
                   ProfileType profileType,
                   CalculationType calculationType,
                   String comment) {
        this.name = name;
        this.dataType = dataType;
        this.profileType = profileType;
        this.calculationType = calculationType;
        // Blank or whitespace-only comments are stored as null, so getComment returns either null
        // or text with non-space content; the four-argument constructor always leaves the comment
        // null.
        if (comment != null && comment.trim().length() != 0) {
            this.comment = comment;
        }
    }

    public Profile(String name, DataType dataType, ProfileType profileType, CalculationType calculationType) {
        this(name, dataType, profileType, calculationType, null);
    }

    public String getName() {
        return name;
    }

    public DataType getDataType() {
        return dataType;
    }

    public ProfileType getProfileType() {
        return profileType;
    }

    public CalculationType getCalculationType() {
        return calculationType;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public String toString() {
        return "Profile{" +
                "name='" + name + '\'' +
                '}';
    }
}
