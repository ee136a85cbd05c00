// Stand-in for the outside graph library (not served by any registry), written from this project's callers.
package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Annotations of graph elements: element identifier to attribute to value.
 */
public class Data {

	private final String _identifier;
	private final Map<String, Map<String, Object>> _annotations = new LinkedHashMap<String, Map<String, Object>>();

	private Data(String identifier) {
		this._identifier = identifier;
	}

	public static Data newData(String identifier) {
		return new Data(identifier);
	}

	public String getIdentifier() {
		return this._identifier;
	}

	public void put(String element, String attribute, Object value) {
		this._annotations.computeIfAbsent(element, e -> new LinkedHashMap<String, Object>()).put(attribute, value);
	}

	public void replace(String element, String attribute, Object value) {
		put(element, attribute, value);
	}

	public boolean hasAnnotation(String element, String attribute) {
		return this._annotations.containsKey(element) && this._annotations.get(element).containsKey(attribute);
	}

	/** @return the value, or null when absent */
	public Object getAnnotation(String element, String attribute) {
		return hasAnnotation(element, attribute) ? this._annotations.get(element).get(attribute) : null;
	}

	public Set<String> getElements() {
		return this._annotations.keySet();
	}

	/** @return attribute to value of the element, empty when it has none */
	public Map<String, Object> getAnnotations(String element) {
		return this._annotations.getOrDefault(element, new LinkedHashMap<String, Object>());
	}
}
