/*
 * Transfers node weights computed on a template graph onto a second graph by matching identifiers,
 * then can turn them into arc weights. mapWeights computes the template weights through
 * WeightProvider on its first call, then for each node annotated with an ObjectType picks a lookup
 * key and copies the template weight, or a fallback, into _weightData. The public fields must be
 * set before mapWeights, since it reads them. getWeightData and exportWeights only hold mapped
 * values after mapWeights has run; before that they see the empty data made in the constructor.
 */
package be.ac.valtevel.bigre.pathwayinference.core.util;

import be.ac.valtevel.bigre.pathwayinference.core.io.AttributeWriter;
import be.ac.valtevel.bigre.pathwayinference.core.io.GraphFlatFileExporter;
import be.ac.valtevel.bigre.pathwayinference.core.io.GraphFlatFileImporter;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.ArrayList;
import java.util.List;

public class WeightMapper {
	
	private GraphDataLinker _keggGraph;
	private GraphDataLinker _templateGraph;
	private Data _weightData;
	private Data _templateWeightData;
	
	/**
	 * Only ever set to true, so template weights are computed once per mapper; changing
	 * weightPolicy or weightAttribute after the first mapWeights does not recompute them.
	 */
	private boolean _weightsComputed = false; 
	
	/**
	 * When true, reactions are looked up by node identifier even if keggIdAttribute is set, while
	 * compounds still use the attribute.
	 */
	public boolean useKEGGIdAttributeForCompoundsOnly = false;
	public boolean convertNodeToArcWeights = false;
	/**
	 * Empty means node identifiers are the lookup keys for both reactions and compounds.
	 */
	public String keggIdAttribute = "";
	public String weightPolicy = "Differential_Connectivity_Weight";
	public String weightAttribute = "Weight";
	
	
	public WeightMapper(GraphDataLinker keggGraph, GraphDataLinker templateGraph){
		this._keggGraph = keggGraph;
		this._templateGraph = templateGraph;
		this._weightData = Data.newData("weights data");
		this._templateWeightData = Data.newData("weights data");
	}
	
	
	/**
	 * Computes the weights of the template graph.
	 */
	private void computeWeightsOfTemplate(){
		System.out.println("Computing weights of template graph...");
		WeightProvider weightProvider = new WeightProvider(_templateGraph, this.weightPolicy, this.weightAttribute);
		this._templateWeightData = weightProvider.computeWeights(true, false, false);
		_weightsComputed = true;
	}
	
	
	
	/**
	 * Does the mapping.
	 */
	public void mapWeights(){
		
		// Runs the template computation lazily so repeated mapWeights calls reuse the same
		// template weights.
		if (!_weightsComputed)	computeWeightsOfTemplate();
		
		for(Node n : _keggGraph.getGraph().getNodes()){
			String keggId = "";
			// Nodes whose ObjectType is neither Reaction nor Compound keep this 0 and an empty
			// key.
			double defaultWeight = 0; //in case no weight was computed for this node in the template, use the degree (compounds) or one (reactions) as weight
			
			// Nodes without an ObjectType annotation get no weight entry at all.
			if(_keggGraph.hasDataAnnotation(n.getIdentifier(), "ObjectType")){
				if(_keggGraph.getDataAnnotation(n.getIdentifier(), "ObjectType").equals("Reaction")){
					defaultWeight = 1;
					if(this.useKEGGIdAttributeForCompoundsOnly || this.keggIdAttribute.equals("")){
						keggId = n.getIdentifier();
					}
					else keggId = (String) _keggGraph.getDataAnnotation(n.getIdentifier(), this.keggIdAttribute);
				}
				else if(_keggGraph.getDataAnnotation(n.getIdentifier(), "ObjectType").equals("Compound")){
					// A compound of degree 3 that is missing from the template therefore gets
					// weight 3.
					defaultWeight = _keggGraph.getGraph().getDegree(n);
					if(!this.keggIdAttribute.equals("")){
						keggId = (String) _keggGraph.getDataAnnotation(n.getIdentifier(), this.keggIdAttribute);
					}
					else keggId = n.getIdentifier();
				}
				
				// The template is keyed by the chosen identifier, but the result is keyed by this
				// graph's node identifier, so several nodes may share one template weight.
				if(_templateWeightData.hasAnnotation(keggId, this.weightAttribute))
					_weightData.put(n.getIdentifier(), this.weightAttribute, _templateWeightData.getAnnotation(keggId, this.weightAttribute));
				else {
					System.err.println("Missing weight for kegg identifier "+keggId+" in template graph! Default weight is used (degree in kegg graph for compound and one for reaction).");
					_weightData.put(n.getIdentifier(), this.weightAttribute, defaultWeight);
				}
				
			}
		}
		
		// The converter gets an empty policy because it only converts the node weights already
		// mapped, with the NodeWeightMean method.
		if (this.convertNodeToArcWeights){
			WeightProvider weightProvider = new WeightProvider(_keggGraph,"",this.weightAttribute);
			weightProvider.nodeToArcConversionMethod = "NodeWeightMean";
			weightProvider.setInputGraphDataLinker(_keggGraph);
			weightProvider.setWeightData(_weightData);
			// Replaces the node weights, so getWeightData and exportWeights then return arc
			// weights.
			this._weightData = weightProvider.convertNodeToArcWeightsGeneric(this.weightAttribute,  false);
		}
		
	}
	
	
	
