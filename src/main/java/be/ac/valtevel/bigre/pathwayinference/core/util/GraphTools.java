package be.ac.valtevel.bigre.pathwayinference.core.util;

import be.ac.valtevel.scmbb.snow.graph.core.Data;

import java.util.Map;

/**
 * Helpers on graphs and their data.
 */
public class GraphTools {

	/**
	 * @param data the data to print
	 * @return one line per annotation: element, attribute and value separated by tabs
	 */
	public static String dataToString(Data data) {
		StringBuilder result = new StringBuilder();
		for(String element : data.getElements()) {
			for(Map.Entry<String, Object> annotation : data.getAnnotations(element).entrySet()) {
				result.append(element + "\t" + annotation.getKey() + "\t" + annotation.getValue() + "\n");
			}
		}
		return result.toString();
	}
}
