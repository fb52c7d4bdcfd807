/*
 * Builds the source of the GTMHelper Java class from a template. generateJavaFile loads the
 * template, then fills each placeholder with text made from the GTMParser: package name, key
 * constants, events, global params and settings, in that order. It writes the result to
 * GTMHelper.java in the output directory. Each generate method reads the parser on its own and
 * returns a text fragment, and the methods share no state. Event annotations and global params
 * refer to Key.NAME constants, which generateParamsCode emits from the event params and the global
 * params together.
 */
package de.velrario.android.tracking.generators;

import de.velrario.android.tracking.parsers.commons.Event;
import de.velrario.android.tracking.parsers.commons.Param;
import de.velrario.android.tracking.parsers.commons.Setting;
import de.velrario.android.tracking.parsers.gtm.GTMParser;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class GTMHelperGenerator extends Generator {

    /**
     * Base name of both the template file, templates/GTMHelper.template, and the generated
     * GTMHelper.java.
     */
    private static final String GTM_HELPER_CLASS_NAME = "GTMHelper";

    /**
     * Placeholders are matched literally in the template text, and each is replaced at every place
     * it occurs.
     */
    private static final String EVENTS_PLACEHOLDER = "$EVENTS$";
    private static final String PACKAGE_NAME_PLACEHOLDER = "$PACKAGE_NAME$";
    private static final String PARAMS_PLACEHOLDER = "$PARAMS$";
    private static final String GLOBAL_PARAMS_PLACEHOLDER = "$GLOBAL_PARAMS$";
    private static final String SETTINGS_PLACEHOLDER = "$SETTINGS$";

    /**
     * Throws IOException when the template can't be read or the output file can't be written; a
     * failed delete or create of the output file comes out of createClassFile as a
     * RuntimeException.
     */
    public void generateJavaFile(GTMParser parser, File outputDir, String packageName) throws IOException {
        StringBuilder code = loadTemplate(BASE_DIRECTORY + "/" + GTM_HELPER_CLASS_NAME + ".template");
        replaceCode(code, PACKAGE_NAME_PLACEHOLDER, packageName);
        replaceCode(code, PARAMS_PLACEHOLDER, generateParamsCode(parser));
        replaceCode(code, EVENTS_PLACEHOLDER, generateEventsCode(parser));
        replaceCode(code, GLOBAL_PARAMS_PLACEHOLDER, generateGlobalParamsCode(parser));
        replaceCode(code, SETTINGS_PLACEHOLDER, generateSettingsCode(parser));
        createClassFile(outputDir, GTM_HELPER_CLASS_NAME + ".java", code.toString());
    }

    /**
     * Generates Keys class code
     * @param parser - The parser object to retrieve the values
     * @return A generated key constant definitions string
     */
    private String generateParamsCode(GTMParser parser) {
        StringBuilder code = new StringBuilder();
        List<Param> paramList = parser.getAllParamsFromEvents();
        // Adds the global params to the list from getAllParamsFromEvents; a param in both sources
        // is taken once, as the global param, so no constant is repeated.
        paramList.removeAll(parser.getGlobalParams());
        paramList.addAll(parser.getGlobalParams());
        for (Param param: paramList) {
            String name = param.getName();
            // Params with an empty name get no constant; for a param named userId the line emitted
            // is public static final String USERID = "userId";
            if (name != null && name.length() == 0) {
                continue;
            }
            // The param's comment text is wrapped in a Javadoc block placed just above its
            // constant.
            if (param.getComment() != null) {
                code.append("\n/**\n*").append(param.getComment()).append("\n*/\n");
            }
            code.append("public static final String ").append(name.toUpperCase()).append(" = \"").append(name).append("\";\n");
        }
        return code.toString();
    }

    /**
     * Generates events code
     * @param parser - The parser object to retrieve the values
     * @return A generated events definitions string
     */
    private String generateEventsCode(GTMParser parser) {
        StringBuilder code = new StringBuilder();
        List<Event> eventList = parser.getEvents();
        Event event;
        // For an event named login with id 12, required param user and no optional params, this
        // appends @EventId("12"), @RequiredParams({Key.USER}) and login("login"), each on its own
        // line.
        for (int i = 0; i < eventList.size(); i++) {
            event = eventList.get(i);

            code.append("@EventId(\"").append(event.getEventId()).append("\")\n");

            List<Param> requiredParams = event.getRequiredParams();
            // The required-params annotation is always written, as @RequiredParams({}) when the
            // event has none.
            code.append("@RequiredParams({");
            for (int r = 0; r < requiredParams.size(); r++) {
                Param param = requiredParams.get(r);
                if (r != 0) {
                    code.append(", ");
                }
                code.append("Key.").append(param.getName().toUpperCase());
            }
            code.append("})\n");

            List<Param> optionalParams = event.getOptionalParams();
            // The optional-params annotation is left out entirely when the event has no optional
            // params.
            if (optionalParams.size() > 0) {
                code.append("@OptionalParams({");
                // Tracks whether a key has been written yet, so skipping empty-named params never
                // leaves a leading or doubled comma.
                boolean first = true;
                for (int r = 0; r < optionalParams.size(); r++) {
                    Param param = optionalParams.get(r);
                    if (param.getName().length() == 0) {
                        continue;
                    }
                    if (!first) {
                        code.append(", ");
                    }
                    first = false;
                    code.append("Key.").append(param.getName().toUpperCase());
                }
                code.append("})\n");
            }

            // Unlike the keys, the event name is used unchanged, both as the constant identifier
            // and as its string argument.
            String eventName = event.getName();
            code.append(eventName).append("(\"").append(eventName).append("\")");
            // The last entry ends with a semicolon to close the constant list, and every other
            // entry ends with a comma and a blank line; an empty event list gives an empty string.
            if (i == eventList.size() - 1) {
                code.append(";\n");
            } else {
                code.append(",\n\n");
            }
        }
        return code.toString();
    }

    /**
     * Generates settings code
     * @param parser - The parser object to retrieve the values
     * @return A generated settings definitions string
     */
    private String generateSettingsCode(GTMParser parser) {
        StringBuilder code = new StringBuilder();
        List<Setting> settingsList = parser.getSettings();
        Setting setting;
        // Entries are comma-separated and each starts on a new line; the name, value and
        // environment text are written as quoted strings.
        for (int s = 0; s < settingsList.size(); s++) {
            setting = settingsList.get(s);
            if (s != 0) {
                code.append(",");
            }
            code.append("\nnew SettingParam(\"").append(setting.getName()).append("\", \"")
                    .append(setting.getValue()).append("\", \"").append(setting.getEnvironment().toString())
                    .append("\")");
        }
        return code.toString();
    }

    /**
     * Generates global params code
     * @param parser - The parser object to retrieve the values
     * @return A generated global params definitions string
     */
    private String generateGlobalParamsCode(GTMParser parser) {
        StringBuilder code = new StringBuilder();
        List<Param> paramList = parser.getGlobalParams();
        Param param;
        // Each global param becomes new TrackParam(Key.NAME, required); for example, a param
        // sessionId that is not required gives new TrackParam(Key.SESSIONID, false).
        for (int p = 0; p < paramList.size(); p++) {
            param = paramList.get(p);
            if (p != 0) {
                code.append(",");
            }
            code.append("\nnew TrackParam(Key.").append(param.getName().toUpperCase()).append(", ")
                    .append(param.isRequired())
                    .append(")");
        }
        return code.toString();
    }
}
