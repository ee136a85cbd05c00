package be.ac.valtevel.bigre.pathwayinference.core;

import be.ac.valtevel.bigre.pathwayinference.core.util.Groups;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Vector;

/**
 * Infers the pathways that connect groups of seed nodes in a metabolic graph with the
 * Takahashi-Matsuyama heuristic: starting from each seed in turn, the shortest path to the nearest
 * group not yet reached is added until every group that can be reached is. The distinct subgraphs
 * are ranked by the number of groups they miss, then by the summed cost of their arcs, lowest first.
 */
public class PathwayinferenceLauncher {

	/** Attribute of the arc (or else of its head node) giving the cost of an arc, which is 1 without it. */
	public static final String WEIGHT_ATTRIBUTE = "Weight";

	private Collection<Set<String>> _groups;
	private GraphDataLinker _metabolicGraphDataLinker;
	private List<InferredGraph> _inferredGraphs = new ArrayList<InferredGraph>();

	/** The nodes and arcs of an inferred subgraph, their summed cost and the number of groups it misses. */
	private record InferredGraph(Set<String> nodeIds, Set<Arc> arcs, double cost, int unreachedGroups) {}

	/**
	 * @param seedNodeIds the ids of the seed nodes, each a group of its own
	 * @param metabolicGraph the metabolic graph
	 */
	public PathwayinferenceLauncher(Vector seedNodeIds, GraphDataLinker metabolicGraph) {
		this._groups = new ArrayList<Set<String>>();
		for(Object seedNodeId : seedNodeIds) {
			this._groups.add(Collections.singleton(seedNodeId.toString()));
		}
		this._metabolicGraphDataLinker = metabolicGraph;
	}

	/**
	 * @param seeds the groups of seed nodes; the metabolic graph is set with setMetabolicGraphDataLinker
	 */
	public PathwayinferenceLauncher(Groups seeds) {
		this._groups = seeds.getGroups();
	}

	public void setMetabolicGraphDataLinker(GraphDataLinker metabolicGraphDataLinker) {
		this._metabolicGraphDataLinker = metabolicGraphDataLinker;
	}

	/**
	 * Infers a subgraph from each seed and ranks the distinct ones by cost.
	 * @throws IllegalArgumentException when a seed is not a node of the metabolic graph
	 */
	public void launchPathwayinference() {
		Graph graph = this._metabolicGraphDataLinker.getGraph();
		for(Set<String> group : this._groups) {
			for(String seedNodeId : group) {
				if(!graph.hasNode(seedNodeId)) {
					throw new IllegalArgumentException("Seed node " + seedNodeId + " is not a node of the metabolic graph!");
				}
			}
		}
		this._inferredGraphs.clear();
		for(Set<String> group : this._groups) {
			for(String seedNodeId : group) {
				InferredGraph inferredGraph = inferFrom(seedNodeId);
				if(!this._inferredGraphs.contains(inferredGraph)) this._inferredGraphs.add(inferredGraph);
			}
		}
		// A subgraph that misses groups never ranks before one that reaches more; a stable sort keeps
		// subgraphs of equal rank in the order found.
		this._inferredGraphs.sort(Comparator.comparingInt(InferredGraph::unreachedGroups).thenComparingDouble(InferredGraph::cost));
	}

