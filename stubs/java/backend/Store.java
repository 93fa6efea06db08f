// Stand-in backend for the app's server: the in-memory data, seeded from stubs/seed.json.
// Every method is synchronized; handlers change data only through these methods.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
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
    private int nextId = 1;

    public Store(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                User u = gson.fromJson(e, User.class);
                if (u.thirdIds == null) u.thirdIds = new ArrayList<>();
                users.add(u);
                nextId = Math.max(nextId, Integer.parseInt(u.id) + 1);
            }
        }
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
