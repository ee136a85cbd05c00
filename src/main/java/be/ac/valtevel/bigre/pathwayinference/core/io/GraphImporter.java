package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the graph importers: holds the parsed {@link GraphDataLinker} and the attributes to import.
 */
public abstract class GraphImporter {

	/** Name of the attribute under which the comments of the graph file are stored. */
	public static final String COMMENT_ATTRIBUTE_NAME = "Comment";

	public boolean directed = false;
	public boolean assignNodeIntegers = false;
	public boolean verbose = false;

	/** Next integer to assign to a node. */
	protected int nodeCounter = 0;

	private GraphDataLinker _parsedGraphDataLinker;
	private String _graphFileLocation;
	private List<String> _nodeAttributesToImport;
	private List<String> _edgeAttributesToImport;
	private Map<String, Object> _nodeAttributeVersusConstant;

	/**
	 * Makes the attribute lists and the constant map empty and resets the node counter.
	 */
	public void init() {
		this._nodeAttributesToImport = new ArrayList<String>();
		this._edgeAttributesToImport = new ArrayList<String>();
		this._nodeAttributeVersusConstant = new HashMap<String, Object>();
		this.nodeCounter = 0;
	}

	public abstract void parse();

	public abstract void parse(String graphString);

	public GraphDataLinker getParsedGraphDataLinker() {
		return this._parsedGraphDataLinker;
	}

	public void setParsedGraphDataLinker(GraphDataLinker parsedGraphDataLinker) {
		this._parsedGraphDataLinker = parsedGraphDataLinker;
	}

	public String getGraphFileLocation() {
		return this._graphFileLocation;
	}

	public void setGraphFileLocation(String graphFileLocation) {
		this._graphFileLocation = graphFileLocation;
	}

	public List<String> getNodeAttributesToImport() {
		return this._nodeAttributesToImport;
	}

	public void setNodeAttributesToImport(List<String> nodeAttributesToImport) {
		this._nodeAttributesToImport = nodeAttributesToImport;
	}

	public List<String> getEdgeAttributesToImport() {
		return this._edgeAttributesToImport;
	}

	public void setEdgeAttributesToImport(List<String> edgeAttributesToImport) {
		this._edgeAttributesToImport = edgeAttributesToImport;
	}

	/** @return node attribute versus constant value, filled by the callers */
	public Map<String, Object> getNodeAttributeVersusConstant() {
		return this._nodeAttributeVersusConstant;
	}
}
