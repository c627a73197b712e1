package com.belvalia.movieposter.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The network hosts and shares that the share library stand-in (ShadowJni,
 * ShadowHiNfsClientManager, ShadowSambaTreeNative) serves, read from a local folder:
 * -Dshares=DIR (default target/shares). One folder a host (its name is the host's NetBIOS/NFS
 * name), one subfolder a share (SMB) or export ("/name", NFS). A host folder may hold
 * host.properties:
 * <pre>
 *   address=127.0.0.2     the loopback address it answers on (default 127.0.0.2, .3, ... in name order)
 *   smb=false / nfs=false  not served over SMB / NFS (both by default)
 *   user=u  pass=p        the host's share list needs this login (SMB)
 *   films.user=u  films.pass=p   share "films" needs this login to mount (SMB)
 * </pre>
 * A "mounted" share is its folder. {@link #start()} gives the app the loopback network (through
 * Robolectric's ConnectivityManager) and has every SMB host answer the app's probe on its
 * loopback address: TCP 445 (or 139) and the NetBIOS node status on UDP 137. These ports are
 * privileged: without root (or net.ipv4.ip_unprivileged_port_start=0) they cannot be bound, the
 * probe finds no SMB host and this is printed; NFS hosts and typed addresses still work.
 */
public final class ShareHosts {

    static final String UNKNOWN = "ERROR";

    /** Mount key ("server/share" for SMB, "server:/export" for NFS) to the mounted folder. */
    static final Map<String, File> MOUNTS = new ConcurrentHashMap<>();

    /** Address to its listening sockets, in this class loader. */
    private static final Map<String, Closeable[]> SOCKETS = new ConcurrentHashMap<>();

    /**
     * The addresses answered in this JVM, kept in a system property because Robolectric may load
     * this class in more than one class loader (the sockets' threads read the current -Dshares
     * folder, so one set of sockets serves them all).
     */
    private static final String BOUND = "shares.stand-in.bound";

    private ShareHosts() {
    }

    /** One host folder. */
    static final class Host {
        final File dir;
        final String name;
        final String address;
        final Properties props;

        Host(File dir, String address, Properties props) {
            this.dir = dir;
            this.name = dir.getName();
            this.address = address;
            this.props = props;
        }

        boolean serves(String protocol) {
            return !"false".equals(props.getProperty(protocol));
        }

        /** The visible subfolders, in name order. */
        List<File> shares() {
            File[] files = dir.listFiles(f -> f.isDirectory() && !f.getName().startsWith("."));
            List<File> list = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files);
                list.addAll(Arrays.asList(files));
            }
            return list;
        }

        File share(String name) {
            for (File share : shares()) {
                if (share.getName().equalsIgnoreCase(name)) return share;
            }
            return null;
        }

        /** Whether user/pass opens what key ("" the share list, else a share name) protects. */
        boolean login(String key, String user, String pass) {
            String prefix = key.isEmpty() ? "" : key + ".";
            String needUser = props.getProperty(prefix + "user");
            if (needUser == null) return true;
            return needUser.equals(user) && props.getProperty(prefix + "pass", "").equals(pass);
        }

        boolean needsLogin(String key) {
            return props.getProperty(key.isEmpty() ? "user" : key + ".user") != null;
        }

        /** NetBIOS name: upper case, at most 15 characters. */
        String netbiosName() {
            String n = name.toUpperCase(Locale.ROOT);
            return n.length() > 15 ? n.substring(0, 15) : n;
        }
    }

    static File root() {
        return new File(System.getProperty("shares", "target/shares")).getAbsoluteFile();
    }

    /** The host folders, in name order, with their addresses. */
    static List<Host> hosts() {
        List<Host> hosts = new ArrayList<>();
        File[] dirs = root().listFiles(File::isDirectory);
        if (dirs == null) return hosts;
        Arrays.sort(dirs);
        int next = 2;
        for (File dir : dirs) {
            Properties props = new Properties();
            File file = new File(dir, "host.properties");
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    props.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            String address = props.getProperty("address", "127.0.0." + next++);
            hosts.add(new Host(dir, address, props));
        }
        return hosts;
    }

    /** The host with this address or (in any case) name, or null. */
    static Host find(String nameOrAddress) {
        if (nameOrAddress == null) return null;
        String key = nameOrAddress.trim();
        for (Host host : hosts()) {
            if (host.address.equals(key) || host.name.equalsIgnoreCase(key) || host.netbiosName().equalsIgnoreCase(key)) {
                return host;
            }
        }
        return null;
    }

    /**
     * Gives the app the loopback network and has the SMB hosts answer on their addresses. Call
     * inside a Robolectric test (the network is reset between tests).
     */
    public static synchronized void start() {
        useLoopbackNetwork();
        List<String> wanted = new ArrayList<>();
        for (Host host : hosts()) {
            if (!host.serves("smb")) continue;
            if (!host.address.startsWith("127.")) {
                throw new IllegalStateException("a stand-in host must be on loopback: " + host.address);
            }
            wanted.add(host.address);
            serve(host.address);
        }
        for (String address : bound()) {
            if (!wanted.contains(address)) close(address);
        }
    }

    /**
     * The device's network is the loopback one: 127.0.0.1/8 on "lo", the active network as
     * ConnectivityManager reports it (NetInfo reads its LinkProperties).
     */
    static void useLoopbackNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        LinkProperties props = new LinkProperties();
        props.setInterfaceName("lo");
        props.addLinkAddress(new LinkAddress("127.0.0.1/8"));
        shadowOf(cm).addNetwork(network, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setLinkProperties(network, props);
    }

    private static void serve(String address) {
        if (SOCKETS.containsKey(address) || bound().contains(address)) return;
        InetAddress ip;
        try {
            ip = InetAddress.getByName(address);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ServerSocket tcp = null;
        for (int port : new int[]{445, 139}) {
            try {
                tcp = new ServerSocket();
                tcp.setReuseAddress(true);
                tcp.bind(new InetSocketAddress(ip, port));
                break;
            } catch (IOException e) {
                System.err.println("share stand-in: cannot answer on " + address + ":" + port + " (" + e.getMessage() + ")");
                try {
                    tcp.close();
                } catch (IOException ignored) {
                }
                tcp = null;
            }
        }
        if (tcp == null) return;
        SOCKETS.put(address, new Closeable[]{tcp});
        setBound(address, true);
        ServerSocket server = tcp;
        daemon("smb-" + address, () -> {
            while (!server.isClosed()) {
                try (Socket ignored = server.accept()) {
                    // The probe only connects.
                } catch (IOException e) {
                    return;
                }
            }
        });
        try {
            DatagramSocket udp = new DatagramSocket(new InetSocketAddress(ip, 137));
            SOCKETS.put(address, new Closeable[]{tcp, udp});
            daemon("nbns-" + address, () -> answerNodeStatus(udp, address));
        } catch (IOException e) {
            System.err.println("share stand-in: no NetBIOS name on " + address + ":137 (" + e.getMessage() + ")");
        }
    }

    private static void close(String address) {
        Closeable[] sockets = SOCKETS.remove(address);
        if (sockets == null) return;
        setBound(address, false);
        for (Closeable socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static List<String> bound() {
        return new ArrayList<>(Arrays.asList(System.getProperty(BOUND, "").split(",")));
    }

    private static synchronized void setBound(String address, boolean on) {
        List<String> list = bound();
        list.remove(address);
        list.remove("");
        if (on) list.add(address);
        System.setProperty(BOUND, String.join(",", list));
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, "share-stand-in-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Answers NetBIOS node status requests (RFC 1002 4.2.17/4.2.18) with the name of the host on
     * this address: header, the question's name, type NBSTAT, class IN, one name of suffix 0x00
     * (workstation), then the statistics (MAC address 0).
     */
    private static void answerNodeStatus(DatagramSocket socket, String address) {
        byte[] buffer = new byte[576];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                Host host = find(address);
                int length = request.getLength();
                if (host == null || length < 12 + 34 + 4) continue;
                int nameEnd = 12;
                while (nameEnd < length && buffer[nameEnd] != 0) nameEnd += (buffer[nameEnd] & 0xff) + 1;
                nameEnd++;
                // Only node status (type 0x21) is answered; a name query (type NB, 0x20) gets no
                // reply, unlike a NetBIOS host, which answers queries for its own name.
                if (nameEnd + 4 > length || buffer[nameEnd] != 0 || buffer[nameEnd + 1] != 0x21) continue;
                byte[] name = Arrays.copyOfRange(buffer, 12, nameEnd);
                byte[] nb = Arrays.copyOf(host.netbiosName().getBytes(StandardCharsets.US_ASCII), 15);
                for (int i = host.netbiosName().length(); i < 15; i++) nb[i] = ' ';
                int rdLength = 1 + 18 + 46;
                byte[] out = new byte[12 + name.length + 10 + rdLength];
                int i = 0;
                out[i++] = buffer[0];
                out[i++] = buffer[1];
                out[i++] = (byte) 0x84; // response, query, authoritative
                out[i++] = 0;
                out[i++] = 0;
                out[i++] = 0;           // no question
                out[i++] = 0;
                out[i++] = 1;           // one answer
                i += 4;
                System.arraycopy(name, 0, out, i, name.length);
                i += name.length;
                out[i++] = 0;
                out[i++] = 0x21;        // NBSTAT
                out[i++] = 0;
                out[i++] = 1;           // IN
                i += 4;                 // TTL 0
                out[i++] = (byte) (rdLength >> 8);
                out[i++] = (byte) rdLength;
                out[i++] = 1;           // one name
                System.arraycopy(nb, 0, out, i, 15);
                i += 15;
                out[i++] = 0x00;        // workstation
                out[i] = 0x04;          // active, unique, B node
                socket.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }
}
