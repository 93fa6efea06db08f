// Stand-in backend for the app's server: the in-memory data, seeded from stubs/seed.json.
// Every method is synchronized; handlers change data only through these methods.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Tokens stay valid this long (LoginBean.expire, in seconds). */
    public static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> tokenUser = new HashMap<>();   // token -> userCode
    private final Map<String, Long> tokenExpires = new HashMap<>();  // token -> epoch millis
    private final Map<String, String> captchas = new HashMap<>();    // key -> answer
    private final Map<String, String> smsCodes = new HashMap<>();    // mobile|mobileType -> code
    private final Map<String, String> lastSms = new HashMap<>();     // mobile -> last code sent
    private final List<JsonObject> messages = new ArrayList<>();     // UserMsgBean.RecordsDTO fields
    private final Map<String, BackendServer.Raw> files = new HashMap<>();  // uploaded file id -> bytes
    private int nextId = 1;
    private int nextAddressId = 1;
    private int nextMessageId = 1;
    private int nextFileId = 1;

    public Store(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                User u = gson.fromJson(e, User.class);
                if (u.thirdIds == null) u.thirdIds = new ArrayList<>();
                users.add(u);
                nextId = Math.max(nextId, Integer.parseInt(u.id) + 1);
                for (JsonObject a : u.addresses) {
                    nextAddressId = Math.max(nextAddressId, Integer.parseInt(a.get("id").getAsString()) + 1);
                }
            }
        }
        if (seed.has("messages")) {
            for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(e.getAsJsonObject().deepCopy());
            nextMessageId = messages.size() + 1;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Page `current` (from 1) of `size` records, in the paging fields the beans share (as text). */
    public static Map<String, Object> page(List<?> all, int current, int size) {
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("total", String.valueOf(all.size()));
        m.put("size", String.valueOf(size));
        m.put("current", String.valueOf(current));
        m.put("pages", String.valueOf((all.size() + size - 1) / size));
        return m;
    }

    /** A field of a seed/JSON object as text, "" when absent. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field of a seed/JSON object as text, null when absent. */
    public static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The whole seed file, for the domains that read their own part of it. */
    public JsonObject seed() {
        return seed;
    }

    /** n random decimal digits. */
    public synchronized String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- users ----

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    /** By account name or by mobile. */
    public synchronized User userByAccount(String account) {
        for (User u : users) if (u.account != null && u.account.equals(account)) return u;
        return userByMobile(account);
    }

    public synchronized User userByCode(String userCode) {
        for (User u : users) if (u.userCode.equals(userCode)) return u;
        return null;
    }

    public synchronized User userByThirdId(String thirdId) {
        for (User u : users) if (u.thirdIds.contains(thirdId)) return u;
        return null;
    }

    /** Registers a new student with this mobile (account = mobile, no password). */
    public synchronized User addUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        do {
            u.userCode = "1" + digits(9);
        } while (userByCode(u.userCode) != null);
        u.account = mobile;
        u.mobile = mobile;
        u.userType = "1";
        users.add(u);
        return u;
    }

    /** Binds a third-party id to this user only. */
    public synchronized void bindThirdId(User user, String thirdId) {
        for (User u : users) u.thirdIds.remove(thirdId);
        user.thirdIds.add(thirdId);
    }

    public synchronized void setPassword(User user, String password) {
        user.password = password;
    }

    /** 注销: the account is gone (its login fails) and all its tokens stop working. */
    public synchronized void removeUser(User user) {
        users.remove(user);
        tokenUser.values().removeIf(code -> code.equals(user.userCode));
        tokenExpires.keySet().retainAll(tokenUser.keySet());
    }

    // ---- profile ----

    /** Stores the profile members present in the body (UserInfoBean fields); the lists replace the old ones. */
    public synchronized void updateProfile(User user, JsonObject body) {
        user.avatar = member(body, "avatar", user.avatar);
        user.name = member(body, "name", user.name);
        user.sex = member(body, "sex", user.sex);
        user.identityCard = member(body, "identityCard", user.identityCard);
        user.birthday = member(body, "birthday", user.birthday);
        user.nativePlace = member(body, "nativePlace", user.nativePlace);
        user.location = member(body, "location", user.location);
        user.email = member(body, "email", user.email);
        user.education = member(body, "education", user.education);
        user.qualification = member(body, "qualification", user.qualification);
        user.workYears = member(body, "workYears", user.workYears);
        if (body.has("addressEntity") && body.get("addressEntity").isJsonObject()) {
            user.addressEntity = body.getAsJsonObject("addressEntity").deepCopy();
        }
        if (body.has("workInfoVOList") && body.get("workInfoVOList").isJsonArray()) {
            user.workInfoVOList = ownedCopies(user, body.getAsJsonArray("workInfoVOList"));
        }
        if (body.has("certificateVOList") && body.get("certificateVOList").isJsonArray()) {
            user.certificateVOList = ownedCopies(user, body.getAsJsonArray("certificateVOList"));
        }
    }

    private static String member(JsonObject body, String name, String old) {
        if (!body.has(name)) return old;
        JsonElement e = body.get(name);
        return e.isJsonNull() ? null : e.getAsString();
    }

    private static List<JsonObject> ownedCopies(User user, Iterable<JsonElement> items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("userCode", user.userCode);
            list.add(o);
        }
        return list;
    }

    // ---- addresses (AddressListBean fields, useDefault "1"/"0") ----

    public synchronized List<JsonObject> addresses(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : user.addresses) list.add(a.deepCopy());
        return list;
    }

    /** By id or userReceiveCode, or null. */
    private JsonObject address(User user, String id) {
        if (id == null) return null;
        for (JsonObject a : user.addresses) {
            if (id.equals(a.get("id").getAsString()) || id.equals(a.get("userReceiveCode").getAsString())) return a;
        }
        return null;
    }

    /** Adds (id null) or updates an address; null when the id is unknown. A default address clears the others. */
    public synchronized JsonObject saveAddress(User user, String id, String receiveName, String mobile,
                                               String location, String address, boolean useDefault) {
        JsonObject a;
        if (id == null) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(nextAddressId++));
            a.addProperty("userReceiveCode", "R" + digits(9));
            a.addProperty("userCode", user.userCode);
            a.addProperty("createTime", now());
            a.addProperty("deleted", "0");
            user.addresses.add(a);
        } else {
            a = address(user, id);
            if (a == null) return null;
        }
        a.addProperty("receiveName", receiveName);
        a.addProperty("mobile", mobile);
        a.addProperty("location", location);
        a.addProperty("address", address);
        a.addProperty("updateTime", now());
        setDefault(user, a, useDefault);
        return a.deepCopy();
    }

    /** False when the id is unknown. */
    public synchronized boolean setDefaultAddress(User user, String id, boolean useDefault) {
        JsonObject a = address(user, id);
        if (a == null) return false;
        setDefault(user, a, useDefault);
        return true;
    }

    private static void setDefault(User user, JsonObject a, boolean useDefault) {
        if (useDefault) for (JsonObject other : user.addresses) other.addProperty("useDefault", "0");
        a.addProperty("useDefault", useDefault ? "1" : "0");
    }

    /** False when the id is unknown. */
    public synchronized boolean removeAddress(User user, String id) {
        return user.addresses.remove(address(user, id));
    }

    // ---- messages (UserMsgBean.RecordsDTO fields) ----

    /** The user's messages, newest first. */
    public synchronized List<JsonObject> messages(String userCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            if (userCode.equals(m.get("userCode").getAsString())) list.add(m.deepCopy());
        }
        list.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
        return list;
    }

    /** A new unread message to the user, sent now. */
    public synchronized JsonObject addMessage(String userCode, String type, String alert) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "M" + nextMessageId++);
        m.addProperty("userCode", userCode);
        m.addProperty("type", type);
        m.addProperty("alert", alert);
        m.addProperty("params", userCode);
        m.addProperty("sendStatus", "SEND");
        m.addProperty("sendTime", now());
        m.addProperty("readStatus", "UNREAD");
        m.addProperty("pushTime", now());
        m.addProperty("createTime", now());
        m.addProperty("del", "0");
        messages.add(m);
        return m.deepCopy();
    }

    // ---- uploaded files ----

    /** Keeps the bytes; returns the new file id. */
    public synchronized String putFile(String contentType, byte[] bytes) {
        String id = String.valueOf(nextFileId++);
        files.put(id, new BackendServer.Raw(contentType, bytes));
        return id;
    }

    /** The stored file, or null. */
    public synchronized BackendServer.Raw file(String id) {
        return files.get(id);
    }

    // ---- tokens ----

    public synchronized String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenUser.put(token, user.userCode);
        tokenExpires.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        return token;
    }

    /** The user of a live token, or null. */
    public synchronized User userForToken(String token) {
        String code = token == null ? null : tokenUser.get(token);
        if (code == null) return null;
        if (tokenExpires.get(token) < System.currentTimeMillis()) {
            removeToken(token);
            return null;
        }
        return userByCode(code);
    }

    public synchronized void removeToken(String token) {
        tokenUser.remove(token);
        tokenExpires.remove(token);
    }

    // ---- image captchas ----

    /** Makes a new 4-digit answer for the key, replacing the old one. */
    public synchronized String newCaptcha(String key) {
        String answer = digits(4);
        captchas.put(key, answer);
        return answer;
    }

    public synchronized String captchaAnswer(String key) {
        return captchas.get(key);
    }

    /** True when the answer is right; a right answer is used up. */
    public synchronized boolean useCaptcha(String key, String answer) {
        if (key == null || answer == null || !answer.equals(captchas.get(key))) return false;
        captchas.remove(key);
        return true;
    }

    // ---- SMS codes ----

    public synchronized void putSmsCode(String mobile, String mobileType, String code) {
        smsCodes.put(mobile + "|" + mobileType, code);
        lastSms.put(mobile, code);
    }

    /** The last SMS code sent to this mobile (any type), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** True when the code was sent to this mobile for this type (any type when null); a right code is used up. */
    public synchronized boolean useSmsCode(String mobile, String mobileType, String code) {
        if (mobile == null || code == null) return false;
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            String k = e.getKey();
            boolean match = mobileType == null ? k.startsWith(mobile + "|") : k.equals(mobile + "|" + mobileType);
            if (match && e.getValue().equals(code)) {
                smsCodes.remove(k);
                return true;
            }
        }
        return false;
    }
}
