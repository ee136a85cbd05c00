/*
 * Tests pathway inference between seed nodes on a small directed metabolic graph whose third arc
 * column holds a weight. The handler tests pass the graph and seeds in XML-RPC Hashtable form and
 * check the cheapest linking subgraph, the choice within a seed group and the rejection of unknown
 * seeds. The launcher test checks the ranked list of distinct subgraphs. The graph builders are
 * static so the server test can reuse them.
 */
package be.ac.valtevel.bigre.pathwayinference.core.xmlrpc;

import static org.junit.Assert.*;

import be.ac.valtevel.bigre.pathwayinference.core.PathwayinferenceLauncher;
import be.ac.valtevel.bigre.pathwayinference.core.io.GraphFlatFileImporter;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.XmlRpcSupport;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class PathwayInferenceHandlerTest {

	/** Directed: A reaches B through R1 (cost 10) or R2 (cost 2), B reaches A through R3 (cost 4); Z is isolated. */
	static GraphDataLinker metabolicGraph() {
		GraphFlatFileImporter importer = new GraphFlatFileImporter("metabolic");
		importer.directed = true;
		// Z appears before ";ARCS" on its own line, so it is a node with no arcs. Route costs:
		// A->R1->B = 10 + 0, A->R2->B = 1 + 1, B->R3->A = 2 + 2.
		importer.parse("Z\n;ARCS\nA\tR1\t10\nR1\tB\t0\nA\tR2\t1\nR2\tB\t1\nB\tR3\t2\nR3\tA\t2\n");
		return importer.getParsedGraphDataLinker();
	}

	static Hashtable metabolicHashtable() {
		return XmlRpcSupport.graphDataLinkerToXmlRpc(metabolicGraph());
	}

	private final PathwayInferenceHandler _handler = new PathwayInferenceHandler();

	@Test
	public void infersCheaperRouteBetweenSeeds() {
		Hashtable result = _handler.inferPathwaysGivenSeeds(new Vector<String>(List.of("A", "B")), metabolicHashtable());
		// A Vector equals a List.of with the same elements in the same order, so the order of node
		// ids is part of the check.
		assertEquals(List.of("A", "B", "R2"), result.get("nodes"));
		assertEquals(2, ((Vector) result.get("arcs")).size());
		// assertEquals compares with equals, so the weight must come back as the Double 1.0, not
		// an Integer.
		assertEquals(1.0, ((Hashtable) ((Hashtable) result.get("data")).get("A->R2")).get("Weight"));
	}

	@Test
	public void takesCheaperMemberOfGroup() {
		GraphFlatFileImporter seeds = new GraphFlatFileImporter("seeds");
		// A has no group, while R1 and B share group x. Reaching R1 from A costs 10 and reaching B
		// costs 2, so B is kept and the answer matches the plain-seed test.
		seeds.parse(";NODES\tGroup\nA\nR1\tx\nB\tx\n;ARCS\n");
		Hashtable result = _handler.inferPathwaysGivenGroupedSeeds(XmlRpcSupport.graphDataLinkerToXmlRpc(seeds.getParsedGraphDataLinker()), metabolicHashtable());
		assertEquals(List.of("A", "B", "R2"), result.get("nodes"));
	}

	@Test
	public void rejectsUnknownSeed() {
		try {
			_handler.inferPathwaysGivenSeeds(new Vector<String>(List.of("A", "Q")), metabolicHashtable());
			fail();
		}
		catch (IllegalArgumentException e) {
			// The message must name the seed that is absent from the graph.
			assertTrue(e.getMessage().contains("Q"));
		}
	}

	@Test
	public void ranksDistinctSubgraphsAndLeavesOutUnreachableGroups() {
		PathwayinferenceLauncher launcher = new PathwayinferenceLauncher(new Vector<String>(List.of("A", "B", "Z")), metabolicGraph());
		launcher.launchPathwayinference();
		// Rank 1 is the cheapest subgraph, A->R2->B, and does not include Z, which no arc reaches.
		assertTrue(launcher.getInferredGraphDataLinkerOfGivenRank(1).getGraph().hasArc("A->R2"));
		assertFalse(launcher.getInferredGraphDataLinkerOfGivenRank(1).getGraph().hasNode("Z"));
		assertTrue(launcher.getInferredGraphDataLinkerOfGivenRank(2).getGraph().hasArc("R3->A"));
		// Rank 3 holds a single node, and rank 4 gives null because no further subgraph exists.
		assertEquals(1, launcher.getInferredGraphDataLinkerOfGivenRank(3).getGraph().getNodes().size());
		assertNull(launcher.getInferredGraphDataLinkerOfGivenRank(4));
	}
}
