package be.ac.valtevel.bigre.pathwayinference.core.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * File helpers.
 */
public class IOTools {

	/**
	 * @param location the file to read
	 * @return the lines of the file joined with "\n", or "" when it can't be read
	 */
	public static String fileContentToString(String location) {
		try {
			return String.join("\n", Files.readAllLines(Paths.get(location)));
		}
		catch (IOException e) {
			System.err.println(IOTools.class.getName() + " The file " + location + " cannot be read!");
			return "";
		}
	}
}
