/*
 * Turns the linker's graph into Graphviz dot text, which GraphExporter.exportToFile writes. Node
 * statements come first, then one edge statement per arc. When asked, nodes that carry a Path_Rank
 * are grouped into one cluster subgraph per rank. Annotations are read through the linker, and
 * directed picks both the digraph keyword and the -> edge sign.
 */
package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes a graph in the Graphviz dot format, optionally boxing the nodes of each path rank.
 */
public class DotExporter extends GraphExporter {

	/** Attribute giving the rank of the path that a node belongs to. */
	public static final String PATH_RANK_ATTRIBUTE = "Path_Rank";

	/**
	 * When true, an arc is skipped if the arc from its head to its tail was drawn before it; this
	 * holds for directed output too.
	 */
	public boolean dontDrawReverseArcs = false;
	public boolean addPathRankBoxes = false;
	public Set<String> startNodeIdentifiers = new HashSet<String>();
	public Set<String> endNodeIdentifiers = new HashSet<String>();

	public DotExporter(GraphDataLinker graphDataLinker) {
		super(graphDataLinker);
	}

	@Override
	protected String exportToString() {
		StringBuilder dot = new StringBuilder((directed ? "digraph" : "graph") + " \"" + graphDataLinker.getGraph().getIdentifier() + "\" {\n");
		Map<Object, StringBuilder> rankBoxes = new LinkedHashMap<Object, StringBuilder>();
		for(Node node : graphDataLinker.getGraph().getNodes()) {
			String nodeLine = "\"" + node.getIdentifier() + "\" [" + attributes(node.getIdentifier(), getNodeAttributesToExport());
			// Start is tested first, so a node in both sets is filled green; the attribute text
			// already ends with a space, so the style follows it directly.
			if(startNodeIdentifiers.contains(node.getIdentifier())) nodeLine += "style=\"filled\" fillcolor=\"green\" ";
			else if(endNodeIdentifiers.contains(node.getIdentifier())) nodeLine += "style=\"filled\" fillcolor=\"red\" ";
			nodeLine += "];\n";
			Object rank = graphDataLinker.getDataAnnotation(node.getIdentifier(), PATH_RANK_ATTRIBUTE);
			if(addPathRankBoxes && rank != null) {
				// Graphviz draws a subgraph whose name begins with cluster as a box, and the
				// LinkedHashMap keeps the boxes in the order their first node appears; rank 1
				// opens subgraph "cluster_1" with label "1".
				rankBoxes.computeIfAbsent(rank, r -> new StringBuilder("subgraph \"cluster_" + r + "\" {\nlabel=\"" + r + "\";\n")).append(nodeLine);
			}
			else dot.append(nodeLine);
		}
		// Boxes are closed only after every node is placed, and they come after the unboxed nodes.
		for(StringBuilder box : rankBoxes.values()) {
			dot.append(box).append("}\n");
		}
		Set<String> drawnArcs = new HashSet<String>();
		for(Arc arc : graphDataLinker.getGraph().getArcs()) {
			String tailId = arc.getTail().getIdentifier();
			String headId = arc.getHead().getIdentifier();
			// Keys join tail and head with a tab; with arcs a->b then b->a, only a->b is drawn.
			if(dontDrawReverseArcs && drawnArcs.contains(headId + "\t" + tailId)) continue;
			drawnArcs.add(tailId + "\t" + headId);
			dot.append("\"" + tailId + "\" " + (directed ? "->" : "--") + " \"" + headId + "\" ["
					   + attributes(arc.getIdentifier(), getEdgeAttributesToExport()) + "];\n");
		}
		return dot.append("}\n").toString();
	}

	/** The attributes that the element carries, as dot attributes; Label is written as label. */
	private String attributes(String element, List<String> attributesToExport) {
		String attributes = "";
		for(String attribute : attributesToExport) {
			Object value = graphDataLinker.getDataAnnotation(element, attribute);
			if(value != null) {
				// Label becomes dot's own label attribute; attributes with no value are left out,
				// and each written pair ends with a space.
				attributes += "\"" + (attribute.equals("Label") ? "label" : attribute) + "\"=\"" + value + "\" ";
			}
		}
		return attributes;
	}
}
