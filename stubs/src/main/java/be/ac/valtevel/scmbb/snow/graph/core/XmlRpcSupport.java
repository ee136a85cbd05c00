// Stand-in for the outside graph library (not served by any registry), written from this project's callers.
package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Converts a {@link GraphDataLinker} to and from the Hashtable layout carried by XML-RPC:
 * "graph" the graph identifier, "nodes" a Vector of node ids, "arcs" a Vector of
 * [arc id, tail id, head id] and "data" element id to attribute to value.
 */
public class XmlRpcSupport {

	public static Hashtable graphDataLinkerToXmlRpc(GraphDataLinker graphDataLinker) {
		Hashtable<String, Object> result = new Hashtable<String, Object>();
		Vector<String> nodes = new Vector<String>();
		Vector<Vector<String>> arcs = new Vector<Vector<String>>();
		Hashtable<String, Hashtable<String, Object>> data = new Hashtable<String, Hashtable<String, Object>>();
		for(Node node : graphDataLinker.getGraph().getNodes()) {
			nodes.add(node.getIdentifier());
		}
		for(Arc arc : graphDataLinker.getGraph().getArcs()) {
			Vector<String> arcVector = new Vector<String>();
			arcVector.add(arc.getIdentifier());
			arcVector.add(arc.getTail().getIdentifier());
			arcVector.add(arc.getHead().getIdentifier());
			arcs.add(arcVector);
		}
		// Read in reverse so that the first Data holding an annotation wins, as in getDataAnnotation.
		for(int index = graphDataLinker.getDatas().size() - 1; index >= 0; index--) {
			Data linkedData = graphDataLinker.getDatas().get(index);
			for(String element : linkedData.getElements()) {
				data.computeIfAbsent(element, e -> new Hashtable<String, Object>()).putAll(linkedData.getAnnotations(element));
			}
		}
		result.put("graph", graphDataLinker.getGraph().getIdentifier());
		result.put("nodes", nodes);
		result.put("arcs", arcs);
		result.put("data", data);
		return result;
	}

	public static GraphDataLinker XmlRpcToGraphDataLinker(Hashtable graphHashtable) {
		Graph graph = Graph.newGraph((String) graphHashtable.get("graph"));
		GraphDataLinker graphDataLinker = GraphDataLinker.newGraphDataLinker(graph);
		Data data = Data.newData(graph.getIdentifier() + "_data");
		graphDataLinker.addData(data);
		for(Object node : (Vector) graphHashtable.get("nodes")) {
			graph.addNode((String) node);
		}
		for(Object arc : (Vector) graphHashtable.get("arcs")) {
			Vector arcVector = (Vector) arc;
			graph.addArc((String) arcVector.get(0), graph.getNode((String) arcVector.get(1)), graph.getNode((String) arcVector.get(2)));
		}
		for(Object element : ((Hashtable) graphHashtable.get("data")).entrySet()) {
			Map.Entry elementEntry = (Map.Entry) element;
			for(Object annotation : ((Hashtable) elementEntry.getValue()).entrySet()) {
				Map.Entry annotationEntry = (Map.Entry) annotation;
				data.put((String) elementEntry.getKey(), (String) annotationEntry.getKey(), annotationEntry.getValue());
			}
		}
		return graphDataLinker;
	}
}
