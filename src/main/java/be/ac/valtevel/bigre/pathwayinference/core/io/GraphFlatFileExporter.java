/*
 * Turns the linker's graph into flat text: a ;NODES header naming the node attributes, then one
 * line per node with its id and values. A ;ARCS header follows, with one tail-head line per arc.
 * An undirected export writes each pair of opposite arcs once.
 */
package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes a graph in the flat format read by {@link GraphFlatFileImporter}: a ";NODES" header and
 * node lines, then a ";ARCS" header and arc lines, columns separated by tabs.
 */
public class GraphFlatFileExporter extends GraphExporter {

	public GraphFlatFileExporter(GraphDataLinker graphDataLinker) {
		super(graphDataLinker);
	}

	@Override
	protected String exportToString() {
		StringBuilder flat = new StringBuilder(";NODES" + header(getNodeAttributesToExport()));
		for(Node node : graphDataLinker.getGraph().getNodes()) {
			flat.append(node.getIdentifier() + values(node.getIdentifier(), getNodeAttributesToExport()));
		}
		flat.append(";ARCS" + header(getEdgeAttributesToExport()));
		Set<String> writtenArcs = new HashSet<String>();
		for(Arc arc : graphDataLinker.getGraph().getArcs()) {
			String tailId = arc.getTail().getIdentifier();
			String headId = arc.getHead().getIdentifier();
			// Undirected, a->b then b->a gives only the line for a->b; directed, both are written.
			if(!directed && writtenArcs.contains(headId + "\t" + tailId)) continue;
			writtenArcs.add(tailId + "\t" + headId);
			// The arc's own identifier is not written, only its tail and head ids.
			flat.append(tailId + "\t" + headId + values(arc.getIdentifier(), getEdgeAttributesToExport()));
		}
		return flat.toString();
	}

	private String header(List<String> attributes) {
		// With no attributes the header is the bare tag.
		return (attributes.isEmpty() ? "" : "\t" + String.join("\t", attributes)) + "\n";
	}

	private String values(String element, List<String> attributes) {
		String values = "";
		for(String attribute : attributes) {
			Object value = graphDataLinker.getDataAnnotation(element, attribute);
			// A missing value is written as NA, so every line keeps as many columns as its header.
			values += "\t" + (value == null ? DEFAULT_STRING_VALUE : value);
		}
		return values + "\n";
	}
}
