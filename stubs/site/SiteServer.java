/*
 * Stand-in for the manga web site (not the real site): a small HTTP server on this machine that
 * builds every page the app reads from the made-up manga in manga.tsv beside this file.
 *   /manga_list?type=newest|latest|topview&category=ID|all&state=all|ongoing|completed&page=N
 *       the manga of that genre id and state, newest added, latest updated or most viewed first,
 *       PAGE_SIZE a page;
 *   /manga/ID          a manga's name, genres and chapter links;
 *   /chapter/ID/N      chapter N's page images;
 *   /image/...png      a plain image of one colour.
 * Links are absolute, built from the request's Host header.
 * Start: java -cp target/classes site.SiteServer [port] [data file]
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class SiteServer {
    public static final int PAGE_SIZE = 4;
    // columns of a manga line
    static final int ID = 1, TITLE = 2, VIEWS = 3, ADDED = 4, UPDATED = 5, STATE = 6, GENRES = 7, CHAPTERS = 8, PAGES = 9, DESCRIPTION = 10;

    private final Map<String, String> genreNames = new HashMap<>();
    private final List<String[]> mangas = new ArrayList<>();
    private final HttpServer server;

    public SiteServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields[0].equals("genre")) genreNames.put(fields[1], fields[2]);
            if (fields[0].equals("manga")) mangas.add(fields);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/site/manga.tsv");
        System.out.println("Site stand-in at " + new SiteServer(port, data).url());
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        URI uri = exchange.getRequestURI();
        String[] path = uri.getPath().split("/");
        String type = "text/html; charset=utf-8";
        byte[] body;
        int status = 200;
        try {
            switch (path.length > 1 ? path[1] : "") {
                case "manga_list":
                    body = list(host, query(uri.getRawQuery()));
                    break;
                case "manga":
                    body = manga(host, find(path[2]));
                    break;
                case "chapter":
                    body = chapter(host, find(path[2]), Integer.parseInt(path[3]));
                    break;
                case "image":
                    body = image(uri.getPath());
                    type = "image/png";
                    break;
                default:
                    throw new NoSuchElementException(uri.getPath());
            }
        } catch (RuntimeException e) {
            status = 404;
            body = ("Not found: " + uri).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return query;
    }

    private String[] find(String id) {
        for (String[] manga : mangas) {
            if (manga[ID].equals(id)) return manga;
        }
        throw new NoSuchElementException("manga " + id);
    }

    private byte[] list(String host, Map<String, String> query) {
        String category = query.getOrDefault("category", "all");
        String state = query.getOrDefault("state", "all");
        String type = query.getOrDefault("type", "topview");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<String[]> found = new ArrayList<>();
        for (String[] manga : mangas) {
            boolean inCategory = category.equals("all") || Arrays.asList(manga[GENRES].split(",")).contains(genreNames.get(category));
            if (inCategory && (state.equals("all") || manga[STATE].equals(state))) found.add(manga);
        }
        Comparator<String[]> order = type.equals("newest") ? Comparator.comparing(m -> m[ADDED])
                : type.equals("latest") ? Comparator.comparing(m -> m[UPDATED])
                : Comparator.comparingLong(m -> Long.parseLong(m[VIEWS]));
        found.sort(order.reversed());
        StringBuilder html = new StringBuilder("<html><body>\n");
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        for (String[] m : found.subList(from, Math.min(from + PAGE_SIZE, found.size()))) {
            String link = host + "/manga/" + m[ID];
            html.append("<div class=\"manga-item\"><a href=\"").append(link).append("\"><img src=\"").append(host)
                    .append("/image/cover/").append(m[ID]).append(".png\"></a><h3><a href=\"").append(link).append("\">")
                    .append(m[TITLE]).append("</a></h3><p>").append(m[DESCRIPTION]).append("</p></div>\n");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] manga(String host, String[] m) {
        StringBuilder html = new StringBuilder("<html><body>\n<h1>").append(m[TITLE]).append("</h1>\n<p class=\"genres\">")
                .append(m[GENRES].replace(",", ", ")).append("</p>\n<p>").append(m[DESCRIPTION]).append("</p>\n<ul class=\"chapters\">\n");
        for (int n = 1; n <= Integer.parseInt(m[CHAPTERS]); n++) {
            html.append("<li><a href=\"").append(host).append("/chapter/").append(m[ID]).append('/').append(n)
                    .append("\">Chapter ").append(n).append("</a></li>\n");
        }
        return html.append("</ul>\n</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] chapter(String host, String[] m, int chapter) {
        if (chapter < 1 || chapter > Integer.parseInt(m[CHAPTERS])) throw new NoSuchElementException("chapter " + chapter);
        StringBuilder html = new StringBuilder("<html><body>\n<h1>").append(m[TITLE]).append(" - Chapter ").append(chapter)
                .append("</h1>\n<div class=\"pages\">\n");
        for (int p = 1; p <= Integer.parseInt(m[PAGES]); p++) {
            html.append("<img src=\"").append(host).append("/image/page/").append(m[ID]).append('/').append(chapter)
                    .append('/').append(p).append(".png\">\n");
        }
        return html.append("</div>\n</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A cover (100 x 150) or a page (300 x 420), in a colour picked from its path.
     */
    private static byte[] image(String path) {
        boolean cover = path.startsWith("/image/cover/");
        BufferedImage image = new BufferedImage(cover ? 100 : 300, cover ? 150 : 420, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
