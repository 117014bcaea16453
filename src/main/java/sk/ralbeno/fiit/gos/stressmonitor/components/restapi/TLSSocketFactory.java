package sk.ralbeno.fiit.gos.stressmonitor.components.restapi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory over the default trust that enables TLS 1.2, and TLS 1.3 where the platform has
 * it, on every socket it makes.
 */
public class TLSSocketFactory extends SSLSocketFactory {

	private static final List<String> ENABLED_PROTOCOLS = Arrays.asList("TLSv1.2", "TLSv1.3");

	private SSLSocketFactory mDelegate;

	public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, null, null);
		mDelegate = context.getSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return mDelegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return mDelegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableTLS(mDelegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableTLS(mDelegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTLS(mDelegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTLS(mDelegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTLS(mDelegate.createSocket(address, port, localAddress, localPort));
	}

	private Socket enableTLS(Socket socket) {
		if (socket instanceof SSLSocket) {
			// Only the protocols the platform supports are enabled.
			List<String> protocols = new ArrayList<>();
			for (String protocol : ((SSLSocket) socket).getSupportedProtocols()) {
				if (ENABLED_PROTOCOLS.contains(protocol)) {
					protocols.add(protocol);
				}
			}
			((SSLSocket) socket).setEnabledProtocols(protocols.toArray(new String[0]));
		}
		return socket;
	}
}
