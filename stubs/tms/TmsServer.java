// Stand-in for the TMS server that SunmiTmsController talks to (the real one can't be had here),
// written from that client: it serves a terminal's parameters from PARAMS_DIR/<sn>.json and keeps
// the parameter status each terminal reports. Run: java stubs/tms/TmsServer.java PORT KEY PARAMS_DIR
package tms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts a request as valid only when its sign field equals the MD5 hex of the params field, the
 * unix field and the MD5 of the key; it then Base64-decodes params to get sn. Download answers
 * with the trimmed contents of sn.json as data; status stores the reported params_status in a
 * concurrent map and echoes it back. Fields are matched by regex on quoted string values, and a
 * missing one counts as empty.
 */
public class TmsServer {
    private final String key;
    private final Path paramsDir;
    private final Map<String, String> paramsStatus = new ConcurrentHashMap<>();

    private TmsServer(String key, Path paramsDir) {
        this.key = key;
        this.paramsDir = paramsDir;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], Paths.get(args[2]));
        System.out.println("TMS stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String key, Path paramsDir) throws IOException {
        TmsServer tms = new TmsServer(key, paramsDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/parameter/terminal/download", exchange -> tms.answer(exchange, true));
        server.createContext("/api/parameter/terminal/status", exchange -> tms.answer(exchange, false));
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange, boolean download) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String params = field(body, "params");
        String res;
        if (!md5(params + field(body, "unix") + md5(key)).equals(field(body, "sign"))) {
            res = "{\"code\":-1,\"msg\":\"sign error\",\"data\":\"\"}";
        } else {
            String data = new String(Base64.getDecoder().decode(params), StandardCharsets.UTF_8);
            String sn = field(data, "sn");
            Path file = paramsDir.resolve(sn + ".json");
            if (!download) {
                paramsStatus.put(sn, field(data, "params_status"));
                res = "{\"code\":1,\"msg\":\"success\",\"data\":{\"sn\":\"" + sn + "\",\"params_status\":\""
                        + paramsStatus.get(sn) + "\"}}";
            } else if (Files.isRegularFile(file)) {
                res = "{\"code\":1,\"msg\":\"success\",\"data\":" + Files.readString(file).trim() + "}";
            } else {
                res = "{\"code\":0,\"msg\":\"no parameters for terminal " + sn + "\",\"data\":\"\"}";
            }
        }
        byte[] out = res.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    // The MD5 as 32 hex digits.
    private static String md5(String src) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, m.digest(src.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
