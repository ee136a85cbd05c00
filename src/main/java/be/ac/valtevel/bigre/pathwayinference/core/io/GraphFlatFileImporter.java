package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.bigre.pathwayinference.core.PathwayinferenceConstants;
import be.ac.valtevel.bigre.pathwayinference.core.util.DiverseTools;
import be.ac.valtevel.bigre.pathwayinference.core.util.GraphTools;
import be.ac.valtevel.bigre.pathwayinference.core.util.MetabolicPathwayModifierTools;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * This class parses the file being similar to an rsat graph network format.
 * It uses the RSAT EDGE valued network as input: An EDGE line consists of source node ID, target node ID, weight (optional),
 * additional attributes (optional).
 * Only one graph per file is recognized.
 * Separator between edges (arcs) and nodes is ";ARCS"
 * Node identifiers should not contain any spaces.
 * 
 * Furthermore it is possible to import some constant values per node attribute,
 * which are taken from the node attribute versus constant map of the importer.
 */
public class GraphFlatFileImporter extends GraphImporter {

	/**
	 * Boolean variable indicating whether graph flat file to parse is considered as metabolic or not.
	 */
	private boolean _isMetabolic = false;
	
	/**
	 * Variable indicating whether metabolic graph flat file contains node integers or not.
	 */
	private boolean _nodeIntegers = false;
	
	/**
	 * Boolean variable indicating whether an exclusion group is associated to the reactions of a metabolic reaction.
	 */
	private boolean _exclusionGroups = false;
	
	/**
	 * Number of lines read so far, used in error messages.
	 */
	private int _lineCounter = 0;
	
	/**
	 * String indicating the column delimiter in flat file.
	 */
	public static String COLUMN_DELIMITER = "\t";
	
	public static String LINE_DELIMITER = "\n";
	
	/**
	 * Comment identifier: lines beginning with this string are interpreted as comment lines.
	 */
	public static String COMMENT = "#";

	/**
	 * Additional comment identifier: lines beginning with this string are
	 * also interpreted as comment lines.
	 */
	public static final String RSAT_COMMENT = ";";
	
	/**
	 * Further comment identifier: lines beginning with this string are
	 * also interpreted as comment lines.
	 */
	public static final String RSAT_COMMENT_2 = "--";
	
	/**
	 * String indicating the separator between nodes and arcs in rsat format: arcs.
	 */
	public final String ARCS = ";ARCS";
	public final String ARCS_OLD = "ARCS";
	
	/**
	 * Line indicating that following lines are arcs and specify their attributes.
	 */
	public final String ARC_ATTRIBUTE_LINE = ";ARCS";
	
	/**
	 * Line indicating that following lines are nodes and specify their attributes.
	 */
	public final String NODE_ATTRIBUTE_LINE = ";NODES";
	
	/**
	 * Boolean variable indicating whether to add Node Id as label to any node within the set of added nodes.
	 */
	public boolean addNodeIdAsLabel = false;
	
	/**
	 * Boolean indicating that parser should allow missing arc separator string.
	 * Commonly to be used if singleton nodes without edges should be parsed.
	 * Set to false if arcs are preceded by the arc separator line ";ARCS".
	 */
	public boolean allowMissingArcSeparator = false;
	
	/**
	 * Indicates that arc separator line ";ARCS" is missing in the
	 * file, so that all lines are read as arcs.
	 */
	public boolean arcSeparatorIsMissing = false;
	
	/**
	 * This is the corresponding constructor.
	 * @param location: String representing the location of the to be opened flat file.
	 */
	public GraphFlatFileImporter(String location) {
		// The graph id is the last segment after PATH_SEPARATOR, or the whole location if it has
		// none. The single Data object takes that id plus "_data".
		String graphId = "";
		if(location.contains(PathwayinferenceConstants.PATH_SEPARATOR)) {
			String[] graphPath = location.split(PathwayinferenceConstants.PATH_SEPARATOR);
			graphId = graphPath[graphPath.length - 1];
		}
		else {
			graphId = location;
		}
		Graph graph = Graph.newGraph(graphId);
		super.setParsedGraphDataLinker(GraphDataLinker.newGraphDataLinker(graph));
		super.setGraphFileLocation(location);
		
		Data data = Data.newData(graphId + "_data");
		super.getParsedGraphDataLinker().addData(data);
		
		// The graph and its Data must be registered before init so that datas index 0 exists for
		// every put in this class.
		super.init();
	}

