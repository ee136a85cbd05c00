package be.ac.valtevel.bigre.pathwayinference.core;

/**
 * Constants shared by the pathway-inference classes.
 */
public class PathwayinferenceConstants {

	/** Separator between the parts of a file path. */
	public static final String PATH_SEPARATOR = "/";
}
