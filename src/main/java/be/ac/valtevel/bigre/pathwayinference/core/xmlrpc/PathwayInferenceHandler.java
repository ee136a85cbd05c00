package be.ac.valtevel.bigre.pathwayinference.core.xmlrpc;

import be.ac.valtevel.bigre.pathwayinference.core.PathwayinferenceLauncher;
import be.ac.valtevel.bigre.pathwayinference.core.util.Groups;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.XmlRpcSupport;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * A handler for remote invocations of "pathway-inference" methods.
 */
public class PathwayInferenceHandler {
	
	/** Just to check that there is no permission problem and check the location of the local machine */
	public String whereAmI(){
		// A relative path resolves against the JVM working directory, so the returned absolute
		// path shows where the server process runs and whether it can create files there.
		File file = new File("test");
	
		/* Create file if it does not exist */
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				// A failed creation is only printed; the path is still returned.
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * Creates a pathway-inference task given the ids of the seeds and the choice of the metabolic graph.
	 * @param seedNodeIds the ids of the seed nodes
	 * @param inputGDLHashtable an XmlRpc representing a {@link GraphDataLinker}
	 * @return an XmlRpc representing a {@link GraphDataLinker} (the inferred result of rank 1).
	 */
	public Hashtable inferPathwaysGivenSeeds(Vector seedNodeIds,Hashtable inputGDLHashtable){
		GraphDataLinker inputGraphDataLinker;
		GraphDataLinker resultGraphDataLinker;
		Hashtable result;
		
		inputGraphDataLinker = XmlRpcSupport.XmlRpcToGraphDataLinker(inputGDLHashtable);
			
		PathwayinferenceLauncher pathwayInferenceLauncher = new PathwayinferenceLauncher(seedNodeIds,inputGraphDataLinker);
		pathwayInferenceLauncher.launchPathwayinference();
		// Only the rank-1 inference is converted and returned; other ranks are not sent back.
		resultGraphDataLinker = pathwayInferenceLauncher.getInferredGraphDataLinkerOfGivenRank(1);
		result = XmlRpcSupport.graphDataLinkerToXmlRpc(resultGraphDataLinker);
		// Checked only when the JVM runs with assertions enabled.
		assert result != null; 
		return result;
	}

	/**
	 * Creates a pathway-inference task given a GDL of grouped seeds and the choice of the metabolic graph. 
	 * @param seedHashtable an XmlRpc representing the {@link GraphDataLinker} of the grouped seeds
	 * @param inputGDLHashtable an XmlRpc representing the metabolic {@link GraphDataLinker}
	 * @return an XmlRpc representing a {@link GraphDataLinker} (the inferred result of rank 1).
	 */
	public Hashtable inferPathwaysGivenGroupedSeeds(Hashtable seedHashtable, Hashtable inputGDLHashtable) {
		GraphDataLinker seedGraphDataLinker;
		GraphDataLinker inputGraphDataLinker;
		GraphDataLinker resultGraphDataLinker;
		Hashtable result;
		
		seedGraphDataLinker = XmlRpcSupport.XmlRpcToGraphDataLinker(seedHashtable);
		inputGraphDataLinker = XmlRpcSupport.XmlRpcToGraphDataLinker(inputGDLHashtable);
		
		Groups seeds = new Groups(seedGraphDataLinker);
		PathwayinferenceLauncher pathwayInferenceLauncher = new PathwayinferenceLauncher(seeds);
		// The metabolic graph is set after construction and before launching, whereas the seed-id
		// variant passes it to the constructor.
		pathwayInferenceLauncher.setMetabolicGraphDataLinker(inputGraphDataLinker);
		pathwayInferenceLauncher.launchPathwayinference();
		resultGraphDataLinker = pathwayInferenceLauncher.getInferredGraphDataLinkerOfGivenRank(1);
		result = XmlRpcSupport.graphDataLinkerToXmlRpc(resultGraphDataLinker);
		assert result != null; 
		return result;

	}
	
	
	
	
	public static final Logger LOGGER = Logger
			.getLogger(PathwayInferenceHandler.class.getName());

}
