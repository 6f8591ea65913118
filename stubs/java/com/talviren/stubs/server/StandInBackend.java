/*
 * Stand-in for the app's back-end servers (REST v1/v2 and the legacy apiv2 calls): the in-memory
 * state and its rules. Users and devices by phone (register, SMS code, token), vehicles, card,
 * invoice and personal details, coupons, notes, and spots, lots, quotes and leases seeded from
 * talviren-stand-in-seed.json. Gate keys follow common/util/AesUtil.encryptOpenCommand.
 * Objects go out as the app's own TO classes, serialized with the app's Gson setup.
 */
package com.talviren.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.talviren.client.http.rest.CheckpointAuthenticationDeserializer;
import com.talviren.client.http.rest.GateDeserializer;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.clients.api.command.lease.CreateLeaseCommand;
import com.talviren.clients.api.command.lease.ExtendLeaseCommand;
import com.talviren.clients.api.command.lease.GetQuoteCommand;
import com.talviren.clients.api.command.lease.RequestKeyCommand;
import com.talviren.clients.api.command.user.ActivateCommand;
import com.talviren.clients.api.command.user.DeviceTO;
import com.talviren.clients.api.command.user.FacebookConnectCommand;
import com.talviren.clients.api.command.user.RegistrationCommand;
import com.talviren.clients.api.command.user.UpdateCreditCardCommand;
import com.talviren.clients.api.command.user.UpdateUserDetailsCommand;
import com.talviren.clients.api.command.user.UpgradeCommand;
import com.talviren.clients.api.command.lease.KeyStatusCommand;
import com.talviren.clients.api.model.AppPropertiesTO;
import com.talviren.clients.api.model.NotificationTO;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.SupportActionResult;
import com.talviren.common.api.model.lease.CouponTO;
import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.lease.RateTableRowTO;
import com.talviren.common.api.model.lease.ReservedTimeRangeTO;
import com.talviren.common.api.model.lease.TimeRangeTO;
import com.talviren.common.api.model.spot.CheckpointAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.api.model.spot.GateTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.api.model.user.CreditCardTO;
import com.talviren.common.api.model.user.ReferralInfoTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.api.model.zone.SpotZoneTO;
import com.talviren.common.api.model.zone.ZoneTO;
import com.talviren.common.api.model.zone.ZonesResultTO;
import com.talviren.common.model.ActionTaker;
import com.talviren.common.model.EmergencyKind;
import com.talviren.common.model.OpenGateStatus;
import com.talviren.common.model.VehicleSize;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.AesUtil;
import com.talviren.common.util.DateTimeSerializer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;

class StandInBackend {
    static final String SEED = "/talviren-stand-in-seed.json";
    private static final String GEN = "/gen";
    private static final double SEARCH_RADIUS_METERS = 10000;

    /** The app's REST Gson (RestModule.provideRestGson) plus the "type" the app's deserializers read. */
    final Gson gson;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    // Seed
    private final Map<Integer, SpotTO> spots = new LinkedHashMap<>();
    private final Map<Integer, List<Double>> rateTables = new HashMap<>();
    private final Map<Integer, CheckpointTO> checkpoints = new HashMap<>();
    private final Map<Integer, SpotTO> checkpointSpot = new HashMap<>();
    private final Map<Integer, byte[]> gateKeys = new HashMap<>();
    private final Map<String, JsonObject> couponSeeds = new LinkedHashMap<>();
    private final JsonObject seed;

    // State
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Lease> leases = new LinkedHashMap<>();
    final List<BleLogCommand> bleLogs = new ArrayList<>();
    final List<FailedScanTO> failedScans = new ArrayList<>();
    final Map<Integer, Integer> gateOpenings = new HashMap<>();
    final List<String> supportCalls = new ArrayList<>();
    final List<double[]> spotRequests = new ArrayList<>();

    static class User {
        int id;
        String phone;
        final UserTO to = new UserTO();
        final List<CouponTO> coupons = new ArrayList<>();
        final List<NotificationTO> notes = new ArrayList<>();
        final Map<Integer, Integer> grades = new HashMap<>();
    }

    static class Device {
        String id, phone, token, pushToken, type;
        DeviceTO data;
    }

    static class Lease {
        int id;
        User user;
        SpotTO spot;
        String plate;
        DateTime createdAt, start, end, activeStart, activeEnd, cancelledAt;
        CouponTO coupon;
        double cost, costWithoutCoupon;
        final Map<Integer, Integer> keyRequests = new HashMap<>();
        final List<OpenGateStatus> gateStatuses = new ArrayList<>();

        boolean ended() { return activeEnd != null || cancelledAt != null; }
    }

