// Stands in for every host the app reads from (pelixplay.com's WordPress REST API, api.themoviedb.org,
// modocineplus.com, media-catalog.example's update document, media.example's slider images) on
// plain HTTP and HTTPS, serving the JSON and files under the data folder (system property stubs.data).
// Plain JDK only, so it also runs as `java stubs/server/stubserver/StubServer.java`.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final String SITE = "https://pelixplay.com/";

    public static synchronized void start() {
        // Robolectric may load this class in more than one class loader: the flag is JVM-wide.
        if (System.getProperty("stubs.started") != null) return;
        System.setProperty("stubs.started", "true");
        try {
            String bind = System.getProperty("stubs.bind", "127.0.0.1");
            HttpHandler handler = StubServer::handle;
            HttpServer http = HttpServer.create(new InetSocketAddress(bind, Integer.getInteger("stubs.httpPort", 80)), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, Integer.getInteger("stubs.httpsPort", 443)), 50);
            char[] pass = System.getProperty("stubs.storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/stubs.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            // Sets up the JDK's TLS classes now: once Robolectric puts Conscrypt first among the
            // security providers, their static set-up fails (Conscrypt rejects binary-field curves).
            ssl.createSSLEngine();
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", handler);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
        } catch (Exception e) {
            System.clearProperty("stubs.started");
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server running");
        Thread.currentThread().join();
    }

    // ---- dispatch -------------------------------------------------------------------------

    static final class Resp {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();
        Resp(int status, Object json) { this.status = status; body = write(json).getBytes(StandardCharsets.UTF_8); }
        Resp(String type, byte[] body) { this.type = type; this.body = body; }
    }

    static void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Path root = Paths.get(System.getProperty("stubs.data", "stubs/data")).normalize(), data = root.resolve(host).normalize();
            if (host.equals("pelixplay.com")) r = path.startsWith("/wp-json/wp/v2/") ? wordpress(data, path.substring(15), q) : file(null, path);
            else if (host.equals("api.themoviedb.org")) r = path.startsWith("/3/") ? tmdb(data, path.substring(3), q) : file(null, path);
            else if (host.equals("modocineplus.com")) r = modo(data, path, q);
            else r = file(root.equals(data.getParent()) ? data : null, path);
        } catch (Exception e) {
            r = new Resp(500, map("error", String.valueOf(e)));
        }
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(r.body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A file of the host's folder as it is (the update documents, the slider images), else (or with no folder) 404. */
    static Resp file(Path data, String path) throws IOException {
        Path f = data == null ? null : data.resolve(URLDecoder.decode(path, StandardCharsets.UTF_8).replaceFirst("^/+", "")).normalize();
        if (f == null || !f.startsWith(data) || !Files.isRegularFile(f)) {
            Resp r = new Resp("text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            r.status = 404;
            return r;
        }
        String n = f.getFileName().toString();
        String type = n.endsWith(".json") ? "application/json; charset=UTF-8" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new Resp(type, Files.readAllBytes(f));
    }

    // ---- pelixplay.com: WordPress REST API (wp/v2) ------------------------------------------

    static Resp wpError(int status, String code, String message) {
        return new Resp(status, map("code", code, "message", message, "data", map("status", (long) status)));
    }

    static Resp wordpress(Path data, String route, Map<String, String> q) throws IOException {
        String[] seg = route.replaceAll("/+$", "").split("/");
        List<Object> all = seg[0].matches("movies|tvshows|seasons|episodes|genres") ? list(data.resolve(seg[0] + ".json")) : null;
        if (all == null || seg.length > 2) return wpError(404, "rest_no_route", "No route was found matching the URL and request method.");
        boolean terms = seg[0].equals("genres");
        boolean embed = q.containsKey("_embed");
        if (seg.length == 2) {
            for (Object o : all) if (String.valueOf(((Map<?, ?>) o).get("id")).equals(seg[1]))
                return new Resp(200, terms ? term(data, o) : post(data, seg[0], o, embed));
            return terms ? wpError(404, "rest_term_invalid", "Term does not exist.") : wpError(404, "rest_post_invalid_id", "Invalid post ID.");
        }
        int page, perPage;
        try {
            page = Integer.parseInt(q.getOrDefault("page", "1"));
            perPage = Integer.parseInt(q.getOrDefault("per_page", "10"));
        } catch (NumberFormatException e) { page = perPage = 0; }
        if (page < 1 || perPage < 1 || perPage > 100)
            return wpError(400, "rest_invalid_param", "Invalid parameter(s): " + (page < 1 ? "page" : "per_page"));
        List<String> words = Arrays.asList(q.getOrDefault("search", "").toLowerCase(Locale.ROOT).trim().split("\\s+"));
        // Only search, slug, include and genres narrow the list. Other WordPress query parameters,
        // such as exclude, orderby or order, are ignored, so posts always come newest first and
        // terms by name.
        Set<String> slugs = csv(q.get("slug")), genres = csv(q.get("genres")), include = csv(q.get("include"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Object o : all) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            String title = String.valueOf(m.get(terms ? "name" : "title")).toLowerCase(Locale.ROOT);
            // Every search word must appear in the title, or in the name for terms. WordPress also
            // matches post search words against the content and the excerpt.
            if (!words.stream().allMatch(title::contains)) continue;
            if (!slugs.isEmpty() && !slugs.contains(String.valueOf(m.get("slug")))) continue;
            if (!include.isEmpty() && !include.contains(String.valueOf(m.get("id")))) continue;
            if (!genres.isEmpty() && Collections.disjoint(genres, strings(m.get("genres")))) continue;
            hits.add(m);
        }
        // Posts newest first, terms by name: WordPress' default orders.
        hits.sort(terms ? Comparator.comparing(m -> String.valueOf(m.get("name")))
                : Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("date"))).reversed());
        int pages = (hits.size() + perPage - 1) / perPage;
        if (!terms && page > pages && !hits.isEmpty())
            return wpError(400, "rest_post_invalid_page_number", "The page number requested is larger than the number of pages available.");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : hits.subList(Math.min(hits.size(), (page - 1) * perPage), Math.min(hits.size(), page * perPage)))
            out.add(terms ? term(data, m) : post(data, seg[0], m, embed));
        Resp r = new Resp(200, out);
        r.headers.put("X-WP-Total", String.valueOf(hits.size()));
        r.headers.put("X-WP-TotalPages", String.valueOf(pages));
        return r;
    }

    /** A post as the REST API renders it: the stored fields plus the ones WordPress derives. */
    static Map<String, Object> post(Path data, String type, Object stored, boolean embed) throws IOException {
        Map<?, ?> m = (Map<?, ?>) stored;
        Object id = m.get("id"), date = m.get("date"), slug = m.get("slug");
        String content = String.valueOf(m.containsKey("content") ? m.get("content") : "");
        // Unlike WordPress, date_gmt, modified and modified_gmt all copy the stored date here, and
        // author is always 1.
        Map<String, Object> p = map("id", id, "date", date, "date_gmt", date,
                "guid", map("rendered", SITE + "?post_type=" + type + "&p=" + id), "modified", date, "modified_gmt", date,
                "slug", slug, "status", "publish", "type", type, "link", SITE + type + "/" + slug + "/",
                "title", map("rendered", m.get("title")),
                "content", map("rendered", content.isEmpty() ? "" : "<p>" + content + "</p>\n", "protected", false),
                "author", 1L, "featured_media", m.containsKey("featured_media") ? m.get("featured_media") : 0L,
                "comment_status", "open", "ping_status", "closed", "template", "",
                "class_list", Arrays.asList("post-" + id, type, "type-" + type, "status-publish"));
        m.forEach((k, v) -> { if (!p.containsKey(k)) p.put((String) k, v); });
        // _embed adds only wp:featuredmedia, and only when media.json holds an entry with the
        // post's featured_media id. WordPress also embeds the author, the terms and other linked
        // resources.
        if (embed) {
            List<Object> media = new ArrayList<>();
            for (Object o : list(data.resolve("media.json")))
                if (String.valueOf(((Map<?, ?>) o).get("id")).equals(String.valueOf(p.get("featured_media")))) media.add(o);
            if (!media.isEmpty()) p.put("_embedded", map("wp:featuredmedia", media));
        }
        return p;
    }

    static Map<String, Object> term(Path data, Object stored) throws IOException {
        Map<?, ?> m = (Map<?, ?>) stored;
        String id = String.valueOf(m.get("id"));
        long count = 0;
        for (String type : new String[] {"movies", "tvshows"})
            for (Object o : list(data.resolve(type + ".json"))) if (strings(((Map<?, ?>) o).get("genres")).contains(id)) count++;
        return map("id", m.get("id"), "count", count, "description", "", "link", SITE + "genero/" + m.get("slug") + "/",
                "name", m.get("name"), "slug", m.get("slug"), "taxonomy", "genres", "parent", 0L, "meta", new ArrayList<>());
    }

    static Set<String> csv(String s) {
        Set<String> set = new HashSet<>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) set.add(x.trim());
        return set;
    }

    static Set<String> strings(Object list) {
        Set<String> set = new HashSet<>();
        if (list instanceof List) for (Object o : (List<?>) list) set.add(String.valueOf(o));
        return set;
    }

    // ---- api.themoviedb.org/3 ----------------------------------------------------------------

    static Resp tmdbError(int status, long code, String message) {
        return new Resp(status, map("success", false, "status_code", code, "status_message", message));
    }

    static Resp tmdb(Path data, String route, Map<String, String> q) throws IOException {
        // Any non-empty api_key is accepted here, while TMDB also answers with this 401 for a key
        // it did not issue.
        if (q.getOrDefault("api_key", "").isEmpty()) return tmdbError(401, 7, "Invalid API key: You must be granted a valid key.");
        String[] seg = route.replaceAll("/+$", "").split("/");
        List<Object> all = seg[0].matches("movie|tv") ? list(data.resolve(seg[0] + ".json")) : null;
        Resp notFound = tmdbError(404, 34, "The resource you requested could not be found.");
        if (all == null || seg.length < 2) return notFound;
        if (seg.length == 2 && !seg[1].matches("\\d+")) return tmdbList(all, seg[1], q);
        Map<?, ?> item = null;
        for (Object o : all) if (String.valueOf(((Map<?, ?>) o).get("id")).equals(seg[1])) item = (Map<?, ?>) o;
        if (item == null) return notFound;
        String sub = String.join("/", Arrays.copyOfRange(seg, 2, seg.length));
        Object id = item.get("id");
        switch (sub) {
            case "":
                Map<String, Object> detail = new LinkedHashMap<>();
                item.forEach((k, v) -> { if (!Set.of("credits", "videos", "providers").contains(k)) detail.put((String) k, v); });
                return new Resp(200, detail);
            case "credits": {
                Object cast = item.get("credits");
                // crew is always an empty list in this stub, while TMDB returns the crew alongside
                // the cast.
                return new Resp(200, map("id", id, "cast", cast == null ? new ArrayList<>() : cast, "crew", new ArrayList<>()));
            }
            case "videos": {
                Object videos = item.get("videos");
                return new Resp(200, map("id", id, "results", videos == null ? new ArrayList<>() : videos));
            }
            case "watch/providers": {
                Object providers = item.get("providers");
                return new Resp(200, map("id", id, "results", providers == null ? new LinkedHashMap<>() : providers));
            }
            default:
                return notFound;
        }
    }

    /** tv/popular, tv/top_rated, tv/on_the_air, tv/airing_today (and movie/popular, movie/top_rated): 20 a page. */
    static Resp tmdbList(List<Object> all, String name, Map<String, String> q) {
        int page;
        try { page = Integer.parseInt(q.getOrDefault("page", "1")); } catch (NumberFormatException e) { page = 0; }
        if (page < 1 || page > 500) return tmdbError(400, 22, "Invalid page: Pages start at 1 and max at 500. They are expected to be an integer.");
        // The same four names are accepted under both tv and movie. So movie/on_the_air works here
        // although TMDB does not serve it, and TMDB lists such as movie/now_playing or
        // movie/upcoming give 404.
        if (!Set.of("popular", "top_rated", "on_the_air", "airing_today").contains(name))
            return tmdbError(404, 34, "The resource you requested could not be found.");
        List<Map<?, ?>> hits = new ArrayList<>();
        for (Object o : all) {
            Map<?, ?> m = (Map<?, ?>) o;
            // on_the_air keeps only titles whose status is Returning Series, and airing_today only
            // those with a next_episode_to_air, rather than TMDB's choice by actual air dates.
            if (name.equals("on_the_air") && !"Returning Series".equals(m.get("status"))) continue;
            if (name.equals("airing_today") && m.get("next_episode_to_air") == null) continue;
            hits.add(m);
        }
        String key = name.equals("top_rated") ? "vote_average" : "popularity";
        hits.sort(Comparator.comparingDouble((Map<?, ?> m) -> ((Number) m.get(key)).doubleValue()).reversed());
        List<Object> results = new ArrayList<>();
        for (Map<?, ?> m : hits.subList(Math.min(hits.size(), (page - 1) * 20), Math.min(hits.size(), page * 20))) {
            Map<String, Object> r = new LinkedHashMap<>();
            // Each result carries only those of these fields that the stored title has, plus
            // genre_ids. Fields that TMDB list results also carry, such as adult, are absent.
            for (String k : new String[] {"id", "name", "title", "original_name", "overview", "poster_path", "backdrop_path",
                    "first_air_date", "release_date", "vote_average", "vote_count", "popularity", "original_language", "origin_country"})
                if (m.containsKey(k)) r.put(k, m.get(k));
            List<Object> genreIds = new ArrayList<>();
            if (m.get("genres") instanceof List) for (Object g : (List<?>) m.get("genres")) genreIds.add(((Map<?, ?>) g).get("id"));
            r.put("genre_ids", genreIds);
            results.add(r);
        }
        return new Resp(200, map("page", (long) page, "results", results,
                "total_pages", (long) ((hits.size() + 19) / 20), "total_results", (long) hits.size()));
    }

    // ---- modocineplus.com --------------------------------------------------------------------

    static Resp modo(Path data, String path, Map<String, String> q) throws IOException {
        List<Object> titles = list(data.resolve("titles.json"));
        if (titles == null) return new Resp(404, map("success", false, "error", "Not found"));
        if (path.equals("/api/search")) {
            String term = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            List<Object> results = new ArrayList<>();
            if (!term.isEmpty()) for (Object o : titles) {
                Map<?, ?> t = (Map<?, ?>) o;
                if (String.valueOf(t.get("title")).toLowerCase(Locale.ROOT).contains(term))
                    results.add(map("tmdb_id", t.get("tmdb_id"), "type", t.get("type"), "title", t.get("title"), "year", t.get("year"), "slug", t.get("slug")));
            }
            return new Resp(200, map("success", !term.isEmpty(), "query", q.getOrDefault("q", ""), "total", (long) results.size(), "results", results));
        }
        if (!path.equals("/api/pelixplay.php")) return new Resp(404, map("success", false, "error", "Not found"));
        long started = System.nanoTime();
        String id = q.getOrDefault("id", ""), season = q.getOrDefault("season", ""), episode = q.getOrDefault("episode", "");
        for (Object o : titles) {
            Map<?, ?> t = (Map<?, ?>) o;
            if (!String.valueOf(t.get("tmdb_id")).equals(id)) continue;
            for (Object e : (List<?>) t.get("episodes")) {
                Map<?, ?> ep = (Map<?, ?>) e;
                if (!String.valueOf(ep.get("season")).equals(season) || !String.valueOf(ep.get("episode")).equals(episode)) continue;
                Map<?, ?> languages = (Map<?, ?>) ep.get("languages");
                List<String> providers = new ArrayList<>();
                Map<String, Object> detected = new LinkedHashMap<>();
                long servers = 0, withServers = 0;
                for (Object servs : languages.values()) {
                    long before = servers;
                    for (Map.Entry<?, ?> s : ((Map<?, ?>) servs).entrySet()) {
                        if (s.getValue() == null) continue;
                        servers++;
                        String provider = (String) s.getKey();
                        if (!providers.contains(provider)) providers.add(provider);
                        detected.put(provider, String.valueOf(s.getValue()).replaceAll("^https?://([^/]+).*$", "$1"));
                    }
                    if (servers > before) withServers++;
                }
                String base = String.valueOf(t.get("base_url"));
                return new Resp(200, map("success", true, "type", t.get("type"), "tmdb_id", id, "title", t.get("title"),
                        "year", t.get("year"), "slug", t.get("slug"), "domain_used", base.replaceFirst("^https?://", ""),
                        "base_url", base, "cuevana_url", base + "/episodio/" + t.get("slug") + "-" + season + "x" + episode,
                        "languages", languages, "detection_method", "tmdb_id", "attempted_domains", Arrays.asList(base.replaceFirst("^https?://", "")),
                        "season", Long.parseLong(season), "episode", Long.parseLong(episode),
                        "stats", map("total_servers", servers, "unique_providers", providers, "languages_with_servers", withServers,
                                "detected_providers", detected),
                        "performance", map("execution_time_ms", (System.nanoTime() - started) / 1e6,
                                "domain_response_time", "0ms", "extraction_method", "stored")));
            }
        }
        return new Resp(200, map("success", false, "error", "No se encontraron servidores para este contenido",
                "tmdb_id", id, "season", season, "episode", episode));
    }

    // ---- JSON ----------------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The JSON array in a data file, or null when the file is absent. */
    @SuppressWarnings("unchecked")
    static List<Object> list(Path f) throws IOException {
        return Files.isRegularFile(f) ? (List<Object>) new Reader(Files.readString(f)).value() : null;
    }

    static final class Reader {
        final String s;
        int i;
        Reader(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (skip() != '}') {
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    if (skip() == ',') i++;
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (skip() != ']') {
                    l.add(value());
                    if (skip() == ',') i++;
                }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; ) {
                    if (c != '\\') { b.append(c); continue; }
                    c = s.charAt(i++);
                    if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
                }
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(start, i);
            if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
            if (w.equals("null")) return null;
            return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
        }

        char skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }
    }

    static String write(Object o) {
        StringBuilder b = new StringBuilder();
        write(o, b);
        return b.toString();
    }

    static void write(Object o, StringBuilder b) {
        if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                write(e.getKey(), b);
                b.append(':');
                write(e.getValue(), b);
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            String sep = "";
            for (Object x : (List<?>) o) { b.append(sep); write(x, b); sep = ","; }
            b.append(']');
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else {
            b.append(o); // numbers, booleans, null
        }
    }
}
