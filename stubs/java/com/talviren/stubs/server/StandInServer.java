/*
 * Stand-in for the app's back-end servers: REST v1 and v2 (Retrofit, RestModule) and the legacy
 * apiv2 GET calls (CallBuilder, TalviRenServerConstants.SERVER_URL). A JDK HTTP server on a free
 * loopback port; the logic is in StandInBackend. The system property talviren.server.url, set to
 * getBaseUrl(), points all three base URLs of the app here: REST under app/api/v1/ and
 * app/api/v2/, legacy under parkapp/apiv2/.
 *
 *   StandInServer server = new StandInServer().start();   // also sets talviren.server.url
 *   ... register by phone in the app ...
 *   String code = server.getSmsCode("0501234567");          // the SMS the phone's owner reads
 *   server.stop();
 */
package com.talviren.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.clients.api.command.lease.CreateLeaseCommand;
import com.talviren.clients.api.command.lease.EmergencyCommand;
import com.talviren.clients.api.command.lease.ExtendLeaseCommand;
import com.talviren.clients.api.command.lease.GetQuoteCommand;
import com.talviren.clients.api.command.lease.KeyStatusCommand;
import com.talviren.clients.api.command.lease.RequestKeyCommand;
import com.talviren.clients.api.command.user.ActivateCommand;
import com.talviren.clients.api.command.user.DeviceTO;
import com.talviren.clients.api.command.user.FacebookConnectCommand;
import com.talviren.clients.api.command.user.RegistrationCommand;
import com.talviren.clients.api.command.user.UpdateCreditCardCommand;
import com.talviren.clients.api.command.user.UpdateUserDetailsCommand;
import com.talviren.clients.api.command.user.UpgradeCommand;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.model.OpenGateStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    /** The one setting: the root URL that replaces the app's server hosts. */
    public static final String URL_PROPERTY = "talviren.server.url";

    private static final Pattern REST = Pattern.compile(".*/api/v[12](/.*)");
    private static final Pattern LEGACY = Pattern.compile(".*/apiv2/([a-z-]+)");
    private static final Pattern QUOTE_ID = Pattern.compile("/quote/(\\d+)(/.*)?");

    private final StandInBackend backend = new StandInBackend();
    private HttpServer http;

    /** Starts on a free loopback port and sets talviren.server.url to getBaseUrl(). */
    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty(URL_PROPERTY, getBaseUrl());
        return this;
    }

    /** Stops the server and clears talviren.server.url if it still points here. */
    public void stop() {
        if (getBaseUrl().equals(System.getProperty(URL_PROPERTY))) System.clearProperty(URL_PROPERTY);
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The SMS code last sent to this phone (null when none is pending), as its owner reads it. */
    public String getSmsCode(String phone) {
        return backend.smsCode(phone);
    }

    public List<BleLogCommand> getBleLogs() {
        synchronized (backend) { return new ArrayList<>(backend.bleLogs); }
    }

    public List<FailedScanTO> getFailedScans() {
        synchronized (backend) { return new ArrayList<>(backend.failedScans); }
    }

    /** The gate statuses the app reported for a lease, in order. */
    public List<OpenGateStatus> getGateStatuses(int leaseId) {
        return backend.gateStatuses(leaseId);
    }

    /** How often the legacy open-spot-gate opened this spot's gate. */
    public int getGateOpenings(int spotId) {
        synchronized (backend) { return backend.gateOpenings.getOrDefault(spotId, 0); }
    }

    /** "leaseId:KIND" for each support action or emergency received. */
    public List<String> getSupportCalls() {
        synchronized (backend) { return new ArrayList<>(backend.supportCalls); }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        Matcher rest = REST.matcher(path), legacy = LEGACY.matcher(path);
        int status = 200;
        String out;
        try {
            if (rest.matches()) {
                String p = rest.group(1).length() > 1 && rest.group(1).endsWith("/")
                        ? rest.group(1).substring(0, rest.group(1).length() - 1) : rest.group(1);
                out = backend.gson.toJson(rest(ex, ex.getRequestMethod() + " " + p, q, body));
            } else if (legacy.matches()) {
                JsonObject reply = legacy(ex, legacy.group(1), q);
                reply.addProperty("code", 0);
                out = reply.toString();
            } else {
                throw new ApiError(404, "NotFoundException", 2, "No such endpoint " + path);
            }
        } catch (ApiError e) {
            if (legacy.matches()) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", e.legacyCode);
                reply.addProperty("error-message", e.getMessage());
                out = reply.toString();
            } else {
                status = e.status;
                out = backend.gson.toJson(error(e.getMessage(), e.status, e.exception));
            }
        } catch (RuntimeException e) {
            status = 500;
            out = backend.gson.toJson(error(String.valueOf(e), 500, e.getClass().getSimpleName()));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The request body as one of the app's command or TO classes. */
    private <T> T in(String body, Class<T> type) {
        T value;
        try {
            value = backend.gson.fromJson(body, type);
        } catch (RuntimeException e) {
            throw ApiError.bad("BadParamException", "Unreadable body: " + e.getMessage());
        }
        if (value == null) throw ApiError.bad("BadParamException", "Missing body");
        return value;
    }

    private static ErrorTO error(String message, int status, String exception) {
        ErrorTO error = new ErrorTO();
        error.setMessage(message);
        error.setStatus(status);
        error.setException(exception);
        return error;
    }

    private StandInBackend.User user(HttpExchange ex) {
        StandInBackend.Device d = backend.auth(ex.getRequestHeaders().getFirst("X-User"), ex.getRequestHeaders().getFirst("X-Token"));
        return backend.user(d);
    }

    private Object rest(HttpExchange ex, String route, Map<String, String> q, String body) {
        switch (route) {
            case "POST /device/register":
                return new PrimitiveTO<>(backend.register(in(body, RegistrationCommand.class)));
            case "POST /device/activate":
                return new PrimitiveTO<>(backend.activate(in(body, ActivateCommand.class)));
            case "POST /device/upgrade":
                return new PrimitiveTO<>(backend.upgrade(in(body, UpgradeCommand.class)));
            case "GET /test/rest":
                return new PrimitiveTO<>("OK");
            case "GET /properties":
                return backend.properties();
            default:
        }
        StandInBackend.Device device = backend.auth(ex.getRequestHeaders().getFirst("X-User"), ex.getRequestHeaders().getFirst("X-Token"));
        StandInBackend.User u = backend.user(device);
        switch (route) {
            case "PUT /device": return new PrimitiveTO<>(backend.updateDevice(device, in(body, DeviceTO.class)));
            case "GET /user/me": return backend.userData(u);
            case "PUT /user/me": return backend.updateUser(u, in(body, UserTO.class));
            case "PUT /user/me/vehicle/update": return backend.updateVehicle(u, in(body, VehicleTO.class));
            case "PUT /user/updateDetails": return new PrimitiveTO<>(backend.updateDetails(u, in(body, UpdateUserDetailsCommand.class)));
            case "POST /user/me/fbconnect": return new PrimitiveTO<>(backend.facebookConnect(u, in(body, FacebookConnectCommand.class)));
            case "DELETE /user": return new PrimitiveTO<>(backend.deleteUser(u, q.get("reason")));
            case "POST /user/me/creditCard": return backend.createCard(u, in(body, UpdateCreditCardCommand.class));
            case "GET /coupon/active": return backend.coupons(u);
            case "PUT /coupon/activate": return backend.activateCoupon(u, (String) in(body, PrimitiveTO.class).getValue());
            case "GET /zone": return backend.zones(dbl(q.get("lat")), dbl(q.get("lng")));
            case "GET /zone/personalized": return backend.personalZones(u, dbl(q.get("lat")), dbl(q.get("lng")));
            case "POST /analytics/log": return new PrimitiveTO<>(true);
            case "POST /quote": return backend.createLease(u, in(body, CreateLeaseCommand.class));
            case "POST /quote/find": return backend.find(u, in(body, GetQuoteCommand.class));
            case "POST /quote/spotRequest": return new PrimitiveTO<>(backend.spotRequest(dbl(q.get("latitude")), dbl(q.get("longitude"))));
            case "POST /quote/keyTest": return new PrimitiveTO<>(backend.keyTest(in(body, RequestKeyCommand.class)));
            case "POST /quote/bleLog": return new PrimitiveTO<>(backend.bleLog(in(body, BleLogCommand.class)));
            case "GET /quote/active": return backend.list(u, 0, 0, 0);
            case "GET /quote/future": return backend.list(u, 1, num(q.get("skip")), num(q.get("limit")));
            case "GET /quote/past": return backend.list(u, 2, num(q.get("skip")), num(q.get("limit")));
            default:
        }
        Matcher note = Pattern.compile("/note/(\\d+)").matcher(route.substring(route.indexOf(' ') + 1));
        if (route.startsWith("PUT ") && note.matches()) return new PrimitiveTO<>(backend.readNote(u, Integer.parseInt(note.group(1))));
        Matcher m = QUOTE_ID.matcher(route.substring(route.indexOf(' ') + 1));
        if (m.matches()) {
            int id = Integer.parseInt(m.group(1));
            String rest = route.substring(0, route.indexOf(' ') + 1) + (m.group(2) == null ? "" : m.group(2));
            switch (rest) {
                case "GET ": return backend.get(u, id);
                case "PUT ": return backend.extend(u, id, in(body, ExtendLeaseCommand.class));
                case "GET /activate": return backend.checkin(u, id, intOrNull(q.get("checkpointId")), q.get("operationId"));
                case "GET /checkout": return backend.checkout(u, id, intOrNull(q.get("checkpointId")), q.get("operationId"));
                case "DELETE /cancel": return backend.cancel(u, id);
                case "POST /support": return new PrimitiveTO<>(backend.support(u, id, in(body, EmergencyCommand.class).getKind()));
                case "POST /emergency": return new PrimitiveTO<>(backend.emergency(u, id, in(body, EmergencyCommand.class).getKind()));
                case "POST /failedScan": return new PrimitiveTO<>(backend.failedScan(u, in(body, FailedScanTO.class)));
                case "POST /gate/key": return new PrimitiveTO<>(backend.requestKey(u, id, in(body, RequestKeyCommand.class)));
                case "POST /gate/status": return backend.gateStatus(u, id, in(body, KeyStatusCommand.class));
                default:
            }
        }
        throw new ApiError(404, "NotFoundException", 2, "No such endpoint " + route);
    }

    private JsonObject legacy(HttpExchange ex, String name, Map<String, String> q) {
        JsonObject reply = new JsonObject();
        switch (name) {
            case "places-autocomplete":
                reply.add("json", backend.places(q.get("place-input")));
                return reply;
            case "get-place-details":
                reply.add("place-details", backend.placeDetails(q.get("place-reference")));
                return reply;
            default:
        }
        String phone = ex.getRequestHeaders().getFirst("X-User");
        StandInBackend.User u;
        try {
            u = user(ex);
        } catch (ApiError e) {
            throw new ApiError(401, e.exception, phone == null || phone.isEmpty() ? 4 : 18, e.getMessage());
        }
        switch (name) {
            case "update-user":
                if (q.containsKey("vehicle-action")) {
                    if ("add".equals(q.get("vehicle-action"))) backend.addVehicle(u, q.get("vehicle-plate"), q.get("vehicle-name"), q.get("vehicle-type"));
                    else if ("delete".equals(q.get("vehicle-action"))) backend.deleteVehicle(u, q.get("vehicle-plate"));
                    else throw ApiError.bad("BadParamException", "Unknown vehicle-action");
                } else if (q.containsKey("invoice-name") || q.containsKey("invoice-email")) {
                    backend.updateInvoice(u, q);
                } else {
                    backend.updatePersonal(u, q.get("name"), q.get("username"));
                }
                return reply;
            case "read-note":
                backend.readNote(u, num(q.get("note-id")));
                return reply;
            case "activate-coupon":
                reply.add("coupon", backend.gson.toJsonTree(backend.activateCoupon(u, q.get("coupon-code"))));
                return reply;
            case "open-spot-gate":
                backend.openSpotGate(u, num(q.get("spot-id")));
                return reply;
            case "grade-spot":
                backend.gradeSpot(u, num(q.get("spot-id")), num(q.get("grade")));
                return reply;
            default:
                throw ApiError.bad("BadParamException", "No such call " + name);
        }
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw ApiError.bad("BadParamException", "Not a number: " + s);
        }
    }

    private static Integer intOrNull(String s) {
        return s == null ? null : num(s);
    }

    private static Double dbl(String s) {
        return s == null ? null : Double.valueOf(s);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
