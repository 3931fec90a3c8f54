/*
 * Process-wide holder of one host and port that opens TCP connections to them on demand. The
 * endpoint lives in plain fields, so setEndpoint or setPort must be called before createSocket.
 * Each createSocket call opens a new socket that the caller owns and must close.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 用于创建Socket
 */
public class SocketClient {

    public SocketClient() {
    }

    public static class InstanceHolder {

        public static SocketClient getInstance() {
            return InstanceHolder.instance;
        }

        public static final SocketClient instance = new SocketClient();
    }

    public static SocketClient getInstance() {
        return InstanceHolder.getInstance();
    }

    public String ipAddress;
    public int port;

    public void setPort(int port) {
        this.port = port;
    }

    public void setEndpoint(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    /**
     * Returns a connected socket, or null after logging and closing the unconnected socket on any
     * exception, such as a refused connection or an unresolved host. connect gets no timeout, so
     * the call blocks until the connection succeeds or the platform gives up.
     */
    @Nullable
    public Socket createSocket() {
        Socket socket = new Socket();
        try {
            LogUtil.debug("SocketClient", "getSocket() mIpAddress:" + this.ipAddress + ",mPort:" + this.port);
            socket.setReuseAddress(true);
            socket.connect(new InetSocketAddress(this.ipAddress, this.port));
            return socket;
        } catch (Exception e) {
            LogUtil.error("SocketClient", "getSocket() exception:" + Log.getStackTraceString(e));
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            return null;
        }
    }
}
