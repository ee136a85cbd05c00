// Stand-in for the outside graph library (not served by any registry), written from this project's callers.
package be.ac.valtevel.scmbb.snow.graph.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Links a {@link Graph} with the {@link Data} objects that annotate its elements.
 */
public class GraphDataLinker {

	private final Graph _graph;
	private final List<Data> _datas = new ArrayList<Data>();

	private GraphDataLinker(Graph graph) {
		this._graph = graph;
	}

	public static GraphDataLinker newGraphDataLinker(Graph graph) {
		return new GraphDataLinker(graph);
	}

	/**
	 * Reads a graph file: tab-separated lines "node id [attribute=value]..." and
	 * "arc id tailId headId [attribute=value]...", "#" lines and blank lines skipped.
	 * The graph identifier is the file's name. A file that can't be read gives an empty graph.
	 */
	public static GraphDataLinker newGraphDataLinker(String location) {
		GraphDataLinker linker = new GraphDataLinker(Graph.newGraph(new File(location).getName()));
		Data data = Data.newData(linker.getGraph().getIdentifier() + "_data");
		linker.addData(data);
		try (BufferedReader reader = new BufferedReader(new FileReader(location))) {
			String line;
			while((line = reader.readLine()) != null) {
				if(line.isBlank() || line.startsWith("#")) continue;
				String[] fields = line.split("\t");
				int firstAttribute = 2;
				if(fields[0].equals("arc")) {
					linker.getGraph().addArc(fields[1], node(linker.getGraph(), fields[2]), node(linker.getGraph(), fields[3]));
					firstAttribute = 4;
				}
				else node(linker.getGraph(), fields[1]);
				for(int index = firstAttribute; index < fields.length; index++) {
					String[] attributeAndValue = fields[index].split("=", 2);
					data.put(fields[1], attributeAndValue[0], parseValue(attributeAndValue[1]));
				}
			}
		}
		catch (IOException e) {
			System.err.println("Graph file " + location + " cannot be read: " + e.getMessage());
		}
		return linker;
	}

	private static Node node(Graph graph, String identifier) {
		return graph.hasNode(identifier) ? graph.getNode(identifier) : graph.addNode(identifier);
	}

	private static Object parseValue(String value) {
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

	public Graph getGraph() {
		return this._graph;
	}

	public List<Data> getDatas() {
		return this._datas;
	}

	public void addData(Data data) {
		this._datas.add(data);
	}

	public boolean hasDataAnnotation(String element, String attribute) {
		return getDataAnnotation(element, attribute) != null;
	}

	/** @return the value of the first Data that holds the annotation, or null */
	public Object getDataAnnotation(String element, String attribute) {
		for(Data data : this._datas) {
			if(data.hasAnnotation(element, attribute)) return data.getAnnotation(element, attribute);
		}
		return null;
	}
}
