// Stand-in for the maker's status server, which is not part of this project: a small program on
// the JDK's HTTP server, on loopback. GET /status/<app code> answers the status it was started
// with for its app code, and 404 for any other. Start it with
//   java stubs/statusserver/StatusServer.java <port> <app code> <status>
package statusserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StatusServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2]);
	}

	public static HttpServer start(int port, final String appCode, final String status) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/status/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				boolean known = exchange.getRequestURI().getPath().equals("/status/" + appCode);
				byte[] body = (known ? status : "unknown app code").getBytes("UTF-8");
				exchange.sendResponseHeaders(known ? 200 : 404, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
