/*
 * Checks DotExporter's text on the example paths graph read from examples/separatedPaths2.tab, a
 * path relative to the working directory. Each test exports into a temporary folder and searches
 * the written file.
 */
package be.ac.valtevel.bigre.pathwayinference.core.io;

import static org.junit.Assert.*;

import be.ac.valtevel.bigre.pathwayinference.core.util.MetabolicPathwayModifierTools;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DotExporterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GraphDataLinker examplePathsGraph() {
		GraphFlatFileImporter importer = new GraphFlatFileImporter("examples/separatedPaths2.tab");
		importer.parse();
		return importer.getParsedGraphDataLinker();
	}

	private String export(DotExporter exporter) throws Exception {
		File dot = new File(folder.getRoot(), "paths.dot");
		// Passing false for append overwrites the file, so each call reads only its own export.
		exporter.exportToFile(dot.getPath(), false);
		return Files.readString(dot.toPath());
	}

	@Test
	public void drawsPathsGraphAsMainJoinsThem() throws Exception {
		GraphDataLinker pathway = examplePathsGraph();
		// The rank-2 copy of C00049 gets its exclusion value suffixed with _2, so copies in
		// different paths no longer share it.
		MetabolicPathwayModifierTools.modifyExclusionAttributeValuesInPathsGraphs(pathway, "ReferencedObject.PublicId", "Path_Rank");
		assertEquals("C00049_2", pathway.getDataAnnotation("C00049_exp_0_rank_2", "ReferencedObject.PublicId"));

		DotExporter exporter = new DotExporter(pathway);
		exporter.directed = true;
		exporter.addPathRankBoxes = true;
		exporter.startNodeIdentifiers.add("C00049_exp_0_rank_1");
		exporter.endNodeIdentifiers.add("C00073_exp_0_rank_1");
		// Label must be listed for the label attribute to appear in the node lines.
		exporter.getNodeAttributesToExport().add("Label");
		String dot = export(exporter);

		assertTrue(dot.startsWith("digraph"));
		// The box of rank 1 must open with C00049_exp_0_rank_1, the first of its rank-1 nodes,
		// filled green as a start node.
		assertTrue(dot.contains("subgraph \"cluster_1\" {\nlabel=\"1\";\n\"C00049_exp_0_rank_1\" [\"label\"=\"C00049\" style=\"filled\" fillcolor=\"green\" ];"));
		assertTrue(dot.contains("subgraph \"cluster_2\""));
		assertTrue(dot.contains("\"C00073_exp_0_rank_1\" [\"label\"=\"C00073\" style=\"filled\" fillcolor=\"red\" ];"));
		// Reverse arcs are kept by default, so both directions of this pair appear.
		assertTrue(dot.contains("\"C00049_exp_0_rank_1\" -> \"R00480_exp_0_rank_1\""));
		assertTrue(dot.contains("\"R00480_exp_0_rank_1\" -> \"C00049_exp_0_rank_1\""));
	}

	@Test
	public void leavesOutReverseArcsWhenAsked() throws Exception {
		DotExporter exporter = new DotExporter(examplePathsGraph());
		exporter.dontDrawReverseArcs = true;
		String dot = export(exporter);
		// directed is left false, so the output is an undirected graph using -- edges, and the
		// second arc of the pair is dropped.
		assertTrue(dot.startsWith("graph"));
		assertTrue(dot.contains("\"C00049_exp_0_rank_1\" -- \"R00480_exp_0_rank_1\""));
		assertFalse(dot.contains("\"R00480_exp_0_rank_1\" -- \"C00049_exp_0_rank_1\""));
	}
}