    StandInBackend() {
        JsonSerializer<Object> typed = (src, t, ctx) -> {
            JsonObject o = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                    .create().toJsonTree(src).getAsJsonObject();
            o.addProperty("type", src.getClass().getSimpleName());
            return o;
        };
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(GateTO.class, new GateDeserializer())
                .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                .registerTypeAdapter(CheckpointAuthenticationTO.class, new CheckpointAuthenticationDeserializer())
                .registerTypeHierarchyAdapter(GateTO.class, typed)
                .registerTypeHierarchyAdapter(CheckpointAuthenticationTO.class, typed)
                .create();
        seed = JsonParser.parseReader(new InputStreamReader(
                StandInBackend.class.getResourceAsStream(SEED), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("spots")) {
            SpotTO spot = gson.fromJson(e, SpotTO.class);
            spots.put(spot.getId(), spot);
            List<Double> rates = new ArrayList<>();
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("rateTable")) rates.add(r.getAsDouble());
            rateTables.put(spot.getId(), rates);
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("checkpoints")) {
                JsonObject co = c.getAsJsonObject();
                int id = co.get("id").getAsInt();
                if (co.has("gateKey")) gateKeys.put(id, Base64.getDecoder().decode(co.get("gateKey").getAsString()));
            }
            for (CheckpointTO c : spot.getCheckpoints()) {
                checkpoints.put(c.getId(), c);
                checkpointSpot.put(c.getId(), spot);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            couponSeeds.put(e.getAsJsonObject().get("code").getAsString().toUpperCase(), e.getAsJsonObject());
        }
    }

    // ---- generic helpers ----

    private static <T extends TimeRangeTO> T range(T range, DateTime start, DateTime end) {
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    private int newId() { return ++nextId; }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    // ---- devices, registration, SMS ----

    synchronized boolean register(RegistrationCommand cmd) {
        String phone = cmd.getPhone(), deviceId = cmd.getDeviceId();
        if (empty(phone) || !phone.matches("\\d{9,12}")) throw ApiError.bad("InvalidPhoneException", "Invalid phone number");
        if (empty(deviceId)) throw ApiError.bad("InvalidDeviceException", "Missing device id");
        boolean isNew = !users.containsKey(phone);
        if (isNew) users.put(phone, newUser(phone));
        Device d = devices.computeIfAbsent(deviceId, k -> new Device());
        d.id = deviceId;
        if (d.phone != null && !d.phone.equals(phone)) d.token = null;
        d.phone = phone;
        d.pushToken = cmd.getNotificationToken();
        d.type = String.valueOf(cmd.getDeviceType());
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return isNew;
    }

    /** The SMS code last sent to a phone, as its owner reads it; null when none is pending. */
    synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    synchronized String activate(ActivateCommand cmd) {
        Device d = devices.get(cmd.getDeviceId());
        if (d == null || d.phone == null) throw ApiError.bad("NoSuchDeviceException", "Device not registered");
        String code = smsCodes.get(d.phone);
        if (code == null || !code.equals(cmd.getRegistrationCode())) {
            throw ApiError.bad("InvalidRegistrationCodeException", "Wrong code");
        }
        smsCodes.remove(d.phone);
        d.token = UUID.randomUUID().toString();
        return d.token;
    }

    synchronized String upgrade(UpgradeCommand cmd) {
        Device old = devices.get(cmd.getOldDeviceId());
        if (old == null || old.token == null || !old.phone.equals(cmd.getPhone()) || empty(cmd.getNewDeviceId())) {
            throw ApiError.bad("NoSuchDeviceException", "Unknown device");
        }
        devices.remove(old.id);
        old.id = cmd.getNewDeviceId();
        devices.put(old.id, old);
        return old.token;
    }

    synchronized Device auth(String phone, String token) {
        if (phone != null && token != null && users.containsKey(phone)) {
            for (Device d : devices.values()) {
                if (token.equals(d.token) && phone.equals(d.phone)) return d;
            }
        }
        throw ApiError.unauthorized();
    }

    synchronized User user(Device d) { return users.get(d.phone); }

    synchronized boolean updateDevice(Device d, DeviceTO data) {
        if (data == null) throw ApiError.bad("BadParamException", "No device data");
        d.data = data;
        d.pushToken = data.getNotificationToken();
        return true;
    }

    // ---- user ----

    private User newUser(String phone) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.to.setId(u.id);
        u.to.setVehicles(new LinkedHashSet<>(Collections.singleton(vehicle(GEN, "GEN" + u.id, VehicleSize.A))));
        for (JsonElement n : seed.getAsJsonArray("notes")) {
            NotificationTO note = gson.fromJson(n, NotificationTO.class);
            note.setId(newId());
            u.notes.add(note);
        }
        return u;
    }

    private VehicleTO vehicle(String name, String plate, VehicleSize size) {
        VehicleTO v = new VehicleTO();
        v.setId(newId());
        v.setName(name);
        v.setPlate(plate);
        v.setSize(size);
        return v;
    }

    private static boolean hasRealVehicle(User u) {
        for (VehicleTO v : u.to.getVehicles()) if (!GEN.equals(v.getName())) return true;
        return false;
    }

    /** A copy, so later changes to the user do not reach what was already answered. */
    private UserTO copy(User u) {
        return gson.fromJson(gson.toJsonTree(u.to), UserTO.class);
    }

