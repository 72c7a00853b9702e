// Stand-in (stubs/): the smart-home relay server and its Zigbee gateways, which the app reaches over TCP and which
// command other machines. A plain loopback server speaking the app's frames (nulleLibrary packageParse): session
// register (0xB000 -> 0xB001), heartbeat (0xE000 -> 0xE001), the status query (0xB1 device table, 0x03 one device)
// and the control frame (0x02 -> ack, then a 0x04 state report), answering from the device states it holds.
// Frames for a gateway it does not hold get headType 0xF000 (gateway offline); other frames, and requests to the
// server itself (empty deviceId), get no answer.
package stub.gateway;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubGateway {

    /** One Zigbee device as a gateway holds it. */
    public static final class Dev {
        public final int type;
        public final int address;
        public final byte[] mac;
        /** channels of a multi-channel switch (0x0103) or scene panel (0x0108); 1 otherwise */
        public final int channels;
        /** on/off bit mask for 0x0103, the value (on/off, level, position, temperature raw) otherwise */
        public volatile int state;
        /** humidity raw for 0x0308 */
        public volatile int aux;
        public final int smallType;

        Dev(int type, int address, String longAddress, int channels, int state, int smallType) {
            this.type = type;
            this.address = address;
            this.mac = mac(longAddress);
            this.channels = channels;
            this.state = state;
            this.smallType = smallType;
        }

        public String longAddress() {
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) sb.append(sb.length() == 0 ? "" : ":").append(b & 0xFF);
            return sb.toString();
        }
    }

    private final Map<String, List<Dev>> gateways = new ConcurrentHashMap<>();
    private final List<Integer> received = new CopyOnWriteArrayList<>();
    /** Panel settings written by frame 0x06 on port 0x26, by gateway and long address. */
    private final Map<String, byte[]> settings = new ConcurrentHashMap<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    /** A gateway (its code, the frames' deviceId) that is online. */
    public StubGateway addGateway(String code) {
        gateways.putIfAbsent(code, new CopyOnWriteArrayList<>());
        return this;
    }

    public Dev addDevice(String gateway, int type, int address, String longAddress, int channels, int state) {
        Dev dev = new Dev(type, address, longAddress, channels, state, 0);
        addGateway(gateway).gateways.get(gateway).add(dev);
        return dev;
    }

    public Dev device(String gateway, String longAddress) {
        for (Dev d : gateways.getOrDefault(gateway, new ArrayList<>())) {
            if (d.longAddress().equals(longAddress)) return d;
        }
        return null;
    }

    /** The 7 setting bytes last written to a device ({1, power-on, prohibit, state word LE}), or null. */
    public byte[] settings(String gateway, String longAddress) {
        return settings.get(gateway + "/" + Arrays.toString(mac(longAddress)));
    }

    /** headType, or frameType for 0xC000 frames, of every frame received, in order. */
    public List<Integer> received() {
        return received;
    }

    public StubGateway start() throws IOException {
        return start(0);
    }

    /** On a given loopback port (9655 is the one the app adds to a stored custom host), 0 for any free one. */
    public StubGateway start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    clients.add(s);
                    Thread t = new Thread(() -> serve(s), "stub-gateway-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-gateway");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    /** "127.0.0.1:port", the form of the app's Constants.TCP_URL. */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket s : clients) s.close();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                if ((in.readUnsignedByte()) != 0x5E) continue;
                if (in.readUnsignedByte() != 0x01) continue;
                byte[] head = new byte[74];
                in.readFully(head);
                int headType = (head[0] & 0xFF) | (head[1] & 0xFF) << 8;
                int n = (head[2] & 0xFF) | (head[3] & 0xFF) << 8;
                String gateway = text(head, 4, 24);
                String user = text(head, 32, 32);
                byte[] real = new byte[n];
                in.readFully(real);
                handle(out, headType, gateway, user, real);
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    private void handle(OutputStream out, int headType, String gateway, String user, byte[] real) throws IOException {
        if (headType == 0xB000) {
            received.add(headType);
            byte[] extend = new byte[10];
            extend[0] = 1;
            send(out, frame(0xB001, "", user, extend, new byte[0]));
            return;
        }
        if (headType == 0xE000) {
            received.add(headType);
            send(out, frame(0xE001, "", user, new byte[10], new byte[0]));
            return;
        }
        if (real.length < 20) return;
        int frameType = real[2] & 0xFF;
        received.add(frameType);
        int devType = le16(real, 3);
        int port = real[5] & 0xFF;
        int address = le16(real, 6);
        byte[] mac = Arrays.copyOfRange(real, 8, 16);
        int len = Math.min(le16(real, 16), real.length - 20);
        byte[] data = Arrays.copyOfRange(real, 18, 18 + len);
        List<Dev> devs = gateways.get(gateway);
        if (devs == null) {
            if (!gateway.isEmpty()) send(out, frame(0xF000, gateway, user, new byte[10], new byte[0]));
            return;
        }
        if (frameType == 0xB1) {
            byte[] table = new byte[16 * devs.size()];
            for (int i = 0; i < devs.size(); i++) record(devs.get(i), table, 16 * i);
            send(out, reply(gateway, user, 0xB1, 0x50, port, 0, new byte[8], table));
        } else if (port == 0x26 && (frameType == 0x03 || frameType == 0x06)) {
            // panel settings (SettingStateActivity): read {1, power-on, prohibit, state word LE}, write the same 7 bytes
            String key = gateway + "/" + Arrays.toString(mac);
            if (frameType == 0x06 && data.length == 7) settings.put(key, data.clone());
            byte[] answer = frameType == 0x06 ? new byte[]{1, (byte) (data.length == 7 ? 1 : 0)}
                    : settings.getOrDefault(key, new byte[]{1, 0, 0, 0, 0, 0, 0});
            send(out, reply(gateway, user, frameType, devType, port, address, mac, answer));
        } else if (frameType == 0x03) {
            for (Dev d : devs) {
                if (Arrays.equals(d.mac, mac)) send(out, report(gateway, user, 0x03, d));
            }
        } else if (frameType == 0x02) {
            int value = data.length >= 2 ? data[1] & 0xFF : 1;
            List<Dev> hit = new ArrayList<>();
            for (Dev d : devs) {
                if (d.type != devType) continue;
                if (address == 0xFFFF || Arrays.equals(d.mac, mac)) hit.add(d);
            }
            for (Dev d : hit) {
                if (d.type == 0x0103) {
                    int channel = port == 8 ? 0 : port == 0x12 ? 1 : port == 0x1C ? 2 : -1;
                    int bits = channel < 0 ? (1 << d.channels) - 1 : 1 << channel;
                    d.state = value != 0 ? d.state | bits : d.state & ~bits;
                } else {
                    d.state = value;
                }
            }
            send(out, reply(gateway, user, 0x02, devType, port, address, mac, new byte[]{(byte) (hit.isEmpty() ? 0 : 1)}));
            for (Dev d : hit) send(out, report(gateway, user, 0x04, d));
        }
    }

    /** One 16-byte record of the 0xB1 device table. */
    private static void record(Dev d, byte[] t, int i) {
        t[i] = (byte) d.type;
        t[i + 1] = (byte) (d.type >> 8);
        t[i + 2] = (byte) d.address;
        t[i + 3] = (byte) (d.address >> 8);
        System.arraycopy(d.mac, 0, t, i + 4, 8);
        if (d.type == 0x0103 || d.type == 0x0108) {
            t[i + 12] = (byte) d.channels;
            t[i + 13] = (byte) d.state;
        } else if (d.type == 0x0308) {
            t[i + 12] = (byte) d.state;
            t[i + 13] = (byte) (d.state >> 8);
            t[i + 14] = (byte) d.aux;
            t[i + 15] = (byte) (d.aux >> 8);
            return;
        } else if (d.type == 0x030D || d.type == 0x010A) {
            t[i + 13] = (byte) d.state;
        } else {
            t[i + 12] = (byte) d.state;
        }
        t[i + 14] = (byte) d.smallType;
    }

    /** A 0x03/0x04 state report of one device. */
    private static byte[] report(String gateway, String user, int frameType, Dev d) {
        byte[] data;
        if (d.type == 0x0103) data = new byte[]{(byte) d.channels, (byte) d.state};
        else if (d.type == 0x030D || d.type == 0x010A) data = new byte[]{0, (byte) d.state};
        else if (d.type == 0x0200 || d.type == 0x0202) data = new byte[]{(byte) d.state, 2};
        else if (d.type == 0x0308) data = new byte[]{(byte) d.state, (byte) (d.state >> 8), (byte) d.aux, (byte) (d.aux >> 8)};
        else data = new byte[]{(byte) d.state};
        return reply(gateway, user, frameType, d.type, 8, d.address, d.mac, data);
    }

    private static byte[] reply(String gateway, String user, int frameType, int devType, int port, int address,
                                byte[] mac, byte[] data) {
        byte[] real = new byte[20 + data.length];
        real[0] = 0x5A;
        real[1] = (byte) (65 + (int) (Math.random() * 187));
        real[2] = (byte) frameType;
        real[3] = (byte) devType;
        real[4] = (byte) (devType >> 8);
        real[5] = (byte) port;
        real[6] = (byte) address;
        real[7] = (byte) (address >> 8);
        System.arraycopy(mac, 0, real, 8, 8);
        real[16] = (byte) data.length;
        real[17] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, real, 18, data.length);
        int sum = 0;
        for (int i = 1; i < 18 + data.length; i++) sum += real[i];
        real[18 + data.length] = (byte) sum;
        real[19 + data.length] = (byte) 0xA5;
        return frame(0xD000, gateway, user, new byte[10], real);
    }

    private static byte[] frame(int headType, String gateway, String user, byte[] extend, byte[] real) {
        byte[] f = new byte[76 + real.length];
        f[0] = 0x5E;
        f[1] = 0x01;
        f[2] = (byte) headType;
        f[3] = (byte) (headType >> 8);
        f[4] = (byte) real.length;
        f[5] = (byte) (real.length >> 8);
        byte[] g = gateway.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(g, 0, f, 6, Math.min(24, g.length));
        byte[] u = user.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(u, 0, f, 34, Math.min(32, u.length));
        System.arraycopy(extend, 0, f, 66, 10);
        System.arraycopy(real, 0, f, 76, real.length);
        return f;
    }

    private static synchronized void send(OutputStream out, byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    private static int le16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    private static String text(byte[] b, int from, int len) {
        int end = from;
        while (end < from + len && b[end] != 0) end++;
        return new String(b, from, end - from, StandardCharsets.UTF_8);
    }

    private static byte[] mac(String longAddress) {
        byte[] mac = new byte[8];
        String[] parts = longAddress.split("_")[0].split(":");
        for (int i = 0; i < parts.length && i < 8; i++) mac[i] = (byte) Integer.parseInt(parts[i]);
        return mac;
    }
}
