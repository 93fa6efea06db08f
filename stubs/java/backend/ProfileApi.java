// Stand-in backend for the app's server: the profile endpoints of ApiService (save my user info, file upload
// and the stored files, addresses, message centre, app version, account removal), written from the callers
// in UserInfoActivity, UserAddressListActivity, UserUpdateAddressActivity, UserMsgActivity and MainActivity.
// myUserInfo itself is in AccountApi (userInfo).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileApi {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** One part of a multipart/form-data body. */
    static class Part {
        String filename;
        byte[] bytes;
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 修改个人信息: stores what it is sent; the ID card can't be changed once saved
        server.route("POST", "/api/oauth/user/app/updateMyUserInfo", true, req -> {
            if (req.body == null) throw new ApiError("请求内容不能为空");
            String card = req.str("identityCard");
            String old = req.user.identityCard;
            if (old != null && !old.isEmpty() && req.body.has("identityCard") && !old.equals(card)) {
                throw new ApiError("身份证信息保存后不能修改");
            }
            store.updateProfile(req.user, req.body);
            return "保存成功";
        });

        // 上传照片: multipart scene + file; the file is then served under /files/<id>/<name>
        server.route("POST", "/api/file/access/upload", true, req -> {
            Map<String, Part> parts = multipart(req);
            Part file = parts.get("file");
            if (file == null || file.filename == null) throw new ApiError("请选择文件");
            String scene = parts.containsKey("scene") ? new String(parts.get("scene").bytes, StandardCharsets.UTF_8) : null;
            String type = URLConnection.guessContentTypeFromName(file.filename);
            if (type == null) type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file.bytes));
            if (type == null) type = "application/octet-stream";
            String id = store.putFile(type, file.bytes);
            String path = "/files/" + id + "/" + URLEncoder.encode(file.filename, StandardCharsets.UTF_8).replace("+", "%20");
            String host = req.header("Host");
            int dot = file.filename.lastIndexOf('.');
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("path", path);
            m.put("url", (host != null ? "http://" + host : server.baseUrl()) + path);
            m.put("size", String.valueOf(file.bytes.length));
            m.put("filename", file.filename);
            m.put("ext", dot < 0 ? "" : file.filename.substring(dot + 1));
            m.put("submittedFileName", file.filename);
            m.put("group", scene);
            m.put("contextType", type);
            return m;
        });

        // the uploaded files (no token: images are loaded by URL)
        server.routePrefix("GET", "/files/", false, req -> {
            String rest = req.path.substring("/files/".length());
            int slash = rest.indexOf('/');
            BackendServer.Raw file = store.file(slash < 0 ? rest : rest.substring(0, slash));
            if (file == null) throw new ApiError(404, "文件不存在");
            return file;
        });

        // 地址列表查询
        server.route("GET", "/api/oauth/address/list", true, req -> store.addresses(req.user));

        // 编辑/添加地址: no id adds one
        server.route("POST", "/api/oauth/address/save", true, req -> {
            String id = req.str("id");
            if (id != null && id.isEmpty()) id = null;
            if (id == null) id = emptyToNull(req.str("userReceiveCode"));
            String name = req.str("receiveName"), mobile = req.str("mobile");
            String location = req.str("location"), address = req.str("address");
            if (isEmpty(name) || isEmpty(mobile) || isEmpty(location) || isEmpty(address)) {
                throw new ApiError("请完善地址信息");
            }
            if (store.saveAddress(req.user, id, name, mobile, location, address, "1".equals(req.str("useDefault"))) == null) {
                throw new ApiError("地址不存在");
            }
            return "保存成功";
        });

        // 设置默认地址: {id, useDefault 0|1}; one default per user
        server.route("POST", "/api/oauth/address/setUserDefalut", true, req -> {
            if (!store.setDefaultAddress(req.user, req.str("id"), "1".equals(req.str("useDefault")))) {
                throw new ApiError("地址不存在");
            }
            return "设置成功";
        });

        // 删除地址: {id}
        server.route("POST", "/api/oauth/address/removeAddress", true, req -> {
            if (!store.removeAddress(req.user, req.str("id"))) throw new ApiError("地址不存在");
            return "删除成功";
        });

        // 消息内容查询: {pageNo (from 1), pageSize}, newest first
        server.route("POST", "/api/classes/message/list", true, req -> {
            int pageNo = Math.max(1, number(req.str("pageNo"), 1));
            int pageSize = Math.max(1, number(req.str("pageSize"), 20));
            List<JsonObject> all = store.messages(req.user.userCode);
            Map<String, Object> m = Store.page(all, pageNo, pageSize);
            m.put("hitCount", "false");
            m.put("searchCount", "true");
            m.put("optimizeCountSql", "true");
            m.put("orders", new JsonArray());
            return m;
        });

        // app信息获取: the seed's "appVersion", for the asked client
        server.route("GET", "/api/oauth/app/version", false, req -> {
            JsonObject v = store.seed().getAsJsonObject("appVersion").deepCopy();
            if (req.query("client") != null) v.addProperty("client", req.query("client"));
            return v;
        });

        // 注册账号注销: the account and its tokens stop working
        server.route("GET", "/api/oauth/user/app/removeUser", true, req -> {
            store.removeUser(req.user);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", req.user.userCode);
            return m;
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static int number(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parts of a multipart/form-data body by name, split at the boundary of the Content-Type header. */
    static Map<String, Part> multipart(Request req) {
        String contentType = req.header("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new ApiError("请使用 multipart/form-data 上传");
        String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = req.raw;
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;  // closing delimiter
            start += 2;  // CRLF after the delimiter
            int next = indexOf(raw, delimiter, start);
            int headEnd = indexOf(raw, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                Part part = new Part();
                Matcher filename = FILENAME.matcher(head);
                part.filename = filename.find() ? filename.group(1) : null;
                part.bytes = Arrays.copyOfRange(raw, headEnd + crlf2.length, next - 2);  // CRLF before the delimiter
                parts.put(name.group(1), part);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