    synchronized UserData userData(User u) {
        UserData data = new UserData();
        data.setUser(copy(u));
        List<String> prompts = new ArrayList<>();
        if (!hasRealVehicle(u)) prompts.add(UserData.PROMPT_NO_VEHICLE);
        if (u.to.getCreditCard() == null) prompts.add(UserData.PROMPT_NO_CC);
        data.setPrompts(prompts);
        data.setProperties(properties());
        if (!u.notes.isEmpty()) {
            data.setNotification(u.notes.get(0));
            prompts.add(UserData.PROMPT_CUSTOM);
        }
        JsonObject ref = seed.getAsJsonObject("referral");
        ReferralInfoTO info = gson.fromJson(ref, ReferralInfoTO.class);
        info.setCode("TR" + u.id);
        info.setLandingPageURL(info.getLandingPageURL() + info.getCode());
        data.setReferralInfo(info);
        return data;
    }

    AppPropertiesTO properties() {
        return gson.fromJson(seed.get("properties"), AppPropertiesTO.class);
    }

    /** PUT /user/me: the given name, email and invoice fields; vehicles and card have their own calls. */
    synchronized UserTO updateUser(User u, UserTO to) {
        if (to.getName() != null) u.to.setName(to.getName());
        if (to.getEmail() != null) u.to.setEmail(to.getEmail());
        if (to.getInvoiceEmail() != null) u.to.setInvoiceEmail(to.getInvoiceEmail());
        if (to.getInvoiceName() != null) u.to.setInvoiceName(to.getInvoiceName());
        if (to.getInvoiceNumber() != null) u.to.setInvoiceNumber(to.getInvoiceNumber());
        if (to.getInvoiceAddress1() != null) u.to.setInvoiceAddress1(to.getInvoiceAddress1());
        if (to.getInvoiceCity() != null) u.to.setInvoiceCity(to.getInvoiceCity());
        if (to.getInvoiceZip() != null) u.to.setInvoiceZip(to.getInvoiceZip());
        return copy(u);
    }

    synchronized VehicleTO updateVehicle(User u, VehicleTO v) {
        VehicleTO mine = null;
        for (VehicleTO o : u.to.getVehicles()) if (v.getId() != null && v.getId().equals(o.getId())) mine = o;
        if (mine == null || GEN.equals(mine.getName())) throw ApiError.bad("NoSuchVehicleException", "No such vehicle");
        String plate = v.getPlate();
        if (!empty(plate) && !plate.equalsIgnoreCase(mine.getPlate()) && findVehicle(u, plate) != null) {
            throw ApiError.bad("VehicleAlreadyExistsException", "Plate already registered");
        }
        if (!empty(plate)) mine.setPlate(plate);
        if (!empty(v.getName())) mine.setName(v.getName());
        if (v.getSize() != null) mine.setSize(v.getSize());
        return mine;
    }

    private VehicleTO findVehicle(User u, String plate) {
        for (VehicleTO v : u.to.getVehicles()) if (plate != null && plate.equalsIgnoreCase(v.getPlate())) return v;
        return null;
    }

    synchronized void addVehicle(User u, String plate, String name, String size) {
        if (empty(plate) || !plate.matches("[A-Za-z0-9-]{2,10}")) throw ApiError.bad("InvalidPlateException", "Invalid plate");
        if (findVehicle(u, plate) != null) throw ApiError.bad("VehicleAlreadyExistsException", "Plate already registered");
        VehicleSize vs;
        try {
            vs = empty(size) ? VehicleSize.A : VehicleSize.valueOf(size);
        } catch (IllegalArgumentException e) {
            throw ApiError.bad("BadParamException", "Unknown vehicle type " + size);
        }
        if (!hasRealVehicle(u)) u.to.getVehicles().clear();
        u.to.getVehicles().add(vehicle(empty(name) ? plate : name, plate, vs));
    }

    synchronized void deleteVehicle(User u, String plate) {
        VehicleTO v = findVehicle(u, plate);
        if (v == null || GEN.equals(v.getName())) throw ApiError.bad("NoSuchVehicleException", "No such vehicle");
        u.to.getVehicles().remove(v);
        if (u.to.getVehicles().isEmpty()) u.to.getVehicles().add(vehicle(GEN, "GEN" + u.id, VehicleSize.A));
    }

    synchronized void updateInvoice(User u, Map<String, String> p) {
        if (empty(p.get("invoice-name")) || empty(p.get("invoice-email")) || !p.get("invoice-email").contains("@")) {
            throw ApiError.bad("InvalidInvoiceDetailsException", "Name and a valid email are needed");
        }
        u.to.setInvoiceName(p.get("invoice-name"));
        u.to.setInvoiceEmail(p.get("invoice-email"));
        u.to.setInvoiceAddress1(p.get("invoice-address1"));
        u.to.setInvoiceCity(p.get("invoice-city"));
        u.to.setInvoiceZip(p.get("invoice-zip"));
        u.to.setInvoiceNumber(p.get("invoice-number"));
    }

    /** Legacy update-user with name and username (the app sends the email as username). */
    synchronized void updatePersonal(User u, String name, String username) {
        if (empty(name)) throw ApiError.bad("InvalidNameException", "Name is empty");
        u.to.setName(name);
        if (!empty(username)) u.to.setEmail(username);
    }

