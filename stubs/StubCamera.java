/*
 * StubCamera: a plain stand-in for the network camera (a device), so that the app can run and be
 * tested without one. It is not the camera's firmware and does not imitate one: it keeps a little
 * state in memory and answers every request the app sends, in the app's own text format
 * (middle.webapi.CommandParser: "Key=Value" lines with Requested=<name> and Result=OK|NG):
 *
 *   session start / continue / finish / user force end (/php/...): a SessionID cookie; every
 *       other request needs a live session (403 otherwise);
 *   hello.cgi, status.cgi, auto_status.cgi, digital_ptz_position.cgi, ptz_position.cgi,
 *       resource_release.cgi?param=mjpeg|lpcm|all;
 *   mjpeg.cgi (multipart JPEG frames drawn as it runs), lpcm.cgi (multipart 16 kHz stereo
 *       16-bit little-endian PCM, 100 ms a part), get_jpg.cgi (one JPEG);
 *   POST command.cgi: the commands of middle.webapi.CommandBuilder, which change what it reports.
 *   With --search-port it also answers CameraSearch's datagram ("Requested=SearchCamera") by
 *   unicast to the sender.
 *
 * With --user/--password every request without those credentials (Basic auth) gets 401; the
 * optional operator account logs in as "operator", the others as "admin". With --drop NAME each
 * request for the path NAME, or each command NAME, is cut off unanswered, as a lost request.
 *
 * Run (JDK 17, no dependencies; listens on 127.0.0.1 only; stops on SIGTERM or Ctrl-C):
 *   java stubs/StubCamera.java --port 18080 [--user U --password P]
 *       [--operator-user U2 --operator-password P2] [--mecha] [--name NAME] [--api-version N]
 *       [--search-port M [--search-host 127.0.0.2]] [--drop NAME]...
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubCamera {
    static final String BOUNDARY = "stubcameraboundary";
    /** CameraSearch.REQUEST, trimmed. */
    static final String SEARCH_REQUEST = "Requested=SearchCamera";
    static final int DX_MIN = 0, DX_MAX = 1000, DY_MIN = 0, DY_MAX = 1000, DZ_MIN = 10, DZ_MAX = 40;
    static final int PAN_MIN = -170, PAN_MAX = 170, TILT_MIN = -30, TILT_MAX = 90, ZOOM_MIN = 10, ZOOM_MAX = 100;

    // options
    static int port, searchPort, apiVersion = 1;
    static String searchHost = "127.0.0.2", name = "StubCamera", user, password, opUser, opPassword;
    static final Set<String> drops = new HashSet<>();
    static boolean mecha;

    // state, guarded by StubCamera.class
    static final Map<String, String> sessions = new HashMap<>();
    static final Map<String, Integer> settings = new LinkedHashMap<>();
    static int camMode = 1, camMotion, focusManual, focusPosition = 50, wbImports, mjpegGen, lpcmGen, frames;
    static String format = "MPEG2TSHD_JPEG", rate = "1_2";
    static double dx = 500, dy = 500, dz = 10, tx = 500, ty = 500, tz = 10; // digital: now, target
    static double pan, tilt, zoom = 10;
    static int panDir, tiltDir, zoomDir, zoomSpeed = 1; // pan/tilt: signed speeds
    static long moved = System.currentTimeMillis();

    public static void main(String[] args) throws Exception {
        try {
            for (int i = 0; i < args.length; i++) {
                switch (args[i]) {
                    case "--port": port = Integer.parseInt(args[++i]); break;
                    case "--user": user = args[++i]; break;
                    case "--password": password = args[++i]; break;
                    case "--operator-user": opUser = args[++i]; break;
                    case "--operator-password": opPassword = args[++i]; break;
                    case "--mecha": mecha = true; break;
                    case "--name": name = args[++i]; break;
                    case "--api-version": apiVersion = Integer.parseInt(args[++i]); break;
                    case "--search-port": searchPort = Integer.parseInt(args[++i]); break;
                    case "--search-host": searchHost = args[++i]; break;
                    case "--drop": drops.add(args[++i]); break;
                    default: throw new IllegalArgumentException(args[i]);
                }
            }
            if (port <= 0) {
                throw new IllegalArgumentException("--port is required");
            }
        } catch (RuntimeException e) {
            System.err.println("bad arguments: " + e.getMessage() + "\nusage: java stubs/StubCamera.java --port N"
                    + " [--user U --password P] [--operator-user U --operator-password P] [--mecha]"
                    + " [--name NAME] [--api-version N] [--search-port M [--search-host 127.0.0.2]] [--drop NAME]...");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        for (String key : new String[] {"DIS", "Brightness", "Shutter", "WhiteBalance", "VideoQuality",
                "Light", "InfoLamp", "DateRecPos", "DateRecSec"}) {
            settings.put(key, 0);
        }
        settings.put("VideoQuality", 1);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        server.createContext("/", StubCamera::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        DatagramSocket udp = (searchPort > 0) ? startSearch() : null;
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop(0);
            if (udp != null) {
                udp.close();
            }
        }));
        System.out.println("StubCamera ready on http://127.0.0.1:" + port
                + (udp != null ? ", search on " + searchHost + ":" + searchPort : ""));
    }

    /** Answers one HTTP request. */
    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String level = level(ex.getRequestHeaders().getFirst("Authorization"));
            if (level == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"StubCamera\"");
                reply(ex, 401, text("Auth", false));
                return;
            }
            if (path.equals("/php/session_start.php")) {
                String id = UUID.randomUUID().toString().replace("-", "");
                synchronized (StubCamera.class) {
                    sessions.put(id, level);
                }
                ex.getResponseHeaders().add("Set-Cookie", "SessionID=" + id + "; Path=/");
                reply(ex, 200, text("SessionStart", true));
                return;
            }
            String session = cookie(ex.getRequestHeaders().get("Cookie"));
            if (!live(session)) {
                reply(ex, 403, text("Session", false));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (drops.contains(path) || drops.contains(body.split("\r?\n", 2)[0].replace("Command=", "").trim())) {
                ex.close();
                return;
            }
            switch (path) {
                case "/php/session_continue.php": reply(ex, 200, text("SessionContinue", true)); break;
                case "/php/session_finish.php":
                    synchronized (StubCamera.class) {
                        sessions.remove(session);
                    }
                    ex.getResponseHeaders().add("Set-Cookie", "SessionID=; Max-Age=0; Path=/");
                    reply(ex, 200, text("SessionFinish", true));
                    break;
                case "/php/session_user_force_end.php":
                    synchronized (StubCamera.class) {
                        sessions.keySet().removeIf(id -> !id.equals(session));
                    }
                    reply(ex, 200, text("UserForceEnd", true));
                    break;
                case "/cgi-bin/hello.cgi": reply(ex, 200, hello(level)); break;
                case "/cgi-bin/status.cgi": reply(ex, 200, status()); break;
                case "/cgi-bin/auto_status.cgi": reply(ex, 200, autoStatus()); break;
                case "/cgi-bin/digital_ptz_position.cgi": reply(ex, 200, digitalPosition()); break;
                case "/cgi-bin/ptz_position.cgi": reply(ex, 200, position()); break;
                case "/cgi-bin/resource_release.cgi": reply(ex, 200, release(ex.getRequestURI().getQuery())); break;
                case "/cgi-bin/command.cgi": reply(ex, 200, command(body)); break;
                case "/cgi-bin/get_jpg.cgi":
                    byte[] jpg = jpeg();
                    ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                    ex.sendResponseHeaders(200, jpg.length);
                    ex.getResponseBody().write(jpg);
                    break;
                case "/cgi-bin/mjpeg.cgi": stream(ex, session, true); break;
                case "/cgi-bin/lpcm.cgi": stream(ex, session, false); break;
                default: reply(ex, 404, text(path, false)); break;
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            // the app went away (or sent nonsense): the exchange is closed without more
        } finally {
            ex.close();
        }
    }

    /** @return "admin", "operator", or null when the credentials are missing or wrong. */
    static String level(String auth) {
        String u = null, p = null;
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                String s = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = s.indexOf(':');
                if (colon >= 0) {
                    u = s.substring(0, colon);
                    p = s.substring(colon + 1);
                }
            } catch (IllegalArgumentException e) {
                // not Base64
            }
        }
        if (opUser != null && opUser.equals(u) && Objects.equals(opPassword == null ? "" : opPassword, p)) {
            return "operator";
        }
        if (user == null || (user.equals(u) && Objects.equals(password == null ? "" : password, p))) {
            return "admin";
        }
        return null;
    }

    static String cookie(List<String> headers) {
        if (headers != null) {
            for (String header : headers) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("SessionID")) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    static synchronized boolean live(String session) {
        return session != null && sessions.containsKey(session);
    }

    /** @return a reply: Requested, Result and the given key/value pairs. */
    static String text(String requested, boolean ok, Object... kv) {
        StringBuilder sb = new StringBuilder("Requested=" + requested + "\nResult=" + (ok ? "OK" : "NG") + "\n");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            sb.append(kv[i]).append('=').append(kv[i + 1]).append('\n');
        }
        return sb.toString();
    }

    static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static synchronized String hello(String level) {
        return text("Hello", true, "ApiVersion", apiVersion, "CameraName", name, "UserLevel", level,
                "MechaPTZ", mecha ? 1 : 0, "DigitalPTZ", mecha ? 0 : 1,
                "DigitalXMax", DX_MAX, "DigitalXMin", DX_MIN, "DigitalYMax", DY_MAX, "DigitalYMin", DY_MIN,
                "DigitalDeciZoomMax", DZ_MAX, "DigitalDeciZoomMin", DZ_MIN,
                "DigitalPTZSpeedMax", 5000, "DigitalPTZSpeedMin", 0,
                "PanMax", PAN_MAX, "PanMin", PAN_MIN, "TiltMax", TILT_MAX, "TiltMin", TILT_MIN,
                "DeciZoomMax", ZOOM_MAX, "DeciZoomMin", ZOOM_MIN, "StreamFormat", format, "FrameRate", rate);
    }

    static synchronized String status() {
        return text("GetCamStatus", true, "CamMode", camMode, "CamMotion", camMotion, "SleepImageSensor", 0,
                "BatteryLevel", 5, "SdcardState", 0, "SdcardRemains", "120min");
    }

    static synchronized String autoStatus() {
        StringBuilder sb = new StringBuilder(text("GetCamAutoStatus", true, "FrameInRec", 0,
                "FocusManual", focusManual, "FocusPosition", focusPosition, "WBImportCount", wbImports));
        settings.forEach((k, v) -> sb.append(k).append('=').append(v).append('\n'));
        return sb.toString();
    }

    static synchronized String digitalPosition() {
        advance();
        return text("GetDigitalPTZPosition", !mecha, "X", (int)dx, "Y", (int)dy, "DeciZoom", (int)dz);
    }

    static synchronized String position() {
        advance();
        return text("GetPTZPosition", mecha, "Pan", (int)Math.round(pan), "Tilt", (int)Math.round(tilt),
                "DeciZoom", (int)Math.round(zoom));
    }

    static synchronized String release(String query) {
        String what = (query != null && query.startsWith("param=")) ? query.substring(6) : "";
        boolean video = what.equals("mjpeg") || what.equals("all");
        boolean audio = what.equals("lpcm") || what.equals("all");
        mjpegGen += video ? 1 : 0;
        lpcmGen += audio ? 1 : 0;
        return text("ResourceRelease", video || audio);
    }

    /** Moves what moves on its own since the last call: continuous pan/tilt/zoom, digital moves. */
    static void advance() {
        long now = System.currentTimeMillis();
        double dt = (now - moved) / 1000.0;
        moved = now;
        pan = clamp(pan + panDir * 15 * dt, PAN_MIN, PAN_MAX); // 15 degrees a second per speed step
        tilt = clamp(tilt + tiltDir * 15 * dt, TILT_MIN, TILT_MAX);
        zoom = clamp(zoom + zoomDir * zoomSpeed * 10 * dt, ZOOM_MIN, ZOOM_MAX);
        dx = toward(dx, tx, 300 * dt);
        dy = toward(dy, ty, 300 * dt);
        dz = toward(dz, tz, 10 * dt);
    }

    static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    static double toward(double v, double target, double step) {
        return (Math.abs(target - v) <= step) ? target : v + Math.signum(target - v) * step;
    }

    /** Runs one POST command of CommandBuilder. */
    static synchronized String command(String body) {
        Map<String, String> kv = new HashMap<>();
        for (String line : body.split("\n")) {
            String[] pair = line.trim().split("=", 2);
            if (pair.length == 2) {
                kv.put(pair[0].trim(), pair[1].trim());
            }
        }
        String c = kv.getOrDefault("Command", "");
        boolean ok = true;
        advance();
        try {
            switch (c) {
                case "SetStream":
                    String f = kv.get("Format"), r = kv.get("Rate");
                    ok = List.of("JPEG", "MPEG2TS_JPEG", "MPEG2TSHD_JPEG").contains(String.valueOf(f)) && List.of("1_2", "1_4").contains(String.valueOf(r));
                    if (ok) {
                        format = f;
                        rate = r;
                    }
                    break;
                case "SetCamMode":
                    int mode = num(kv, "Mode");
                    ok = mode == 1 || mode == 2;
                    camMode = ok ? mode : camMode;
                    break;
                case "SetRecord": camMotion = num(kv, "Record") == 1 ? 1 : 0; break;
                case "SetFocusMode": focusManual = num(kv, "Manual") == 1 ? 1 : 0; break;
                case "SetFocusMove":
                    ok = focusManual == 1;
                    focusPosition = ok ? (int)clamp(focusPosition + Integer.signum(num(kv, "Direction")), 0, 100) : focusPosition;
                    break;
                case "SetCameraSetting":
                    ok = settings.containsKey(kv.get("Name"));
                    if (ok) {
                        settings.put(kv.get("Name"), num(kv, "Value"));
                    }
                    break;
                case "WBImport": wbImports++; break;
                case "SetDigitalPTZCtrl":
                    ok = !mecha;
                    if (ok && num(kv, "Speed") == 0) { // stop where it is
                        tx = dx;
                        ty = dy;
                        tz = dz;
                    } else if (ok) {
                        tx = clamp(num(kv, "X"), DX_MIN, DX_MAX);
                        ty = clamp(num(kv, "Y"), DY_MIN, DY_MAX);
                        tz = clamp(num(kv, "DeciZoom"), DZ_MIN, DZ_MAX);
                        if (num(kv, "Stoppable") == 0) { // a step: there at once
                            dx = tx;
                            dy = ty;
                            dz = tz;
                        }
                    }
                    break;
                case "SetPanTilt":
                    ok = mecha;
                    pan = clamp(pan + (ok ? num(kv, "Pan") : 0), PAN_MIN, PAN_MAX);
                    tilt = clamp(tilt + (ok ? num(kv, "Tilt") : 0), TILT_MIN, TILT_MAX);
                    break;
                case "SetPanTiltAction":
                    ok = mecha;
                    panDir = ok ? num(kv, "PanDirection") : 0;
                    tiltDir = ok ? num(kv, "TiltDirection") : 0;
                    break;
                case "SetPanTiltPosition":
                    ok = mecha;
                    pan = ok ? clamp(num(kv, "Pan"), PAN_MIN, PAN_MAX) : pan;
                    tilt = ok ? clamp(num(kv, "Tilt"), TILT_MIN, TILT_MAX) : tilt;
                    break;
                case "SetDeciZoomPosition":
                    ok = mecha;
                    zoom = ok ? clamp(num(kv, "DeciZoom"), ZOOM_MIN, ZOOM_MAX) : zoom;
                    break;
                case "SetRelativeZoom":
                    ok = mecha;
                    zoom = ok ? clamp(zoom + num(kv, "Step"), ZOOM_MIN, ZOOM_MAX) : zoom;
                    break;
                case "SetZoomAction":
                    ok = mecha;
                    zoomDir = ok ? Integer.signum(num(kv, "Direction")) : 0;
                    zoomSpeed = (int)clamp(kv.containsKey("Speed") ? num(kv, "Speed") : 1, 1, 3);
                    break;
                default: ok = false; break;
            }
        } catch (NumberFormatException e) {
            ok = false;
        }
        return text(c, ok);
    }

    static int num(Map<String, String> kv, String key) {
        return Integer.parseInt(String.valueOf(kv.get(key)));
    }

    /** Sends multipart JPEG frames (video) or PCM chunks until released, the session ends or the app leaves. */
    static void stream(HttpExchange ex, String session, boolean video) throws IOException, InterruptedException {
        int gen;
        synchronized (StubCamera.class) {
            gen = video ? mjpegGen : lpcmGen;
        }
        ex.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        long start = System.currentTimeMillis();
        for (long n = 0; live(session); n++) {
            synchronized (StubCamera.class) {
                if (gen != (video ? mjpegGen : lpcmGen)) {
                    break;
                }
            }
            byte[] data = video ? jpeg() : pcm(n);
            String type = video ? "image/jpeg" : "audio/x-lpcm; rate=16000; channels=2";
            out.write(("--" + BOUNDARY + "\r\nContent-Type: " + type + "\r\nContent-Length: " + data.length
                    + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(data);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            long period;
            synchronized (StubCamera.class) {
                period = !video ? 100 : "1_4".equals(rate) ? 200 : 100;
            }
            // sound keeps pace with the clock; a late frame is not made up for
            Thread.sleep(video ? period : Math.max(0, start + (n + 1) * period - System.currentTimeMillis()));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.US_ASCII));
    }

    /** @return a 160x120 JPEG: a colour that changes every frame, a square where the view points, a moving tick. */
    static byte[] jpeg() throws IOException {
        double fx, fy, size;
        int n;
        synchronized (StubCamera.class) {
            advance();
            n = frames++;
            fx = mecha ? (pan - PAN_MIN) / (PAN_MAX - PAN_MIN) : (dx - DX_MIN) / (DX_MAX - DX_MIN);
            fy = mecha ? (TILT_MAX - tilt) / (TILT_MAX - TILT_MIN) : (dy - DY_MIN) / (DY_MAX - DY_MIN);
            size = 6 * (mecha ? zoom : dz) / 10;
        }
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((n % 100) / 100f, 0.5f, 0.8f));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.fillRect((int)(fx * 150 + 5 - size / 2), (int)(fy * 100 + 5 - size / 2), (int)size, (int)size);
        g.fillRect((n * 4) % 160, 112, 6, 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** @return part n of a 440 Hz tone: 100 ms of 16 kHz stereo signed 16-bit little-endian PCM. */
    static byte[] pcm(long n) {
        byte[] data = new byte[1600 * 4];
        for (int i = 0; i < 1600; i++) {
            short s = (short)(3000 * Math.sin(2 * Math.PI * 440 * (n * 1600 + i) / 16000.0));
            for (int ch = 0; ch < 2; ch++) {
                data[i * 4 + ch * 2] = (byte)s;
                data[i * 4 + ch * 2 + 1] = (byte)(s >> 8);
            }
        }
        return data;
    }

    /** Answers CameraSearch's datagram on searchHost:searchPort by unicast to the sender. */
    static DatagramSocket startSearch() throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true); // the app's search socket binds the same port on the wildcard address
        socket.bind(new InetSocketAddress(InetAddress.getByName(searchHost), searchPort));
        Thread t = new Thread(() -> {
            byte[] buf = new byte[1024];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    if (new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim().equals(SEARCH_REQUEST)) {
                        byte[] r = String.format("Requested=SearchCamera\nResult=OK\nCameraName=%s\nScheme=http\n"
                                + "Host=127.0.0.1\nPort=%d\n", name, port).getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // closed, or a bad datagram
                }
            }
        }, "search");
        t.setDaemon(true);
        t.start();
        return socket;
    }
}
