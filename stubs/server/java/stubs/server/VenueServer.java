/*
 * Stand-in for the venue video service, which can't be had here: a small working server on the
 * JDK's HTTP server, listening on loopback. It answers logins from the accounts in venues.json
 * and serves the pictures in images/. Video itself is not served.
 *
 * Start it with: mvn test-compile exec:java   (optional arguments: port, data folder)
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VenueServer {
    public static final int DEFAULT_PORT = 8090;

    private final File mFolder;
    private final JsonObject mData;
    /** Each account's start is its starts_in_minutes counted from here. */
    private final long mStarted = System.currentTimeMillis();

    public VenueServer(File pFolder) throws IOException {
        mFolder = pFolder;
        mData = JsonParser.parseString(new String(Files.readAllBytes(new File(pFolder, "venues.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public HttpServer start(int pPort) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
        server.createContext("/login", this::login);
        server.createContext("/images/", this::picture);
        server.start();
        return server;
    }

    private void login(HttpExchange pExchange) throws IOException {
        JsonObject request;
        try (InputStreamReader body = new InputStreamReader(pExchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(body).getAsJsonObject();
        } catch (RuntimeException e) {
            request = new JsonObject();
        }
        String name = text(request, "Name");
        String password = text(request, "Password");
        if (name.isEmpty() || password.isEmpty()) {
            answer(pExchange, 400, "Please enter your venue ID and password.", null);
            return;
        }
        for (var element : mData.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (name.equals(text(account, "id")) && password.equals(text(account, "password"))) {
                String base = "http://" + pExchange.getRequestHeaders().getFirst("Host") + "/";
                JsonObject stream = JsonParser.parseString(account.get("stream").toString().replace("{server}", base))
                        .getAsJsonObject();
                long start = mStarted + account.get("starts_in_minutes").getAsLong() * 60000;
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                stream.addProperty("start_utc", utc.format(new Date(start)));
                if (start > System.currentTimeMillis()) {
                    // Not started yet: the app shows its countdown until the cameras are on.
                    stream.remove("cameras");
                }
                answer(pExchange, 200, "", stream);
                return;
            }
        }
        answer(pExchange, 401, "The venue ID or password is wrong.", null);
    }

    private static String text(JsonObject pObject, String pKey) {
        return pObject.has(pKey) && pObject.get(pKey).isJsonPrimitive() ? pObject.get(pKey).getAsString().trim() : "";
    }

    private static void answer(HttpExchange pExchange, int pStatus, String pMessage, JsonObject pStream) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", pStatus == 200 ? 0 : pStatus);
        reply.addProperty("error_msg", pMessage);
        reply.addProperty("object", "stream");
        reply.addProperty("action", "login");
        reply.add("data", pStream);
        pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(pExchange, pStatus, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange pExchange) throws IOException {
        String name = pExchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(new File(mFolder, "images"), name);
        if (name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(pExchange, 404, new byte[0]);
            return;
        }
        pExchange.getResponseHeaders().set("Content-Type", "image/png");
        send(pExchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange pExchange, int pStatus, byte[] pBody) throws IOException {
        pExchange.sendResponseHeaders(pStatus, pBody.length == 0 ? -1 : pBody.length);
        try (OutputStream out = pExchange.getResponseBody()) {
            out.write(pBody);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server");
        new VenueServer(folder).start(port);
        System.out.println("Venue stand-in server on http://localhost:" + port + "/ with " + folder + "/venues.json");
    }
}
