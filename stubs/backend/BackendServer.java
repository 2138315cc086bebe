// Stand-in for the app's backend (its api and www hosts), which can't be had: a small HTTP server on 127.0.0.1.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds one release (backend/release.json) and answers the version check from the request's versionCode;
 * serves that release's APK and the mini program's wgt files, zipped from the folders beside this file.
 */
public class BackendServer {

    private static final Path HOME = Paths.get("stubs/backend");

    private final HttpServer server;
    private final JSONObject release;
    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public BackendServer() throws IOException {
        release = JSON.parseObject(new String(Files.readAllBytes(HOME.resolve("release.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        int status = 200;
        byte[] body;
        if (path.equals("/sys/sysVersion/version")) {
            JSONObject answer = version(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            status = answer.getIntValue("code");
            body = JSON.toJSONBytes(answer, SerializerFeature.WriteMapNullValue);
        } else if (path.equals("/apk/" + release.getString("apkName"))) {
            body = zip(HOME.resolve("apk"));
        } else if (path.equals("/wgt/android/__UNI__76B980C.wgt") || path.equals("/wgt/android/__UNI__76B980C_STORE.wgt")) {
            body = zip(HOME.resolve("wgt"));
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JSONObject version(String request) {
        JSONObject answer = new JSONObject();
        Integer versionCode;
        try {
            JSONObject json = JSON.parseObject(request);
            versionCode = json == null ? null : json.getInteger("versionCode");
        } catch (JSONException | NumberFormatException e) {
            versionCode = null;
        }
        if (versionCode == null) {
            answer.put("code", 400);
            answer.put("msg", "versionCode is missing");
            return answer;
        }
        answer.put("code", 200);
        JSONObject data = null;
        if (release.getIntValue("versionCode") > versionCode) {
            data = (JSONObject) release.clone();
            data.remove("versionCode");
            data.put("apkUrl", url() + "/apk/" + release.getString("apkName"));
        }
        answer.put("data", data);
        return answer;
    }

    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
            }
        }
        return bytes.toByteArray();
    }
}
