// Stand-in (stubs/): the smart-home relay server and its Zigbee gateways, which the app reaches over TCP and which
// command other machines. A plain loopback server speaking the app's frames (nulleLibrary packageParse): session
// register (0xB000 -> 0xB001), heartbeat (0xE000 -> 0xE001), the status query (0xB1 device table, 0x03 one device)
// and the control frame (0x02 -> ack, then a 0x04 state report), answering from the device states it holds; the
// Zigbee pairing frames: search open (0xB0, devices waiting to join join and the table is pushed), search close
// (0xB2), remove a device from the gateway (0xB6) and switch a channel between switch and panel (0x06 {0, 0|1});
// the panel settings (0x03/0x06 on port 0x26).
// Door locks (type 0x000A) answer their own frames: status and fingerprint slots (0x03), open, force lock/release,
// alarm off, sound, fingerprint delete and temporary passwords (0x02), checking the passwords they hold.
// Each gateway keeps its scenes (0xA2 lists them), the links of triggers to scenes (0xAA list, 0xA5 add, 0xA6 delete,
// 0xA8 change), its execution timers (0xC4-0xC7) and its radio-frequency devices (0xE0 pair, 0xE1 delete, 0xE2 list)
// with their links (0xE3 add, 0xE4 change, 0xE5 delete, 0xE6 list).
// Scenes are added (0xA0), modified (0xA1), deleted (0xA3, 0xFE while a link uses them), run (0xA4) and read (0xA7)
// as packageParse.ScenceHelper packs them; multi-control groups are created (0xC1), deleted (0xC2) and listed (0xC3).
// Infrared blasters (addressed by their long address) take the IR send frame (0x02, type 0x0A01).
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

    /** A door lock behind a gateway: its administrator password, state, fingerprint slots and temporary passwords. */
    public static final class Lock {
        public final Dev dev;
        public volatile String adminPassword;
        public volatile boolean forceLocked;
        public volatile boolean sound = true;
        public volatile boolean alarming;
        public volatile int battery = 90;
        /** times the door was opened */
        public volatile int opened;
        public final List<Integer> fingerprints = new CopyOnWriteArrayList<>();
        /** temporary password -> {start, end} in unix seconds */
        public final Map<String, long[]> temporary = new ConcurrentHashMap<>();

        Lock(Dev dev, String adminPassword) {
            this.dev = dev;
            this.adminPassword = adminPassword;
        }

        boolean opens(String password, long now) {
            if (password.equals(adminPassword)) return true;
            long[] span = temporary.get(password);
            return span != null && span[0] <= now && now <= span[1];
        }
    }

    /** What a lock reports on to the server (alarm records, temporary passwords given). */
    public interface LockEvents {
        void alarm(Lock lock, String content);

        void temporaryPassword(Lock lock, String password, long start, long end);
    }

    /** The links, timers and radio-frequency devices of one gateway. */
    public static final class Links {
        /** 38-byte links by slot: [slot, scene, devType LE2, devAddr LE2, long 8, trigger, value LE2, exec 21] */
        public final Map<Integer, byte[]> bindings = new ConcurrentHashMap<>();
        /** 5-byte timers: [onoff, weekmask, hour, minute, 0] */
        public final List<byte[]> timers = new CopyOnWriteArrayList<>();
        public volatile boolean timersOn;
        /** 20-byte radio-frequency devices by slot: [slot, icon, name 18] */
        public final Map<Integer, byte[]> rf = new ConcurrentHashMap<>();
        /** 24-byte radio-frequency links by slot: [slot, scene, rf slot, exec 21] */
        public final Map<Integer, byte[]> rfBindings = new ConcurrentHashMap<>();
    }

    private final Map<String, List<Dev>> gateways = new ConcurrentHashMap<>();
    /** scene blobs by gateway and slot */
    private final Map<String, Map<Integer, byte[]>> scenes = new ConcurrentHashMap<>();
    private final Map<String, Links> links = new ConcurrentHashMap<>();
    /** multi-control groups by gateway and id: 3 x 11-byte members */
    private final Map<String, Map<Integer, byte[]>> groups = new ConcurrentHashMap<>();
    private final List<String> blasters = new CopyOnWriteArrayList<>();
    private final List<IrSend> irSent = new CopyOnWriteArrayList<>();
    private volatile Server server;
    /** devices in pairing mode near a gateway: they join when its search is opened */
    private final Map<String, List<Dev>> joining = new ConcurrentHashMap<>();
    /** gateways whose search (0xB0) is open */
    private final List<String> searching = new CopyOnWriteArrayList<>();
    private final Map<Dev, Lock> locks = new ConcurrentHashMap<>();
    private volatile LockEvents lockEvents;
    private final List<Integer> received = new CopyOnWriteArrayList<>();
    /** Panel settings written by frame 0x06 on port 0x26, by gateway and long address. */
    private final Map<String, byte[]> settings = new ConcurrentHashMap<>();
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

    /** The scene blobs a gateway holds, by slot. */
    public Map<Integer, byte[]> scenes(String gateway) {
        return scenes.computeIfAbsent(gateway, k -> new ConcurrentHashMap<>());
    }

    public Links links(String gateway) {
        return links.computeIfAbsent(gateway, k -> new Links());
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

    public Lock addLock(String gateway, int address, String longAddress, String adminPassword) {
        Dev dev = addDevice(gateway, 0x000A, address, longAddress, 1, 0);
        Lock lock = new Lock(dev, adminPassword);
        locks.put(dev, lock);
        return lock;
    }

    public void onLockEvents(LockEvents events) {
        lockEvents = events;
    }

    /** The lock raises an alarm (e.g. a forced door) and reports it. */
    public void alarm(Lock lock, String content) {
        lock.alarming = true;
        LockEvents events = lockEvents;
        if (events != null) events.alarm(lock, content);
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
        if (devType == 0x000A) {
            for (Dev d : devs) {
                Lock lock = locks.get(d);
                if (lock != null && Arrays.equals(d.mac, mac)) {
                    byte[] answer = lock(lock, frameType, data);
                    if (answer != null) send(out, reply(gateway, user, frameType, devType, port, address, mac, answer));
                }
            }
            return;
        }
        if (linkFrame(out, gateway, user, frameType, port, mac, data)) return;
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
        } else if (frameType == 0xA0 || frameType == 0xA1 || frameType == 0xA3 || frameType == 0xA4 || frameType == 0xA7) {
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

    /** Scene frames (the list is linkFrame's); replies carry the frame type, data[0] = slot on success, 0xFF on failure. */
    private void sceneFrame(OutputStream out, String gateway, String user, int frameType, byte[] data, List<Dev> devs)
            throws IOException {
        Map<Integer, byte[]> slots = scenes(gateway);
        byte[] answer;
        if (frameType == 0xA0 || frameType == 0xA1) {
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
                boolean linked = false;
                for (byte[] b : links(gateway).bindings.values()) linked |= (b[1] & 0xFF) == slot;
                for (byte[] b : links(gateway).rfBindings.values()) linked |= (b[1] & 0xFF) == slot;
                if (!linked) slots.remove(slot);
                answer = new byte[]{(byte) (linked ? 0xFE : slot)};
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

    /** Scene list, links, timers and radio-frequency devices; false for any other frame. */
    private boolean linkFrame(OutputStream out, String gateway, String user, int frameType, int port, byte[] mac,
                              byte[] data) throws IOException {
        Links l = links(gateway);
        Map<Integer, byte[]> sc = scenes(gateway);
        byte[] answer;
        switch (frameType) {
            case 0xA2: { // scenes: n x [index, icon, name 18]
                answer = new byte[20 * sc.size()];
                int i = 0;
                for (Map.Entry<Integer, byte[]> e : new java.util.TreeMap<>(sc).entrySet()) {
                    answer[i] = (byte) (int) e.getKey();
                    System.arraycopy(e.getValue(), 1, answer, i + 1, 13);
                    i += 20;
                }
                break;
            }
            case 0xAA: { // links of one device: n x (scene header 20 + link 38)
                byte[] all = new byte[0];
                for (byte[] b : new java.util.TreeMap<>(l.bindings).values()) {
                    if (b[2] == data[0] && b[3] == data[1] && Arrays.equals(Arrays.copyOfRange(b, 6, 14), Arrays.copyOfRange(data, 4, 12))) {
                        all = concat(all, concat(sceneHeader(sc, b[1] & 0xFF), b));
                    }
                }
                answer = all;
                break;
            }
            case 0xA5:
            case 0xA8:
            case 0xE3:
            case 0xE4: { // add (slot 0xFF) or change a link
                boolean rf = frameType >= 0xE3;
                Map<Integer, byte[]> m = rf ? l.rfBindings : l.bindings;
                int size = rf ? 24 : 38;
                int slot = -1;
                if (data.length == size && sc.containsKey(data[1] & 0xFF) && (!rf || l.rf.containsKey(data[2] & 0xFF))) {
                    if (frameType == 0xA5 || frameType == 0xE3) {
                        for (int i = 0; i < 64 && slot < 0; i++) if (!m.containsKey(i)) slot = i;
                    } else if (m.containsKey(data[0] & 0xFF)) {
                        slot = data[0] & 0xFF;
                    }
                }
                if (slot >= 0) {
                    byte[] b = data.clone();
                    b[0] = (byte) slot;
                    m.put(slot, b);
                }
                answer = new byte[]{(byte) slot};
                break;
            }
            case 0xA6:
            case 0xE5: { // delete a link
                Map<Integer, byte[]> m = frameType == 0xE5 ? l.rfBindings : l.bindings;
                int slot = data.length > 0 ? data[0] & 0xFF : -1;
                byte[] b = m.get(slot);
                boolean ok = b != null && (frameType == 0xE5 || Arrays.equals(Arrays.copyOfRange(b, 6, 14), mac));
                if (ok) m.remove(slot);
                answer = new byte[]{(byte) (ok ? slot : 0xFF)};
                break;
            }
            case 0xE6: { // links of one radio-frequency device: n x (scene header 20 + link 24)
                byte[] all = new byte[0];
                for (byte[] b : new java.util.TreeMap<>(l.rfBindings).values()) {
                    if (data.length > 0 && b[2] == data[0]) all = concat(all, concat(sceneHeader(sc, b[1] & 0xFF), b));
                }
                answer = all;
                break;
            }
            case 0xC4: // timers on/off
                l.timersOn = data.length > 0 && data[0] != 0;
                answer = new byte[]{1};
                break;
            case 0xC5: { // save the timers, at most 8
                boolean ok = data.length % 5 == 0 && data.length / 5 <= 8;
                if (ok) {
                    l.timers.clear();
                    for (int i = 0; i < data.length; i += 5) l.timers.add(Arrays.copyOfRange(data, i, i + 5));
                }
                answer = new byte[]{(byte) (ok ? 1 : 0)};
                break;
            }
            case 0xC6: { // the timers; one record with 0xFF when there are none
                answer = new byte[5 * Math.max(1, l.timers.size())];
                answer[0] = (byte) 0xFF;
                for (int i = 0; i < l.timers.size(); i++) System.arraycopy(l.timers.get(i), 0, answer, 5 * i, 5);
                break;
            }
            case 0xC7:
                answer = new byte[]{(byte) (l.timersOn ? 1 : 0)};
                break;
            case 0xE0: { // pair: [0xFF, icon, name 18] -> the slot the device learnt
                int slot = -1;
                if (data.length == 20) {
                    for (int i = 0; i < 32 && slot < 0; i++) if (!l.rf.containsKey(i)) slot = i;
                }
                if (slot >= 0) {
                    byte[] d = data.clone();
                    d[0] = (byte) slot;
                    l.rf.put(slot, d);
                }
                answer = new byte[]{(byte) slot};
                break;
            }
            case 0xE1: { // delete a radio-frequency device: 0xFE while a link uses it
                int slot = data.length > 0 ? data[0] & 0xFF : -1;
                boolean linked = false;
                for (byte[] b : l.rfBindings.values()) linked |= (b[2] & 0xFF) == slot;
                if (linked) answer = new byte[]{(byte) 0xFE};
                else answer = new byte[]{(byte) (l.rf.remove(slot) != null ? slot : 0xFF)};
                break;
            }
            case 0xE2: { // radio-frequency devices: n x [slot, icon, name 18]
                answer = new byte[0];
                for (byte[] d : new java.util.TreeMap<>(l.rf).values()) answer = concat(answer, d);
                break;
            }
            default:
                return false;
        }
        send(out, reply(gateway, user, frameType, 0x50, port, 0, new byte[8], answer));
        return true;
    }

    /** The 20-byte header of a scene as the link lists carry it: [index, icon, name 12, 6 unused]. */
    private static byte[] sceneHeader(Map<Integer, byte[]> sc, int index) {
        byte[] h = new byte[20];
        byte[] blob = sc.get(index);
        if (blob != null) System.arraycopy(blob, 0, h, 0, Math.min(14, blob.length));
        h[0] = (byte) index;
        return h;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** The 0xB1 device table of a gateway. */
    private static byte[] table(String gateway, String user, int port, List<Dev> devs) {
        byte[] table = new byte[16 * devs.size()];
        for (int i = 0; i < devs.size(); i++) record(devs.get(i), table, 16 * i);
        return reply(gateway, user, 0xB1, 0x50, port, 0, new byte[8], table);
    }

    /** A lock's answer to a 0x03 query or 0x02 command: the command byte, then its result. */
    private byte[] lock(Lock lock, int frameType, byte[] data) {
        if (data.length == 0) return null;
        int op = data[0] & 0xFF;
        if (frameType == 0x03) {
            if (op == 0x00) {
                return new byte[]{0, 0, (byte) (lock.forceLocked ? 1 : 0), (byte) (lock.sound ? 1 : 0), (byte) lock.battery};
            }
            if (op == 0x01) {
                byte[] slots = new byte[2 + lock.fingerprints.size()];
                slots[0] = 1;
                slots[1] = (byte) lock.fingerprints.size();
                for (int i = 0; i < lock.fingerprints.size(); i++) slots[2 + i] = (byte) (int) lock.fingerprints.get(i);
                return slots;
            }
            return null;
        }
        if (frameType != 0x02) return null;
        long now = System.currentTimeMillis() / 1000L;
        switch (op) {
            case 0x00: { // open: {0, 1, len, pwd}
                boolean ok = data.length >= 3 && !lock.forceLocked && lock.opens(text(data, 3, data[2] & 0xFF), now);
                if (ok) lock.opened++;
                return new byte[]{0, 1, (byte) (ok ? 1 : 0)};
            }
            case 0x04:
            case 0x05: { // force lock / release: {op, len, pwd, 0}
                boolean ok = data.length >= 2 && text(data, 2, data[1] & 0xFF).equals(lock.adminPassword);
                if (ok) lock.forceLocked = op == 0x04;
                return new byte[]{(byte) op, (byte) (ok ? 1 : 0)};
            }
            case 0x06: { // alarm off: {6, len, pwd, 0}
                boolean ok = data.length >= 2 && text(data, 2, data[1] & 0xFF).equals(lock.adminPassword);
                if (ok) lock.alarming = false;
                return new byte[]{6, (byte) (ok ? 1 : 0)};
            }
            case 0x07: // sound: {7, on, 0}
                if (data.length >= 2) lock.sound = data[1] != 0;
                return new byte[]{7, 1};
            case 0x01: { // delete a fingerprint: {1, 1, 1, slot, len, pwd}
                boolean ok = data.length >= 5 && text(data, 5, data[4] & 0xFF).equals(lock.adminPassword)
                        && lock.fingerprints.remove(Integer.valueOf(data[3]));
                return new byte[]{1, 1, 1, (byte) (ok ? 1 : 0)};
            }
            case 0x02: { // temporary password: {2, 8 digits, len, pwd, now, now, end}
                int len = data.length > 9 ? data[9] & 0xFF : -1;
                if (len < 0 || data.length < len + 22) return new byte[]{2, 0};
                String password = text(data, 10, len);
                long start = le32(data, len + 10);
                long end = le32(data, len + 18);
                lock.temporary.put(password, new long[]{start, end});
                LockEvents events = lockEvents;
                if (events != null) events.temporaryPassword(lock, password, start, end);
                return new byte[]{2, 1};
            }
            default:
                return null;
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

    private static long le32(byte[] b, int i) {
        return (b[i] & 0xFFL) | (b[i + 1] & 0xFFL) << 8 | (b[i + 2] & 0xFFL) << 16 | (b[i + 3] & 0xFFL) << 24;
    }

    private static String text(byte[] b, int from, int len) {
        len = Math.max(0, Math.min(len, b.length - from));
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