    synchronized boolean updateDetails(User u, UpdateUserDetailsCommand cmd) {
        VehicleTO v = cmd.getVehicleTO();
        if (v != null) {
            if (v.getId() != null && findVehicle(u, v.getPlate()) == null && !hasRealVehicle(u)) v.setId(null);
            if (v.getId() != null) updateVehicle(u, v);
            else addVehicle(u, v.getPlate(), v.getName(), v.getSize() == null ? null : v.getSize().name());
        }
        CreditCardTO c = cmd.getCreditCardTO();
        if (c != null) {
            setCard(u, c.getNumber(), c.getExpMonth(), c.getExpYear(), c.getCode(), c.getHolderName(), c.getType(), null);
        }
        return true;
    }

    synchronized boolean facebookConnect(User u, FacebookConnectCommand cmd) {
        if (empty(cmd.getAccessToken())) throw ApiError.bad("FacebookConnectException", "No access token");
        if (!empty(cmd.getEmail()) && u.to.getEmail() == null) u.to.setEmail(cmd.getEmail());
        return true;
    }

    synchronized String deleteUser(User u, String reason) {
        if (empty(reason)) throw ApiError.bad("MissingReasonException", "A reason is needed");
        users.remove(u.phone);
        smsCodes.remove(u.phone);
        devices.values().removeIf(d -> u.phone.equals(d.phone));
        for (Lease l : leases.values()) {
            if (l.user == u && !l.ended() && l.activeStart == null) l.cancelledAt = DateTime.now();
        }
        return "OK";
    }

    synchronized CreditCardTO createCard(User u, UpdateCreditCardCommand cmd) {
        return setCard(u, cmd.getNumber(), cmd.getExpMonth(), cmd.getExpYear(), cmd.getCode(), cmd.getHolderName(),
                cmd.getType(), cmd.getEmail());
    }

    private CreditCardTO setCard(User u, String number, String month, String year, String code, String holder,
                                 int type, String email) {
        number = number == null ? "" : number.replaceAll("[ -]", "");
        DateTime now = DateTime.now();
        try {
            int m = Integer.parseInt(month), y = Integer.parseInt(year) % 100;
            if (!number.matches("\\d{8,19}") || m < 1 || m > 12
                    || y < now.getYearOfCentury() || (y == now.getYearOfCentury() && m < now.getMonthOfYear())
                    || code == null || !code.matches("\\d{3,4}")) {
                throw ApiError.bad("InvalidCreditCardException", "Invalid card");
            }
            month = String.format("%02d", m);
            year = String.format("%02d", y);
        } catch (NumberFormatException e) {
            throw ApiError.bad("InvalidCreditCardException", "Invalid card");
        }
        CreditCardTO card = new CreditCardTO();
        card.setId(newId());
        card.setExpMonth(month);
        card.setExpYear(year);
        card.setHolderName(holder);
        card.setNumber(number.substring(number.length() - 4));
        card.setIssuer(number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : "OTHER");
        card.setType(type);
        u.to.setCreditCard(card);
        if (!empty(email) && u.to.getInvoiceEmail() == null) u.to.setInvoiceEmail(email);
        return card;
    }

    synchronized boolean readNote(User u, int id) {
        if (!u.notes.removeIf(n -> n.getId() == id)) throw ApiError.bad("NoSuchNoteException", "No such note");
        return true;
    }

    // ---- coupons ----

    synchronized List<CouponTO> coupons(User u) {
        List<CouponTO> list = new ArrayList<>();
        for (CouponTO c : u.coupons) {
            if (!c.getIsRedeemed() && c.getValidUntil().isAfterNow()) list.add(c);
        }
        return list;
    }

    synchronized CouponTO activateCoupon(User u, String code) {
        JsonObject s = code == null ? null : couponSeeds.get(code.trim().toUpperCase());
        if (s == null) throw new ApiError(404, "NoSuchCouponException", 44, "No such coupon");
        for (CouponTO c : u.coupons) {
            if (c.getCode().equalsIgnoreCase(code.trim())) throw new ApiError(400, "NoSuchCouponException", 44, "Coupon already used");
        }
        CouponTO c = new CouponTO();
        c.setId(newId());
        c.setCode(str(s, "code"));
        c.setKind(com.talviren.old.model.CouponType.valueOf(str(s, "kind")));
        c.setxParameter(s.get("xParameter").getAsDouble());
        c.setyParameter(s.has("yParameter") ? s.get("yParameter").getAsDouble() : 0);
        c.setDescription(str(s, "description"));
        c.setTou(str(s, "tou"));
        c.setIsGlobal(true);
        c.setIsActive(true);
        c.setValidFrom(DateTime.now().minusDays(1));
        c.setValidUntil(DateTime.now().plusDays(s.get("validDays").getAsInt()));
        u.coupons.add(c);
        return c;
    }

    // ---- spots, quotes, leases ----

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Cumulative price of a stay: the table gives the total after each hour; past it, the last hour's rate repeats. */
    private double price(int spotId, DateTime start, DateTime end) {
        List<Double> t = rateTables.get(spotId);
        int hours = (int) Math.max(1, Math.ceil((end.getMillis() - start.getMillis()) / 3600000.0));
        if (hours <= t.size()) return t.get(hours - 1);
        double last = t.get(t.size() - 1), step = t.size() > 1 ? last - t.get(t.size() - 2) : last;
        return last + step * (hours - t.size());
    }

