/*
 * Base for clients that talk over a single TCP socket. connect creates the socket from
 * socketFactory, applies any stored buffer sizes, connects within connectTimeout and then fetches
 * the streams; disconnect closes them and clears the fields. Subclasses read and write through the
 * protected input and output streams and report traffic with notifyReply and notifyCommand, which
 * reach listeners through the dispatcher. The socket timeout and buffer sizes are applied only
 * inside connect, so they must be set before it.
 */
package net.valroza;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

public abstract class SocketClient {
    /**
     * Line terminator of the network ASCII convention, a carriage return followed by a line feed.
     */
    public static final String NETASCII_EOL = "\r\n";
    private static final ServerSocketFactory defaultServerSocketFactory = ServerSocketFactory.getDefault();
    private static final SocketFactory defaultSocketFactory = SocketFactory.getDefault();
    private ProtocolEventDispatcher eventDispatcher;
    protected Socket socket;
    protected InputStream input;
    protected OutputStream output;
    /**
     * soTimeout is applied by configureStreams; dataTimeout is only stored, and nothing in this
     * class applies it.
     */
    protected int soTimeout;
    protected int dataTimeout;
    protected SocketFactory socketFactory;
    protected ServerSocketFactory serverSocketFactory;
    protected int connectTimeout;
    private int receiveBufferSize;
    private int sendBufferSize;

    public SocketClient() {
        // A connect timeout of 0 makes Socket.connect wait without a limit, and a socket timeout
        // of 0 likewise lets reads block indefinitely.
        this.connectTimeout = 0;

        // -1 means unset: connect leaves the socket's own buffer sizes alone unless a size has
        // been stored.
        this.receiveBufferSize = -1;
        this.sendBufferSize = -1;


        this.socket = null;
        this.input = null;
        this.output = null;
        this.soTimeout = 0;
        this.dataTimeout = 0;

        this.socketFactory = defaultSocketFactory;
        this.serverSocketFactory = defaultServerSocketFactory;
        // The dispatcher reports this client as the source of every event.
        this.eventDispatcher = new ProtocolEventDispatcher(this);
    }

    /**
     * Closes <code> c </code> without throwing an <code> IOException </code>.
     */
    private void closeQuietly(Closeable c) {
        if (c != null)
            try {
                c.close();
            } catch (IOException e) {
            }
    }

    private void closeSocketQuietly(Socket socket) {
        if (socket != null)
            try {
                socket.close();
            } catch (IOException e) {
            }
    }

    /**
     * Sets the socket timeout and fetches the socket's streams.
     */
    protected void configureStreams() throws IOException {
        // The timeout is applied once per connection, so a later setSoTimeout call only affects
        // the next connect.
        this.socket.setSoTimeout(this.soTimeout);
        this.input = this.socket.getInputStream();
        this.output = this.socket.getOutputStream();
    }

    /**
     * Sets the data timeout.
     */
    public void setDataTimeout(int dataTimeout) {
        this.dataTimeout = dataTimeout;
    }

    /**
     * Notifies the registered listeners of a received reply.
     */
    protected void notifyReply(int code, String reply) {
        // No event object is built when nobody is listening.
        if (getEventDispatcher().getListenerCount() > 0)
            getEventDispatcher().fireReply(code, reply);
    }

    /**
     * Resolves the host name and connects to it at the specified port.
     */
    public void connect(String hostname, int port) throws IOException {
        // Name resolution can throw UnknownHostException, an IOException, before any socket is
        // created.
        connect(InetAddress.getByName(hostname), port);
    }

    /**
     * Notifies the registered listeners of a sent command.
     */
    protected void notifyCommand(String command, String reply) {
        if (getEventDispatcher().getListenerCount() > 0)
            getEventDispatcher().fireCommand(command, reply);
    }

    public void connect(InetAddress host, int port) throws IOException {
        // Buffer sizes are set before connecting, since a large receive buffer only takes full
        // effect when set before the connection is established.
        this.socket = this.socketFactory.createSocket();
        if (this.receiveBufferSize != -1)
            this.socket.setReceiveBufferSize(this.receiveBufferSize);
        if (this.sendBufferSize != -1)
            this.socket.setSendBufferSize(this.sendBufferSize);

        // If the connect fails or times out, the exception propagates with socket already assigned
        // but input and output not yet set.
        this.socket.connect(new InetSocketAddress(host, port), this.connectTimeout);

        configureStreams();
    }

    public boolean isSameHost(Socket socket) {
        // getRemoteAddress dereferences socket, so this throws NullPointerException when the
        // client is not connected or the argument is null.
        return socket.getInetAddress().equals(getRemoteAddress());
    }

    public void disconnect() {
        // Each close swallows IOException, so all three are attempted and the fields are always
        // reset to null afterwards.
        closeSocketQuietly(this.socket);
        closeQuietly(this.input);
        closeQuietly(this.output);

        this.socket = null;
        this.input = null;
        this.output = null;
    }

    /**
     * @see Socket#setSoTimeout
     */
    public void setSoTimeout(int defaultTimeout) {
        this.soTimeout = defaultTimeout;
    }

    /**
     * @see Socket#isConnected
     */
    public boolean isConnected() {
        // After disconnect socket is null, so this reports false; Socket.isConnected alone would
        // stay true after a close.
        if (this.socket == null) {
            return false;
        }
        return this.socket.isConnected();
    }

    public InetAddress getLocalAddress() {
        // Both address getters dereference socket, so they need a prior connect.
        return this.socket.getLocalAddress();
    }

    public InetAddress getRemoteAddress() {
        return this.socket.getInetAddress();
    }

    protected ProtocolEventDispatcher getEventDispatcher() {
        return this.eventDispatcher;
    }
}
