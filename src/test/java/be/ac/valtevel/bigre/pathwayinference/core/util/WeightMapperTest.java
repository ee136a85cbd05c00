/*
 * Tests WeightMapper, which gives each node of a graph a weight taken from the degree of the
 * matching node in a template graph, with KEGG ids used as the lookup key. Each test builds a
 * fresh mapper over the same small graph, sets options, calls mapWeights, and then reads the
 * result. One test turns the node weights into arc weights, exports them and reimports them.
 * Another writes the node weights to a file. The last checks that an unknown weight policy is
 * rejected.
 */
package be.ac.valtevel.bigre.pathwayinference.core.util;

import static org.junit.Assert.*;

import be.ac.valtevel.bigre.pathwayinference.core.io.GraphFlatFileExporter;
import be.ac.valtevel.bigre.pathwayinference.core.io.GraphFlatFileImporter;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WeightMapperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The "graph" argument only names the importer; parse(String) reads the flat-file text it is
	 * given rather than a file.
	 */
	private GraphDataLinker parse(String graphString) {
		GraphFlatFileImporter importer = new GraphFlatFileImporter("graph");
		importer.parse(graphString);
		return importer.getParsedGraphDataLinker();
	}

	/**
	 * This is an instance field, so JUnit 4 builds a new graph for each test. That matters because
	 * the first test adds weight data to it. The graph is undirected, so each listed arc also gets
	 * its reverse: k9 has degree 2 from R1->k9 and k9->R1.
	 */
	private final GraphDataLinker _keggGraph = parse(";NODES\tObjectType\tKeggId\nk1\tCompound\tC1\nR1\tReaction\tR1\nk9\tCompound\tC9\n;ARCS\nk1\tR1\nR1\tk9\n");

	/** Template degrees: C1 4, C2 and C3 2; the reaction R1 weighs 1. */
	private WeightMapper mapper() {
		WeightMapper mapper = new WeightMapper(_keggGraph, parse(";NODES\tObjectType\nC1\tCompound\nR1\tReaction\nC2\tCompound\nC3\tCompound\n;ARCS\nC1\tR1\nR1\tC2\nC1\tC3\n"));
		// Compounds are looked up in the template by their KeggId annotation, so k1 is found as
		// C1. k9 maps to C9, which the template lacks.
		mapper.keggIdAttribute = "KeggId";
		mapper.useKEGGIdAttributeForCompoundsOnly = true;
		return mapper;
	}

	@Test
	public void mapsConvertsAndExportsArcWeights() throws Exception {
		WeightMapper mapper = mapper();
		// With this option, each arc weighs the mean of its end nodes' weights, for example k1->R1
		// = (4 + 1) / 2 = 2.5.
		mapper.convertNodeToArcWeights = true;
		mapper.mapWeights();
		// Adding the weight Data to the graph lets the exporter find the Weight annotation on each
		// arc.
		_keggGraph.addData(mapper.getWeightData());
		GraphFlatFileExporter exporter = new GraphFlatFileExporter(_keggGraph);
		exporter.setNodeAttributesToExport(List.of("ObjectType"));
		exporter.setEdgeAttributesToExport(List.of("Weight"));
		// Export and reimport are both directed, so the four arcs of the undirected graph come
		// back as four, not doubled.
		exporter.directed = true;
		File file = new File(folder.getRoot(), "weighted.tab");
		exporter.exportToFile(file.getPath(), false);

		GraphFlatFileImporter importer = new GraphFlatFileImporter(file.getPath());
		importer.directed = true;
		importer.parse();
		GraphDataLinker weighted = importer.getParsedGraphDataLinker();
		assertEquals("Reaction", weighted.getDataAnnotation("R1", "ObjectType"));
		// k1 by KeggId C1 (4), R1 by its own id (1), k9 missing from the template: its degree (2).
		assertEquals(2.5, weighted.getDataAnnotation("k1->R1", "Weight"));
		// k9->R1 exists only as the reverse of R1->k9: (2 + 1) / 2 = 1.5.
		assertEquals(1.5, weighted.getDataAnnotation("k9->R1", "Weight"));
		assertEquals(4, weighted.getGraph().getArcs().size());
	}

	@Test
	public void exportsNodeWeights() throws Exception {
		WeightMapper mapper = mapper();
		mapper.mapWeights();
		File file = new File(folder.getRoot(), "weights.txt");
		mapper.exportWeights(file.getPath());
		// Weights follow the graph's node order and are written as doubles under a header line.
		assertEquals(List.of("# id\tWeight", "k1\t4.0", "R1\t1.0", "k9\t2.0"), Files.readAllLines(file.toPath()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsUnknownWeightPolicy() {
		WeightMapper mapper = mapper();
		mapper.weightPolicy = "Unknown_Weight";
		mapper.mapWeights();
	}
}