    private double applyCoupon(CouponTO c, int spotId, DateTime start, DateTime end, double cost) {
        if (c == null) return cost;
        double x = c.getxParameter(), y = c.getyParameter();
        switch (c.getKind()) {
            case KIND_X_PERCENT_OFF: return Math.round(cost * (100 - x)) / 100.0;
            case KIND_X_FIXED_DISCOUNT: return Math.max(0, cost - x);
            case KIND_X_MAX_PRICE: return Math.min(cost, x);
            case KIND_X_FIXED_PRICE: return x;
            case KIND_X_HOURS_FOR_Y_FIXED_PRICE:
                DateTime paidFrom = start.plusMinutes((int) (x * 60));
                return end.isAfter(paidFrom) ? y + price(spotId, start, end) - price(spotId, start, paidFrom) : y;
            default: return cost;
        }
    }

    private CouponTO usableCoupon(User u) {
        for (CouponTO c : u.coupons) if (!c.getIsRedeemed() && c.getValidUntil().isAfterNow()) return c;
        return null;
    }

    /** End of the free time from start on: the next lease on the spot, else one day on. */
    private DateTime freeUntil(int spotId, DateTime start, Lease except) {
        DateTime until = start.plusDays(1);
        for (Lease l : leases.values()) {
            if (l == except || l.ended() || l.spot.getId() != spotId) continue;
            DateTime lEnd = l.activeStart != null ? null : l.end;
            if (lEnd == null || lEnd.isAfter(start)) {
                DateTime lStart = l.activeStart != null ? l.activeStart : l.start;
                if (!lStart.isAfter(start)) return start;
                if (lStart.isBefore(until)) until = lStart;
            }
        }
        return until;
    }

    private List<RateTableRowTO> rateRows(int spotId) {
        List<RateTableRowTO> rows = new ArrayList<>();
        for (Double d : rateTables.get(spotId)) {
            RateTableRowTO row = new RateTableRowTO();
            row.setAmount(d);
            rows.add(row);
        }
        return rows;
    }

    synchronized List<QuoteTO> find(User u, GetQuoteCommand cmd) {
        double lat = cmd.getLatitude(), lng = cmd.getLongitude();
        DateTime start = cmd.getStart();
        if (start == null || start.isBeforeNow()) start = DateTime.now();
        DateTime end = cmd.getEnd();
        if (end != null && !end.isAfter(start)) throw ApiError.bad("LeaseEndTimeBeforeStartTimeException", "End before start");
        if (start.isAfter(DateTime.now().plusDays(30))) throw ApiError.bad("ReservationTooFarInFutureException", "Too far ahead");
        List<QuoteTO> result = new ArrayList<>();
        CouponTO coupon = usableCoupon(u);
        for (SpotTO s : spots.values()) {
            double dist = distance(lat, lng, s.getLatitude(), s.getLongitude());
            if (dist > SEARCH_RADIUS_METERS) continue;
            DateTime until = freeUntil(s.getId(), start, null);
            boolean available = end == null ? until.isAfter(start) : !until.isBefore(end);
            DateTime priceEnd = end != null ? end : start.plusHours(1);
            QuoteTO q = new QuoteTO();
            q.setId(newId());
            LeaseTO lease = new LeaseTO();
            lease.setSpot(s);
            lease.setReserved(new ArrayList<>(Collections.singletonList(range(new ReservedTimeRangeTO(), start, end))));
            lease.setVehiclePlate(cmd.getVehiclePlate());
            q.setLease(lease);
            q.setAvailable(available);
            q.setDistance(Math.round(dist));
            q.setReserveUntil(end != null ? end : until);
            q.setMaximalEnd(until);
            q.setRateTable(rateRows(s.getId()));
            q.setCostWithoutCoupon(price(s.getId(), start, priceEnd));
            q.setCost(applyCoupon(coupon, s.getId(), start, priceEnd, q.getCostWithoutCoupon()));
            q.setCoupon(coupon);
            q.setPinColor(available ? (s.isElectricChargingStation() ? com.talviren.common.api.model.lease.PinColorTO.PINK_ELECTRIC
                    : com.talviren.common.api.model.lease.PinColorTO.PINK) : com.talviren.common.api.model.lease.PinColorTO.GRAY);
            result.add(q);
        }
        result.sort(Comparator.comparingDouble(QuoteTO::getDistance));
        return result;
    }

