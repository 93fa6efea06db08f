// Stand-in backend for the app's server: the account endpoints of ApiService (image captcha, SMS code,
// login by password / SMS / third-party id, forget and reset password, logout, my user info).
// The SMS stand-in writes each code to the server log ("[SMS] to <mobile>: <code>").
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AccountApi {
    /** Lit segments of each digit, 7-segment style (a top, b upper right, c lower right, d bottom, e lower left, f upper left, g middle). */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    static void register(BackendServer server) {
        Store store = server.store();

        // 图形验证码: a new answer for the key, drawn as a PNG without fonts
        server.route("GET", "/api/oauth/anno/captcha", false, req -> {
            String key = req.query("key");
            if (key == null || key.isEmpty()) throw new ApiError("key不能为空");
            return new BackendServer.Raw("image/png", captchaPng(store.newCaptcha(key)));
        });

        // 短信验证码
        server.route("GET", "/api/oauth/anno/mobileCode", false, req -> {
            String mobile = req.query("mobile");
            if (!store.useCaptcha(req.query("key"), req.query("code"))) throw new ApiError("图形验证码错误");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) throw new ApiError("请输入正确的手机号");
            String code = store.digits(6);
            store.putSmsCode(mobile, req.query("mobileType"), code);
            server.log("[SMS] to " + mobile + ": " + code);
            return "短信发送成功";
        });

        // 登录
        server.route("POST", "/api/oauth/anno/token", false, req -> {
            String grantType = req.str("grantType");
            User user;
            if ("password".equals(grantType)) {
                user = store.userByAccount(req.str("account"));
                if (user == null || user.password == null || !user.password.equals(req.str("password"))) {
                    throw new ApiError("账号或密码错误");
                }
            } else if ("mobile".equals(grantType)) {
                user = userBySmsCode(store, req);
            } else if ("thirdId".equals(grantType)) {
                String thirdId = req.str("thirdId");
                if (thirdId == null || thirdId.isEmpty()) throw new ApiError("thirdId不能为空");
                if (req.bool("bindMobile")) {
                    user = userBySmsCode(store, req);
                    store.bindThirdId(user, thirdId);
                } else {
                    user = store.userByThirdId(thirdId);
                    if (user == null) throw new ApiError(201, "请绑定手机号");
                }
            } else {
                throw new ApiError("不支持的登录方式");
            }
            return loginBean(store, user);
        });

        // 忘记密码
        server.route("POST", "/api/oauth/user/app/forgetPassword", false, req -> {
            String mobile = req.str("mobile");
            checkNewPassword(req);
            User user = store.userByMobile(mobile);
            if (user == null) throw new ApiError("该手机号未注册");
            if (!store.useSmsCode(mobile, null, req.str("mobileCode"))) throw new ApiError("短信验证码错误");
            store.setPassword(user, req.str("password"));
            return "密码设置成功";
        });

        // 重置密码
        server.route("POST", "/api/oauth/user/app/resetPassword", true, req -> {
            if (req.user.password == null || !req.user.password.equals(req.str("oldPassword"))) {
                throw new ApiError("原密码错误");
            }
            checkNewPassword(req);
            store.setPassword(req.user, req.str("password"));
            return "密码修改成功";
        });

        // 用户登出
        server.route("POST", "/api/oauth/anno/loginOut", true, req -> {
            store.removeToken(req.token);
            return true;
        });

        // 获取个人信息
        server.route("GET", "/api/oauth/user/app/myUserInfo", true, req -> userInfo(req.user));
    }

    /** The user of a right SMS code for body mobile/mobileType; an unknown mobile registers a new student. */
    private static User userBySmsCode(Store store, Request req) {
        String mobile = req.str("mobile");
        if (!store.useSmsCode(mobile, req.str("mobileType"), req.str("mobileCode"))) throw new ApiError("短信验证码错误");
        User user = store.userByMobile(mobile);
        return user != null ? user : store.addUser(mobile);
    }

    private static void checkNewPassword(Request req) {
        String password = req.str("password");
        if (password == null || password.length() < 6) throw new ApiError("密码不能少于6位");
        if (!password.equals(req.str("confirmPassword"))) throw new ApiError("两次输入的密码不一致");
    }

    /** LoginBean fields. */
    static Map<String, Object> loginBean(Store store, User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userCode", user.userCode);
        m.put("expiration", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + Store.TOKEN_SECONDS * 1000)));
        m.put("token", store.newToken(user));
        m.put("tokenType", "Bearer");
        m.put("name", user.name);
        m.put("avatar", user.avatar);
        m.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        m.put("userType", user.userType);
        m.put("account", user.account);
        m.put("expire", String.valueOf(Store.TOKEN_SECONDS));
        m.put("userId", user.id);
        return m;
    }

    /** UserInfoBean fields, as far as the Store keeps them (the profile is saved by ProfileApi). */
    static Map<String, Object> userInfo(User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", user.id);
        m.put("agreeVideoUpload", "0");
        m.put("userCode", user.userCode);
        m.put("mobile", user.mobile);
        m.put("account", user.account);
        m.put("avatar", user.avatar);
        m.put("name", user.name);
        m.put("identityCard", user.identityCard);
        m.put("sex", user.sex);
        m.put("birthday", user.birthday);
        m.put("nativePlace", user.nativePlace);
        m.put("email", user.email);
        m.put("education", user.education);
        m.put("qualification", user.qualification);
        m.put("workYears", user.workYears);
        m.put("userType", user.userType);
        m.put("location", user.location);
        m.put("dcAvail", user.dcAvail);
        m.put("addressEntity", user.addressEntity);
        m.put("workInfoVOList", user.workInfoVOList);
        m.put("certificateVOList", user.certificateVOList);
        return m;
    }

    /** The answer's digits as 7-segment rectangles (no fonts), PNG bytes. */
    static byte[] captchaPng(String answer) throws IOException {
        int w = 14, h = 26, t = 3;
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3FF));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < answer.length(); i++) {
            int x = 12 + i * 22, y = 7;
            for (char s : SEGMENTS[answer.charAt(i) - '0'].toCharArray()) {
                switch (s) {
                    case 'a': g.fillRect(x, y, w, t); break;
                    case 'b': g.fillRect(x + w - t, y, t, h / 2); break;
                    case 'c': g.fillRect(x + w - t, y + h / 2, t, h / 2); break;
                    case 'd': g.fillRect(x, y + h - t, w, t); break;
                    case 'e': g.fillRect(x, y + h / 2, t, h / 2); break;
                    case 'f': g.fillRect(x, y, t, h / 2); break;
                    case 'g': g.fillRect(x, y + h / 2 - t / 2, w, t); break;
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
