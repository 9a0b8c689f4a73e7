package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the consumer web services on port 9087), which can't be had:
 * one HTTP server on 127.0.0.1:9087 that routes by path, keeps its state in memory, seeded from
 * stubs/seed.tsv, and computes every answer from that state and the request. It also serves the pictures
 * the seed names (stubs/pictures), as the assets host (/assets/) and the mall (/upload/) do.
 */
public class StubServer {
	public static final int PORT = 9087;
	static final Path PICTURES = Paths.get("stubs", "pictures");

	/** One request: its method, the path after the route's prefix as name/value pairs, and its body. */
	public static class Request {
		public final String method;
		public final Map<String, String> params;
		public final String body;

		Request(String method, Map<String, String> params, String body) {
			this.method = method;
			this.params = params;
			this.body = body;
		}

		/** The text of the first {@code <tag>} in the body. */
		public String tag(String tag) {
			Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(body);
			return m.find() ? m.group(1) : null;
		}
	}

	private final HttpServer http;
	private final Map<String, Function<Request, String>> routes = new LinkedHashMap<>();
	public final Lottery lottery;
	public final Version version;
	public final Mall mall;
	public final Profile profile;
	public final Account account;
	public final Points points;
	public final News news;
	public final Products products;
	public final Sellers sellers;

	public StubServer(Path seed) throws IOException {
		Map<String, List<Map<String, String>>> records = readSeed(seed);
		lottery = new Lottery(records);
		lottery.register(this);
		version = new Version(records);
		version.register(this);
		mall = new Mall(records, lottery.users);
		mall.register(this);
		(profile = new Profile(records, lottery.users)).register(this);
		(account = new Account(records, lottery.users)).register(this);
		(points = new Points(records, lottery.users)).register(this);
		(news = new News(records, lottery.users)).register(this);
		(products = new Products(records, lottery.users)).register(this);
		(sellers = new Sellers(records, products)).register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::answer);
	}

	/** Starts a server seeded from stubs/seed.tsv. */
	public static StubServer start() throws IOException {
		StubServer server = new StubServer(Paths.get("stubs", "seed.tsv"));
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** Answers the requests whose path starts with {@code prefix}. */
	public void route(String prefix, Function<Request, String> handler) {
		routes.put(prefix, handler);
	}

	static Map<String, List<Map<String, String>>> readSeed(Path seed) throws IOException {
		Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] fields = line.split("\t");
			Map<String, String> record = new LinkedHashMap<>();
			for (int i = 1; i < fields.length; i++) {
				int eq = fields[i].indexOf('=');
				record.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
			}
			records.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(record);
		}
		return records;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		if (path.startsWith("/assets/") || path.startsWith("/upload/")) {
			String name = path.substring(path.indexOf('/', 1) + 1);
			Path picture = PICTURES.resolve(name);
			boolean found = !name.contains("/") && Files.isRegularFile(picture);
			send(exchange, found ? 200 : 404, found ? (path.endsWith(".jpg") ? "image/jpeg" : "image/png") : "text/plain",
					found ? Files.readAllBytes(picture) : "no picture".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply = null;
		int status = 404;
		for (Map.Entry<String, Function<Request, String>> route : routes.entrySet()) {
			if (!path.startsWith(route.getKey())) continue;
			Map<String, String> params = new LinkedHashMap<>();
			String[] parts = path.substring(route.getKey().length()).replaceFirst("^/", "").split("/");
			for (int i = 0; i + 1 < parts.length; i += 2) {
				params.put(parts[i], java.net.URLDecoder.decode(parts[i + 1], StandardCharsets.UTF_8));
			}
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) params.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			try {
				reply = route.getValue().apply(new Request(exchange.getRequestMethod(), params, body));
				status = 200;
			} catch (RuntimeException e) {
				reply = e.toString();
				status = 400;
			}
			break;
		}
		send(exchange, status, reply != null && reply.startsWith("<") ? "text/xml;charset=UTF-8" : "text/plain;charset=UTF-8",
				(reply == null ? "no route" : reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the server until the process is stopped. */
	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server on 127.0.0.1:" + PORT);
	}
}
