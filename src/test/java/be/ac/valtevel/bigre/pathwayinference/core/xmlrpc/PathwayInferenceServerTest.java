/*
 * Starts the XML-RPC server on a free port and calls the handler through an Apache XML-RPC client,
 * under the "pathwayinference" prefix. The call with seeds A and B must give the same nodes as the
 * direct handler call.
 */
package be.ac.valtevel.bigre.pathwayinference.core.xmlrpc;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.junit.Test;

public class PathwayInferenceServerTest {

	@Test
	public void servesHandlerOverXmlRpc() throws Exception {
		int port;
		// Binding port 0 asks the system for a free port, which is released again before the
		// server binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// main returns while the server keeps listening, so the client calls below can reach it.
		PathwayInferenceServer.main(new String[] {String.valueOf(port)});
		XmlRpcClient client = new XmlRpcClient("http://localhost:" + port + "/");

		assertTrue(((String) client.execute("pathwayinference.whereAmI", new Vector())).endsWith("test"));
		// The parameters go in the same order as the handler method takes them: the seed Vector
		// first, then the graph Hashtable.
		Vector<Object> params = new Vector<Object>(List.of(new Vector<String>(List.of("A", "B")), PathwayInferenceHandlerTest.metabolicHashtable()));
		Hashtable result = (Hashtable) client.execute("pathwayinference.inferPathwaysGivenSeeds", params);
		assertEquals(List.of("A", "B", "R2"), result.get("nodes"));
	}
}
