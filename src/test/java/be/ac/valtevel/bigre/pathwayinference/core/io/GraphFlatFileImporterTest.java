/*
 * Checks GraphFlatFileImporter on headed files, on the fixed metabolic columns, on node numbering,
 * on a missing file and on arc lists without the ;ARCS line. Each test reads back the graph and
 * the annotations the importer builds.
 */
package be.ac.valtevel.bigre.pathwayinference.core.io;

import static org.junit.Assert.*;

import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphFlatFileImporterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void parsesHeadedFileIntoUndirectedGraph() throws Exception {
		File file = folder.newFile("small.tab");
		// The file holds a comment line, a ;NODES header with two attributes, two nodes, and an
		// arc line whose fourth column lies beyond its one-attribute header.
		Files.writeString(file.toPath(), "# a comment\n;NODES\tLabel\tType\na\tAlpha\t1\nb\tBeta\t2\n;ARCS\tkind\na\tb\tx\t2.5\n");
		GraphFlatFileImporter importer = new GraphFlatFileImporter(file.getPath());
		// Constants set here are expected on the parsed nodes, as Source is on a.
		importer.getNodeAttributeVersusConstant().put("Source", "file");
		importer.parse();
		GraphDataLinker graph = importer.getParsedGraphDataLinker();

		// The graph is named after the file's last path part, not its full path.
		assertEquals("small.tab", graph.getGraph().getIdentifier());
		assertEquals(2, graph.getGraph().getNodes().size());
		// The importer is undirected by default, so one arc line yields arcs both ways.
		assertTrue(graph.getGraph().hasArc("a->b") && graph.getGraph().hasArc("b->a"));
		assertEquals("Alpha", graph.getDataAnnotation("a", "Label"));
		// Numeric text comes back typed: 1 as an Integer, 2.5 as a Double.
		assertEquals(1, graph.getDataAnnotation("a", "Type"));
		assertEquals("file", graph.getDataAnnotation("a", "Source"));
		assertEquals("x", graph.getDataAnnotation("b->a", "kind"));
		// The extra column is read as Weight, and the reverse arc b->a carries the same kind and
		// Weight as the line.
		assertEquals(2.5, graph.getDataAnnotation("b->a", "Weight"));
		// Comments are stored under the Comment attribute of the element named after the graph's
		// data, small.tab_data.
		assertTrue(graph.getDataAnnotation("small.tab_data", GraphImporter.COMMENT_ATTRIBUTE_NAME).toString().contains("# a comment"));
	}

	@Test
	public void readsMetabolicColumnsAndAssignsNodeIntegers() {
		GraphFlatFileImporter metabolic = new GraphFlatFileImporter("metabolic");
		// The six columns map in order to the id, ObjectType, ReferencedObject.PublicId,
		// Exclusion.Group, NodeInteger and Weight.
		metabolic.parseWithPredefAttribs("n1\tReaction\tR1\tg2\t7\t0.5\n;ARCS\n", true, true, true);
		GraphDataLinker graph = metabolic.getParsedGraphDataLinker();
		assertEquals("Reaction", graph.getDataAnnotation("n1", "ObjectType"));
		assertEquals("R1", graph.getDataAnnotation("n1", "ReferencedObject.PublicId"));
		assertEquals("g2", graph.getDataAnnotation("n1", "Exclusion.Group"));
		assertEquals(7, graph.getDataAnnotation("n1", "NodeInteger"));
		assertEquals(0.5, graph.getDataAnnotation("n1", "Weight"));

		GraphFlatFileImporter shortLine = new GraphFlatFileImporter("short");
		// A line shorter than the predefined columns still makes its node.
		shortLine.parseWithPredefAttribs("n0\tCompound\nn1\tCompound\tC1\n;ARCS\n", true, false, false);
		assertTrue(shortLine.getParsedGraphDataLinker().getGraph().hasNode("n0"));
		assertEquals("C1", shortLine.getParsedGraphDataLinker().getDataAnnotation("n1", "ReferencedObject.PublicId"));

		GraphFlatFileImporter numbered = new GraphFlatFileImporter("numbered");
		numbered.assignNodeIntegers = true;
		// With assignNodeIntegers, nodes are numbered from 0 in line order.
		numbered.parse("a\nb\n;ARCS\n");
		assertEquals(0, numbered.getParsedGraphDataLinker().getDataAnnotation("a", "NodeInteger"));
		assertEquals(1, numbered.getParsedGraphDataLinker().getDataAnnotation("b", "NodeInteger"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsExclusionGroupsOfNonMetabolicGraph() {
		// This call is expected to throw IllegalArgumentException.
		new GraphFlatFileImporter("graph").parseWithPredefAttribs(false, false, true);
	}

	@Test
	public void leavesEmptyGraphForMissingFile() {
		// A file that can't be read leaves an empty graph rather than an exception.
		GraphFlatFileImporter importer = new GraphFlatFileImporter(folder.getRoot().getPath() + "/missing.tab");
		importer.parse();
		assertTrue(importer.getParsedGraphDataLinker().getGraph().getNodes().isEmpty());
	}

	@Test
	public void readsArcsWithoutSeparatorWhenAllowed() {
		GraphFlatFileImporter importer = new GraphFlatFileImporter("arcs");
		importer.allowMissingArcSeparator = true;
		// Without ;ARCS, two-column lines are read as arcs, and the one-column line d still makes
		// a node.
		importer.parse("a\tb\nd\nb\tc");
		assertTrue(importer.getParsedGraphDataLinker().getGraph().hasNode("d"));
		assertTrue(importer.getParsedGraphDataLinker().getGraph().hasArc("b->c"));
		// Arcs here are undirected too, so the line b c yields both b->c and c->b.
		assertTrue(importer.getParsedGraphDataLinker().getGraph().hasArc("c->b"));
	}
}
