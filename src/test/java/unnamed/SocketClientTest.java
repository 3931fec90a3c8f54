/*
 * Checks that the shared socket client connects to the host and port it was given, and returns
 * null instead of throwing when the port is out of range.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    @Test
    public void connectsToTheConfiguredEndpointAndFailsToNull() throws Exception {
        // Port 0 lets the system pick a free port; backlog 1 and loopback keep the server local to
        // the test.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The client is a singleton, so the endpoint set here persists for every later user of
            // the instance.
            SocketClient client = SocketClient.getInstance();
            client.setEndpoint("127.0.0.1", server.getLocalPort());
            try (Socket socket = client.createSocket(); Socket accepted = server.accept()) {
                assertNotNull(socket);
                // A one-byte round trip proves the socket reached this server's accepted
                // connection.
                socket.getOutputStream().write(42);
                assertEquals(42, accepted.getInputStream().read());
            }
            // 70000 is above the largest TCP port, 65535, so the next createSocket must fail and
            // return null.
            client.setPort(70000);
            assertNull(client.createSocket());
        }
    }
}
