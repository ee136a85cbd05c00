// Stand-in for the outside graph library (not served by any registry), written from this project's callers.
package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * A directed arc of a {@link Graph}, from its tail to its head.
 */
public class Arc {

	private final String _identifier;
	private final Node _tail;
	private final Node _head;

	Arc(String identifier, Node tail, Node head) {
		this._identifier = identifier;
		this._tail = tail;
		this._head = head;
	}

	public String getIdentifier() {
		return this._identifier;
	}

	public Node getTail() {
		return this._tail;
	}

	public Node getHead() {
		return this._head;
	}
}