	/**
	 * Exports the weights to a file.
	 * @param filename the name of the file to write to
	 */
	public void exportWeights(String filename){
		// Only the weight attribute column is written.
		List<String> attributes  = new ArrayList<String>();
		attributes.add(this.weightAttribute);
		AttributeWriter writer = new AttributeWriter(this._weightData, attributes);
		writer.exportToAttributeFile(filename);
		
	}
	
	
	/**
	 * Returns the weightData WeightData object.
	 * @return weightData the mapped weight data
	 */
	public Data getWeightData(){
		// Returns the field itself, so later mapWeights calls that reassign it are not reflected
		// in an earlier returned object.
		return this._weightData;
	}
	
	
	
	//example
	public static void main(String[] args) {
		
		//define parameters
		boolean rpair = true;
		// Example pipeline: load a template and a flat-file graph, map weights with arc
		// conversion, then export the weighted graph.
		String org = "insects";
		String resultNameSuffix = "_fullKEGGRPAIRWeights.txt";
		String templateLocation,keggLocation, resultName, resultLocation;
		templateLocation = "/Users/user/Documents/Documents_User/PathwayInference/EC_prediction/Graph/RPAIR_graph_undirected_WP0_kWalks_REA.gdl";
		keggLocation = "/Users/user/Documents/Documents_User/Publications/PathfindingWithRPairs/JMB_submission/Third_submission/Example/Networks/"+org+"_rpair_reversible_undirected.tab";
		resultName = DiverseTools.getLastPartOfFileName(keggLocation+resultNameSuffix);
		resultLocation = "/Users/user/Documents/Documents_User/Publications/PathfindingWithRPairs/JMB_submission/Third_submission/Example/Networks/"+resultName;
		
		GraphDataLinker templateGraph = GraphDataLinker.newGraphDataLinker(templateLocation);
		GraphFlatFileImporter importer = new GraphFlatFileImporter (keggLocation);
		importer.parse();
		GraphDataLinker keggGraph = importer.getParsedGraphDataLinker();
		WeightMapper mapper = new WeightMapper(keggGraph,templateGraph);
		mapper.useKEGGIdAttributeForCompoundsOnly = false;
		mapper.convertNodeToArcWeights = true;
		mapper.mapWeights();

		//export network with weights
		ArrayList<String> nodeAttributesToExport = new ArrayList<String>();
		ArrayList<String> edgeAttributesToExport = new ArrayList<String>();
		nodeAttributesToExport.add("ObjectType");
		nodeAttributesToExport.add("ExclusionAttribute");
		edgeAttributesToExport.add(mapper.weightAttribute);
		if (rpair) {
			nodeAttributesToExport.add("Exclusion.Group");
			edgeAttributesToExport.add("RPAIRS.Linkage.Type");
		}
		// Attaching the weights to the graph lets the exporter write the weight edge attribute.
		keggGraph.addData(mapper.getWeightData());
		GraphFlatFileExporter exporter = new GraphFlatFileExporter(keggGraph); 
		exporter.setNodeAttributesToExport(nodeAttributesToExport);
		exporter.setEdgeAttributesToExport(edgeAttributesToExport);
		exporter.directed = true;
		exporter.exportToFile(resultLocation, false);
		
		
		//test WeightProvider
		WeightProvider provider = new WeightProvider(templateGraph,"Differential_Connectivity_Weight", "Weight");
		Data weightData = provider.computeWeights(true, false, false);
		System.out.println(weightData.getAnnotation("C00001", "Weight"));
		
		
	}

}
