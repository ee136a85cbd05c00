// Stand-in for the outside graph library (not served by any registry), written from this project's callers.
package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * A node of a {@link Graph}, known by its identifier.
 */
public class Node {

	private final String _identifier;

	Node(String identifier) {
		this._identifier = identifier;
	}

	public String getIdentifier() {
		return this._identifier;
	}
}
