package be.ac.valtevel.bigre.pathwayinference.core.xmlrpc;

import org.apache.xmlrpc.WebServer;

/**
 * Starts an XML-RPC server that serves the {@link PathwayInferenceHandler} under the name "pathwayinference".
 */
public class PathwayInferenceServer {

	public static final int DEFAULT_PORT = 8080;

	/**
	 * @param args the port to listen on (8080 when none is given)
	 */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		WebServer server = new WebServer(port);
		server.addHandler("pathwayinference", new PathwayInferenceHandler());
		server.start();
		System.out.println("Pathway inference XML-RPC server listening on port " + port);
	}
}
