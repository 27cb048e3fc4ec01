/*
 * Runs Rest against a local HTTP server that echoes the method, the X-Test and Authorization
 * headers and the body on one line. The command-line tester is checked for what it sends and for
 * the usage it prints on bad arguments. doRest is checked for the body it returns and for refusing
 * other commands.
 */
package com.obnolia.ibpm.kolbantk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class RestTest {
	private HttpServer server;
	private String url;
	/**
	 * Set by the server's handler thread and read by the test thread. It stays null until a
	 * request arrives, which is how the usage test shows nothing was sent.
	 */
	private volatile String received;

	/** A server on this machine that answers each request with what it received. */
	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test")
					+ " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + IOUtils.toString(exchange.getRequestBody(), "UTF-8");
			byte[] body = received.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/items";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void testerSendsContentHeadersAndAuthorization() throws Exception {
		File content = File.createTempFile("content", ".json");
		content.deleteOnExit();
		Files.write(content.toPath(), "{\"a\":1}".getBytes("UTF-8"));
		String printed = Console.capture(() -> Rest.main(new String[]{"-command", "POST", "-url", url, "-content", content.getPath(),
				"-header", "X-Test=yes", "-userid", "u", "-password", "p"}));
		// dTpw is the Base64 of u:p, so userid and password arrive as basic authentication.
		assertEquals("POST yes Basic dTpw {\"a\":1}", printed.trim());
	}

	@Test
	public void testerPrintsUsageAndSendsNothing() {
		// A POST without content, a header without an equals sign and a command without a url each
		// count as bad.
		String[][] badArgs = {
				{"-command", "POST", "-url", url},
				{"-command", "GET", "-url", url, "-header", "X-Test"},
				{"-command", "GET"}};
		for (String[] args : badArgs) {
			String printed = Console.capture(() -> Rest.main(args));
			assertTrue(printed, printed.contains("usage: REST API Tester"));
		}
		assertNull(received);
	}

	@Test
	public void callReturnsBodyAndRefusesOtherCommands() throws Exception {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("X-Test", "yes");
		// With no body the last field is empty, and without a userid no Authorization header is
		// sent, so null is echoed.
		assertEquals("GET yes null ", Rest.doRest("GET", url, null, headers, null, null));
		try {
			Rest.doRest("DELETE", url, null, headers, null, null);
			fail("DELETE was sent");
		} catch (Rest.RestException e) {
		}
		// Still holding the GET's echo shows that the DELETE never reached the server.
		assertEquals("GET yes null ", received);
	}
}
