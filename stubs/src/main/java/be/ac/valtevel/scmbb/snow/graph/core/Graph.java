// Stand-in for the outside graph library (not served by any registry), written from this project's callers.
package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph whose nodes and arcs are kept in insertion order.
 */
public class Graph {

	private final String _identifier;
	private final Map<String, Node> _nodes = new LinkedHashMap<String, Node>();
	private final Map<String, Arc> _arcs = new LinkedHashMap<String, Arc>();
	private final Map<Node, List<Arc>> _outgoingArcs = new HashMap<Node, List<Arc>>();
	private final Map<Node, List<Arc>> _incomingArcs = new HashMap<Node, List<Arc>>();

	private Graph(String identifier) {
		this._identifier = identifier;
	}

	public static Graph newGraph(String identifier) {
		return new Graph(identifier);
	}

	public String getIdentifier() {
		return this._identifier;
	}

	public Node addNode(String identifier) {
		Node node = new Node(identifier);
		this._nodes.put(identifier, node);
		return node;
	}

	public boolean hasNode(String identifier) {
		return this._nodes.containsKey(identifier);
	}

	public Node getNode(String identifier) {
		return this._nodes.get(identifier);
	}

	public Collection<Node> getNodes() {
		return this._nodes.values();
	}

	public Arc addArc(String identifier, Node tail, Node head) {
		Arc arc = new Arc(identifier, tail, head);
		this._arcs.put(identifier, arc);
		this._outgoingArcs.computeIfAbsent(tail, n -> new ArrayList<Arc>()).add(arc);
		this._incomingArcs.computeIfAbsent(head, n -> new ArrayList<Arc>()).add(arc);
		return arc;
	}

	public boolean hasArc(String identifier) {
		return this._arcs.containsKey(identifier);
	}

	public Collection<Arc> getArcs() {
		return this._arcs.values();
	}

	public List<Arc> getOutgoingArcs(Node node) {
		return this._outgoingArcs.getOrDefault(node, new ArrayList<Arc>());
	}

	/** Number of arcs that enter or leave the node. */
	public int getDegree(Node node) {
		return getOutgoingArcs(node).size() + this._incomingArcs.getOrDefault(node, new ArrayList<Arc>()).size();
	}
}
