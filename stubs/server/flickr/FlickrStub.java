/*
 * Stand-in for the Flickr REST API and its photo hosts, which can't be reached here. Plain JDK;
 * start it with: java stubs/server/flickr/FlickrStub.java <folder of .jpg files> [port]
 *
 * Each .jpg file in the folder is one photo. The REST call (any path with a "method" parameter)
 * answers flickr.interestingness.getList in Flickr's JSON shape, honouring per_page; a missing or
 * empty api_key and an unknown method get stat "fail" with Flickr's code and message. The photo
 * files are served at /{server}/{id}_{secret}_m.jpg and _b.jpg, also when asked through it as an
 * HTTP proxy (the app's photo URLs name Flickr's hosts: point http.proxyHost/http.proxyPort here).
 */
package flickr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FlickrStub {

	private static final String SERVER = "7";
	private static final int FARM = 1;

	private final File[] photos;

	private FlickrStub(File folder) {
		photos = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".jpg"));
		if (photos == null) {
			throw new IllegalArgumentException("not a folder: " + folder);
		}
		Arrays.sort(photos);
	}

	/** Starts the stand-in on the loopback port (0 picks a free one) and returns the server. */
	public static HttpServer start(File folder, int port) throws IOException {
		FlickrStub stub = new FlickrStub(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", stub::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Flickr stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/services/rest/");
	}

	private static String id(int index) {
		return String.valueOf(1000 + index);
	}

	private String secret(int index) {
		// The secret is derived from the file name's hash; Flickr assigns its own.
		return String.format("%08x", photos[index].getName().hashCode());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			if (query.containsKey("method")) {
				String json = rest(query);
				if (!"1".equals(query.get("nojsoncallback"))) {
					json = "jsonFlickrApi(" + json + ")";
				}
				send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
				return;
			}
			for (int i = 0; i < photos.length; i++) {
				String name = "/" + SERVER + "/" + id(i) + "_" + secret(i);
				if (path.equals(name + "_m.jpg") || path.equals(name + "_b.jpg")) {
					send(exchange, 200, "image/jpeg", Files.readAllBytes(photos[i].toPath()));
					return;
				}
			}
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private String rest(Map<String, String> query) {
		String key = query.get("api_key");
		if (key == null || key.isEmpty()) {
			return fail(100, "Invalid API Key (Key has invalid format)");
		}
		String method = query.get("method");
		if (!"flickr.interestingness.getList".equals(method)) {
			return fail(112, "Method \"" + method + "\" not found");
		}
		// "page" is ignored and per_page has no upper limit here; Flickr serves later pages and
		// caps per_page at 500.
		int perPage = query.containsKey("per_page") ? Integer.parseInt(query.get("per_page")) : 100;
		int count = Math.min(perPage, photos.length);
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < count; i++) {
			String title = photos[i].getName().replaceFirst("(?i)\\.jpg$", "").replace("\\", "\\\\").replace("\"", "\\\"");
			list.append(i == 0 ? "" : ",").append(String.format(
					"{\"id\":\"%s\",\"owner\":\"stand-in\",\"secret\":\"%s\",\"server\":\"%s\",\"farm\":%d,"
							+ "\"title\":\"%s\",\"ispublic\":1,\"isfriend\":0,\"isfamily\":0}",
					id(i), secret(i), SERVER, FARM, title));
		}
		int pages = perPage == 0 ? 0 : (photos.length + perPage - 1) / perPage;
		// The answer always reports page 1, whatever page was asked for.
		return String.format("{\"photos\":{\"page\":1,\"pages\":%d,\"perpage\":%d,\"total\":%d,\"photo\":[%s]},\"stat\":\"ok\"}",
				pages, perPage, photos.length, list);
	}

	private static String fail(int code, String message) {
		return String.format("{\"stat\":\"fail\",\"code\":%d,\"message\":\"%s\"}", code, message.replace("\"", "\\\""));
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
