package com.zenvitor.android.common;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestDownloadFile;
import com.zenvitor.android.common.rest.request.RequestJson;
import com.zenvitor.android.common.rest.request.RequestPing;
import com.zenvitor.android.common.rest.request.RequestPost;
import com.zenvitor.android.common.rest.response.Response;
import com.zenvitor.android.common.rest.response.ResponsePing;
import com.zenvitor.android.common.rest.response.ResponsePost;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.android.common.tasks.ping.IPingEndpoint;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The HTTP client (HttpURLConnection, the real JDK one under Robolectric) against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestClientTest {
	/**
	 * An error body whose rule has code 0 and a Spanish message; the 401 and 503 tests reply with
	 * it.
	 */
	private static final String MAINTENANCE = "{\"maintenance\":{\"code\":0,\"message\":{\"es\":\"Volvemos pronto\"}}}";

	/**
	 * One received request: method, raw (still percent-encoded) query, headers, and the body
	 * decoded as UTF-8.
	 */
	record Received(String method, String query, Headers headers, String body) {}

	/**
	 * The server thread writes this list and the test thread reads it, so answer and last both
	 * synchronize on the test instance.
	 */
	private final List<Received> received = new ArrayList<>();
	private HttpServer server;
	private int status = 200;
	private String reply = "{}";
	private boolean chunked;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; url() reads the chosen port back from
		// getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		received.add(new Received(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
				exchange.getRequestHeaders(), new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
		byte[] bytes = reply.getBytes(UTF_8);
		// For the JDK server a length of 0 means chunked with no Content-Length, and -1 means no
		// body at all. Any other length is the exact byte count, so a 15-byte reply sends
		// Content-Length 15.
		exchange.sendResponseHeaders(status, chunked ? 0 : bytes.length > 0 ? bytes.length : -1);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private synchronized Received last() {
		// Each test makes exactly one request before calling this, so an extra or missing request
		// fails the test.
		assertEquals(1, received.size());
		return received.get(0);
	}

	/** A 2xx reply read the way the app's ResponsePost subclasses read it. */
	static class WordReply extends ResponsePost {
		WordReply(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
			super(code, headers, body);
		}

		String word() {
			// Reads from the body that ResponsePost parsed into json. A reply without "word" gives
			// "".
			return json.optString("word");
		}
	}

	/** GET with query parameters and a header, like the app's ParamsGetRequest and AuthorizedRequest. */
	class WordLookup extends RequestJson<Object> {
		/**
		 * The "unset" start value tells a hook that never ran apart from one that ran with null.
		 */
		String errorText = "unset";

		@Override
		public String getUrl() {
			return url("/words?a=1");
		}

		@Override
		protected List<NameValuePair> getParameters() {
			// Trace: the URL already has a=1, and the parameters are appended after it,
			// form-encoded. The space becomes "+", "í" becomes "%C3%AD" as UTF-8, and the null
			// value goes out as "empty=".
			return List.of(new BasicNameValuePair("q", "buenos días"), new BasicNameValuePair("empty", null));
		}

		@Override
		public List<NameValuePair> getHeaders() {
			// Adds to the default headers, which carry Accept: application/json, as the GET test
			// checks.
			List<NameValuePair> headers = super.getHeaders();
			headers.add(new BasicNameValuePair("DeviceID", "device-7"));
			return headers;
		}

		@Override
		protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
			// A 2xx body arrives here as bytes. The String overload below receives non-2xx
			// replies.
			return new WordReply(code, headers, body);
		}

		@Override
		protected Object parseResponse(int code, String content) {
			// Records the text the client passed before delegating: the body of a 404, or null
			// when the reply had no body.
			errorText = content;
			return super.parseResponse(code, content);
		}
	}

	/** POST of a JSON body, like the app's LoginRequest. */
	class Upload extends RequestPost<Object> {
		Upload(String text) throws JSONException {
			jsonBody.put("text", text);
		}

		@Override
		public String getUrl() {
			return url("/upload");
		}
	}

	@Test
	public void getSendsQueryAndHeadersAndParsesJsonReply() {
		reply = "{\"word\":\"hola\"}";
		WordReply result = (WordReply) new WordLookup().execute();

		Received request = last();
		assertEquals("GET", request.method());
		assertEquals("a=1&q=buenos+d%C3%ADas&empty=", request.query());
		assertEquals("application/json", request.headers().getFirst("Accept"));
		assertEquals("device-7", request.headers().getFirst("DeviceID"));
		// A GET sends no body.
		assertEquals("", request.body());
		assertTrue(result.isSuccess());
		assertEquals("hola", result.word());
	}

	@Test
	public void postSendsJsonBodyAsUtf8WithoutQuery() throws Exception {
		// "señor" checks the UTF-8 encoding, because the server decodes the body as UTF-8 before
		// the compare.
		Response result = (Response) new Upload("señor").execute();

		Received request = last();
		assertEquals("POST", request.method());
		// A POST puts nothing in the URL's query, so getRawQuery gives null.
		assertNull(request.query());
		assertEquals("application/json; charset=utf-8", request.headers().getFirst("Content-Type"));
		assertEquals("{\"text\":\"señor\"}", request.body());
		assertEquals(200, result.getStatusCode());
	}

	@Test
	public void non2xxReplyGivesItsStatusAndErrorTextOrNullWithoutBody() {
		status = 404;
		reply = "no such word";
		WordLookup lookup = new WordLookup();
		Response result = (Response) lookup.execute();
		assertEquals(404, result.getStatusCode());
		assertFalse(result.isSuccess());
		assertEquals("no such word", lookup.errorText);

		// An empty reply is sent with length -1, so the error hook gets null.
		reply = "";
		lookup = new WordLookup();
		lookup.execute();
		assertNull(lookup.errorText);
	}

	@Test
	public void errorReplyCarriesMaintenanceRule() throws Exception {
		// A 401 reply must still carry its maintenance rule through the Response.
		status = 401;
		reply = MAINTENANCE;
		Response result = (Response) new Upload("x").execute();

		assertTrue(result.isMaintenance());
		MaintenanceRule rule = (MaintenanceRule) result.getMaintenanceRule();
		assertEquals(0, rule.getCode());
		assertEquals("Volvemos pronto", rule.getMessage("es"));
	}

	@Test
	public void replyWithoutValidRuleIsNoMaintenance() {
		// Each body fails in its own way: an HTML page, broken JSON, a maintenance value that is a
		// string, and a rule with invalid code -1. Response.create reads the body without any
		// connection.
		for (String body : new String[] { "<html>{}</html>", "{broken", "{\"maintenance\":\"soon\"}",
				"{\"maintenance\":{\"code\":-1,\"message\":{\"es\":\"x\"}}}" })
			assertFalse(body, Response.create(503, body).isMaintenance());
	}

	@Test
	public void unparsableReplyOrNoServerGivesNull() {
		reply = "not json";
		// A 200 reply that is not JSON gives null from execute, and so does a refused connection
		// once the server is stopped.
		assertNull(new WordLookup().execute());
		server.stop(0);
		assertNull(new WordLookup().execute());
	}

	@Test
	public void cacheTimeoutAllowsCachedReplyOfThatAge() {
		new WordLookup() {
			@Override
			protected boolean hasCacheTimeout() {
				return true;
			}

			@Override
			protected int getCacheTimeout() {
				// 60000 ms becomes "max-age=60", in seconds.
				return 60000;
			}
		}.execute();
		assertEquals("max-age=60", last().headers().getFirst("Cache-Control"));
	}

	/**
	 * The endpoint always sends appversion=1.0, in a form body when post is true and in the query
	 * otherwise.
	 */
	private static IPingEndpoint endpoint(String url, boolean post) {
		return new IPingEndpoint() {
			public String getUrl() { return url; }
			public List<NameValuePair> getParams() { return List.of(new BasicNameValuePair("appversion", "1.0")); }
			public int getTimeout() { return 5000; }
			public boolean isPostRequest() { return post; }
			public void onPing(ResponsePing response) {}
		};
	}

	@Test
	public void postPingSendsFormBodyAndReadsEndpoints() {
		reply = "{\"compatibilities\":3,\"endpoints\":[{\"name\":\"eu\"}]}";
		ResponsePing result = new RequestPing(endpoint(url("/ping"), true), false).getResponse();

		Received request = last();
		assertEquals("POST", request.method());
		assertEquals("application/x-www-form-urlencoded; charset=utf-8", request.headers().getFirst("Content-Type"));
		assertEquals("appversion=1.0", request.body());
		// The reply's compatibilities value and the names under "endpoints" are what ResponsePing
		// exposes.
		assertEquals(3, result.getCompatibilities());
		assertEquals("eu", result.getMetas().get(0).getName());
	}

	@Test
	public void getPingSendsQueryAndPageReplyGivesNoEndpoints() {
		// An HTML page at status 200 still counts as success, but gives no endpoints and
		// compatibilities 0.
		reply = "<html>up</html>";
		ResponsePing result = new RequestPing(endpoint(url("/ping"), false), false).getResponse();

		assertEquals("appversion=1.0", last().query());
		assertTrue(result.isSuccess());
		assertTrue(result.getMetas().isEmpty());
		assertEquals(0, result.getCompatibilities());
	}

	/** Collects what the download hands to its reader. */
	static class Sink {
		byte[] bytes;
		int available;

		/**
		 * The download passes the body stream and a size to its reader.
		 */
		void read(java.io.InputStream stream, int available) throws IOException {
			this.bytes = stream.readAllBytes();
			this.available = available;
		}
	}

	@Test
	public void downloadSendsRangeAndStreamsPartialBody() throws IOException {
		status = 206;
		reply = "parcial";
		Sink sink = new Sink();
		// 999 is the size handed to the reader when the reply has no length. Here the
		// Content-Length of 7 is used instead.
		RequestDownloadFile download = new RequestDownloadFile(url("/file"), sink::read, 999);
		download.addHeader("Range", "bytes=100-");
		Response result = (Response) download.execute();

		assertEquals("bytes=100-", last().headers().getFirst("Range"));
		assertArrayEquals("parcial".getBytes(UTF_8), sink.bytes);
		// 7 is the byte length of "parcial", taken from Content-Length.
		assertEquals(7, sink.available);
		assertEquals(206, result.getStatusCode());
	}

	@Test
	public void downloadWithoutLengthHandsReaderTheGivenSize() throws IOException {
		// With chunked set, the reply has no Content-Length, so the reader gets the 999 given to
		// the download.
		chunked = true;
		reply = "data";
		Sink sink = new Sink();
		new RequestDownloadFile(url("/file"), sink::read, 999).execute();

		assertArrayEquals("data".getBytes(UTF_8), sink.bytes);
		assertEquals(999, sink.available);
	}

	@Test
	public void downloadErrorIsReadAsTextNotStreamed() throws IOException {
		status = 503;
		reply = MAINTENANCE;
		Sink sink = new Sink();
		Response result = (Response) new RequestDownloadFile(url("/file"), sink::read, 999).execute();

		assertEquals(503, result.getStatusCode());
		assertTrue(result.isMaintenance());
		// An error body is read as text into the Response and never streamed, so the reader is not
		// called.
		assertNull(sink.bytes);
	}

	@Test
	public void downloadWithoutServerThrows() {
		// Unlike the JSON requests, which give null, a download lets the connection's IOException
		// out of execute.
		server.stop(0);
		try {
			new RequestDownloadFile(url("/file"), new Sink()::read, 999).execute();
			fail("expected an IOException");
		} catch (IOException expected) {
		}
	}
}