    synchronized QuoteTO createLease(User u, CreateLeaseCommand cmd) {
        SpotTO spot = spots.get(cmd.getSpotId());
        if (spot == null) throw ApiError.bad("NoSuchSpotException", "No such spot");
        boolean vehicle = hasRealVehicle(u), card = u.to.getCreditCard() != null;
        if (!vehicle && !card) throw ApiError.bad("NoVehicleAndCreditCardException", "Add a vehicle and a card");
        if (!vehicle) throw ApiError.bad("NoVehicleException", "Add a vehicle");
        if (!card) throw ApiError.bad("InvalidCreditCardException", "Add a card");
        String plate = cmd.getVehiclePlate();
        if (findVehicle(u, plate) == null || GEN.equals(findVehicle(u, plate).getName())) {
            throw ApiError.bad("NoVehicleException", "Unknown vehicle");
        }
        DateTime now = DateTime.now();
        DateTime start = cmd.getStart();
        if (start == null || start.isBefore(now)) start = now;
        DateTime end = cmd.getEnd();
        if (end != null && !end.isAfter(start)) throw ApiError.bad("LeaseEndTimeBeforeStartTimeException", "End before start");
        if (start.isAfter(now.plusDays(30))) throw ApiError.bad("ReservationTooFarInFutureException", "Too far ahead");
        DateTime until = freeUntil(spot.getId(), start, null);
        if (!until.isAfter(start) || (end != null && until.isBefore(end))) throw ApiError.bad("SpotReservedException", "Spot taken");
        Lease l = new Lease();
        l.id = newId();
        l.user = u;
        l.spot = spot;
        l.plate = plate;
        l.createdAt = now;
        l.start = start;
        l.end = end != null ? end : until;
        l.coupon = usableCoupon(u);
        leases.put(l.id, l);
        return quote(due(l));
    }

    /** A lease at a spot with no entry checkpoint has nothing to check it in: it is active from its reserved start. */
    private Lease due(Lease l) {
        if (l.spot.getEntryCheckpoint() == null && !l.ended() && l.activeStart == null && !l.start.isAfterNow()) l.activeStart = l.start;
        return l;
    }

    private QuoteTO quote(Lease l) {
        QuoteTO q = new QuoteTO();
        q.setId(l.id);
        ReservedTimeRangeTO r = range(new ReservedTimeRangeTO(), l.start, l.end);
        r.setCreatedAt(l.createdAt);
        r.setReservedBy(ActionTaker.USER);
        r.setReservedById(l.user.id);
        r.setCancelledAt(l.cancelledAt);
        LeaseTO lease = new LeaseTO();
        lease.setId(l.id);
        lease.setReserved(new ArrayList<>(Collections.singletonList(r)));
        if (l.activeStart != null) lease.setActive(range(new TimeRangeTO(), l.activeStart, l.activeEnd));
        lease.setVehiclePlate(l.plate);
        lease.setSpot(l.spot);
        lease.setCoupon(l.coupon);
        q.setLease(lease);
        q.setAvailable(true);
        q.setRateTable(rateRows(l.spot.getId()));
        q.setReserveUntil(l.end);
        q.setMaximalEnd(l.ended() ? l.end : freeUntil(l.spot.getId(), l.start, l));
        q.setCoupon(l.coupon);
        if (l.activeEnd != null || l.cancelledAt != null) {
            q.setCost(l.cost);
            q.setCostWithoutCoupon(l.costWithoutCoupon);
        } else {
            DateTime from = l.activeStart != null ? l.activeStart : l.start;
            DateTime to = l.activeStart != null && DateTime.now().isAfter(l.end) ? DateTime.now() : l.end;
            q.setCostWithoutCoupon(price(l.spot.getId(), from, to));
            q.setCost(applyCoupon(l.coupon, l.spot.getId(), from, to, q.getCostWithoutCoupon()));
        }
        if (l.activeEnd != null) q.setAccountingDocuments(Collections.singletonList(seed.get("receiptUrl").getAsString() + l.id + ".pdf"));
        return q;
    }

    private Lease lease(User u, int id) {
        Lease l = leases.get(id);
        if (l == null) throw ApiError.bad("NoSuchLeaseException", "No such lease");
        if (l.user != u) throw ApiError.bad("LeaseNotYoursException", "Not your lease");
        return due(l);
    }

    synchronized QuoteTO get(User u, int id) { return quote(lease(u, id)); }

    private void checkCheckpoint(Lease l, Integer checkpointId, CheckpointType type) {
        if (checkpointId == null) return;
        CheckpointTO c = checkpoints.get(checkpointId);
        if (c == null || checkpointSpot.get(checkpointId) != l.spot || c.getType() != type) {
            throw ApiError.bad("NoSuchCheckpointException", "Checkpoint is not this spot's " + type);
        }
    }

    private void start(Lease l) {
        if (l.cancelledAt != null || l.activeEnd != null) throw ApiError.bad("LeaseAlreadyEndedException", "Lease ended");
        if (l.activeStart != null) throw ApiError.bad("LeaseAlreadyStartedException", "Lease already started");
        if (l.start.isAfter(DateTime.now().plusMinutes(15))) throw ApiError.bad("ReservationTooFarInFutureException", "Too early");
        l.activeStart = DateTime.now();
    }

    private void end(Lease l) {
        if (l.cancelledAt != null || l.activeEnd != null) throw ApiError.bad("LeaseAlreadyEndedException", "Lease ended");
        if (l.activeStart == null) throw ApiError.bad("LeaseNeverStartedException", "Lease never started");
        DateTime now = DateTime.now();
        if (now.isBefore(l.activeStart)) throw ApiError.bad("LeaseEndTimeBeforeStartTimeException", "End before start");
        l.activeEnd = now;
        l.costWithoutCoupon = price(l.spot.getId(), l.activeStart, now);
        l.cost = applyCoupon(l.coupon, l.spot.getId(), l.activeStart, now, l.costWithoutCoupon);
        if (l.coupon != null && !l.coupon.getIsRecurring()) l.coupon.setIsRedeemed(true);
    }

