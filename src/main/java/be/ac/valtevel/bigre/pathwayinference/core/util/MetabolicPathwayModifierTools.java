package be.ac.valtevel.bigre.pathwayinference.core.util;

import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

/**
 * Modifications of metabolic pathways and paths graphs.
 */
public class MetabolicPathwayModifierTools {

	/**
	 * Appends the path rank to the exclusion attribute value of each node that carries both, so that
	 * nodes of different paths standing for the same object no longer share an exclusion value.
	 * @param pathsGraph the paths graph, modified in its first Data
	 * @param exclusionAttribute the exclusion attribute, e.g. ReferencedObject.PublicId
	 * @param pathRankAttribute the attribute holding the path rank
	 */
	public static void modifyExclusionAttributeValuesInPathsGraphs(GraphDataLinker pathsGraph, String exclusionAttribute, String pathRankAttribute) {
		for(Node node : pathsGraph.getGraph().getNodes()) {
			String nodeId = node.getIdentifier();
			if(pathsGraph.hasDataAnnotation(nodeId, exclusionAttribute) && pathsGraph.hasDataAnnotation(nodeId, pathRankAttribute)) {
				pathsGraph.getDatas().get(0).replace(nodeId, exclusionAttribute, pathsGraph.getDataAnnotation(nodeId, exclusionAttribute) + "_"
																						  + pathsGraph.getDataAnnotation(nodeId, pathRankAttribute));
			}
		}
	}
}