	private void readNodeLine(String nodeLine) {
		String nodeId = "";
		String[] nodeIdAndAttributes = nodeLine.split(COLUMN_DELIMITER);
		
		nodeId = nodeIdAndAttributes[0];
		if(super.getNodeAttributesToImport().isEmpty()) {
			if(!super.getParsedGraphDataLinker().getGraph().hasNode(nodeId)) {
				super.getParsedGraphDataLinker().getGraph().addNode(nodeId);
				if(this.addNodeIdAsLabel) {
					super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Label", nodeId);
				}
				
				// Metabolic layout with node integers: id, ObjectType, ReferencedObject.PublicId,
				// then Exclusion.Group if enabled, then NodeInteger, then an optional Weight. For
				// example, "n1\tReaction\tR1\tg2\t7\t0.5" with exclusion groups gives group g2,
				// NodeInteger 7 and Weight 0.5.
				if(_isMetabolic && _nodeIntegers) {
					super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "ObjectType", nodeIdAndAttributes[1]);
					super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "ReferencedObject.PublicId", nodeIdAndAttributes[2]);
					if(_exclusionGroups) {
						super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Exclusion.Group", nodeIdAndAttributes[3]);
						super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "NodeInteger", Integer.parseInt(nodeIdAndAttributes[4]));
						if(_exclusionGroups && nodeIdAndAttributes.length > 5) {
							super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Weight", Double.parseDouble(nodeIdAndAttributes[5]));
						}
					}
					else {
						super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "NodeInteger", Integer.parseInt(nodeIdAndAttributes[3]));
						if(!_exclusionGroups && nodeIdAndAttributes.length > 4) {
							super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Weight", Double.parseDouble(nodeIdAndAttributes[4]));
						}
					
					}
				}
				else if(_isMetabolic && !_nodeIntegers) {
					// A short line is only reported, and its metabolic attributes are not read.
					if(nodeIdAndAttributes.length < 3) {
						System.err.println("Metabolic graph flat file misses an entry in line " + _lineCounter + "!");
					}
					else {
						super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "ObjectType", nodeIdAndAttributes[1]);
						super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "ReferencedObject.PublicId", nodeIdAndAttributes[2]);
						if(_exclusionGroups) {
							super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Exclusion.Group", nodeIdAndAttributes[3]);
							if(nodeIdAndAttributes.length > 4) {
								super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Weight", Double.parseDouble(nodeIdAndAttributes[4]));
							}
						}
						else {
							if(nodeIdAndAttributes.length > 3) {
								super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Weight", Double.parseDouble(nodeIdAndAttributes[3]));
							}
						}
					}
				}
				else if(_nodeIntegers && !_isMetabolic) {
					super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "NodeInteger", Integer.parseInt(nodeIdAndAttributes[1]));
					if(nodeIdAndAttributes.length > 2) {
						super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Weight", Double.parseDouble(nodeIdAndAttributes[2]));
					}
				}
			}
		}
		else {
			if(!super.getParsedGraphDataLinker().getGraph().hasNode(nodeId)) {
				super.getParsedGraphDataLinker().getGraph().addNode(nodeId);
				int counter = 1;
				for(String attribute : super.getNodeAttributesToImport()) {
					// Column 0 is the node id, so attribute k (counting from 1) reads column k. If
					// the line has fewer columns, the attribute gets its constant or the default
					// string instead.
					if((counter - 1) >= (nodeIdAndAttributes.length - 1)) {
						if(super.getNodeAttributeVersusConstant().containsKey(attribute)) {
							super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, attribute, 
																							super.getNodeAttributeVersusConstant().get(attribute));
						}
						else {
							super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, attribute, GraphExporter.DEFAULT_STRING_VALUE);
						}
					}
					else {
						// A constant from the node attribute versus constant map always wins over
						// the value in the file.
						if(super.getNodeAttributeVersusConstant().containsKey(attribute)) {
							super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, attribute, 
																							super.getNodeAttributeVersusConstant().get(attribute));
						}
						else {
							super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, attribute, 
																							DiverseTools.parseValueIntoObject(nodeIdAndAttributes[counter]));
						}
					}
					counter++;
				}
				if(this.addNodeIdAsLabel && !super.getParsedGraphDataLinker().hasDataAnnotation(nodeId, "Label")) {
					super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "Label", nodeId);
				}
				// One column more than the attribute list is read as a trailing Weight. For
				// example, with 2 attributes, the line "a\tx\ty\t3.0" stores Weight 3.0 from the
				// last column.
				if(nodeIdAndAttributes.length > super.getNodeAttributesToImport().size() + 1) {
					super.getParsedGraphDataLinker().getDatas().get(0).put(	nodeId, "Weight", Double.parseDouble(
											   nodeIdAndAttributes[nodeIdAndAttributes.length - 1]));
				}
			}
		}
		// Numbering only applies when the file carries no node integers. A node that already has a
		// NodeInteger keeps it and does not advance nodeCounter.
		if(assignNodeIntegers) {
			if(!_nodeIntegers && !super.getParsedGraphDataLinker().getDatas().get(0).hasAnnotation(nodeId, "NodeInteger")) {
				super.getParsedGraphDataLinker().getDatas().get(0).put(nodeId, "NodeInteger", nodeCounter);
				nodeCounter++;
			}
		}
	}

	private void readArcLine(String arcLine) {
		String columnDelimiter = COLUMN_DELIMITER;
		// The readable name is used only in the message; splitting still uses COLUMN_DELIMITER.
		if(COLUMN_DELIMITER.equals("\t")) columnDelimiter = "tab";
		if(!arcLine.contains(COLUMN_DELIMITER)) {
			System.err.println(GraphFlatFileImporter.class.getName() + " ERROR: Given graph flat file"
							   + " does not use " + columnDelimiter + " as column delimiter in line "
							   + _lineCounter  + "!" + " Parser errors may result!");
		}
		String tailId = "";
		String headId = "";
		String arcId = "";
		String reverseArcId = "";
		String[] arcIdAndAttributes = arcLine.split(COLUMN_DELIMITER);
		if(arcIdAndAttributes.length < 2) {
			System.err.println(GraphFlatFileImporter.class.getName() + " ERROR: Problem in graph flat file in line "
							   + _lineCounter + "!"
							   + " Given edge line misses either source or target node or delimiter is not correct.");
			// A line without a target is kept as a singleton node.
			readNodeLine(arcLine);
			return;
		}
		tailId = arcIdAndAttributes[0];
		headId = arcIdAndAttributes[1];
		
		// Arcs are keyed by "tail->head", so a repeated tail/head pair in a later line is ignored
		// along with all its attributes.
		arcId = tailId + "->" + headId;
		reverseArcId = headId + "->" + tailId;
		
		if(!super.getParsedGraphDataLinker().getGraph().hasNode(tailId)) {
			super.getParsedGraphDataLinker().getGraph().addNode(tailId);
		}
		if(!super.getParsedGraphDataLinker().getGraph().hasNode(headId)) {
			super.getParsedGraphDataLinker().getGraph().addNode(headId);
		}
		
		if(super.getEdgeAttributesToImport().isEmpty()) {
			if(!super.getParsedGraphDataLinker().getGraph().hasArc(arcId)) {
				super.getParsedGraphDataLinker().getGraph().addArc(arcId, 	super.getParsedGraphDataLinker().getGraph().getNode(tailId), 
																	   		super.getParsedGraphDataLinker().getGraph().getNode(headId));
				// For undirected graphs the reverse arc is added as a separate arc and gets the
				// same Weight.
				if(!this.directed) {
					if(!super.getParsedGraphDataLinker().getGraph().hasArc(reverseArcId)) {
						super.getParsedGraphDataLinker().getGraph().addArc(reverseArcId, super.getParsedGraphDataLinker().getGraph().getNode(headId), 
																						 super.getParsedGraphDataLinker().getGraph().getNode(tailId));
					}
				}
				
				if(arcIdAndAttributes.length > 2) {
					super.getParsedGraphDataLinker().getDatas().get(0).put(arcId, "Weight",
																					Double.parseDouble(arcIdAndAttributes[2]));
					if(!this.directed) {
						super.getParsedGraphDataLinker().getDatas().get(0).put(reverseArcId, "Weight",
								                                                        Double.parseDouble(arcIdAndAttributes[2]));
					}
				}
			}
		}
		else {
			// A short line is only reported here. Missing attributes are filled with the default
			// string below.
			if(arcIdAndAttributes.length < getEdgeAttributesToImport().size() + 2) {
				System.err.println(GraphFlatFileImporter.class.getName() + " ERROR: The line "
						   		   + _lineCounter + " of the given graph flat file contains less than the expected number of entries!");
			}
			if(!super.getParsedGraphDataLinker().getGraph().hasArc(arcId)) {
				super.getParsedGraphDataLinker().getGraph().addArc(arcId, 	super.getParsedGraphDataLinker().getGraph().getNode(tailId), 
																	   		super.getParsedGraphDataLinker().getGraph().getNode(headId));
				if(!this.directed) {
					if(!super.getParsedGraphDataLinker().getGraph().hasArc(reverseArcId)) {
						super.getParsedGraphDataLinker().getGraph().addArc(reverseArcId, 	super.getParsedGraphDataLinker().getGraph().getNode(headId), 
																							super.getParsedGraphDataLinker().getGraph().getNode(tailId));
					}
				}
				int counter = 2;
				for(String attribute : getEdgeAttributesToImport()) {
					// Columns 0 and 1 are tail and head, so attribute k (counting from 2) reads
					// column k.
					if((counter - 2) >= (arcIdAndAttributes.length - 2)) {
						super.getParsedGraphDataLinker().getDatas().get(0).put(arcId, attribute, GraphExporter.DEFAULT_STRING_VALUE);
					}
					else {
						super.getParsedGraphDataLinker().getDatas().get(0).put(arcId, attribute, DiverseTools.parseValueIntoObject(arcIdAndAttributes[counter]));
						if(!this.directed) {
							// On the reverse arc, an attribute already set by an earlier explicit
							// reverse line is kept. Weight below is overwritten unconditionally.
							if(!super.getParsedGraphDataLinker().getDatas().get(0).hasAnnotation(reverseArcId, attribute)) {
								super.getParsedGraphDataLinker().getDatas().get(0).put(reverseArcId, attribute, DiverseTools.parseValueIntoObject(arcIdAndAttributes[counter]));
							}
						}
					}
					counter++;
				}
				// As for nodes, one column beyond tail, head and the attributes is taken as
				// Weight.
				if(arcIdAndAttributes.length > getEdgeAttributesToImport().size() + 2) {
					super.getParsedGraphDataLinker().getDatas().get(0).put(arcId, "Weight", 
																					Double.parseDouble(arcIdAndAttributes[arcIdAndAttributes.length - 1]));
					if(!this.directed) {
						super.getParsedGraphDataLinker().getDatas().get(0).put(reverseArcId, "Weight", 
																						Double.parseDouble(arcIdAndAttributes[arcIdAndAttributes.length - 1]));
					}
				}
			}
		}
	}
	
	/**
	 * Only ";ARCS" after a newline counts as present. A separator on the very first line, or the
	 * ARCS_OLD form, is reported as missing, which puts the parser in arc mode from the start.
	 */
	private boolean arcSeparatorMissing(String graphString) {
		if(graphString.contains("\n" + ARCS))	return false;
		return true;
	}

	/**
	 * Constant attributes are appended after the file's own attribute columns, so they never shift
	 * the column positions read from node lines.
	 */
	private void setConstantNodeAttribs() {
		if(!super.getNodeAttributeVersusConstant().keySet().isEmpty()) {
			for(String nodeAttrib : super.getNodeAttributeVersusConstant().keySet()) {
				if(!super.getNodeAttributesToImport().contains(nodeAttrib)) {
					super.getNodeAttributesToImport().add(nodeAttrib);
				}
			}
		}
	}
	
	private void prepareReading(boolean isMetabolic, boolean hasNodeIntegers, boolean exclusionGroups) {
		
		// This must run before parsing so that constant attributes are set even when no ";NODES"
		// header is present.
		this.setConstantNodeAttribs();
		this._isMetabolic = isMetabolic;
		this._nodeIntegers = hasNodeIntegers;
		this._exclusionGroups = exclusionGroups;
		if(assignNodeIntegers && _nodeIntegers) {
			System.err.println(GraphFlatFileImporter.class.getName() + " Node numbers already contained in graph, none assigned!");
		}
		// Only exclusion groups without the metabolic flag are rejected. Any other flag
		// combination is accepted.
		if(_exclusionGroups && !_isMetabolic) {
			throw new IllegalArgumentException("Exclusion group annotation requires a metabolic graph!");
		}
	}

	/** This method parses the graph flat file at the location given in the constructor.
	 * @param isMetabolic : Boolean value indicating whether the graph to parse contains metabolic node annotations.
	 * @param hasNodeIntegers : Boolean value indicating whether the graph to parse contains node ids as integers.
	 * @param exclusionGroups: Boolean variable indicating whether exclusion groups should be gained from the metabolic graph flat file.
	 */
	public void parseWithPredefAttribs(boolean isMetabolic, boolean hasNodeIntegers, boolean exclusionGroups) {
		
		prepareReading(isMetabolic, hasNodeIntegers, exclusionGroups);
		
		File    graphFile           = new File(super.getGraphFileLocation());
		String 	dataId 				= super.getParsedGraphDataLinker().getDatas().get(0).getIdentifier();
		String 	comment 			= "comment: ";
		String 	line 				= "";
		int		lineCounter 		= 0;
		boolean readArcs			= false;	
		// The file is read once here just to look for the separator. An explicit
		// arcSeparatorIsMissing skips that scan and forces arc mode.
		if(allowMissingArcSeparator && !arcSeparatorIsMissing) {
			readArcs = arcSeparatorMissing(IOTools.fileContentToString(super.getGraphFileLocation()));
		}
		if(arcSeparatorIsMissing) {readArcs = true;}
		
		// A missing or unreadable file only prints a message. The comment annotation is still
		// written below.
		if(!graphFile.exists()) {
		    System.err.println(GraphFlatFileImporter.class.getName() + " The file with file name: " + super.getGraphFileLocation() + " doesn't exist!");
		}
		else {
			if(!graphFile.canRead()) {
				System.err.println(GraphFlatFileImporter.class.getName() + " The file with file name: " + super.getGraphFileLocation() 
								   + " cannot be read!");
			}
			else {
				try (BufferedReader reader  = new BufferedReader(new FileReader(super.getGraphFileLocation()))) {
				    while((line = reader.readLine()) != null) {
				    	line = line.trim();
				    	// This counts every physical line, including blank lines and comments, so
				    	// messages report file positions. lineCounter counts data lines only.
				    	_lineCounter++;
							// The node header is tested first because ";NODES" also starts with
							// the comment prefix ";". Each header replaces the attribute list, and
							// then the constants are appended again.
							if(line.startsWith(this.NODE_ATTRIBUTE_LINE)) {
								super.setNodeAttributesToImport(new ArrayList<String>());
								if(line.contains(COLUMN_DELIMITER)) {
									String[] nodeAttributes = line.split(COLUMN_DELIMITER);
									for(int index = 1; index < nodeAttributes.length; index++) {
										super.getNodeAttributesToImport().add(nodeAttributes[index]);
									}
								}
								this.setConstantNodeAttribs();
							}
							else {
								// An arc header without extra columns keeps the previously
								// configured edge attributes.
								if(line.startsWith(ARCS) || line.startsWith(ARCS_OLD)) {		
									readArcs = true;
									if(line.contains(COLUMN_DELIMITER)) {
										super.setEdgeAttributesToImport(new ArrayList<String>());
										String[] arcAttributes = line.split(COLUMN_DELIMITER);
										for(int index = 1; index < arcAttributes.length; index++) {
											super.getEdgeAttributesToImport().add(arcAttributes[index]);
										}
									}
								}
								else {
									if(!line.equals("")) {
										// Any line starting with "#", ";" or "--" is a comment,
										// including other ";" directives.
										if(!line.startsWith(COMMENT) && !line.startsWith(RSAT_COMMENT) && !line.startsWith(RSAT_COMMENT_2)) {
											lineCounter++;
											if(!readArcs) {
												readNodeLine(line);
											}
											else {
												readArcLine(line);
											}
										}
										else {
											// File comments are collected one per line and
											// appended to any comment annotation already present.
											comment = comment + line + LINE_DELIMITER;
										}
									}
								}
							}
				    }
				}
				catch (FileNotFoundException e) {
					e.printStackTrace();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
			}
	    }
		
		// A repeated parse into the same linker extends the existing comment rather than replacing
		// it.
		if(!super.getParsedGraphDataLinker().getDatas().get(0).hasAnnotation(dataId, COMMENT_ATTRIBUTE_NAME)) {
			super.getParsedGraphDataLinker().getDatas().get(0).put(dataId, COMMENT_ATTRIBUTE_NAME, comment);
		}
		else {
			super.getParsedGraphDataLinker().getDatas().get(0).replace(dataId, COMMENT_ATTRIBUTE_NAME, 
																super.getParsedGraphDataLinker().getDatas().get(0).
																getAnnotation(dataId, COMMENT_ATTRIBUTE_NAME).toString() + comment);
		}
		if(verbose) {
			System.out.println(GraphFlatFileImporter.class.getName() + " Read " + lineCounter + " lines.");
		}
	}
	
	/** This method parses the given graph flat file string.
	 * @param graphFlatFileString : String representing the graph flat file to parse:
	 * lines are separated by the LINE_DELIMITER string, fields per line by
	 * the COLUMN_DELIMITER string.
	 * @param isMetabolic : Boolean value indicating whether the graph to parse contains metabolic node annotations.
	 * @param hasNodeIntegers : Boolean value indicating whether the graph to parse contains node ids as integers.
	 * @param exclusionGroups: Boolean variable indicating whether exclusion groups should be gained from the metabolic graph flat file.
	 */
	public void parseWithPredefAttribs(	String 	graphFlatFileString, boolean isMetabolic, 
										boolean hasNodeIntegers, boolean exclusionGroups) {
		
		prepareReading(isMetabolic, hasNodeIntegers, exclusionGroups);
	
		// Unlike the file variant, lines here are not trimmed, so leading spaces become part of
		// the node id.
		String[] splitString = graphFlatFileString.split(LINE_DELIMITER);
		String comment       = "comment: ";
		boolean readArcs	 = false;
		if(allowMissingArcSeparator && !arcSeparatorIsMissing) {
			readArcs = arcSeparatorMissing(graphFlatFileString);
		}
		if(arcSeparatorIsMissing) {readArcs = true;}
		
		String dataId 		 = super.getParsedGraphDataLinker().getDatas().get(0).getIdentifier();
		
		for (String line : splitString) {
			_lineCounter++;
			if(!line.equals("")) {
				if(line.startsWith(this.NODE_ATTRIBUTE_LINE)) {
					super.setNodeAttributesToImport(new ArrayList<String>());
					if(line.contains(COLUMN_DELIMITER)) {
						String[] nodeAttributes = line.split(COLUMN_DELIMITER);
						for(int index = 1; index < nodeAttributes.length; index++) {
							super.getNodeAttributesToImport().add(nodeAttributes[index]);
						}
					}
					this.setConstantNodeAttribs();
				}
				else {
					if(line.startsWith(ARCS) || line.startsWith(ARCS_OLD)) {
						readArcs = true;
						if(line.contains(COLUMN_DELIMITER)) {
							super.setEdgeAttributesToImport(new ArrayList<String>());
							String[] arcAttributes = line.split(COLUMN_DELIMITER);
							for(int index = 1; index < arcAttributes.length; index++) {
								super.getEdgeAttributesToImport().add(arcAttributes[index]);
							}
						}
					}
					else {
						if(line.startsWith(COMMENT) || line.startsWith(RSAT_COMMENT) || line.startsWith(RSAT_COMMENT_2)) {
							// Comments from a string are concatenated without separators and
							// overwrite any earlier comment annotation.
							comment += line;
						}
						else {
							if(!readArcs) {
								readNodeLine(line);
							}
							else {
								readArcLine(line);
							}
						}
					}
				}
			}
		}
		super.getParsedGraphDataLinker().getDatas().get(0).put(dataId, COMMENT_ATTRIBUTE_NAME, comment);
	}
	
	/**
	 * Adds a node attribute to import. The node attributes are read in the given
	 * order from the fields following the node identifier in each node line.
	 * 
	 * @param nodeAttribute : String value specifying the node attribute to import.
	 */
	public void addNodeAttribute(String nodeAttribute) {
		// Attributes added here are consumed in order, and they are discarded if the file contains
		// a ";NODES" header.
		super.getNodeAttributesToImport().add(nodeAttribute);
	}
	
	
	/**
	 * Adds an arc attribute to import. The arc attributes are read in the given
	 * order from the fields following the source and target node identifiers in each arc line.
	 * 
	 * @param arcAttribute : String value specifying the arc attribute to import.
	 */
	public void addArcAttribute(String arcAttribute) {
		// Attributes added here are consumed in order, and they are discarded if the file has an
		// arc header with columns.
		super.getEdgeAttributesToImport().add(arcAttribute);
	}

	/**
	 * Standard parser method for simple graph flat files. The graph flat file
	 * is treated as non metabolic, without any node integers and without exclusion groups.
	 */
	@Override
	public void parse() {
		parseWithPredefAttribs(false, false, false);
	}
	
	/**
	 * Standard parser method for simple graph flat files. The graph flat file
	 * is treated as non metabolic, without any node integers and without exclusion groups.
	 * 
	 * @param graphString : String representing the graph flat file to parse:
	 * lines are separated by the LINE_DELIMITER string, fields per line by
	 * the COLUMN_DELIMITER string.
	 */
	@Override
	public void parse(String graphString) {
		parseWithPredefAttribs(graphString, false, false, false);
	}
	
	
	
	public static void main(String[] args) {
		Long 					startTime 	= System.currentTimeMillis();
  		GraphFlatFileImporter importer = new GraphFlatFileImporter("separatedPaths2.tab");
  		importer.addNodeIdAsLabel 		= false;
		// The graph is read as undirected, so each arc also exists in reverse, and the directed
		// exporter below draws both directions.
		importer.directed      			= false;
  		importer.parse();
  		GraphDataLinker pathway = importer.getParsedGraphDataLinker();
  		System.out.println(GraphTools.dataToString(pathway.getDatas().get(0)));
  		MetabolicPathwayModifierTools.modifyExclusionAttributeValuesInPathsGraphs(pathway, "ReferencedObject.PublicId", "Path_Rank");
  		
  		Set<String> startNodes = new HashSet<String>();
  		Set<String> endNodes   = new HashSet<String>();
  		
  		startNodes.add("C00049_exp_0_rank_1");
  		startNodes.add("C00049_exp_0_rank_2");
  		startNodes.add("C00049_exp_0_rank_3");
  		startNodes.add("C00049_exp_0_rank_4");
  		startNodes.add("C00049_exp_0_rank_5");
  		endNodes.add("C00073_exp_0_rank_1");
  		endNodes.add("C00073_exp_0_rank_2");
  		endNodes.add("C00073_exp_0_rank_3");
  		endNodes.add("C00073_exp_0_rank_4");
  		endNodes.add("C00073_exp_0_rank_5");
  		
  		
  		DotExporter exporter = new DotExporter(pathway);
  		exporter.directed = true;
  		exporter.dontDrawReverseArcs = false;
  		
  		exporter.addPathRankBoxes = true;
  		exporter.startNodeIdentifiers = startNodes;
  		exporter.endNodeIdentifiers = endNodes;
  		
  		exporter.getNodeAttributesToExport().add("Label");
  		exporter.getNodeAttributesToExport().add("ObjectType");
  		exporter.getNodeAttributesToExport().add("Path_Rank");
  		exporter.getNodeAttributesToExport().add("shape"); 
  		exporter.getNodeAttributesToExport().add("color");
  		exporter.exportToFile("separatedPaths.dot", false);
  		Long endTime 	= System.currentTimeMillis();
    	System.out.println("tab graph loading time in ms: " + (endTime - startTime));
	}
}
