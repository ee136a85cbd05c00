package be.ac.valtevel.bigre.pathwayinference.core.util;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

/**
 * Computes node weights of a graph by a weight policy and converts them to arc weights.
 */
public class WeightProvider {

	/** Policy: a reaction weighs one, any other node its degree. */
	public static final String DIFFERENTIAL_CONNECTIVITY_WEIGHT = "Differential_Connectivity_Weight";

	/** Conversion: an arc weighs the mean of its tail and head weights. */
	public static final String NODE_WEIGHT_MEAN = "NodeWeightMean";

	public String nodeToArcConversionMethod = NODE_WEIGHT_MEAN;

	private GraphDataLinker _inputGraphDataLinker;
	private String _weightPolicy;
	private String _weightAttribute;
	private Data _weightData;

	public WeightProvider(GraphDataLinker inputGraph, String weightPolicy, String weightAttribute) {
		this._inputGraphDataLinker = inputGraph;
		this._weightPolicy = weightPolicy;
		this._weightAttribute = weightAttribute;
	}

	/**
	 * Computes the node weights by the weight policy.
	 * @param nodeWeights true to return the node weights
	 * @param arcWeights true to return the arc weights converted from them
	 * @param verbose true to print how many weights were computed
	 * @return the weights asked for
	 */
	public Data computeWeights(boolean nodeWeights, boolean arcWeights, boolean verbose) {
		if(!this._weightPolicy.equals(DIFFERENTIAL_CONNECTIVITY_WEIGHT)) {
			throw new IllegalArgumentException("Unknown weight policy " + this._weightPolicy + "!");
		}
		this._weightData = Data.newData(this._weightPolicy);
		for(Node node : this._inputGraphDataLinker.getGraph().getNodes()) {
			double weight = "Reaction".equals(this._inputGraphDataLinker.getDataAnnotation(node.getIdentifier(), "ObjectType"))
							? 1 : this._inputGraphDataLinker.getGraph().getDegree(node);
			this._weightData.put(node.getIdentifier(), this._weightAttribute, weight);
		}
		Data weights = nodeWeights ? this._weightData : Data.newData(this._weightPolicy);
		if(arcWeights) weights = convertNodeToArcWeightsGeneric(this._weightAttribute, nodeWeights);
		if(verbose) {
			System.out.println(WeightProvider.class.getName() + " Computed " + weights.getElements().size() + " weights.");
		}
		return weights;
	}

	/**
	 * Converts the node weights of the weight data to arc weights by the conversion method.
	 * @param weightAttribute the attribute of the weights
	 * @param keepNodeWeights true to return the node weights with the arc weights
	 * @return the arc weights of the arcs whose tail and head both carry a weight
	 */
	public Data convertNodeToArcWeightsGeneric(String weightAttribute, boolean keepNodeWeights) {
		if(!this.nodeToArcConversionMethod.equals(NODE_WEIGHT_MEAN)) {
			throw new IllegalArgumentException("Unknown node to arc conversion method " + this.nodeToArcConversionMethod + "!");
		}
		Data arcWeights = Data.newData(this._weightData.getIdentifier() + "_" + this.nodeToArcConversionMethod);
		for(Arc arc : this._inputGraphDataLinker.getGraph().getArcs()) {
			Object tailWeight = this._weightData.getAnnotation(arc.getTail().getIdentifier(), weightAttribute);
			Object headWeight = this._weightData.getAnnotation(arc.getHead().getIdentifier(), weightAttribute);
			if(tailWeight != null && headWeight != null) {
				arcWeights.put(arc.getIdentifier(), weightAttribute, (((Number) tailWeight).doubleValue() + ((Number) headWeight).doubleValue()) / 2);
			}
		}
		if(keepNodeWeights) {
			for(Node node : this._inputGraphDataLinker.getGraph().getNodes()) {
				if(this._weightData.hasAnnotation(node.getIdentifier(), weightAttribute)) {
					arcWeights.put(node.getIdentifier(), weightAttribute, this._weightData.getAnnotation(node.getIdentifier(), weightAttribute));
				}
			}
		}
		return arcWeights;
	}

	public void setInputGraphDataLinker(GraphDataLinker inputGraphDataLinker) {
		this._inputGraphDataLinker = inputGraphDataLinker;
	}

	public void setWeightData(Data weightData) {
		this._weightData = weightData;
	}
}
