package be.ac.valtevel.bigre.pathwayinference.core.util;

import be.ac.valtevel.bigre.pathwayinference.core.PathwayinferenceConstants;

/**
 * Small helpers on strings.
 */
public class DiverseTools {

	/**
	 * @param value the text to parse
	 * @return an Integer if the text parses as one, else a Double if it parses as one, else the text
	 */
	public static Object parseValueIntoObject(String value) {
		try {
			return Integer.valueOf(value);
		}
		catch (NumberFormatException notInteger) {
			try {
				return Double.valueOf(value);
			}
			catch (NumberFormatException notNumber) {
				return value;
			}
		}
	}

	/**
	 * @param fileName a path
	 * @return the part after the last path separator, or the whole path when there is none
	 */
	public static String getLastPartOfFileName(String fileName) {
		return fileName.substring(fileName.lastIndexOf(PathwayinferenceConstants.PATH_SEPARATOR) + 1);
	}
}
