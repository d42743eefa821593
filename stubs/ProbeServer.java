/**
 * Stand-in for the web address that netIsAvailable asks (http://www.google.com), for machines
 * without internet: a small HTTP server on 127.0.0.1 that answers 200 to every GET. The program
 * reaches it through the JVM's proxy settings, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Start: java stubs/ProbeServer.java 8089
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ProbeServer {

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		while (true) {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
				String line;
				// the request comes in proxy form, GET http://www.google.com HTTP/1.1; its headers end at a blank line
				while ((line = in.readLine()) != null && !line.isEmpty()) {
				}
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
			}
		}
	}
}