    synchronized QuoteTO checkin(User u, int id, Integer checkpointId, String operationId) {
        Lease l = lease(u, id);
        checkCheckpoint(l, checkpointId, CheckpointType.ENTRY);
        start(l);
        return quote(l);
    }

    synchronized QuoteTO checkout(User u, int id, Integer checkpointId, String operationId) {
        Lease l = lease(u, id);
        checkCheckpoint(l, checkpointId, CheckpointType.EXIT);
        end(l);
        return quote(l);
    }

    synchronized QuoteTO cancel(User u, int id) {
        Lease l = lease(u, id);
        if (l.ended()) throw ApiError.bad("LeaseAlreadyEndedException", "Lease ended");
        if (l.activeStart != null) throw ApiError.bad("LeaseAlreadyStartedException", "Lease already started");
        l.cancelledAt = DateTime.now();
        return quote(l);
    }

    synchronized QuoteTO extend(User u, int id, ExtendLeaseCommand cmd) {
        Lease l = lease(u, id);
        DateTime end = cmd.getEnd();
        if (l.ended()) throw ApiError.bad("LeaseAlreadyEndedException", "Lease ended");
        if (end == null || !end.isAfter(l.start)) throw ApiError.bad("LeaseEndTimeBeforeStartTimeException", "End before start");
        if (freeUntil(l.spot.getId(), l.start, l).isBefore(end)) throw ApiError.bad("SpotReservedException", "Spot taken");
        l.end = end;
        return quote(l);
    }

    /** kind 0 active (started, or due within 15 minutes), 1 future, 2 past (used, then ended); newest first for past. */
    synchronized List<QuoteTO> list(User u, int kind, int skip, int limit) {
        DateTime soon = DateTime.now().plusMinutes(15);
        List<Lease> found = new ArrayList<>();
        for (Lease l : leases.values()) {
            if (l.user != u || l.cancelledAt != null) continue;
            int k = due(l).ended() ? 2 : (l.activeStart != null || !l.start.isAfter(soon)) ? 0 : 1;
            if (k == kind) found.add(l);
        }
        if (kind == 2) Collections.reverse(found);
        List<QuoteTO> out = new ArrayList<>();
        for (int i = Math.max(0, skip); i < found.size() && (limit <= 0 || out.size() < limit); i++) out.add(quote(found.get(i)));
        return out;
    }

    synchronized SupportActionResult support(User u, int id, EmergencyKind kind) {
        Lease l = lease(u, id);
        supportCalls.add(l.id + ":" + kind);
        switch (kind == null ? EmergencyKind.OTHER : kind) {
            case GATE_PROBLEM: case SPOT_TAKEN: case SPOT_ENTRY_BLOCKED: case INVASION_TO_SPOT:
                return SupportActionResult.EMERGENCY;
            default:
                return SupportActionResult.MANUAL_CALL;
        }
    }

    synchronized int emergency(User u, int id, EmergencyKind kind) {
        support(u, id, kind);
        return supportCalls.size();
    }

    synchronized int spotRequest(double lat, double lng) {
        spotRequests.add(new double[]{lat, lng});
        return spotRequests.size();
    }

    synchronized int failedScan(User u, FailedScanTO scan) {
        failedScans.add(scan);
        return failedScans.size();
    }

    synchronized int bleLog(BleLogCommand log) {
        bleLogs.add(log);
        return bleLogs.size();
    }

    /** The open command for a checkpoint's gate: AesUtil.encryptOpenCommand(seconds, challenge, key), base64. */
    private String gateKey(int checkpointId, String challengeB64) {
        byte[] key = gateKeys.get(checkpointId);
        if (key == null) throw ApiError.bad("NoSuchCheckpointException", "Checkpoint has no Bluetooth gate");
        byte[] challenge;
        try {
            challenge = Base64.getDecoder().decode(challengeB64 == null ? "" : challengeB64);
        } catch (IllegalArgumentException e) {
            challenge = new byte[0];
        }
        if (challenge.length < 16) throw ApiError.bad("BadChallengeException", "Challenge shorter than 16 bytes");
        int ts = (int) (System.currentTimeMillis() / 1000);
        return Base64.getEncoder().encodeToString(AesUtil.encryptOpenCommand(ts, challenge, key));
    }

    synchronized String requestKey(User u, int id, RequestKeyCommand cmd) {
        Lease l = lease(u, id);
        int checkpointId = cmd.getCheckpointId() == null ? -1 : cmd.getCheckpointId();
        CheckpointTO c = checkpoints.get(checkpointId);
        if (c == null || checkpointSpot.get(checkpointId) != l.spot) throw ApiError.bad("NoSuchCheckpointException", "Not this spot's checkpoint");
        if (l.ended()) throw ApiError.bad("LeaseAlreadyEndedException", "Lease ended");
        if (c.getType() == CheckpointType.ENTRY && l.activeStart != null) throw ApiError.bad("LeaseAlreadyStartedException", "Lease already started");
        if (c.getType() == CheckpointType.EXIT && l.activeStart == null) throw ApiError.bad("LeaseNeverStartedException", "Lease never started");
        String key = gateKey(checkpointId, cmd.getChallenge());
        l.keyRequests.put(cmd.getRequestId() == null ? 0 : cmd.getRequestId(), checkpointId);
        return key;
    }

