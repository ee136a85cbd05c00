package be.ac.valtevel.bigre.pathwayinference.core.util;

import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Groups of seed nodes: every node of a seed graph is a seed, seeds sharing a value of the Group
 * attribute form one group, and a seed without it is a group of its own.
 */
public class Groups {

	public static final String GROUP_ATTRIBUTE = "Group";

	/** Group value (or the ungrouped seed's node) versus the ids of its seeds, in seed graph order. */
	private Map<Object, Set<String>> _groups = new LinkedHashMap<Object, Set<String>>();

	public Groups(GraphDataLinker seedGraph) {
		for(Node seed : seedGraph.getGraph().getNodes()) {
			Object group = seedGraph.getDataAnnotation(seed.getIdentifier(), GROUP_ATTRIBUTE);
			this._groups.computeIfAbsent(group == null ? seed : group, g -> new LinkedHashSet<String>()).add(seed.getIdentifier());
		}
	}

	/** @return the groups, each a set of seed node ids */
	public Collection<Set<String>> getGroups() {
		return this._groups.values();
	}
}
