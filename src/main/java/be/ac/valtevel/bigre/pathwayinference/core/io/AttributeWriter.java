package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.scmbb.snow.graph.core.Data;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes attributes of a {@link Data} to a tab-separated file: a header line, then one line per
 * element that carries at least one of them.
 */
public class AttributeWriter {

	private Data _data;
	private List<String> _attributes;

	public AttributeWriter(Data data, List<String> attributes) {
		this._data = data;
		this._attributes = attributes;
	}

	/**
	 * @param filename the file to write
	 */
	public void exportToAttributeFile(String filename) {
		try (FileWriter writer = new FileWriter(filename)) {
			writer.write("# id\t" + String.join("\t", this._attributes) + "\n");
			for(String element : this._data.getElements()) {
				String line = element;
				boolean carriesAttribute = false;
				for(String attribute : this._attributes) {
					carriesAttribute |= this._data.hasAnnotation(element, attribute);
					line += "\t" + (this._data.hasAnnotation(element, attribute) ? this._data.getAnnotation(element, attribute) : GraphExporter.DEFAULT_STRING_VALUE);
				}
				if(carriesAttribute) writer.write(line + "\n");
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
