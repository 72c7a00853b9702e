// Stand-in (stubs/): the smart-home relay server and its Zigbee gateways, which the app reaches over TCP and which
// command other machines. A plain loopback server speaking the app's frames (nulleLibrary packageParse): session
// register (0xB000 -> 0xB001), heartbeat (0xE000 -> 0xE001), the status query (0xB1 device table, 0x03 one device)
// and the control frame (0x02 -> ack, then a 0x04 state report), answering from the device states it holds; the
// Zigbee pairing frames: search open (0xB0, devices waiting to join join and the table is pushed), search close
// (0xB2), remove a device from the gateway (0xB6) and switch a channel between switch and panel (0x06 {0, 0|1}).
// Each gateway also keeps its scenes (0xA0 add, 0xA1 modify, 0xA2 list, 0xA3 delete, 0xA4 run, 0xA7 read; the
// scene blob as packageParse.ScenceHelper packs it) and its multi-control groups (0xC1 create, 0xC2 delete,
// 0xC3 list). Infrared blasters (addressed by their long address) take the IR send frame (0x02, type 0x0A01).
// Frames for a gateway or blaster it does not hold get headType 0xF000 / 0xF001 (offline). Requests to the
// server itself (empty deviceId) for its infrared scenes (0xF1 list, 0xF2 run) are answered from a Server that
// a test sets; other frames get no answer.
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
        /** channels of a 0x0103 switch set to work as a control panel (bit per channel) */
        public volatile int panel;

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

    /** The server side of the relay: the infrared scenes of a meeting room, kept by the HTTP stand-in. */
    public interface Server {
        /** {smId (10 chars), icon, name} of each infrared scene of the room */
        List<String[]> irScenes(String mrId);

        boolean runIrScene(String smId);
    }

    /** One infrared send as a blaster got it. */
    public static final class IrSend {
        public final String blaster;
        public final int frequency;
        public final int[] pulses;

        IrSend(String blaster, byte[] data) {
            this.blaster = blaster;
            this.frequency = be32(data, 0);
            this.pulses = new int[data.length / 4 - 1];
            for (int i = 0; i < pulses.length; i++) pulses[i] = be32(data, 4 * (i + 1));
        }
    }

    private final Map<String, List<Dev>> gateways = new ConcurrentHashMap<>();
    /** scene blobs by gateway and slot */
    private final Map<String, Map<Integer, byte[]>> scenes = new ConcurrentHashMap<>();
    /** multi-control groups by gateway and id: 3 x 11-byte members */
    private final Map<String, Map<Integer, byte[]>> groups = new ConcurrentHashMap<>();
    private final List<String> blasters = new CopyOnWriteArrayList<>();
    private final List<IrSend> irSent = new CopyOnWriteArrayList<>();
    private volatile Server server;
    /** devices in pairing mode near a gateway: they join when its search is opened */
    private final Map<String, List<Dev>> joining = new ConcurrentHashMap<>();
    /** gateways whose search (0xB0) is open */
    private final List<String> searching = new CopyOnWriteArrayList<>();
    private final List<Integer> received = new CopyOnWriteArrayList<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket socket;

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

    /** A device in pairing mode near the gateway; it joins the gateway's table when a search is opened. */
    public Dev addJoining(String gateway, int type, int address, String longAddress, int channels, int state, int smallType) {
        Dev dev = new Dev(type, address, longAddress, channels, state, smallType);
        addGateway(gateway);
        joining.computeIfAbsent(gateway, g -> new CopyOnWriteArrayList<>()).add(dev);
        return dev;
    }

    public boolean searching(String gateway) {
        return searching.contains(gateway);
    }

    public Dev device(String gateway, String longAddress) {
        for (Dev d : gateways.getOrDefault(gateway, new ArrayList<>())) {
            if (d.longAddress().equals(longAddress)) return d;
        }
        return null;
    }

    /** An infrared blaster (its long address, the IR frames' deviceId) that is online. */
    public StubGateway addInfrared(String longAddress) {
        blasters.add(longAddress);
        return this;
    }

    public StubGateway removeInfrared(String longAddress) {
        blasters.remove(longAddress);
        return this;
    }

    public List<IrSend> irSent() {
        return irSent;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    /** The scene blobs a gateway holds, by slot. */
    public Map<Integer, byte[]> scenes(String gateway) {
        return scenes.computeIfAbsent(gateway, k -> new ConcurrentHashMap<>());
    }

    /** The multi-control groups a gateway holds, by id. */
    public Map<Integer, byte[]> groups(String gateway) {
        return groups.computeIfAbsent(gateway, k -> new ConcurrentHashMap<>());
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
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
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
        return socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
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
        if (gateway.isEmpty()) {
            serverFrame(out, user, frameType, data);
            return;
        }
        if (frameType == 0x02 && devType == 0x0A01) {
            if (!blasters.contains(gateway)) {
                send(out, frame(0xF001, gateway, user, new byte[10], new byte[0]));
                return;
            }
            irSent.add(new IrSend(gateway, data));
            send(out, reply(gateway, user, 0x02, devType, port, address, mac, new byte[]{1}));
            return;
        }
        List<Dev> devs = gateways.get(gateway);
        if (devs == null) {
            if (!gateway.isEmpty()) send(out, frame(0xF000, gateway, user, new byte[10], new byte[0]));
            return;
        }
        if (frameType == 0xB1) {
            send(out, table(gateway, user, port, devs));
        } else if (frameType == 0xB0) {
            if (!searching.contains(gateway)) searching.add(gateway);
            send(out, reply(gateway, user, 0xB0, 0x50, port, 0, new byte[8], new byte[]{1}));
            List<Dev> near = joining.remove(gateway);
            if (near != null) {
                devs.addAll(near);
                send(out, table(gateway, user, port, devs));
            }
        } else if (frameType == 0xB2) {
            searching.remove(gateway);
            send(out, reply(gateway, user, 0xB2, 0x50, port, 0, new byte[8], new byte[]{1}));
        } else if (frameType == 0xB6) {
            Dev gone = null;
            for (Dev d : devs) {
                if (Arrays.equals(d.mac, mac)) gone = d;
            }
            if (gone != null) devs.remove(gone);
            send(out, reply(gateway, user, 0xB6, 0x50, port, 0, mac, new byte[]{(byte) (gone == null ? 0xFF : 1)}));
        } else if (frameType == 0x06 && data.length == 2 && data[0] == 0) {
            int channel = port == 8 ? 0 : port == 18 ? 1 : port == 28 ? 2 : -1;
            Dev hit = null;
            for (Dev d : devs) {
                if (d.type == 0x0103 && Arrays.equals(d.mac, mac)) hit = d;
            }
            if (hit != null && channel >= 0) {
                hit.panel = data[1] != 0 ? hit.panel | 1 << channel : hit.panel & ~(1 << channel);
            }
            send(out, reply(gateway, user, 0x06, devType, port, address, mac,
                    new byte[]{0, (byte) (hit == null || channel < 0 ? 0xFF : 1)}));
        } else if (frameType == 0x03) {
            for (Dev d : devs) {
                if (Arrays.equals(d.mac, mac)) send(out, report(gateway, user, 0x03, d));
            }
        } else if (frameType == 0x02) {
            int value = data.length >= 2 ? data[1] & 0xFF : 1;
            if (devType == 0x0104 || devType == 0x0200 || devType == 0x0202) {
                // dimmer level, curtain/window position; no level (the "all on / open" command) is full
                value = data.length >= 1 ? data[0] & 0xFF : 100;
            }
            List<Dev> hit = new ArrayList<>();
            for (Dev d : devs) {
                if (d.type != devType) continue;
                if (address == 0xFFFF || Arrays.equals(d.mac, mac)) hit.add(d);
            }
            for (Dev d : hit) apply(d, port, value);
            send(out, reply(gateway, user, 0x02, devType, port, address, mac, new byte[]{(byte) (hit.isEmpty() ? 0 : 1)}));
            for (Dev d : hit) send(out, report(gateway, user, 0x04, d));
        } else if (frameType >= 0xA0 && frameType <= 0xA7 && frameType != 0xA5 && frameType != 0xA6) {
            sceneFrame(out, gateway, user, frameType, data, devs);
        } else if (frameType >= 0xC1 && frameType <= 0xC3) {
            groupFrame(out, gateway, user, frameType, data);
        }
    }

    private static void apply(Dev d, int port, int value) {
        if (d.type == 0x0103) {
            int channel = port == 8 ? 0 : port == 0x12 ? 1 : port == 0x1C ? 2 : -1;
            int bits = channel < 0 ? (1 << d.channels) - 1 : 1 << channel;
            d.state = value != 0 ? d.state | bits : d.state & ~bits;
        } else {
            d.state = value;
        }
    }

    /** Scene frames; replies carry the same frame type, data[0] = slot on success, 0xFF on failure. */
    private void sceneFrame(OutputStream out, String gateway, String user, int frameType, byte[] data, List<Dev> devs)
            throws IOException {
        Map<Integer, byte[]> slots = scenes(gateway);
        byte[] answer;
        if (frameType == 0xA2) {
            answer = new byte[20 * slots.size()];
            int i = 0;
            for (Map.Entry<Integer, byte[]> e : new java.util.TreeMap<>(slots).entrySet()) {
                answer[i] = (byte) (int) e.getKey();
                System.arraycopy(e.getValue(), 1, answer, i + 1, 13); // icon, name 12
                i += 20;
            }
        } else if (frameType == 0xA0 || frameType == 0xA1) {
            int slot = -1;
            if (data.length >= 20 && (data.length - 20) % 17 == 0) {
                if (frameType == 0xA1) {
                    slot = slots.containsKey(data[0] & 0xFF) ? data[0] & 0xFF : -1;
                } else {
                    for (int i = 0; i < 30 && slot < 0; i++) if (!slots.containsKey(i)) slot = i;
                }
            }
            if (slot >= 0) {
                byte[] blob = data.clone();
                blob[0] = (byte) slot;
                slots.put(slot, blob);
            }
            answer = new byte[]{(byte) slot};
        } else {
            int slot = data.length > 0 ? data[0] & 0xFF : -1;
            byte[] blob = slots.get(slot);
            if (blob == null) {
                answer = new byte[]{(byte) 0xFF};
            } else if (frameType == 0xA7) {
                answer = blob;
            } else if (frameType == 0xA3) {
                slots.remove(slot);
                answer = new byte[]{(byte) slot};
            } else if (frameType == 0xA4) {
                List<Dev> changed = run(blob, devs);
                send(out, reply(gateway, user, frameType, 0x50, 8, 0, new byte[8], new byte[]{(byte) slot}));
                for (Dev d : changed) send(out, report(gateway, user, 0x04, d));
                return;
            } else {
                return;
            }
        }
        send(out, reply(gateway, user, frameType, 0x50, 8, 0, new byte[8], answer));
    }

    /**
     * Sets the devices the scene's 17-byte actions name (address 0xFFFF: every device of the type); an infrared
     * scene action (type 0xFFD0, its smId as 8 ASCII bytes of long address and 2 of address) runs on the server.
     */
    private List<Dev> run(byte[] blob, List<Dev> devs) {
        List<Dev> changed = new ArrayList<>();
        for (int i = 20; i + 17 <= blob.length; i += 17) {
            int type = le16(blob, i + 2);
            int port = blob[i + 4] & 0xFF;
            int address = le16(blob, i + 5);
            byte[] mac = Arrays.copyOfRange(blob, i + 7, i + 15);
            int value = type == 0x0103 || type == 0x010A ? blob[i + 16] & 0xFF : le16(blob, i + 15);
            if (type == 0xFFD0 && server != null) {
                server.runIrScene(new String(mac, StandardCharsets.UTF_8) + new String(blob, i + 5, 2, StandardCharsets.UTF_8));
            }
            for (Dev d : devs) {
                if (d.type == type && (address == 0xFFFF || Arrays.equals(d.mac, mac))) {
                    apply(d, port, value);
                    if (!changed.contains(d)) changed.add(d);
                }
            }
        }
        return changed;
    }

    /** Multi-control groups: 0xC1 {0xFF, n, n x 11} -> [id]; 0xC2 {id} -> [id] or 0xFF; 0xC3 -> n x 35. */
    private void groupFrame(OutputStream out, String gateway, String user, int frameType, byte[] data) throws IOException {
        Map<Integer, byte[]> all = groups(gateway);
        byte[] answer;
        if (frameType == 0xC3) {
            answer = new byte[35 * all.size()];
            int i = 0;
            for (Map.Entry<Integer, byte[]> e : new java.util.TreeMap<>(all).entrySet()) {
                answer[i] = (byte) (int) e.getKey();
                answer[i + 1] = (byte) (e.getValue().length / 11);
                System.arraycopy(e.getValue(), 0, answer, i + 2, e.getValue().length);
                i += 35;
            }
        } else if (frameType == 0xC1) {
            int n = data.length >= 2 ? data[1] & 0xFF : 0;
            int id = -1;
            if (n >= 2 && n <= 3 && data.length >= 2 + 11 * n) {
                for (int i = 1; i < 255 && id < 0; i++) if (!all.containsKey(i)) id = i;
                all.put(id, Arrays.copyOfRange(data, 2, 2 + 11 * n));
            }
            answer = new byte[]{(byte) id};
        } else {
            int id = data.length > 0 ? data[0] & 0xFF : -1;
            answer = new byte[]{(byte) (all.remove(id) != null ? id : 0xFF)};
        }
        send(out, reply(gateway, user, frameType, 0x50, 8, 0, new byte[8], answer));
    }

    /** Requests to the server itself: its infrared scenes of a meeting room (0xF1) and running one (0xF2). */
    private void serverFrame(OutputStream out, String user, int frameType, byte[] data) throws IOException {
        Server s = server;
        if (s == null) return;
        String arg = new String(data, StandardCharsets.UTF_8);
        byte[] answer;
        if (frameType == 0xF1) {
            List<String[]> list = s.irScenes(arg);
            answer = new byte[29 * list.size()];
            for (int i = 0; i < list.size(); i++) {
                String[] sc = list.get(i);
                byte[] id = sc[0].getBytes(StandardCharsets.UTF_8);
                System.arraycopy(id, 0, answer, 29 * i, Math.min(10, id.length));
                answer[29 * i + 10] = (byte) Integer.parseInt(sc[1].isEmpty() ? "0" : sc[1]);
                byte[] name = sc[2].getBytes(StandardCharsets.UTF_8);
                System.arraycopy(name, 0, answer, 29 * i + 11, Math.min(12, name.length));
            }
        } else if (frameType == 0xF2) {
            answer = new byte[]{(byte) (s.runIrScene(arg) ? 1 : 0xFF)};
        } else {
            return;
        }
        send(out, reply("", user, frameType, 0x50, 8, 0, new byte[8], answer));
    }

    /** The 0xB1 device table of a gateway. */
    private static byte[] table(String gateway, String user, int port, List<Dev> devs) {
        byte[] table = new byte[16 * devs.size()];
        for (int i = 0; i < devs.size(); i++) record(devs.get(i), table, 16 * i);
        return reply(gateway, user, 0xB1, 0x50, port, 0, new byte[8], table);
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
            t[i + 15] = (byte) d.panel;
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

    private static int be32(byte[] b, int i) {
        return (b[i] & 0xFF) << 24 | (b[i + 1] & 0xFF) << 16 | (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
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
