// Stand-in for the app's backend server, which can't be had here: user accounts in memory (sign-up
// with a mailed code, sessions, passwords, avatars, levels bought with paid codes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

class Accounts {

    static class Account {
        String id, fullName, email, passwordHash, image, code, subscribedOn;
        boolean active, session;
        final Map<String, String> levels = new LinkedHashMap<>(); // level id -> end date dd/MM/yyyy
    }

    private final Catalogue catalogue;
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byId = new LinkedHashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int lastId, lastAvatar;

    Accounts(Catalogue catalogue, BackendServer server) {
        this.catalogue = catalogue;
        this.server = server;
    }

    synchronized JsonObject register(String fullName, String email, String password) {
        if (fullName.isEmpty() || email.isEmpty() || password.isEmpty()) return fail("missing name, email or password");
        if (find(email) != null) return fail("email already used");
        Account a = new Account();
        a.id = String.valueOf(++lastId);
        a.fullName = fullName;
        a.email = email;
        a.passwordHash = hash(password);
        a.code = newCode();
        byId.put(a.id, a);
        byEmail.put(key(email), a);
        server.mail(email, "your code is " + a.code);
        return ok(json(a));
    }

    synchronized JsonObject confirm(String email, String code) {
        Account a = find(email);
        if (a == null) return fail("unknown email");
        if (a.code == null || !a.code.equals(code)) return fail("wrong code");
        a.code = null;
        a.active = true;
        a.session = true;
        return ok(json(a));
    }

    synchronized JsonObject resendCode(String email) {
        Account a = find(email);
        if (a == null) return fail("unknown email");
        a.code = newCode();
        server.mail(a.email, "your code is " + a.code);
        return ok(null);
    }

    synchronized JsonObject login(String email, String password) {
        Account a = find(email);
        if (a == null || !a.passwordHash.equals(hash(password))) return fail("wrong email or password");
        if (!a.active) return fail("not active user");
        if (a.session) return fail("Vous êtes connecté à partir d'un autre appareil");
        a.session = true;
        return ok(json(a));
    }

    synchronized JsonObject logout(String userId) {
        Account a = byId.get(userId);
        if (a == null) return fail("unknown user");
        a.session = false;
        return ok(null);
    }

    /** CheckMail and userLevels: the account of a known e-mail. */
    synchronized JsonObject lookUp(String email) {
        Account a = find(email);
        return a == null ? fail("unknown email") : ok(json(a));
    }

    synchronized JsonObject forgetPassword(String email) {
        Account a = find(email);
        if (a == null) return fail("unknown email");
        String alphabet = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) password.append(alphabet.charAt(random.nextInt(alphabet.length())));
        a.passwordHash = hash(password.toString());
        a.session = false;
        server.mail(a.email, "your new password is " + password);
        return ok(null);
    }

    synchronized JsonObject updatePassword(String userId, String current, String newPassword) {
        Account a = byId.get(userId);
        if (a == null) return fail("unknown user");
        if (!a.passwordHash.equals(hash(current))) return fail("wrong current password");
        if (newPassword.isEmpty()) return fail("empty new password");
        a.passwordHash = hash(newPassword);
        return ok(json(a));
    }

    /** Stores a base64 image as a new avatar; an empty image leaves the avatar unchanged. */
    synchronized JsonObject updateProfile(String userId, String image) {
        Account a = byId.get(userId);
        if (a == null) return fail("unknown user");
        if (!image.isEmpty()) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                return fail("invalid image");
            }
            if (bytes.length == 0) return fail("invalid image");
            a.image = "avatar_" + a.id + "_" + (++lastAvatar) + ".png";
            avatars.put(a.image, bytes);
        }
        return ok(json(a));
    }

    synchronized byte[] avatar(String name) {
        return avatars.get(name);
    }

    /** Billing stand-in: only a code some test put in paidCodes buys the level, once. */
    synchronized JsonObject buyLevel(String code, String userId, String levelId, Set<String> paidCodes) {
        Account a = byId.get(userId);
        if (a == null) return fail("unknown user");
        if (!catalogue.levels.containsKey(levelId)) return fail("unknown level");
        if (code.isEmpty() || !paidCodes.remove(code)) return fail("invalid code");
        LocalDate today = LocalDate.now();
        LocalDate end = LocalDate.of(today.getYear(), 9, 30);
        if (!end.isAfter(today)) end = end.plusYears(1);
        a.levels.put(levelId, end.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        a.subscribedOn = today.toString();
        return ok(json(a));
    }

    /** The level ids a user owns, or null for an unknown user. */
    synchronized Set<String> levelsOf(String userId) {
        Account a = byId.get(userId);
        return a == null ? null : new HashSet<>(a.levels.keySet());
    }

    private Account find(String email) {
        return byEmail.get(key(email));
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private JsonObject json(Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("user_ID", a.id);
        user.addProperty("image", a.image);
        user.addProperty("full_name", a.fullName);
        user.addProperty("email", a.email);
        user.addProperty("subscribed", a.levels.isEmpty() ? "0" : "1");
        user.addProperty("subscribtion", a.subscribedOn);
        user.addProperty("islogin", a.session ? "1" : "0");
        JsonArray levels = new JsonArray();
        for (Map.Entry<String, String> owned : a.levels.entrySet()) {
            JsonObject level = catalogue.levels.get(owned.getKey()).deepCopy();
            level.addProperty("end_date", owned.getValue());
            levels.add(level);
        }
        user.add("levels", levels);
        user.addProperty("password", a.passwordHash);
        return user;
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
