/*
 * Stand-in for the statistics server behind http://www.service.example/zx/zxeyes/, which can't be
 * had here. It is not part of the app: the tests run it on 127.0.0.1 and point the JVM's proxy
 * setting (http.proxyHost, http.proxyPort) at it, so About's request, with its URL as written,
 * arrives here. It counts each posted fimei and ftype and answers with the device id and
 * how many times it has been seen.
 */
package example.service;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StatisticsServer {

	private final Map<String, Integer> counts = new HashMap<>();
	private final HttpServer server;

	private StatisticsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/zx/zxeyes/", exchange -> {
			Map<String, String> form = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String fimei = form.getOrDefault("fimei", "");
			String ftype = form.getOrDefault("ftype", "");
			int count;
			synchronized (counts) {
				count = counts.merge(fimei + "/" + ftype, 1, Integer::sum);
			}
			byte[] reply = ("设备 " + fimei + " 第 " + count + " 次上报（类型 " + ftype + "）")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	/** Starts a server on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public static StatisticsServer start() throws IOException {
		StatisticsServer stats = new StatisticsServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stats.server.getAddress().getPort()));
		return stats;
	}

	public void stop() {
		server.stop(0);
	}
}
