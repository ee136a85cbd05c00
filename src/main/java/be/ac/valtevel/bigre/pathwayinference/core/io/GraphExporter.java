package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the graph exporters: writes the text of a {@link GraphDataLinker} to a file.
 * Annotations are read through the linker, so every Data added to it counts.
 */
public abstract class GraphExporter {

	/** Value written for a missing attribute. */
	public static final String DEFAULT_STRING_VALUE = "NA";

	public boolean directed = false;

	protected GraphDataLinker graphDataLinker;

	private List<String> _nodeAttributesToExport = new ArrayList<String>();
	private List<String> _edgeAttributesToExport = new ArrayList<String>();

	public GraphExporter(GraphDataLinker graphDataLinker) {
		this.graphDataLinker = graphDataLinker;
	}

	/** @return the text that the exporter writes */
	protected abstract String exportToString();

	/**
	 * Writes the exported graph to the file.
	 * @param location the file to write
	 * @param append true to append to the file
	 */
	public void exportToFile(String location, boolean append) {
		try (FileWriter writer = new FileWriter(location, append)) {
			writer.write(exportToString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<String> getNodeAttributesToExport() {
		return this._nodeAttributesToExport;
	}

	public void setNodeAttributesToExport(List<String> nodeAttributesToExport) {
		this._nodeAttributesToExport = nodeAttributesToExport;
	}

	public List<String> getEdgeAttributesToExport() {
		return this._edgeAttributesToExport;
	}

	public void setEdgeAttributesToExport(List<String> edgeAttributesToExport) {
		this._edgeAttributesToExport = edgeAttributesToExport;
	}
}