	/** Grows a subgraph from the start node by adding shortest paths to the nearest groups not yet reached. */
	private InferredGraph inferFrom(String startNodeId) {
		Graph graph = this._metabolicGraphDataLinker.getGraph();
		Set<String> nodeIds = new LinkedHashSet<String>(Collections.singleton(startNodeId));
		Set<Arc> arcs = new LinkedHashSet<Arc>();
		double cost = 0;
		List<Set<String>> unreachedGroups = new ArrayList<Set<String>>(this._groups);
		unreachedGroups.removeIf(group -> group.contains(startNodeId));
		while(!unreachedGroups.isEmpty()) {
			// Dijkstra from all nodes taken so far, stopped at the nearest node of an unreached group.
			Map<Node, Double> distance = new HashMap<Node, Double>();
			Map<Node, Arc> pathArc = new HashMap<Node, Arc>();
			PriorityQueue<Map.Entry<Node, Double>> queue = new PriorityQueue<Map.Entry<Node, Double>>(Map.Entry.comparingByValue());
			for(String nodeId : nodeIds) {
				distance.put(graph.getNode(nodeId), 0.0);
				queue.add(new AbstractMap.SimpleEntry<Node, Double>(graph.getNode(nodeId), 0.0));
			}
			Node target = null;
			while(!queue.isEmpty() && target == null) {
				Map.Entry<Node, Double> entry = queue.poll();
				Node node = entry.getKey();
				if(entry.getValue() > distance.get(node)) continue;
				for(Set<String> group : unreachedGroups) {
					if(group.contains(node.getIdentifier())) target = node;
				}
				for(Arc arc : graph.getOutgoingArcs(node)) {
					double headDistance = entry.getValue() + arcCost(arc);
					if(!distance.containsKey(arc.getHead()) || headDistance < distance.get(arc.getHead())) {
						distance.put(arc.getHead(), headDistance);
						pathArc.put(arc.getHead(), arc);
						queue.add(new AbstractMap.SimpleEntry<Node, Double>(arc.getHead(), headDistance));
					}
				}
			}
			// The groups that can't be reached any more are left out.
			if(target == null) break;
			for(Node node = target; !nodeIds.contains(node.getIdentifier()); node = pathArc.get(node).getTail()) {
				nodeIds.add(node.getIdentifier());
				arcs.add(pathArc.get(node));
				cost += arcCost(pathArc.get(node));
			}
			unreachedGroups.removeIf(group -> !Collections.disjoint(group, nodeIds));
		}
		return new InferredGraph(nodeIds, arcs, cost, unreachedGroups.size());
	}

	/** The arc's Weight, else its head node's Weight, else 1. */
	private double arcCost(Arc arc) {
		Object weight = this._metabolicGraphDataLinker.getDataAnnotation(arc.getIdentifier(), WEIGHT_ATTRIBUTE);
		if(weight == null) weight = this._metabolicGraphDataLinker.getDataAnnotation(arc.getHead().getIdentifier(), WEIGHT_ATTRIBUTE);
		return weight == null ? 1 : Double.parseDouble(weight.toString());
	}

	/**
	 * @param rank the rank of the inferred subgraph, 1 for the cheapest
	 * @return the inferred subgraph with the metabolic graph's annotations of its elements, or null when there is none of that rank
	 */
	public GraphDataLinker getInferredGraphDataLinkerOfGivenRank(int rank) {
		if(rank < 1 || rank > this._inferredGraphs.size()) return null;
		InferredGraph inferredGraph = this._inferredGraphs.get(rank - 1);
		Graph graph = Graph.newGraph(this._metabolicGraphDataLinker.getGraph().getIdentifier() + "_rank_" + rank);
		GraphDataLinker result = GraphDataLinker.newGraphDataLinker(graph);
		Data data = Data.newData(graph.getIdentifier() + "_data");
		result.addData(data);
		for(String nodeId : inferredGraph.nodeIds()) {
			graph.addNode(nodeId);
			copyAnnotations(nodeId, data);
		}
		for(Arc arc : inferredGraph.arcs()) {
			graph.addArc(arc.getIdentifier(), graph.getNode(arc.getTail().getIdentifier()), graph.getNode(arc.getHead().getIdentifier()));
			copyAnnotations(arc.getIdentifier(), data);
		}
		return result;
	}

	/** Copies the element's annotations of the metabolic graph, the first Data holding one winning. */
	private void copyAnnotations(String element, Data data) {
		for(Data metabolicData : this._metabolicGraphDataLinker.getDatas()) {
			for(Map.Entry<String, Object> annotation : metabolicData.getAnnotations(element).entrySet()) {
				if(!data.hasAnnotation(element, annotation.getKey())) data.put(element, annotation.getKey(), annotation.getValue());
			}
		}
	}
}
