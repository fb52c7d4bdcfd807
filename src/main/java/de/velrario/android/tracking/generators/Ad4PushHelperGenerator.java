package de.velrario.android.tracking.generators;

import de.velrario.android.tracking.parsers.ad4push.Ad4PushParser;
import de.velrario.android.tracking.parsers.ad4push.Profile;
import de.velrario.android.tracking.parsers.commons.Event;
import de.velrario.android.tracking.parsers.commons.Param;
import de.velrario.android.tracking.parsers.commons.Setting;
import de.velrario.android.tracking.parsers.commons.datatypevalues.DataType;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Ad4PushHelperGenerator extends Generator {

	private static final String AD4PUSH_HELPER_CLASS_NAME = "Ad4PushHelper";

	private static final String EVENTS_PLACEHOLDER = "$EVENTS$";
	private static final String PACKAGE_NAME_PLACEHOLDER = "$PACKAGE_NAME$";
	private static final String PARAMS_PLACEHOLDER = "$PARAMS$";
	private static final String GLOBAL_PARAMS_PLACEHOLDER = "$GLOBAL_PARAMS$";
	private static final String SETTINGS_PLACEHOLDER = "$SETTINGS$";
	private static final String PROFILES_PLACEHOLDER = "$PROFILES$";

	/**
	 * Fills the helper template's placeholders with generated code and writes it as
	 * Ad4PushHelper.java, replacing any existing file. Each placeholder is replaced everywhere it
	 * occurs.
	 */
	public void generateJavaFile(Ad4PushParser parser, File outputDir, String packageName) throws IOException {
		StringBuilder code = loadTemplate(BASE_DIRECTORY + "/" + AD4PUSH_HELPER_CLASS_NAME + ".template");
		replaceCode(code, PACKAGE_NAME_PLACEHOLDER, packageName);
		replaceCode(code, PARAMS_PLACEHOLDER, generateParamsCode(parser));
		replaceCode(code, EVENTS_PLACEHOLDER, generateEventsCode(parser));
		replaceCode(code, GLOBAL_PARAMS_PLACEHOLDER, generateGlobalParamsCode(parser));
		replaceCode(code, SETTINGS_PLACEHOLDER, generateSettingsCode(parser));
		replaceCode(code, PROFILES_PLACEHOLDER, generateProfilesCode(parser));
		createClassFile(outputDir, AD4PUSH_HELPER_CLASS_NAME + ".java", code.toString());
	}

	/**
	 * Generates Keys class code
	 * @param parser - The parser object to retrieve the values
	 * @return A generated key constant definitions string
	 */
	private String generateParamsCode(Ad4PushParser parser) {
		StringBuilder code = new StringBuilder();
		List<Param> paramList = parser.getAllParamsFromEvents();
		// Appends to the list the parser returned, so that list gains the global params; a param
		// present in both sources is taken once, as the global param, so no constant repeats.
		paramList.removeAll(parser.getGlobalParams());
		paramList.addAll(parser.getGlobalParams());
		for (Param param: paramList) {
			String name = param.getName();
			if (param.getComment() != null) {
				code.append("\n/**\n*").append(param.getComment()).append("\n*/\n");
			}
			// The constant name is the upper-cased param name, e.g. "user_id" becomes USER_ID =
			// "user_id"; names differing only in case collide. Unlike the GTM generator, empty
			// names are not skipped here.
			code.append("public static final String ").append(name.toUpperCase()).append(" = \"").append(name).append("\";\n");
		}
		return code.toString();
	}

	/**
	 * Generates events code
	 * @param parser - The parser object to retrieve the values
	 * @return A generated events definitions string
	 */
	private String generateEventsCode(Ad4PushParser parser) {
		StringBuilder code = new StringBuilder();
		List<Event> eventList = parser.getEvents();
		Event event;
		// Emits enum constants separated by ",\n\n" and ends the last one with ";", so the
		// template must expect exactly one terminated constant list. With no events nothing is
		// emitted, not even the ";".
		for (int i = 0; i < eventList.size(); i++) {
			event = eventList.get(i);

			code.append("@EventId(\"").append(event.getEventId()).append("\")\n");

			List<Param> requiredParams = event.getRequiredParams();
			// The annotation is always written, giving @RequiredParams({}) when an event has no
			// required params.
			code.append("@RequiredParams({");
			for (int r = 0; r < requiredParams.size(); r++) {
				Param param = requiredParams.get(r);
				if (r != 0) {
					code.append(", ");
				}
				code.append("Key.").append(param.getName().toUpperCase());
			}
			// No newline follows, so the @OptionalParams annotation and the constant name share
			// one line with it.
			code.append("})");

			List<Param> optionalParams = event.getOptionalParams();
			// Skipped entirely when there are no optional params, so an empty @OptionalParams
			// never appears.
			if (optionalParams.size() > 0) {
				code.append("@OptionalParams({");
				for (int r = 0; r < optionalParams.size(); r++) {
					Param param = optionalParams.get(r);
					if (r != 0) {
						code.append(", ");
					}
					code.append("Key.").append(param.getName().toUpperCase());
				}
				code.append("})");
			}

			// Both the enum constant and its string value are the upper-cased event name, e.g.
			// "cart_add" gives CART_ADD("CART_ADD").
			String eventname = event.getName().toUpperCase();
			code.append("\n").append(eventname).append("(\"").append(eventname).append("\")");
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
	private String generateSettingsCode(Ad4PushParser parser) {
		StringBuilder code = new StringBuilder();
		List<Setting> settingsList = parser.getSettings();
		Setting setting;
		// Comma-separated SettingParam constructors, each starting on a new line; no trailing
		// comma, so the template supplies the enclosing array or call.
		for (int s = 0; s < settingsList.size(); s++) {
			setting = settingsList.get(s);
			if (s != 0) {
				code.append(",");
			}
			// Name and value are inserted between quotes without escaping, so a quote or backslash
			// in them breaks the generated source.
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
	private String generateGlobalParamsCode(Ad4PushParser parser) {
		StringBuilder code = new StringBuilder();
		List<Param> paramList = parser.getGlobalParams();
		Param param;
		// Each global param becomes TrackParam(Key.<NAME>, required), referring to the constants
		// made by generateParamsCode.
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

	/**
	 * Generates profiles code
	 * @param parser - The parser object to retrieve the values
	 * @return A generated profiles definitions string
	 */
	private String generateProfilesCode(Ad4PushParser parser) {
		StringBuilder code = new StringBuilder();
		List<Profile> profileList = parser.getProfiles();
		Profile profile;
		for (int i = 0; i < profileList.size(); i++) {
			profile = profileList.get(i);

			code.append("@EventId(\"").append(profile.getName()).append("\")\n");
			// Data and profile types are named as the constants of DataTypeParam and ProfileTypeParam.
			code.append("@DataType(DataType.DataTypeParam.").append(getDataTypeParam(profile.getDataType())).append(")\n");
			code.append("@ProfileType(ProfileType.ProfileTypeParam.").append(profile.getProfileType().name().replace("LIFETIME", "LIFE_TIME")).append(")\n");
			// Calculation type is optional; without it the annotation is left out.
			if (profile.getCalculationType() != null) {
				code.append("@CalculationType(CalculationType.CalculationTypeParam.").append(profile.getCalculationType().toString().toUpperCase()).append(")\n");
			}
			String profileName = profile.getName().toUpperCase();
			// The profile enum constant and its value are both the upper-cased profile name; the
			// same ";" or ",\n\n" rule as for events applies.
			code.append(profileName).append("(\"").append(profileName).append("\")");
			if (i == profileList.size() - 1) {
				code.append(";\n");
			} else {
				code.append(",\n\n");
			}
		}
		return code.toString();
	}

	/**
	 * DataTypeParam has no float or json: such values are kept as text.
	 */
	private String getDataTypeParam(DataType dataType) {
		switch (dataType) {
			case INT:
				return "INTEGER";
			case FLOAT:
			case JSON:
				return "STRING";
			default:
				return dataType.name();
		}
	}
}
