/*
 * Runs netIsAvailable once through an HTTP proxy on loopback, set through system properties, and
 * checks the shared flags QUARIVAN.isHasNetwork and isNetworkOfflined. A 200 reply means online. A
 * 500, a refused connection, or a server that accepts but never replies means offline.
 */
package quarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class netIsAvailableTest {

	/** Answers one request, sent to it as the proxy, with the given status code. */
	private static ServerSocket responder(int code) throws Exception {
		// Port 0 picks a free port, and binding to loopback keeps the responder local.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				String line;
				// Headers end at a blank line, so the reply is sent only after the whole request
				// is read.
				while ((line = in.readLine()) != null && !line.isEmpty()) {
				}
				// Content-Length 0 and Connection: close let the client finish without waiting for
				// a body.
				s.getOutputStream().write(("HTTP/1.1 " + code + " X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
			} catch (Exception e) {
			}
		}).start();
		return server;
	}

	private static void probeThrough(int port, boolean wasOnline) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// Each call seeds the flags with the opposite of the expected result, so a change by the
		// probe can be seen.
		QUARIVAN.isHasNetwork = wasOnline;
		QUARIVAN.isNetworkOfflined = !wasOnline;
		new netIsAvailable().run();
	}

	@AfterEach
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void onlineOnlyWhenTheAddressAnswers200() throws Exception {
		try (ServerSocket ok = responder(200)) {
			probeThrough(ok.getLocalPort(), false);
		}
		assertEquals(true, QUARIVAN.isHasNetwork);
		assertEquals(false, QUARIVAN.isNetworkOfflined);

		try (ServerSocket error = responder(500)) {
			probeThrough(error.getLocalPort(), true);
		}
		assertEquals(false, QUARIVAN.isHasNetwork);
		assertEquals(true, QUARIVAN.isNetworkOfflined);

		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Binding and then closing yields a port with no listener, so the probe's connection is
		// refused.
		closed.close();
		probeThrough(closed.getLocalPort(), true);
		assertEquals(false, QUARIVAN.isHasNetwork);
		assertEquals(true, QUARIVAN.isNetworkOfflined);

		// connected but never answered
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accept is never called, but the backlog queues the connection, so connect succeeds
			// and no reply ever comes. The test fails if run does not return within 10 seconds.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> probeThrough(silent.getLocalPort(), true));
		}
		assertEquals(false, QUARIVAN.isHasNetwork);
	}
}
