/*
 * A small working replacement of the app's REST backend (the paths of retrofit_configuration.APIinterface),
 * for running and testing the app here. JDK HttpServer + Gson, state in memory, each start() fresh from the
 * seed (System property "backend.seed", default stubs/server/seed.json). Every reply is HTTP 200 with
 * {"code","message","data"}; authorised calls need "Authorization: Bearer <token>" (else code 401).
 * Seed dates are yyyy-MM-dd or relative: "today", "today+N", "today-N"; a null one stays null.
 * Forgot-password codes are printed and appended to System property "backend.mailbox"
 * (default target/backend-mail.txt) as lines "to=<email> code=<CODE>".
 * A package runs from its start date for its validity in months (end = start + months - 1 day); today's
 * workout day = (days since the active package started) % (schedule days) + 1.
 * Slots: id "yyyyMMdd-HHmm"; a date has slots when it lies within today .. today+booking_days and is not
 * one of the seed's holidays; other dates answer 204. Only slots more than 8 hours ahead can be cancelled.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US), SLOT = DateTimeFormatter.ofPattern("yyyyMMdd-HHmm"),
            STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), JAVA_DATE = DateTimeFormatter.ofPattern("MMM d yyyy", Locale.US);
    static final Gson GSON = new Gson();
    static final SecureRandom RND = new SecureRandom();

    static class Member {
        String member_id = "", name = "", email = "", password = "", phone = "", address = "", date_of_birth = "",
                starting_weight = "", starting_body_fat = "", starting_date = "", review_date = "", goal = "", profile_picture = "";
        List<Purchase> purchases = new ArrayList<>();
        List<Map<String, String>> failed_payments = new ArrayList<>();
    }

    static class Purchase { String package_id, purchase_date, start_date, amount, payment_id, transaction_id, payment_type; }

    static class Pack { String package_id, package_name, package_desc, package_amount; long package_validity; }

    static class Workout {
        String workout_id, workout_name, workout_type, workout_type_id, workout_image = "", workout_video_code, workout_desc;
        int workout_is_time;
        long workout_repetition, workout_set, workout_rest;
        List<Map<String, String>> workout_muscles = new ArrayList<>();
    }

    static class Booking { String email, date, time, slot; }

    static class Seed {
        List<Member> members;
        List<Pack> packages;
        String workout_schedule_id;
        List<List<Workout>> workout_days;
        List<Map<String, String>> diet_plan;
        List<String> morning_slots, evening_slots, holidays = new ArrayList<>();
        int slot_capacity, booking_days;
        List<Booking> bookings = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    final HttpServer http;
    final Seed seed;
    final Map<String, Member> members = new LinkedHashMap<>();    // by lower-case email
    final Map<String, Member> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), resetTokens = new HashMap<>();   // by email
    final Map<String, byte[]> images = new HashMap<>();
    final Set<String> done = new HashSet<>();
    final Set<LocalDate> holidays = new HashSet<>();
    String message;   // the reply's code and message, set by the handlers
    int code;

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend running at http://localhost:" + s.port() + "/");
    }

    BackendServer(int port) throws IOException {
        String json = Files.readString(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json")));
        seed = GSON.fromJson(json, Seed.class);
        for (Member m : seed.members) {
            m.starting_date = iso(m.starting_date);
            m.review_date = iso(m.review_date);
            m.date_of_birth = iso(m.date_of_birth);
            for (Purchase p : m.purchases) { p.start_date = iso(p.start_date); p.purchase_date = iso(p.purchase_date); }
            members.put(m.email.toLowerCase(), m);
        }
        for (Booking b : seed.bookings) b.slot = day(b.date).atTime(LocalTime.parse(b.time, TIME)).format(SLOT);
        for (String h : seed.holidays) holidays.add(day(h));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    static LocalDate day(String s) {
        if (!s.startsWith("today")) return LocalDate.parse(s);
        return LocalDate.now().plusDays(s.length() > 5 ? Integer.parseInt(s.substring(5).replace("+", "")) : 0);
    }

    static String iso(String s) { return s == null || s.isEmpty() ? s : day(s).toString(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String[] seg = ex.getRequestURI().getRawPath().substring(1).split("/");
        if (seg[0].equals("images")) { serveImage(ex, seg.length > 1 ? seg[1] : ""); return; }
        JsonObject data;
        try {
            Map<String, String> f = form(ex, body);
            code = 200;
            message = "Success";
            data = switch (seg[0]) {
                case "login" -> login(f);
                case "forgot_password" -> forgot(f);
                case "validate_token" -> validate(seg);
                case "reset_password" -> reset(f);
                default -> authorised(seg[0], auth(ex), f, ex, body);
            };
        } catch (Fail e) {
            code = e.code; message = e.getMessage(); data = new JsonObject();
        } catch (RuntimeException e) {
            code = 400; message = "Bad request: " + e.getMessage(); data = new JsonObject();
        }
        JsonObject reply = obj("code", code, "message", message);
        reply.add("data", data);
        send(ex, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, type == null ? "application/octet-stream" : type, b);
    }

    static Map<String, String> form(HttpExchange ex, byte[] body) {
        Map<String, String> f = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String q = ex.getRequestURI().getRawQuery();
        String all = (q == null ? "" : q) + "&" + (type.startsWith("application/x-www-form-urlencoded") ? new String(body, StandardCharsets.UTF_8) : "");
        for (String kv : all.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return f;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "The " + key + " field is required");
        return v;
    }

    static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : "";
    }

    Member auth(HttpExchange ex) {
        Member m = tokens.get(bearer(ex));
        if (m == null) throw new Fail(401, "Unauthenticated");
        return m;
    }

    JsonObject authorised(String path, Member m, Map<String, String> f, HttpExchange ex, byte[] body) {
        return switch (path) {
            case "signout" -> { tokens.remove(bearer(ex)); message = "Successful"; yield new JsonObject(); }
            case "profile_details" -> profile(m);
            case "profile_edit" -> profileEdit(m, f, ex, body);
            case "package_list" -> packageList(m);
            case "payment_success" -> paymentSuccess(m, f);
            case "payment_failure" -> paymentFailure(m, f);
            case "transaction_history" -> transactions(m);
            case "workout_list" -> workoutList(m);
            case "workout_details", "workout_done" -> workout(m, f, path.equals("workout_done"));
            case "diet_list" -> diet(m);
            case "slots_info" -> slotsInfo(m, f);
            case "book_slot" -> book(m, need(f, "slot_id"));
            case "cancel_slot" -> cancel(m, need(f, "slot_id"));
            case "booking_history" -> bookingHistory(m);
            default -> throw new Fail(404, "Unknown path /" + path);
        };
    }

    // ---- account ----

    Member member(String email) { return email == null ? null : members.get(email.trim().toLowerCase()); }

    JsonObject login(Map<String, String> f) {
        Member m = member(f.get("username"));
        if (m == null) throw new Fail(404, "No member is registered with this email");
        if (!m.password.equals(f.get("password"))) throw new Fail(400, "The password is incorrect");
        String token = random(20);
        tokens.put(token, m);
        message = "Login successful";
        return obj("token", token, "token_type", "Bearer", "expires_in", 31536000L,
                "token_created_at", System.currentTimeMillis() / 1000, "message", "Welcome " + m.name);
    }

    JsonObject forgot(Map<String, String> f) {
        Member m = member(f.get("email"));
        if (m == null) throw new Fail(404, "No member is registered with this email");
        String otp = String.format("%06d", RND.nextInt(1_000_000));
        codes.put(m.email, otp);
        String line = "to=" + m.email + " code=" + otp;
        System.out.println("[backend mail] " + line);
        try {
            Path box = Paths.get(System.getProperty("backend.mailbox", "target/backend-mail.txt")).toAbsolutePath();
            Files.createDirectories(box.getParent());
            Files.writeString(box, line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new Fail(500, "Could not send the mail: " + e.getMessage());
        }
        return obj("message", "A 6-digit reset code has been sent to " + m.email);
    }

    JsonObject validate(String[] seg) {
        Member m = seg.length == 3 ? member(decode(seg[2].replace("+", "%2B"))) : null;
        String otp = seg.length == 3 ? decode(seg[1].replace("+", "%2B")) : null;
        if (m == null || !otp.equals(codes.get(m.email))) throw new Fail(400, "The code is wrong or has expired");
        codes.remove(m.email);
        String token = random(16);
        resetTokens.put(m.email, token);
        message = "Code verified";
        JsonObject data = new JsonObject();
        data.add("user", obj("email", m.email, "token", token));
        return data;
    }

    JsonObject reset(Map<String, String> f) {
        Member m = member(f.get("email"));
        if (m == null || resetTokens.get(m.email) == null || !resetTokens.get(m.email).equals(f.get("token")))
            throw new Fail(400, "The reset token is invalid or has expired");
        String p = String.valueOf(f.get("password"));
        if (!p.equals(f.get("password_confirmation"))) throw new Fail(400, "The passwords do not match");
        if (p.length() < 6) throw new Fail(400, "The password must be at least 6 characters");
        m.password = p;
        resetTokens.remove(m.email);
        message = "Your password has been changed";
        return new JsonObject();
    }

    // ---- profile ----

    JsonObject profile(Member m) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        for (String k : List.of("password", "purchases", "failed_payments")) o.remove(k);
        return o;
    }

    JsonObject profileEdit(Member m, Map<String, String> f, HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            String all = new String(body, StandardCharsets.ISO_8859_1), part = null;
            if (b.find()) for (String p : all.split(Pattern.quote("--" + b.group(1))))
                if (p.contains("\r\n\r\n") && p.substring(0, p.indexOf("\r\n\r\n")).matches("(?s).*[; ]name=\"image\".*")) part = p;
            if (part == null) { message = "The image part is missing"; return editReply(m, 400); }
            Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)\"").matcher(part.substring(0, part.indexOf("\r\n\r\n")));
            String name = m.member_id + "-" + (images.size() + 1) + (ext.find() ? ext.group(1).toLowerCase() : ".jpg");
            String content = part.substring(part.indexOf("\r\n\r\n") + 4, part.length() - 2);
            images.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            m.profile_picture = "http://localhost:" + port() + "/images/" + name;
            message = "Profile picture updated";
        } else {
            String name = f.get("name");
            if (name == null || name.trim().isEmpty()) { message = "The name should not be empty"; return editReply(m, 400); }
            m.name = name.trim();
            message = "Name updated";
        }
        return editReply(m, 200);
    }

    JsonObject editReply(Member m, int code) {
        this.code = code;
        return obj("name", m.name, "profile_picture", m.profile_picture);
    }

    // ---- packages and payments ----

    Pack pack(String id) {
        return seed.packages.stream().filter(p -> p.package_id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Unknown package"));
    }

    LocalDate end(Purchase p) { return LocalDate.parse(p.start_date).plusMonths(pack(p.package_id).package_validity).minusDays(1); }

    Purchase active(Member m) {
        LocalDate today = LocalDate.now();
        return m.purchases.stream().filter(p -> !LocalDate.parse(p.start_date).isAfter(today) && !end(p).isBefore(today))
                .reduce((a, b) -> b).orElse(null);
    }

    JsonObject purchased(Purchase p) {
        if (p == null) return null;
        JsonObject o = GSON.toJsonTree(pack(p.package_id)).getAsJsonObject();
        o.addProperty("package_start_date", p.start_date);
        o.addProperty("package_end_date", end(p).toString());
        return o;
    }

    JsonObject packageList(Member m) {
        Purchase active = active(m), latest = m.purchases.isEmpty() ? null : m.purchases.get(m.purchases.size() - 1);
        JsonObject o = obj("user", obj("name", m.name, "email", m.email, "phone", m.phone),
                "active_present", String.valueOf(active != null), "latest_present", String.valueOf(latest != null),
                "packages", seed.packages);
        o.add("active", purchased(active));
        o.add("latest", purchased(latest));
        return o;
    }

    /** The calendar date of a java.util.Date.toString() text ("EEE MMM dd HH:mm:ss zzz yyyy"), as the sender wrote it. */
    static LocalDate javaDate(String s) {
        String[] w = s.trim().split("\\s+");
        return LocalDate.parse(w[1] + " " + w[2] + " " + w[w.length - 1], JAVA_DATE);
    }

    JsonObject paymentSuccess(Member m, Map<String, String> f) {
        Pack k = pack(need(f, "package_id"));
        Purchase p = new Purchase();
        p.package_id = k.package_id;
        p.start_date = javaDate(need(f, "start_date")).toString();
        p.purchase_date = f.containsKey("paid_on") ? javaDate(f.get("paid_on")).toString() : LocalDate.now().toString();
        p.amount = f.getOrDefault("amount", k.package_amount);
        p.payment_id = f.getOrDefault("payment_id", "");
        p.transaction_id = f.getOrDefault("transaction_id", "");
        p.payment_type = "UPI";
        m.purchases.add(p);
        message = "Payment recorded: " + k.package_name + " from " + p.start_date + " to " + end(p);
        return new JsonObject();
    }

    JsonObject paymentFailure(Member m, Map<String, String> f) {
        Map<String, String> r = new HashMap<>();
        for (String k : List.of("transaction_id", "payment_id", "amount", "paid_on")) r.put(k, f.getOrDefault(k, ""));
        m.failed_payments.add(r);
        message = "Payment failure recorded";
        return new JsonObject();
    }

    JsonObject transactions(Member m) {
        JsonArray list = new JsonArray();
        for (int i = m.purchases.size() - 1; i >= 0; i--) {
            Purchase p = m.purchases.get(i);
            list.add(obj("package", pack(p.package_id).package_name, "purchase_date", p.purchase_date, "start_date", p.start_date,
                    "end_date", end(p).toString(), "amount", p.amount, "payment_id", p.payment_id, "payment_type", p.payment_type));
        }
        message = list.size() == 0 ? "No packages purchased yet" : "Success";
        return obj("transactions", list);
    }

    // ---- workouts and diet ----

    Purchase needActive(Member m, int code, String what) {
        Purchase a = active(m);
        if (a == null) throw new Fail(code, "You have no active package. Buy a package to see your " + what);
        return a;
    }

    int today(Purchase active) {
        return (int) (ChronoUnit.DAYS.between(LocalDate.parse(active.start_date), LocalDate.now()) % seed.workout_days.size()) + 1;
    }

    String doneKey(Member m, Object day, String workoutId) { return m.member_id + "|" + day + "|" + workoutId + "|" + LocalDate.now(); }

    JsonObject workoutList(Member m) {
        int day = today(needActive(m, 426, "workouts"));
        JsonArray list = new JsonArray();
        for (Workout w : seed.workout_days.get(day - 1)) {
            JsonObject o = GSON.toJsonTree(w).getAsJsonObject();
            for (String k : List.of("workout_desc", "workout_video_code", "workout_muscles")) o.remove(k);
            o.addProperty("workout_done", done.contains(doneKey(m, day, w.workout_id)));
            list.add(o);
        }
        return obj("workout_day", day, "workout_schedule_id", seed.workout_schedule_id, "workout_list", list);
    }

    JsonObject workout(Member m, Map<String, String> f, boolean markDone) {
        needActive(m, 426, "workouts");
        String id = need(f, "workout_id"), day = need(f, "day");
        Workout w = seed.workout_days.stream().flatMap(List::stream).filter(x -> x.workout_id.equals(id)).findFirst().orElse(null);
        if (w == null || !seed.workout_schedule_id.equals(f.get("workout_schedule_id"))) throw new Fail(404, "Unknown workout");
        if (markDone) {
            done.add(doneKey(m, day, id));
            message = w.workout_name + " marked as done";
            return obj("workout_id", id, "date_time", LocalDateTime.now().format(STAMP));
        }
        JsonObject o = GSON.toJsonTree(w).getAsJsonObject();
        o.addProperty("workout_done", done.contains(doneKey(m, day, id)));
        return o;
    }

    JsonObject diet(Member m) {
        needActive(m, 400, "diet plan");
        return obj("diet_plan", seed.diet_plan);
    }

    // ---- slots ----

    boolean open(LocalDate d) {
        LocalDate today = LocalDate.now();
        return !d.isBefore(today) && !d.isAfter(today.plusDays(seed.booking_days)) && !holidays.contains(d);
    }

    static String dayName(LocalDate d) { return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US); }

    static String describe(LocalDateTime t) { return t.format(TIME) + " on " + t.format(DMY); }

    long count(String slot) { return seed.bookings.stream().filter(b -> b.slot.equals(slot)).count(); }

    Booking booking(Member m, String slotPrefix) {
        return seed.bookings.stream().filter(b -> b.email.equalsIgnoreCase(m.email) && b.slot.startsWith(slotPrefix)).findFirst().orElse(null);
    }

    /** The member's booking on day d (slot ids start with the date). */
    Booking booking(Member m, LocalDate d) { return booking(m, d.format(DateTimeFormatter.BASIC_ISO_DATE) + "-"); }

    /** A booking can be cancelled only more than 8 hours before its slot starts. */
    static boolean cancelable(LocalDateTime t) { return t.isAfter(LocalDateTime.now().plusHours(8)); }

    JsonArray slots(Member m, LocalDate d, List<String> times) {
        JsonArray a = new JsonArray();
        for (String time : times) {
            LocalDateTime t = d.atTime(LocalTime.parse(time, TIME));
            String id = t.format(SLOT);
            a.add(obj("id", id, "time", t.format(TIME), "is_booked", booking(m, id) != null,
                    "is_available", count(id) < seed.slot_capacity && t.isAfter(LocalDateTime.now())));
        }
        return a;
    }

    JsonObject slotsInfo(Member m, Map<String, String> f) {
        LocalDate d = LocalDate.parse(need(f, "date"), DMY);
        JsonObject o = obj("booking_slot_date", d.format(DMY), "booking_slot_day", dayName(d));
        boolean open = open(d);
        o.add("morning_slots", open ? slots(m, d, seed.morning_slots) : new JsonArray());
        o.add("evening_slots", open ? slots(m, d, seed.evening_slots) : new JsonArray());
        if (!open) {
            message = "No slots on " + d.format(DMY) + ", " + dayName(d);
            code = 204;
            return o;
        }
        Booking b = booking(m, d);
        message = b == null ? "Slots for " + d.format(DMY)
                : "Your slot is at " + describe(LocalDateTime.parse(b.slot, SLOT)) + ", cancel it more than 8 hours before to book another slot";
        return o;
    }

    LocalDateTime slotTime(String id) {
        try {
            LocalDateTime t = LocalDateTime.parse(id, SLOT);
            String time = t.format(TIME);
            if (open(t.toLocalDate()) && (seed.morning_slots.contains(time) || seed.evening_slots.contains(time))) return t;
        } catch (RuntimeException ignored) {
        }
        throw new Fail(404, "There is no such slot");
    }

    JsonObject book(Member m, String id) {
        LocalDateTime t = slotTime(id);
        if (!t.isAfter(LocalDateTime.now())) throw new Fail(400, "The slot at " + describe(t) + " has already started");
        Booking mine = booking(m, t.toLocalDate());
        if (mine != null) throw new Fail(409, "You already have a slot at " + describe(LocalDateTime.parse(mine.slot, SLOT)));
        if (count(id) >= seed.slot_capacity) throw new Fail(409, "The slot at " + describe(t) + " is full");
        Booking b = new Booking();
        b.email = m.email;
        b.slot = id;
        seed.bookings.add(b);
        message = "Your slot is booked at " + describe(t);
        return new JsonObject();
    }

    JsonObject cancel(Member m, String id) {
        Booking b = booking(m, id);
        if (b == null) throw new Fail(404, "You have no booking for this slot");
        LocalDateTime t = LocalDateTime.parse(id, SLOT);
        if (!cancelable(t))
            throw new Fail(400, "A booking can only be cancelled more than 8 hours before the slot");
        seed.bookings.remove(b);
        message = "Your booking at " + describe(t) + " is cancelled";
        return new JsonObject();
    }

    JsonObject bookingHistory(Member m) {
        JsonArray list = new JsonArray();
        seed.bookings.stream().filter(b -> b.email.equalsIgnoreCase(m.email)).map(b -> b.slot).sorted(Comparator.reverseOrder()).forEach(id -> {
            LocalDateTime t = LocalDateTime.parse(id, SLOT);
            list.add(obj("id", id, "time", t.format(TIME), "booking_slot_date", t.format(DMY), "booking_slot_day", dayName(t.toLocalDate()),
                    "is_cancelable", cancelable(t)));
        });
        message = list.size() == 0 ? "No bookings yet" : "Success";
        return obj("booking_history", list);
    }
}