    synchronized String keyTest(RequestKeyCommand cmd) {
        return gateKey(cmd.getCheckpointId() == null ? -1 : cmd.getCheckpointId(), cmd.getChallenge());
    }

    /** A SUCCESS from a gate that got a key starts the lease at an entry gate and ends it at an exit gate. */
    synchronized QuoteTO gateStatus(User u, int id, KeyStatusCommand cmd) {
        Lease l = lease(u, id);
        l.gateStatuses.add(cmd.getStatus());
        if (cmd.getStatus() == OpenGateStatus.SUCCESS) {
            CheckpointTO c = checkpoints.get(cmd.getCheckpointId());
            if (c == null || checkpointSpot.get(cmd.getCheckpointId()) != l.spot) throw ApiError.bad("NoSuchCheckpointException", "Not this spot's checkpoint");
            if (!l.keyRequests.containsValue(cmd.getCheckpointId())) throw ApiError.bad("NoSuchKeyRequestException", "No key was issued for this gate");
            if (c.getType() == CheckpointType.ENTRY && l.activeStart == null) start(l);
            else if (c.getType() == CheckpointType.EXIT && l.activeStart != null && l.activeEnd == null) end(l);
        }
        return quote(l);
    }

    synchronized List<OpenGateStatus> gateStatuses(int leaseId) {
        return new ArrayList<>(leases.get(leaseId).gateStatuses);
    }

    // ---- legacy gate, grade, zones, places ----

    /** Opens a spot's gate for a user holding a current lease on it; 16 (no lease) otherwise. */
    synchronized void openSpotGate(User u, int spotId) {
        DateTime soon = DateTime.now().plusMinutes(15);
        for (Lease l : leases.values()) {
            if (l.user == u && l.spot.getId() == spotId && !l.ended() && !l.start.isAfter(soon)) {
                gateOpenings.merge(spotId, 1, Integer::sum);
                return;
            }
        }
        throw new ApiError(400, "NoSuchLeaseException", 16, "No lease on this spot");
    }

    synchronized void gradeSpot(User u, int spotId, int grade) {
        SpotTO s = spots.get(spotId);
        if (s == null || grade < 1 || grade > 5) throw ApiError.bad("BadParamException", "Bad spot or grade");
        boolean used = false;
        for (Lease l : leases.values()) used |= l.user == u && l.spot == s && l.activeStart != null;
        if (!used) throw ApiError.bad("NoSuchLeaseException", "Never parked here");
        Integer old = u.grades.put(spotId, grade);
        double total = s.getGradeDouble() * s.getGradeCount() + grade - (old == null ? 0 : old);
        if (old == null) s.setGradeCount(s.getGradeCount() + 1);
        s.setGradeDouble(total / s.getGradeCount());
        s.setGrade(Math.round(s.getGradeDouble()));
    }

    /** The seeded zones, nearest first when a location is given. */
    synchronized List<ZoneTO> zones(Double lat, Double lng) {
        List<ZoneTO> list = new ArrayList<>();
        for (JsonElement z : seed.getAsJsonArray("zones")) list.add(gson.fromJson(z, ZoneTO.class));
        if (lat != null && lng != null) list.sort(Comparator.comparingDouble(z -> distance(lat, lng, z.getLatitude(), z.getLongitude())));
        return list;
    }

    /** Global zones from the seed; personal ones are the spots the user parked in, nearest first. */
    synchronized ZonesResultTO personalZones(User u, Double lat, Double lng) {
        Set<SpotTO> mine = new LinkedHashSet<>();
        for (Lease l : leases.values()) if (l.user == u && l.activeStart != null) mine.add(l.spot);
        List<SpotTO> sorted = new ArrayList<>(mine);
        if (lat != null && lng != null) sorted.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.getLatitude(), s.getLongitude())));
        List<SpotZoneTO> personal = new ArrayList<>();
        for (SpotTO s : sorted) {
            SpotZoneTO z = new SpotZoneTO();
            z.setId(s.getId());
            z.setName(s.getAddress1());
            z.setLatitude(s.getLatitude());
            z.setLongitude(s.getLongitude());
            z.setSpot(s);
            personal.add(z);
        }
        ZonesResultTO r = new ZonesResultTO();
        r.setGlobal(zones(lat, lng));
        r.setPersonal(personal);
        return r;
    }

    synchronized JsonArray places(String input) {
        JsonArray out = new JsonArray();
        String q = input == null ? "" : input.trim().toLowerCase();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (q.isEmpty() || !str(p, "name").toLowerCase().contains(q)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "reference"));
            o.addProperty("description", str(p, "name") + ", " + str(p, "city"));
            o.addProperty("reference", str(p, "reference"));
            out.add(o);
        }
        return out;
    }

    synchronized JsonObject placeDetails(String reference) {
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "reference").equals(reference)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", str(p, "name"));
                o.addProperty("latitude", str(p, "latitude"));
                o.addProperty("longitude", str(p, "longitude"));
                return o;
            }
        }
        throw ApiError.bad("NoSuchPlaceException", "Unknown place");
    }
}
