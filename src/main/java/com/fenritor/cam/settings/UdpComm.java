/*
 * Keeps one shared UDP client, which is replaced when another ip or port is requested or when the
 * current one is closed. Callers set a callback and call initSendRecvThread once to open the
 * socket and start both threads; send then only enqueues. closeClient stops the client for good.
 * The send thread drains the queue that send fills, and the receive thread reads the same socket.
 */
package com.fenritor.cam.settings;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * UDP client for one peer address: queued sends go out on a send thread, datagrams that come
 * back are handed to the callback on a receive thread.
 */
public class UdpComm {
    private static final String TAG = "UdpComm";

    public interface Callback {
        void onReceive(byte[] data);
    }

    private static UdpComm sInstance;

    private final String ip;
    private final int port;
    /**
     * The queue is unbounded, so offer never blocks. Data queued before the threads start is sent
     * once they run.
     */
    private final LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();
    private volatile Callback callback;
    /**
     * volatile so that both worker threads see the close without locking. It is never cleared, so
     * a closed instance cannot be restarted.
     */
    private volatile boolean closed;
    private DatagramSocket socket;
    private Thread sendThread;

    private UdpComm(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * A closed client, or one for another address, is replaced by a new one.
     */
    public static synchronized UdpComm getInstance(String ip, int port) {
        if (sInstance == null || sInstance.closed || !sInstance.ip.equals(ip) || sInstance.port != port) {
            sInstance = new UdpComm(ip, port);
        }
        return sInstance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void send(byte[] data) {
        if (!closed && data != null) {
            sendQueue.offer(data);
        }
    }

    public synchronized void initSendRecvThread() {
        // Makes a repeated call a no-op and refuses to start a closed client.
        if (socket != null || closed) {
            return;
        }
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            Log.e(TAG, "socket failed: " + e.getMessage());
            return;
        }
        final DatagramSocket sock = socket;
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The address is resolved on the send thread, not on the caller's thread. If
                    // the lookup fails, the thread ends through the IOException branch.
                    InetAddress address = InetAddress.getByName(ip);
                    while (!closed) {
                        // Blocks until data arrives. The interrupt from closeClient wakes it and
                        // ends the loop through InterruptedException.
                        byte[] data = sendQueue.take();
                        try {
                            sock.send(new DatagramPacket(data, data.length, address, port));
                        } catch (IOException e) {
                            Log.e(TAG, "send failed: " + e.getMessage());
                        }
                    }
                } catch (InterruptedException e) {
                    Log.d(TAG, "send thread stopped");
                } catch (IOException e) {
                    Log.e(TAG, "send failed: " + e.getMessage());
                }
            }
        }, "udp_send");
        Thread recvThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One buffer is reused for every packet. A datagram longer than 2048 bytes is
                // truncated to the buffer size.
                byte[] buf = new byte[2048];
                try {
                    while (!closed) {
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        sock.receive(packet);
                        Callback cb = callback;
                        if (cb != null) {
                            // Copies only the received length, so the callback gets its own array
                            // while the buffer is reused.
                            cb.onReceive(Arrays.copyOf(packet.getData(), packet.getLength()));
                        }
                    }
                } catch (IOException e) {
                    // Closing the socket makes receive throw, and that is how this thread ends.
                    Log.d(TAG, "receive thread stopped: " + e.getMessage());
                }
            }
        }, "udp_recv");
        sendThread.start();
        recvThread.start();
    }

    public synchronized void closeClient() {
        closed = true;
        if (sendThread != null) {
            sendThread.interrupt();
        }
        if (socket != null) {
            socket.close();
        }
        sendQueue.clear();
    }
}
