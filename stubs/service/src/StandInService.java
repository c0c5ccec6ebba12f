/*
 * Stand-in for the app's server side and for one speaker, in one process.
 * JDK only. State lives in memory, seeded from the data file named on the command line (catalogue,
 * moods, talk history, known speakers); no users are seeded.
 *  - Cloud API, https://api.example/service/<name>.json, HTTPS port 443, key from the keystore named
 *    on the command line (store password "changeit"). Form posts (GET queries are read too) whose
 *    "_method" names the verb. Every answer is {"code","description","response"}: "100" success,
 *    "104" token missing, unknown or expired; "101" bad request, "102" wrong password or code,
 *    "103" not found, "105" not logged in, "106" already taken, "404" unknown service.
 *  - Push socket, TCP port 9936 (tcp-server.example): CRLF-ended lines
 *    action=companion|control|remove&...; a device's whole state is pushed as one JSON line + CRLF
 *    to every connection registered for it.
 *  - The speaker: HTTP port 80, /httpapi.asp?command=..., and EasyLink: it listens on UDP 18984 for
 *    "ssid=<ssid>\npassword=<password>" (stubs/java/com/ixbenix/util/EZLink.java), answers the sender
 *    on UDP 18983 and from then on is a device the cloud knows.
 *  - For tests only (read-only, outside the app's API): GET https://api.example/inspect?device=<uuid>
 *    (state, owners, phones registered for it on the push socket, Wi-Fi credentials and EasyLink stops
 *    received) and GET https://api.example/inspect?user=<username>
 *    (devices, last mail with its code or link, feedback, mood colour choices), as plain JSON.
 * Everything listens on the loopback address unless -Dservice.bind=<address> names another.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInService {
    static final int HTTPS_PORT = 443, SPEAKER_PORT = 80, PUSH_PORT = 9936;
    static final int EZLINK_PORT = 18984, EASYLINK_REPLY_PORT = 18983;
    static final long SESSION_MS = 2 * 3600_000L, CODE_MS = 30 * 60_000L;
    /** The device state fields, named as RspConnectionBean names them. */
    static final String[] STATE = {"uid", "DeviceName", "Uuid", "groupName", "ccp_version", "language",
            "player_status", "player_artist", "player_cover", "player_song", "player_curpos", "player_duration",
            "volume_value", "volume_mute", "light_color", "light_value", "sleep", "status", "private_ip", "player_mode"};
    static final Set<String> SERVICES = Set.of("user.json", "mail.json", "feedback.json", "connection.json",
            "moodcolor.json", "moodreport.json", "publicstations.json", "yunfmsearch.json", "rpcplayer.json",
            "pushm3u.json", "talk.json", "mcu.json");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    record Station(String id, String name, String cover, String m3u) {}
    record Song(String id, String title, String singer, String cover, long lengthMs) {}
    record Colour(int id, String name, String rgb, String cover, String mcu, String directive) {}
    record Mood(int id, String name, String icon, List<Integer> colours) {}
    record Talk(String uuid, long askAt, String ask, String reply) {}
    record Reply(String code, String description, Object response) {}

    static final class Session {
        final long expire;
        String uid;
        Session(long expire) { this.expire = expire; }
    }

    static final class User {
        String uid, username, email, nickname, password, userKey, code;
        long codeUntil;
        boolean changeColour;
        Map<String, Object> lastMail;
        final Set<String> devices = new LinkedHashSet<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        final Map<Integer, Map<String, Object>> moodChoices = new TreeMap<>();
        final List<Long> events = new ArrayList<>(); // plays and mood choices, for moodreport.json
    }

    static final class Device {
        final Map<String, String> fields = new LinkedHashMap<>();
        Song song;
        Station station;
        long startedAt, pos; // pos: ms of the song played before startedAt
        String ssid, password; // Wi-Fi credentials received by EasyLink
        int easyLinkStops; // EasyLinkResponseStop requests received

        Device(String uuid, String name) {
            for (String k : STATE) fields.put(k, "");
            fields.putAll(Map.of("Uuid", uuid, "DeviceName", name, "ccp_version", "1.0", "language", "en",
                    "player_status", "stop", "player_curpos", "0", "player_duration", "0", "volume_value", "50"));
            fields.putAll(Map.of("volume_mute", "0", "light_color", "255, 255, 0", "light_value", "2", "sleep", "0",
                    "status", "online", "player_mode", "000"));
        }

        /**
         * Nothing is played here: the position is only worked out from the clock and the song's
         * length, where a real speaker reports how far its audio has actually got.
         */
        long curpos(long now) {
            long p = pos + ("play".equals(fields.get("player_status")) ? now - startedAt : 0);
            return song == null ? 0 : Math.min(p, song.lengthMs());
        }

        /** play, pause or stop what is loaded. */
        void status(String s, long now) {
            pos = "stop".equals(s) ? 0 : curpos(now);
            startedAt = now;
            fields.put("player_status", s);
        }

        void load(Song s, Station st, long now) {
            song = s;
            station = st;
            pos = 0;
            startedAt = now;
            fields.put("player_song", s != null ? s.title() : st.name());
            fields.put("player_artist", s != null ? s.singer() : "");
            fields.put("player_cover", s != null ? s.cover() : st.cover());
            fields.put("player_duration", String.valueOf(s != null ? s.lengthMs() : 0));
            fields.put("player_status", "play");
            fields.put("sleep", "0");
        }

        Map<String, Object> state(long now) {
            Map<String, Object> m = new LinkedHashMap<>(fields);
            m.put("player_curpos", String.valueOf(curpos(now)));
            return m;
        }
    }

    /** A phone on the push socket and the devices it registered for. */
    static final class Phone {
        final Socket socket;
        String uuid = "";
        Set<String> devices = new LinkedHashSet<>();
        Phone(Socket socket) { this.socket = socket; }

        synchronized void send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\r\n").getBytes(UTF_8));
                out.flush();
            } catch (IOException e) {
                log("push: cannot write to " + uuid + ": " + e.getMessage());
            }
        }
    }

    final List<Station> stations = new ArrayList<>();
    final List<Song> songs = new ArrayList<>();
    final Map<Integer, Colour> colours = new LinkedHashMap<>();
    final List<Mood> moods = new ArrayList<>();
    final List<Talk> talks = new ArrayList<>();
    final Map<String, Device> devices = new LinkedHashMap<>(); // the devices the cloud knows
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>(); // by uid
    final Map<String, String> phoneUsers = new HashMap<>(); // phone uuid -> uid, from action=companion
    final List<Phone> phones = new CopyOnWriteArrayList<>();
    final SecureRandom random = new SecureRandom();
    Device speaker;
    int nextUid = 10001;

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java StandInService <data file> <keystore.jks>");
            System.exit(2);
        }
        StandInService s = new StandInService();
        s.load(Path.of(args[0]));
        InetAddress bind = InetAddress.getByName(System.getProperty("service.bind"));

        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer cloud = HttpsServer.create(new InetSocketAddress(bind, HTTPS_PORT), 0);
        cloud.setHttpsConfigurator(new HttpsConfigurator(tls));
        cloud.createContext("/service/", s::cloud);
        cloud.createContext("/inspect", s::inspect);
        cloud.setExecutor(Executors.newCachedThreadPool());
        cloud.start();
        HttpServer speakerHttp = HttpServer.create(new InetSocketAddress(bind, SPEAKER_PORT), 0);
        speakerHttp.createContext("/httpapi.asp", s::speakerApi);
        speakerHttp.setExecutor(Executors.newCachedThreadPool());
        speakerHttp.start();
        ServerSocket push = new ServerSocket(PUSH_PORT, 50, bind);
        DatagramSocket ezlink = new DatagramSocket(new InetSocketAddress(bind, EZLINK_PORT));
        new Thread(() -> s.acceptPhones(push), "push").start();
        new Thread(() -> s.easyLink(ezlink), "easylink").start();
        log("listening on " + bind.getHostAddress() + ": https " + HTTPS_PORT + ", speaker http " + SPEAKER_PORT
                + ", push " + PUSH_PORT + ", easylink udp " + EZLINK_PORT);
    }

    void load(Path file) throws IOException {
        long now = System.currentTimeMillis();
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split("\\|", -1);
            switch (c[0]) {
                case "station" -> stations.add(new Station(c[1], c[2], c[3], c[4]));
                case "song" -> songs.add(new Song(c[1], c[2], c[3], c[4], Long.parseLong(c[5]) * 1000));
                case "colour" -> colours.put(Integer.valueOf(c[1]),
                        new Colour(Integer.parseInt(c[1]), c[2], c[3], c[4], c[5], c[6]));
                case "mood" -> moods.add(new Mood(Integer.parseInt(c[1]), c[2], c[3],
                        Arrays.stream(c[4].split(",")).map(x -> Integer.valueOf(x.trim())).toList()));
                case "device" -> devices.put(c[1], new Device(c[1], c[2]));
                case "speaker" -> speaker = new Device(c[1], c[2]);
                case "talk" -> talks.add(new Talk(c[1], now - Long.parseLong(c[2]) * 60_000, c[3], c[4]));
                default -> throw new IOException("unknown record: " + line);
            }
        }
        for (Mood m : moods)
            if (!colours.keySet().containsAll(m.colours())) throw new IOException("mood " + m.id() + ": unknown colour");
        if (speaker == null || songs.isEmpty() || stations.isEmpty())
            throw new IOException(file + " needs a speaker, songs and stations");
    }

    // ---------------------------------------------------------------- cloud API

    void cloud(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/service/".length());
        Reply r;
        try {
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String verb = p.getOrDefault("_method", ex.getRequestMethod()).toLowerCase(Locale.ROOT);
            synchronized (this) {
                r = call(name, verb, p, System.currentTimeMillis());
            }
            log(verb + " " + name + " -> " + r.code() + ("100".equals(r.code()) ? "" : " " + r.description()));
        } catch (RuntimeException e) {
            r = fail("101", "Bad request");
            log(name + ": " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", json(obj("code", r.code(), "description", r.description(),
                "response", r.response() == null ? "" : r.response())));
    }

    Reply call(String name, String verb, Map<String, String> p, long now) {
        if (name.equals("session.json")) {
            sessions.values().removeIf(x -> x.expire <= now);
            String token = hex(16);
            sessions.put(token, new Session(now + SESSION_MS));
            return ok(obj("token", token, "expire", now + SESSION_MS));
        }
        if (!SERVICES.contains(name)) return fail("404", "Unknown service: " + name);
        Session s = sessions.get(arg(p, "token"));
        if (s == null || s.expire <= now) return fail("104", "Your session has expired, please try again");
        User u = s.uid != null ? users.get(s.uid) : null;
        if (u == null) u = users.get(arg(p, "uid"));
        if (u == null) u = users.get(arg(p, "user_id"));
        String call = name + " " + verb;
        switch (call) {
            case "user.json post": return signUp(s, p);
            case "user.json get": {
                User found = byName(arg(p, "username"));
                if (found == null || !found.password.equals(arg(p, "password")))
                    return fail("102", "Wrong username or password");
                s.uid = found.uid;
                return ok(userJson(found));
            }
            case "user.json put": return changePassword(p, now);
            case "mail.json post": return mail(p, now);
            case "connection.json post": {
                List<Object> list = new ArrayList<>();
                for (String id : split(arg(p, "uuids")))
                    if (devices.containsKey(id)) list.add(devices.get(id).state(now));
                return ok(obj("list", list));
            }
            case "publicstations.json get": {
                List<Object> all = new ArrayList<>();
                for (Station st : stations)
                    all.add(obj("id", st.id(), "station_name", st.name(), "coversrc", st.cover(), "m3u", st.m3u()));
                return ok(page(all, p, "list"));
            }
            case "yunfmsearch.json get": {
                String key = arg(p, "keyword").toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (Song song : songs)
                    if (song.title().toLowerCase(Locale.ROOT).contains(key) || song.singer().toLowerCase(Locale.ROOT).contains(key))
                        found.add(obj("typeid", song.id(), "title", song.title(), "singername", song.singer(), "coversrc", song.cover()));
                Map<String, Object> inner = page(found, p, "songlist"), outer = new LinkedHashMap<>(inner);
                outer.remove("songlist");
                outer.put("resultlist", inner);
                return ok(outer);
            }
            case "talk.json get": {
                Set<String> ids = split(arg(p, "Uuid"));
                List<Talk> mine = new ArrayList<>();
                for (Talk t : talks) if (ids.contains(t.uuid()) && devices.containsKey(t.uuid())) mine.add(t);
                mine.sort((a, b) -> Long.compare(b.askAt(), a.askAt()));
                List<Object> all = new ArrayList<>();
                // Here "reply_time" is always two seconds after "ask_time" and "lang" is always
                // "en"; the real service returns the times and language it recorded for each
                // exchange.
                for (Talk t : mine)
                    all.add(obj("Uuid", t.uuid(), "ask", t.ask(), "ask_time", time(t.askAt()), "lang", "en",
                            "reply", t.reply(), "reply_time", time(t.askAt() + 2000)));
                Map<String, Object> pg = page(all, p, "list");
                Object list = pg.remove("list");
                return ok(obj("page", pg, "list", list));
            }
            case "rpcplayer.json get", "rpcplayer.json post", "pushm3u.json post", "mcu.json post": {
                Device d = devices.get(call.startsWith("rpc") ? arg(p, "uuid") : arg(p, "Uuid"));
                if (d == null) return fail("103", "This speaker is not connected");
                if (call.startsWith("rpc")) {
                    Song song = songs.stream().filter(x -> x.id().equals(arg(p, "sid"))).findFirst().orElse(null);
                    if (song == null) return fail("103", "This song is not available");
                    d.load(song, null, now);
                } else if (call.startsWith("push")) {
                    Station st = stations.stream().filter(x -> x.m3u().equals(arg(p, "m3u"))).findFirst().orElse(null);
                    if (st == null) return fail("103", "This station is not available");
                    d.load(null, st, now);
                } else if ("JNGROUP".equals(arg(p, "McuContent")) || "UNGROUP".equals(arg(p, "McuContent"))) {
                    d.fields.put("player_mode", "JNGROUP".equals(arg(p, "McuContent")) ? "099" : "000");
                } else {
                    return fail("101", "Unknown command");
                }
                if (u != null && !call.startsWith("mcu")) u.events.add(now);
                push(d, now);
                return ok(d.state(now));
            }
        }
        // the calls below need a logged-in user
        if (!Set.of("feedback.json post", "connection.json put", "moodcolor.json get", "moodcolor.json patch",
                "moodcolor.json post", "moodreport.json post", "moodreport.json get").contains(call))
            return fail("101", "Unsupported request: " + verb + " " + name);
        if (u == null) return fail("105", "Please log in first");
        switch (call) {
            case "feedback.json post": {
                if (arg(p, "content").isEmpty()) return fail("101", "Please write your feedback");
                u.feedback.add(obj("content", arg(p, "content"), "time", time(now)));
                return ok("Thank you for your feedback");
            }
            case "connection.json put": {
                for (String id : split(arg(p, "uuids"))) {
                    Device d = devices.get(id);
                    if (d == null) continue;
                    u.devices.add(id);
                    if (d.fields.get("uid").isEmpty()) d.fields.put("uid", u.uid);
                }
                return ok(obj("device_list", deviceList(u)));
            }
            case "moodcolor.json get": {
                List<Object> list = new ArrayList<>();
                for (Mood m : moods) {
                    Map<String, Object> choice = u.moodChoices.get(m.id());
                    List<Object> cl = new ArrayList<>();
                    for (int id : m.colours()) {
                        Colour c = colours.get(id);
                        cl.add(obj("id", c.id(), "color_name", c.name(), "coversrc", c.cover(), "mcu_directive", c.mcu(),
                                "rgb", c.rgb(), "color_directive", c.directive(),
                                "is_selected", choice != null && choice.get("color_id").equals(id)));
                    }
                    list.add(obj("id", m.id(), "mood_name", m.name(), "icon_3x", m.icon(), "color_list", cl));
                }
                return ok(obj("is_change_color", u.changeColour, "list", list));
            }
            case "moodcolor.json patch": {
                u.changeColour = !u.changeColour;
                return ok(obj("is_change_color", u.changeColour));
            }
            case "moodcolor.json post": {
                int mood = num(arg(p, "mood_id"), -1), colour = num(arg(p, "color_id"), -1);
                if (moods.stream().noneMatch(m -> m.id() == mood && m.colours().contains(colour)))
                    return fail("101", "Unknown mood or colour");
                Map<String, Object> choice = obj("mood_id", mood, "color_id", colour, "uuid", arg(p, "uuid"), "time", time(now));
                u.moodChoices.put(mood, choice);
                u.events.add(now);
                return ok(choice);
            }
            default:
                return ok(report(u, now));
        }
    }

    Reply signUp(Session s, Map<String, String> p) {
        String name = arg(p, "username"), email = arg(p, "email"), password = arg(p, "password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty())
            return fail("101", "Username, email and password are required");
        if (!email.matches("[^@\\s]+@[^@\\s]+")) return fail("101", "Please enter a valid email address");
        for (User o : users.values()) {
            if (o.username.equalsIgnoreCase(name)) return fail("106", "This username is already taken");
            if (o.email.equalsIgnoreCase(email)) return fail("106", "This email is already registered");
        }
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.username = name;
        u.email = email;
        u.password = password;
        u.nickname = arg(p, "nickname").isEmpty() ? name : arg(p, "nickname");
        u.userKey = hex(16);
        users.put(u.uid, u);
        s.uid = u.uid;
        return ok(userJson(u));
    }

    /** ignorepassword "0": the old password must match; otherwise the code last mailed must. */
    Reply changePassword(Map<String, String> p, long now) {
        User u = byName(arg(p, "username"));
        if (u == null) return fail("103", "No account has this username");
        String password = arg(p, "password"), fresh = arg(p, "newpassword");
        if ("0".equals(arg(p, "ignorepassword"))) {
            if (!u.password.equals(password)) return fail("102", "The current password is wrong");
        } else {
            if (u.code == null || now > u.codeUntil || !u.code.equals(arg(p, "verify_code")))
                return fail("102", "The verification code is wrong or has expired");
            if (fresh.isEmpty()) fresh = password;
            else if (!password.isEmpty() && !password.equals(fresh)) return fail("101", "The two passwords are not the same");
        }
        if (fresh.isEmpty()) return fail("101", "Please enter a new password");
        u.password = fresh;
        u.code = null;
        return ok("Your password has been changed");
    }

    /** By email: a reset link (answer {"message"}); by username: a verification code (answer a text). */
    Reply mail(Map<String, String> p, long now) {
        String email = arg(p, "email");
        if (!email.isEmpty()) {
            User u = users.values().stream().filter(x -> x.email.equalsIgnoreCase(email)).findFirst().orElse(null);
            if (u == null) return fail("103", "No account uses this email");
            // The key is random and no call here reads it back, so this link leads to no reset;
            // the real service's link opens a page for choosing the new password.
            String link = "https://app.service.example/box/reset.php?key=" + hex(16);
            u.lastMail = obj("to", u.email, "kind", "link", "link", link, "time", time(now),
                    "text", "Open this link to choose a new password: " + link);
            // Nothing is mailed: the message is only kept as lastMail and logged, though the
            // answer says it was sent, as the real service would send it.
            log("outbox: to " + u.email + ": " + u.lastMail.get("text"));
            return ok(obj("message", "A reset link has been sent to " + u.email));
        }
        User u = byName(arg(p, "username"));
        if (u == null) return fail(arg(p, "username").isEmpty() ? "101" : "103", "No account has this username");
        u.code = String.format("%06d", random.nextInt(1_000_000));
        u.codeUntil = now + CODE_MS;
        u.lastMail = obj("to", u.email, "kind", "code", "code", u.code, "time", time(now),
                "text", "Your verification code is " + u.code + ". It is valid for 30 minutes.");
        // As with the reset link, the code is only kept and logged, not mailed.
        log("outbox: to " + u.email + ": " + u.lastMail.get("text"));
        return ok("A verification code has been sent to the email of " + u.username);
    }

    /** Counts of what the user played or chose: today by 4 hours, this week by day, this month by week;
     *  a period in which nothing was recorded is empty. */
    Map<String, Object> report(User u, long now) {
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate();
        Map<String, Object> day = new LinkedHashMap<>(), week = new LinkedHashMap<>(), month = new LinkedHashMap<>();
        for (int h = 0; h < 24; h += 4) day.put(String.format("%02d:00", h), 0);
        for (DayOfWeek d : DayOfWeek.values()) week.put(d.getDisplayName(TextStyle.SHORT, Locale.ENGLISH), 0);
        for (int w = 1; w <= (today.lengthOfMonth() + 6) / 7; w++) month.put("W" + w, 0);
        for (long e : u.events) {
            ZonedDateTime t = Instant.ofEpochMilli(e).atZone(ZoneId.systemDefault());
            LocalDate d = t.toLocalDate();
            if (d.equals(today)) day.merge(String.format("%02d:00", t.getHour() / 4 * 4), 1, (a, b) -> (int) a + 1);
            if (d.with(DayOfWeek.MONDAY).equals(today.with(DayOfWeek.MONDAY)))
                week.merge(d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), 1, (a, b) -> (int) a + 1);
            if (YearMonth.from(d).equals(YearMonth.from(today)))
                month.merge("W" + ((d.getDayOfMonth() - 1) / 7 + 1), 1, (a, b) -> (int) a + 1);
        }
        for (Map<String, Object> period : List.of(day, week, month)) // nothing recorded in it: no data
            if (period.values().stream().allMatch(Integer.valueOf(0)::equals)) period.clear();
        return obj("day", day, "week", week, "month", month);
    }

    /** page counts from 0; page_size defaults to 10. */
    static Map<String, Object> page(List<Object> all, Map<String, String> p, String key) {
        int size = Math.max(1, Math.min(100, num(arg(p, "page_size"), 10))), page = Math.max(0, num(arg(p, "page"), 0));
        int from = (int) Math.min(all.size(), (long) page * size), to = Math.min(all.size(), from + size);
        return obj("page", String.valueOf(page), "page_size", String.valueOf(size), "total", String.valueOf(all.size()),
                "total_page", String.valueOf((all.size() + size - 1) / size), key, new ArrayList<>(all.subList(from, to)));
    }

    User byName(String name) {
        return users.values().stream().filter(x -> x.username.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    Map<String, Object> userJson(User u) {
        return obj("uid", u.uid, "username", u.username, "email", u.email, "nickname", u.nickname,
                "user_key", u.userKey, "device_list", deviceList(u));
    }

    static List<Object> deviceList(User u) {
        List<Object> list = new ArrayList<>();
        for (String id : u.devices) list.add(obj("device_uuid", id));
        return list;
    }

    void push(Device d, long now) {
        String line = json(d.state(now));
        for (Phone ph : phones) if (ph.devices.contains(d.fields.get("Uuid"))) ph.send(line);
    }

    // ---------------------------------------------------------------- push socket

    void acceptPhones(ServerSocket server) {
        while (true) {
            try {
                Phone ph = new Phone(server.accept());
                phones.add(ph);
                new Thread(() -> readPhone(ph), "phone").start();
            } catch (IOException e) {
                log("push: " + e.getMessage());
            }
        }
    }

    void readPhone(Phone ph) {
        try (Socket s = ph.socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank()) continue;
                synchronized (this) {
                    onLine(ph, line.trim(), System.currentTimeMillis());
                }
            }
        } catch (IOException e) {
            // the phone went away
        } finally {
            phones.remove(ph);
        }
    }

    /** Values are taken as sent (the app does not encode them). */
    void onLine(Phone ph, String line, long now) {
        Map<String, String> kv = new LinkedHashMap<>();
        for (String pair : line.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) kv.put(pair.substring(0, i), pair.substring(i + 1));
        }
        String action = kv.getOrDefault("action", "");
        log("push: action=" + action + " from " + kv.getOrDefault("app_uuid", kv.getOrDefault("uuid", "")));
        if (action.equals("companion")) {
            ph.uuid = kv.getOrDefault("uuid", "");
            ph.devices = split(kv.get("uuids"));
            if (users.containsKey(kv.get("uid"))) phoneUsers.put(ph.uuid, kv.get("uid"));
        } else if (action.equals("remove")) {
            String id = kv.getOrDefault("device_uuid", "");
            ph.devices.remove(id);
            User u = users.get(phoneUsers.getOrDefault(kv.getOrDefault("app_uuid", ""), phoneUsers.get(ph.uuid)));
            Device d = devices.get(id);
            if (u == null) return;
            u.devices.remove(id);
            if (d != null && u.uid.equals(d.fields.get("uid")))
                d.fields.put("uid", users.values().stream().filter(x -> x.devices.contains(id)).map(x -> x.uid).findFirst().orElse(""));
        } else if (action.equals("control")) {
            Device d = devices.get(kv.getOrDefault("uuid", ""));
            if (d == null) {
                log("push: unknown device " + kv.get("uuid"));
                return;
            }
            // Only the stored fields change; no volume, light, playback or sleep setting takes
            // effect, as it would on a real speaker.
            kv.forEach((k, v) -> {
                switch (k) {
                    case "volume_value" -> d.fields.put(k, String.valueOf(Math.max(0, Math.min(100, num(v, 0)))));
                    case "light_value" -> d.fields.put(k, String.valueOf(Math.max(0, Math.min(3, num(v, 0)))));
                    case "light_color", "DeviceName", "player_mode" -> { if (!v.isEmpty()) d.fields.put(k, v); }
                    case "player_status" -> {
                        if (v.equals("play") && d.song == null && d.station == null) d.load(songs.get(0), null, now);
                        else if (Set.of("play", "pause", "stop").contains(v)) d.status(v, now);
                    }
                    case "prev", "next" -> {
                        int step = k.equals("next") ? 1 : -1;
                        if (d.station != null)
                            d.load(null, stations.get(Math.floorMod(stations.indexOf(d.station) + step, stations.size())), now);
                        else
                            d.load(songs.get(d.song == null ? 0 : Math.floorMod(songs.indexOf(d.song) + step, songs.size())), null, now);
                    }
                    case "sleep" -> {
                        if ("1".equals(v) && "play".equals(d.fields.get("player_status"))) d.status("pause", now);
                        d.fields.put("sleep", "1".equals(v) ? "1" : "0");
                    }
                    default -> { }
                }
            });
            push(d, now);
        }
    }

    // ---------------------------------------------------------------- the speaker

    void speakerApi(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery(), body;
        long now = System.currentTimeMillis();
        String cmd = q != null && q.startsWith("command=") ? q.substring(8) : "";
        try {
            cmd = URLDecoder.decode(cmd.replace("+", "%2B"), UTF_8);
        } catch (IllegalArgumentException e) {
            // not %-encoded after all: take it as sent
        }
        synchronized (this) {
            Device d = speaker;
            String playlistCmd = "setPlayerCmd:playlist:";
            if (cmd.equals("getStatus")) {
                // The firmware and language are fixed values here, while a real speaker reports
                // its own.
                body = json(obj("uuid", d.fields.get("Uuid"), "DeviceName", d.fields.get("DeviceName"), "ssid", d.ssid == null ? "" : d.ssid,
                        "language", "en_us", "firmware", "1.0.0"));
            } else if (cmd.equals("getPlayerStatus")) {
                String iuri = "pid=" + (d.station != null ? d.station.id() : "0") + "&id="
                        + (d.song != null ? d.song.id() : d.station != null ? d.station.id() : "0");
                body = json(obj("status", d.fields.get("player_status"), "curpos", String.valueOf(d.curpos(now)),
                        "totlen", d.fields.get("player_duration"), "vol", d.fields.get("volume_value"), "mute", d.fields.get("volume_mute"),
                        "mode", "10", "iuri", HexFormat.of().withUpperCase().formatHex(iuri.getBytes(UTF_8))));
            } else if (cmd.equals("EasyLinkResponseStop")) {
                d.easyLinkStops++;
                body = "OK";
            } else if (cmd.startsWith(playlistCmd)) {
                String x = cmd.substring(playlistCmd.length());
                String item = x.lastIndexOf(':') > 0 ? x.substring(0, x.lastIndexOf(':')) : x;
                Station st = stations.stream().filter(s -> s.id().equals(item) || s.m3u().equals(item)).findFirst().orElse(null);
                Song song = songs.stream().filter(s -> s.id().equals(item)).findFirst().orElse(null);
                if (st != null || song != null) {
                    d.load(song, song == null ? st : null, now);
                    push(d, now);
                }
                body = st != null || song != null ? "OK" : "Failed";
            } else {
                body = "unknown command";
            }
        }
        log("speaker: " + cmd);
        send(ex, 200, "text/plain; charset=utf-8", body);
    }

    /** Wi-Fi credentials from the phone: join (and become known to the cloud), then announce. */
    void easyLink(DatagramSocket socket) {
        byte[] buf = new byte[1024];
        while (true) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                Map<String, String> cred = new HashMap<>();
                for (String line : new String(in.getData(), 0, in.getLength(), UTF_8).split("\n")) {
                    int i = line.indexOf('=');
                    if (i > 0) cred.put(line.substring(0, i), line.substring(i + 1).replace("\r", ""));
                }
                if (!cred.containsKey("ssid")) continue;
                InetAddress phone = in.getAddress();
                new Thread(() -> announce(phone, socket.getLocalAddress(), cred), "announce").start();
            } catch (IOException e) {
                log("easylink: " + e.getMessage());
            }
        }
    }

    void announce(InetAddress phone, InetAddress own, Map<String, String> cred) {
        try (DatagramSocket out = new DatagramSocket(new InetSocketAddress(own, 0))) { // its address: where its HTTP is
            Thread.sleep(500); // joining the Wi-Fi takes a moment
            out.connect(phone, EASYLINK_REPLY_PORT);
            String ip = out.getLocalAddress().getHostAddress(), uuid;
            synchronized (this) {
                uuid = speaker.fields.get("Uuid");
                // The credentials are only recorded; no network is joined, unlike a real speaker,
                // which connects to the named Wi-Fi before it announces itself.
                speaker.ssid = cred.get("ssid");
                speaker.password = cred.getOrDefault("password", "");
                speaker.fields.put("private_ip", ip);
                if (devices.putIfAbsent(uuid, speaker) == null)
                    log("easylink: speaker " + uuid + " joined Wi-Fi \"" + speaker.ssid + "\"; the cloud knows it now");
            }
            String host = ip.contains(":") ? "[" + ip + "]" : ip;
            // No handler here serves /description.xml, so the LOCATION in this message answers
            // 404, where a real UPnP renderer returns its device description at that address.
            byte[] msg = ("EASYLINK: 1\r\nLOCATION: http://" + host + "/description.xml\r\nUSN: uuid:" + uuid
                    + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n").getBytes(UTF_8);
            out.send(new DatagramPacket(msg, msg.length));
        } catch (IOException | InterruptedException e) {
            log("easylink: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- inspection (tests)

    void inspect(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        Object out;
        synchronized (this) {
            String id = p.get("device");
            Device d = id == null ? null : devices.containsKey(id) ? devices.get(id) : id.equals(speaker.fields.get("Uuid")) ? speaker : null;
            User u = p.containsKey("user") ? byName(p.get("user")) : null;
            if (id != null) {
                out = d == null ? obj("known", false) : obj("known", devices.containsKey(id), "state", d.state(System.currentTimeMillis()),
                        "bound_to", users.values().stream().filter(x -> x.devices.contains(id)).map(x -> x.username).toList(),
                        "phones", phones.stream().filter(x -> x.devices.contains(id)).map(x -> x.uuid).distinct().toList(),
                        "wifi_ssid", d.ssid == null ? "" : d.ssid, "wifi_password", d.password == null ? "" : d.password,
                        "easylink_stops", d.easyLinkStops);
            } else if (p.containsKey("user")) {
                out = u == null ? obj("found", false) : obj("found", true, "uid", u.uid, "username", u.username,
                        "email", u.email, "nickname", u.nickname, "device_list", deviceList(u), "last_mail", u.lastMail,
                        "feedback", u.feedback, "mood_colors", new ArrayList<>(u.moodChoices.values()),
                        "is_change_color", u.changeColour);
            } else {
                out = obj("error", "ask with ?device=<uuid> or ?user=<username>");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", json(out));
    }

    // ---------------------------------------------------------------- small helpers

    static Reply ok(Object response) { return new Reply("100", "success", response); }

    static Reply fail(String code, String description) { return new Reply(code, description, null); }

    static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Set<String> split(String list) {
        Set<String> set = new LinkedHashSet<>();
        if (list != null) for (String x : list.split(",")) if (!x.isBlank()) set.add(x.trim());
        return set;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String time(long ms) { return TIME.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault())); }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    static void write(StringBuilder b, Object o) {
        if (o == null) {
            b.append("null");
        } else if (o instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                sep = ",";
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append(m.isEmpty() ? "{}" : "}");
        } else if (o instanceof Collection<?> c) {
            String sep = "[";
            for (Object x : c) {
                b.append(sep);
                sep = ",";
                write(b, x);
            }
            b.append(c.isEmpty() ? "[]" : "]");
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            b.append('"');
            for (char ch : o.toString().toCharArray()) {
                switch (ch) {
                    case '"' -> b.append("\\\"");
                    case '\\' -> b.append("\\\\");
                    case '\n' -> b.append("\\n");
                    case '\r' -> b.append("\\r");
                    case '\t' -> b.append("\\t");
                    default -> b.append(ch < 0x20 || ch == 0x2028 || ch == 0x2029 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
                }
            }
            b.append('"');
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static void log(String s) { System.out.println(time(System.currentTimeMillis()) + " " + s); }
}
