package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plumbing shared by the stand-in servers of this folder (BackendServer for the app's REST
 * backend, TwitterServer for Twitter's API and OAuth): a JDK HttpServer on a loopback port, the
 * query and form parameters of a request, and the answer. One thread serves the requests in turn.
 */
abstract class StandInServer implements HttpHandler {

	static final Gson GSON = new Gson();

	private HttpServer server;

	/** Listens on 127.0.0.1:port (0 picks a free port, see getPort). */
	public StandInServer start(final int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:PORT, the root of every URL this server hands out. */
	public String address() {
		return "http://127.0.0.1:" + getPort();
	}

	/** Answers one request; p holds the query parameters, then the form body's. */
	abstract void answer(HttpExchange ex, String method, String path, Map<String, String> p)
			throws IOException;

	@Override
	public synchronized void handle(final HttpExchange ex) throws IOException {
		try {
			final Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(body);
			final String type = ex.getRequestHeaders().getFirst("Content-type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded"))
				p.putAll(form(body.toString(StandardCharsets.ISO_8859_1)));
			answer(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), p);
		} catch (final RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/**
	 * Parses name=value&... (empty pairs skipped). Values are percent-decoded to bytes and read as
	 * UTF-8, or as ISO-8859-1 when they are not valid UTF-8 (the app sends some form fields that
	 * way); text that the app turned from UTF-8 into ISO-8859-1 before URL-encoding it as UTF-8
	 * is turned back.
	 */
	static Map<String, String> form(final String raw) {
		final Map<String, String> p = new LinkedHashMap<String, String>();
		if (raw == null) return p;
		for (final String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			final int eq = pair.indexOf('=');
			final String name = text(bytes(eq < 0 ? pair : pair.substring(0, eq)));
			final String value = eq < 0 ? "" : text(bytes(pair.substring(eq + 1)));
			p.put(name, value.chars().allMatch(c -> c < 256)
					? utf8(value.getBytes(StandardCharsets.ISO_8859_1), value) : value);
		}
		return p;
	}

	private static byte[] bytes(final String s) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else out.write(c == '+' ? ' ' : c);
		}
		return out.toByteArray();
	}

	private static String text(final byte[] b) {
		return utf8(b, new String(b, StandardCharsets.ISO_8859_1));
	}

	/** b read as strict UTF-8, or otherwise when b is not valid UTF-8. */
	private static String utf8(final byte[] b, final String otherwise) {
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
		} catch (final CharacterCodingException e) {
			return otherwise;
		}
	}

	static void send(final HttpExchange ex, final int status, final String type, final byte[] body)
			throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		final OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static void json(final HttpExchange ex, final int status, final Object o) throws IOException {
		send(ex, status, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, Object> map(final Object... kv) {
		final Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
