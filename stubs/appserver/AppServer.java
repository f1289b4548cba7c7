/*
 * Stand-in for the app's server, which cannot be reached here (see shared API.md). A small working replacement:
 * it loads data.json beside it, keeps that data in memory, computes every answer from it and the request, and serves
 * the files the data names (chapter text, audio, live streams, fonts, pictures, the app's APK). It also answers the
 * device-info SDK's one call (/sdk/collect). It routes by path only, so any host
 * reaches it through the JVM's HTTP proxy setting (http.proxyHost / http.proxyPort). The same answers come over
 * https through the https proxy setting (https.proxyHost / https.proxyPort = tunnelPort()): a CONNECT tunnel to a
 * TLS side whose certificate (appserver.p12, made by the build) names the hosts the app and the SDK call over https.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AppServer implements HttpHandler {
    private static final int PAGE = 50;
    private static HttpServer server;
    private static HttpsServer https;
    private static ServerSocket tunnel;

    private final JsonObject data;
    private final String files;
    private final Map<String, JsonObject> albums = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> members = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> radios = new HashMap<String, JsonObject>();
    private final Map<Integer, JsonObject> chapters = new HashMap<Integer, JsonObject>();
    private final Map<Integer, String> texts = new HashMap<Integer, String>();
    private final Set<String> favourites = new HashSet<String>();
    private final List<String> tasks = new ArrayList<String>();
    private final Map<String, List<JsonObject>> collected = new HashMap<String, List<JsonObject>>();

    /** Starts the stand-in on the port (0 = any free one) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AppServer handler = new AppServer();
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket listening = tunnel;
        final int tlsPort = https.getAddress().getPort();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        connect(listening.accept(), tlsPort);
                    }
                } catch (IOException closed) {
                }
            }
        }, "appserver-tunnel").start();
        return server.getAddress().getPort();
    }

    /** The port of the https proxy (CONNECT) in front of the TLS side. */
    public static synchronized int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** The TLS key and certificate of the stand-in; a client that trusts it uses this context's socket factory. */
    public static SSLContext sslContext() throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            InputStream in = AppServer.class.getResourceAsStream("appserver.p12");
            store.load(in, "appserver".toCharArray());
            in.close();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "appserver".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers one CONNECT and then copies bytes both ways between the client and the TLS side. */
    private static void connect(final Socket client, int tlsPort) throws IOException {
        InputStream in = client.getInputStream();
        int matched = 0;
        for (int c; matched < 4 && (c = in.read()) >= 0; ) {
            matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
        }
        final Socket target = new Socket("127.0.0.1", tlsPort);
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
        pipe(target, client);
        pipe(client, target);
    }

    private static void pipe(final Socket from, final Socket to) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                int n;
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        out.flush();
                    }
                } catch (IOException closed) {
                } finally {
                    try {
                        from.close();
                        to.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }).start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            https.stop(0);
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on 127.0.0.1:" + port + ", its https proxy on 127.0.0.1:" + tunnelPort());
    }

    AppServer() throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("data.json");
        data = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class);
        in.close();
        files = data.get("files").getAsString();
        for (JsonElement e : data.getAsJsonArray("members")) {
            members.put(str(e, "uid"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            albums.put(str(album, "id"), album);
            album.add("list", chaptersOf(album));
            album.addProperty("review_num", 0);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            JsonObject album = albums.get(str(comment, "lid"));
            album.addProperty("review_num", album.get("review_num").getAsInt() + 1);
        }
        for (JsonElement e : data.getAsJsonArray("radios")) {
            JsonObject radio = e.getAsJsonObject();
            String id = str(radio, "id");
            radio.addProperty("live", files + "/files/live/" + id);
            radio.addProperty("image", files + "/files/img/radio" + id + ".png");
            radio.addProperty("about", str(radio, "title") + "：" + str(radio, "subtitle"));
            radio.addProperty("digest", str(radio, "subtitle"));
            radios.put(id, radio);
        }
    }

    /** The chapters of an album: written in the data (books), or made from its episode count (audio). */
    private JsonArray chaptersOf(JsonObject album) {
        String id = str(album, "id");
        JsonArray list = new JsonArray();
        JsonArray written = album.getAsJsonArray("chapters");
        int count = written != null ? written.size() : album.get("episodes").getAsInt();
        for (int i = 0; i < count; i++) {
            JsonObject chapter = written != null ? written.get(i).getAsJsonObject() : new JsonObject();
            int chapterId = written != null ? chapter.get("id").getAsInt() : Integer.parseInt(id) * 1000 + i + 1;
            int duration = album.has("duration") ? album.get("duration").getAsInt() : 60;
            JsonObject out = new JsonObject();
            out.addProperty("id", chapterId);
            out.addProperty("title", written != null ? str(chapter, "title") : "第" + (i + 1) + "集");
            if (written != null) {
                String text = str(chapter, "text");
                texts.put(chapterId, text);
                out.addProperty("path", files + "/files/txt/" + id + "/" + chapterId + ".txt");
                out.addProperty("fileSize", utf8(text).length);
                out.addProperty("content_num", String.valueOf(text.length()));
                out.addProperty("yuebi", str(chapter, "yuebi"));
                out.addProperty("price", str(chapter, "price"));
            } else {
                out.addProperty("path", files + "/files/audio/" + chapterId + ".mp3");
                out.addProperty("fileSize", album.get("fileSize").getAsInt());
                out.addProperty("content_num", "0");
                out.addProperty("yuebi", "0");
                out.addProperty("price", "0");
            }
            out.addProperty("duration", duration);
            out.addProperty("time", String.format("%02d:%02d", duration / 60, duration % 60));
            out.addProperty("uptime1", str(album, "uptime1"));
            out.addProperty("browse", "0");
            out.addProperty("album_id", id);
            out.addProperty("album_name", str(album, "album_name"));
            list.add(out);
            chapters.put(chapterId, out);
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(read(exchange.getRequestBody()), "UTF-8");
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json")) {
                params.put("json", body);
            } else {
                parse(body, params);
            }
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", utf8("no such path"), 0);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", utf8(answer.toString()), 0);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", utf8(String.valueOf(e)), 0);
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        String uid = p.containsKey("uid") ? p.get("uid") : "";
        if (path.equals("/listen/listen_details")) {
            JsonObject album = albums.get(p.get("id"));
            if (album == null) {
                return refuse("专辑不存在");
            }
            return details(album, uid, p);
        } else if (path.equals("/listen/relevant_list")) {
            JsonObject album = albums.get(p.get("id"));
            if (album == null) {
                return refuse("专辑不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("albums")) {
                JsonObject other = e.getAsJsonObject();
                if (other != album && str(other, "cate").equals(str(album, "cate"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "album_name", "album_info", "browse"}) {
                        row.addProperty(key, str(other, key));
                    }
                    row.addProperty("chapter_num", String.valueOf(other.getAsJsonArray("list").size()));
                    row.addProperty("img", albumImg(other));
                    list.add(row);
                }
            }
            return ok("data", list);
        } else if (path.equals("/listen/album_details_page")) {
            JsonObject album = albums.get(p.get("id"));
            if (album == null) {
                return refuse("专辑不存在");
            }
            int num = album.getAsJsonArray("list").size();
            JsonArray asc = new JsonArray();
            JsonArray desc = new JsonArray();
            for (int first = 0; first < num; first += PAGE) {
                int last = Math.min(first + PAGE, num);
                asc.add((first + 1) + "-" + last);
                desc.add((num - first) + "-" + (num - last + 1));
            }
            JsonObject ranges = new JsonObject();
            ranges.add("asc", asc);
            ranges.add("desc", desc);
            return ok("data", ranges);
        } else if (path.equals("/listen/add_collection")) {
            JsonObject album = albums.get(p.get("lid"));
            if (uid.isEmpty()) {
                return refuse("请先登录");
            } else if (album == null) {
                return refuse("专辑不存在");
            }
            String key = uid + "/" + str(album, "id");
            boolean now = favourites.add(key) || !favourites.remove(key);
            JsonObject answer = ok(null, null);
            answer.addProperty("collection", now ? "1" : "0");
            return answer;
        } else if (path.equals("/listen/single_listen")) {
            JsonObject album = albums.get(p.get("id"));
            JsonObject chapter = chapters.get(toInt(p.get("chapter_id"), -1));
            if (album == null || chapter == null || !str(chapter, "album_id").equals(str(album, "id"))) {
                return refuse("章节不存在");
            }
            album.addProperty("browse", album.get("browse").getAsInt() + 1);
            chapter.addProperty("browse", String.valueOf(toInt(str(chapter, "browse"), 0) + 1));
            return ok(null, null);
        } else if (path.equals("/listen/listen_review_list")) {
            if (!albums.containsKey(p.get("lid"))) {
                return refuse("专辑不存在");
            }
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonElement e : data.getAsJsonArray("comments")) {
                if (str(e, "lid").equals(p.get("lid"))) {
                    all.add(e.getAsJsonObject());
                }
            }
            Collections.reverse(all);
            int page = Math.max(1, toInt(p.get("p"), 1));
            int size = Math.max(1, toInt(p.get("pagesize"), 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject comment = all.get(i);
                JsonObject member = members.get(str(comment, "uid"));
                JsonObject row = new JsonObject();
                row.addProperty("username", str(member, "name"));
                row.addProperty("headimg", files + str(member, "headimg"));
                row.addProperty("addtime", str(comment, "addtime"));
                row.addProperty("click", str(comment, "click"));
                row.addProperty("content", str(comment, "content"));
                list.add(row);
            }
            JsonObject answer = ok("data", list);
            answer.addProperty("p", String.valueOf(page * size < all.size() ? page + 1 : page));
            return answer;
        } else if (path.equals("/listen/listen_review_add")) {
            JsonObject album = albums.get(p.get("lid"));
            String content = p.containsKey("content") ? p.get("content").trim() : "";
            if (!members.containsKey(uid)) {
                return refuse("请先登录");
            } else if (album == null) {
                return refuse("专辑不存在");
            } else if (content.isEmpty()) {
                return refuse("评论不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("lid", str(album, "id"));
            comment.addProperty("uid", uid);
            comment.addProperty("content", p.get("content"));
            comment.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            comment.addProperty("click", "0");
            data.getAsJsonArray("comments").add(comment);
            album.addProperty("review_num", album.get("review_num").getAsInt() + 1);
            return ok(null, null);
        } else if (path.equals("/listen/get_rec")) {
            JsonArray list = new JsonArray();
            for (JsonObject radio : radiosInOrder()) {
                if (radio.has("rec") && radio.get("rec").getAsBoolean()) {
                    list.add(radioJson(radio));
                }
            }
            return ok("list", list);
        } else if (path.equals("/listen/get_radio_list")) {
            String group = p.get("groups");
            if (group == null || group.isEmpty()) {
                return refuse("缺少分组");
            }
            JsonArray list = new JsonArray();
            for (JsonObject radio : radiosInOrder()) {
                if (("," + str(radio, "groups") + ",").contains("," + group + ",")) {
                    list.add(radioJson(radio));
                }
            }
            return ok("list", list);
        } else if (path.equals("/listen/get_one_radio")) {
            JsonObject radio = radios.get(p.get("id"));
            return radio == null ? refuse("电台不存在") : ok("list", radioJson(radio));
        } else if (path.equals("/listen/create_browser")) {
            JsonObject radio = radios.get(p.get("id"));
            if (radio == null) {
                return refuse("电台不存在");
            }
            radio.addProperty("browse", radio.get("browse").getAsInt() + 1);
            return ok(null, null);
        } else if (path.equals("/listen/radio_appposter")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("banners")) {
                JsonObject banner = new JsonObject();
                banner.addProperty("img", files + str(e, "img"));
                banner.addProperty("hrefs", str(e, "hrefs"));
                list.add(banner);
            }
            return ok("img_list", list);
        } else if (path.equals("/task/task_add")) {
            if (!members.containsKey(uid)) {
                return refuse("请先登录");
            } else if (toInt(p.get("task_id"), 0) <= 0) {
                return refuse("任务不存在");
            }
            tasks.add(uid + "/" + p.get("task_id"));
            return ok(null, null);
        } else if (path.equals("/book/channel_list")) {
            String type = p.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return refuse("频道不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.has("type") && str(album, "type").equals(type)) {
                    JsonObject book = new JsonObject();
                    for (String key : new String[]{"id", "album_name", "author", "album_info", "cate_name", "state_name", "quality_name"}) {
                        book.addProperty(key, str(album, key.equals("cate_name") ? "cate" : key));
                    }
                    book.addProperty("img", albumImg(album));
                    list.add(book);
                }
            }
            JsonObject channel = new JsonObject();
            channel.add("list", list);
            return ok("data", channel);
        } else if (path.equals("/app/version")) {
            JsonObject version = data.getAsJsonObject("app_version").deepCopy();
            version.addProperty("apk_url", files.replace("http://", "https://") + "/files/apk/" + str(version, "apk"));
            version.remove("apk");
            version.remove("apk_size");
            return ok("data", version);
        } else if (path.equals("/sdk/collect")) {
            String did = p.containsKey("did") ? p.get("did") : "";
            JsonObject record;
            try {
                record = new Gson().fromJson(p.get("json"), JsonObject.class);
            } catch (RuntimeException e) {
                record = null;
            }
            if (did.isEmpty()) {
                return refuse("缺少设备标识");
            } else if (record == null) {
                return refuse("数据格式错误");
            }
            if (!collected.containsKey(did)) {
                collected.put(did, new ArrayList<JsonObject>());
            }
            collected.get(did).add(record);
            JsonObject answer = ok(null, null);
            answer.addProperty("count", collected.get(did).size());
            return answer;
        } else if (path.equals("/read/ttf_list")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("fonts")) {
                JsonObject font = new JsonObject();
                font.addProperty("id", str(e, "id"));
                font.addProperty("name", str(e, "name"));
                font.addProperty("path", files + "/files/ttf/" + str(e, "name"));
                list.add(font);
            }
            return ok("data", list);
        }
        return null;
    }

    private JsonObject details(JsonObject album, String uid, Map<String, String> p) {
        String sort = "desc".equals(p.get("sort")) ? "desc" : "asc";
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement e : album.getAsJsonArray("list")) {
            all.add(e);
        }
        if (sort.equals("desc")) {
            Collections.reverse(all);
        }
        int page = toInt(p.get("page"), 0);
        int size = toInt(p.get("pagesize"), PAGE);
        int from = page > 0 ? (page - 1) * size : 0;
        int to = page > 0 ? Math.min(all.size(), page * size) : all.size();
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "album_info", "author", "album_name", "review_num", "browse"}) {
            out.addProperty(key, str(album, key));
        }
        out.addProperty("cate_name", str(album, "cate"));
        out.addProperty("state_name", str(album, "state_name"));
        out.addProperty("img", albumImg(album));
        out.addProperty("author_headimg", files + "/files/img/author" + str(album, "id") + ".png");
        out.addProperty("collection", favourites.contains(uid + "/" + str(album, "id")) ? 1 : 0);
        out.addProperty("sort", sort);
        out.addProperty("num", all.size());
        out.addProperty("p", String.valueOf(page > 0 && to < all.size() ? page + 1 : Math.max(page, 1)));
        out.add("list", list);
        return ok("data", out);
    }

    private JsonObject radioJson(JsonObject radio) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "subtitle", "groups", "live", "image", "about", "digest", "browse"}) {
            out.addProperty(key, str(radio, key));
        }
        return out;
    }

    private List<JsonObject> radiosInOrder() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("radios")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private String albumImg(JsonObject album) {
        return files + "/files/img/album" + str(album, "id") + ".png";
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.addProperty("errmsg", "ok");
        if (key != null) {
            answer.add(key, value);
        }
        return answer;
    }

    private static JsonObject refuse(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "-1");
        answer.addProperty("errmsg", message);
        return answer;
    }

    /** Files: chapter text from the data; the fonts laid beside; audio, live and picture bytes made at the size the data gives. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.startsWith("/files/txt/") && texts.containsKey(toInt(base, -1))) {
            body = utf8(texts.get(toInt(base, -1)));
            type = "text/plain; charset=utf-8";
        } else if (path.startsWith("/files/audio/") && chapters.containsKey(toInt(base, -1))) {
            body = bytes(chapters.get(toInt(base, -1)).get("fileSize").getAsInt(), base);
            type = "audio/mpeg";
        } else if (path.startsWith("/files/live/") && radios.containsKey(base)) {
            body = bytes(data.get("live_size").getAsInt(), base);
            type = "audio/mpeg";
        } else if (path.startsWith("/files/ttf/")) {
            for (JsonElement e : data.getAsJsonArray("fonts")) {
                if (str(e, "name").equals(name)) {
                    body = resource("ttf/" + name);
                    type = "font/ttf";
                }
            }
        } else if (path.startsWith("/files/apk/") && name.equals(str(data.get("app_version"), "apk"))) {
            body = bytes(data.getAsJsonObject("app_version").get("apk_size").getAsInt(), base);
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/files/img/") && name.endsWith(".png")) {
            body = png(base);
            type = "image/png";
        }
        if (body == null) {
            send(exchange, 404, "text/plain", utf8("no such file"), 0);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? toInt(range.substring(6).split("-")[0], 0) : 0;
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        send(exchange, from > 0 ? 206 : 200, type, body, Math.min(from, body.length));
    }

    private static byte[] bytes(int size, String seed) {
        byte[] out = new byte[size];
        int h = seed.hashCode();
        for (int i = 0; i < size; i++) {
            out[i] = (byte) (h + i * 31);
        }
        return out;
    }

    /** A file laid beside this class (the fonts are copies of fonts the machine has, under the names the data gives). */
    private static byte[] resource(String name) throws IOException {
        InputStream in = AppServer.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private byte[] png(String seed) throws IOException {
        int size = data.get("img_size").getAsInt();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // a hue spread by the name, so that neighbouring pictures (album201, album202) tell apart
        int rgb = Color.HSBtoRGB((seed.hashCode() * 0x9E3779B9 >>> 24) / 256f, 0.5f, 0.75f);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body, int from) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        if (head) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length - from));
        }
        exchange.sendResponseHeaders(code, head ? -1 : body.length - from);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(body, from, body.length - from);
            out.close();
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } else if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(pair, "UTF-8"), "");
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object == null ? null : object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
