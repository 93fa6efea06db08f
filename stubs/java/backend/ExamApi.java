// Stand-in backend for the app's server: exams (registration, my exams, the exam ticket), certificates, the skills
// archive and VOD play info, written from the app's callers.
// Seed data (stubs/seed.json): "userClasses" (userCode -> held classCodes, added to User.classCodes at start-up),
// "exams" (classCode -> the class's exam), "skills" (classCode -> the class's skill archive; each skill's result is
// StudyApi.skillResult: the last passed review, else "userSkills", userCode -> taskCode -> the user's result),
// "certificates" (userCode -> certificates), "videos" (video id -> title, duration). These are read from Store.seed()
// at each request. A user's class is named by userClassCode = userCode + classCode. Paths "/files/seed/<name>.png"
// answer a drawn PNG.
package backend;

import static backend.Store.str;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamApi {
    private final BackendServer server;
    private final Store store;
    private final List<JsonObject> registrations = new ArrayList<>();  // 考试报名, 按报名先后
    private int nextId = 1;

    private ExamApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server) {
        ExamApi api = new ExamApi(server);
        api.grantSeedClasses();

        // 考试列表获取
        server.route("POST", "/api/classes/userExam/examList", true, api::examList);
        // 考试详情获取
        server.route("GET", "/api/classes/userExam/examDetail", true, api::examDetail);
        // 报名状态获取
        server.route("GET", "/api/classes/userExam/applyInfo", true, api::applyInfo);
        // 提交报名
        server.route("POST", "/api/classes/userExam/applyExam2", true, api::applyExam);
        // 证书列表
        server.route("GET", "/api/oauth/certificate/list", true, api::certificateList);
        // 技能档案班级列表获取
        server.route("POST", "/api/oauth/skill/myClassList", true, api::skillClassList);
        // 获取技能详情
        server.route("POST", "/api/oauth/skill/skillDetail", true, api::skillDetail);
        // 在线视频获取
        server.route("GET", "/api/file/access/vod/play/info", true, api::playInfo);
        // 种子数据的图片(课程封面、证书、视频封面)
        server.routePrefix("GET", "/files/seed/", false, req -> new BackendServer.Raw("image/png", png(req.path)));
    }

    /** Adds the seed's "userClasses" to the users' held classes. */
    private void grantSeedClasses() {
        JsonObject userClasses = seedMap("userClasses");
        for (String userCode : userClasses.keySet()) {
            User user = store.userByCode(userCode);
            if (user == null) continue;
            synchronized (store) {
                for (JsonElement e : userClasses.getAsJsonArray(userCode)) {
                    if (!user.classCodes.contains(e.getAsString())) user.classCodes.add(e.getAsString());
                }
            }
        }
    }

    // ---- exams ----

    private Object examList(Request req) {
        List<Object> mine = new ArrayList<>();
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                JsonObject r = registrations.get(i);
                if (r.get("userCode").getAsString().equals(req.user.userCode)) mine.add(examBean(r));
            }
        }
        return page(mine, req);
    }

    private Object examDetail(Request req) {
        String id = req.query("id");
        synchronized (registrations) {
            for (JsonObject r : registrations) {
                if (r.get("id").getAsString().equals(id) && r.get("userCode").getAsString().equals(req.user.userCode)) {
                    return examBean(r);
                }
            }
        }
        throw new ApiError("考试不存在");
    }

    /** The form prefilled from the profile: name, mobile, sex, and where the User has them ID card, email, address. */
    private Object applyInfo(Request req) {
        String userClassCode = req.query("userClassCode");
        String classCode = heldClass(req.user, userClassCode);
        JsonObject exam = exam(classCode);
        JsonObject profile;
        synchronized (store) {
            profile = new Gson().toJsonTree(req.user).getAsJsonObject();
        }
        JsonObject address = profile.has("addressEntity") && profile.get("addressEntity").isJsonObject()
                ? profile.getAsJsonObject("addressEntity") : defaultAddress(req.user);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userClassCode", userClassCode);
        m.put("className", str(exam, "className"));
        m.put("classFaceThumbnail", url(str(exam, "classFaceThumbnail")));
        m.put("userName", req.user.name);
        m.put("phone", req.user.mobile);
        m.put("sex", req.user.sex);
        m.put("cardNo", str(profile, "identityCard"));
        m.put("email", str(profile, "email"));
        m.put("location", str(address, "location"));
        m.put("address", str(address, "address"));
        return m;
    }

    /** Stores the registration (a class registers once) and keeps its ID card and address in the profile. */
    private Object applyExam(Request req) {
        String userClassCode = req.str("userClassCode");
        String classCode = heldClass(req.user, userClassCode);
        exam(classCode);
        String[][] required = {{"userName", "请填写姓名"}, {"sex", "请选择性别"}, {"email", "请填写邮箱"},
                {"cardNo", "请填写身份证号"}, {"location", "请选择所在地区"}, {"address", "请填写详细地址"}};
        for (String[] field : required) {
            String v = req.str(field[0]);
            if (v == null || v.trim().isEmpty()) throw new ApiError(field[1]);
        }
        if (!req.str("cardNo").matches("\\d{17}[\\dXx]")) throw new ApiError("请输入正确的身份证号");
        String savedCard;
        synchronized (store) {
            savedCard = req.user.identityCard;
        }
        if (savedCard != null && !savedCard.isEmpty() && !savedCard.equals(req.str("cardNo").trim())) {
            throw new ApiError("身份证信息保存后不能修改");
        }
        JsonObject r = new JsonObject();
        synchronized (registrations) {
            for (JsonObject old : registrations) {
                if (old.get("userClassCode").getAsString().equals(userClassCode)) throw new ApiError("该课程已报名考试");
            }
            String id = String.valueOf(100000 + nextId++);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            r.addProperty("id", id);
            r.addProperty("userCode", req.user.userCode);
            r.addProperty("classCode", classCode);
            r.addProperty("userClassCode", userClassCode);
            r.addProperty("phone", req.user.mobile);
            for (String[] field : required) r.addProperty(field[0], req.str(field[0]).trim());
            r.addProperty("examStatus", "1");
            r.addProperty("examScore", "");
            r.addProperty("examNo", store.digits(10));
            r.addProperty("examPwd", store.digits(6));
            r.addProperty("applyTime", now);
            registrations.add(r);
        }
        // 报名时的身份证号和地址存入个人信息 (身份证号保存后不能修改, 地址用于证书邮寄)
        JsonObject profile = new JsonObject();
        profile.addProperty("identityCard", r.get("cardNo").getAsString());
        JsonObject address = new JsonObject();
        address.addProperty("location", r.get("location").getAsString());
        address.addProperty("address", r.get("address").getAsString());
        profile.add("addressEntity", address);
        store.updateProfile(req.user, profile);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.get("id").getAsString());
        return m;
    }

    /** ExamDetailBean / ExamListBean.RecordsBean of a registration: its ticket is the class's exam (address = exam URL). */
    private Map<String, Object> examBean(JsonObject r) {
        JsonObject exam = exam(r.get("classCode").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(r, "id"));
        m.put("userExamCode", str(r, "id"));
        m.put("userCode", str(r, "userCode"));
        m.put("classCode", str(r, "classCode"));
        m.put("userClassCode", str(r, "userClassCode"));
        m.put("className", str(exam, "className"));
        m.put("userName", str(r, "userName"));
        m.put("phone", str(r, "phone"));
        m.put("cardNo", str(r, "cardNo"));
        m.put("examStatus", str(r, "examStatus"));
        m.put("examScore", str(r, "examScore"));
        m.put("examNo", str(r, "examNo"));
        m.put("examNum", str(r, "examNo"));
        m.put("examPwd", str(r, "examPwd"));
        m.put("applyTime", str(r, "applyTime"));
        m.put("createTime", str(r, "applyTime"));
        m.put("examTime", str(exam, "examTime"));
        m.put("delayStartTime", str(exam, "examTime"));
        m.put("examDuration", str(exam, "examDuration"));
        m.put("loginType", str(exam, "loginType"));
        m.put("address", url(str(exam, "address")));
        m.put("channelCode", str(exam, "channelCode"));
        m.put("channelName", str(exam, "channelName"));
        return m;
    }

    /** The class's exam of the seed "exams". */
    private JsonObject exam(String classCode) {
        JsonObject exams = seedMap("exams");
        if (!exams.has(classCode)) throw new ApiError("该课程暂无考试");
        return exams.getAsJsonObject(classCode);
    }

    // ---- certificates ----

    private Object certificateList(Request req) {
        List<Object> list = new ArrayList<>();
        JsonObject certificates = seedMap("certificates");
        if (certificates.has(req.user.userCode)) {
            for (JsonElement e : certificates.getAsJsonArray(req.user.userCode)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("userCode", req.user.userCode);
                c.addProperty("certificateUrl", url(str(c, "certificateUrl")));
                list.add(c);
            }
        }
        return list;
    }

    // ---- skills archive ----

    /** The user's held classes that have a skill archive, as MyClassListBean. */
    private Object skillClassList(Request req) {
        JsonObject skills = seedMap("skills");
        List<String> held;
        synchronized (store) {
            held = new ArrayList<>(req.user.classCodes);
        }
        List<Object> records = new ArrayList<>();
        for (String classCode : held) {
            if (!skills.has(classCode)) continue;
            JsonObject s = skills.getAsJsonObject(classCode);
            int[] counts = skillCounts(req.user, s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("classCode", classCode);
            m.put("userClassCode", userClassCode(req.user, classCode));
            m.put("userCode", req.user.userCode);
            m.put("className", str(s, "className"));
            m.put("classDesc", str(s, "classDesc"));
            m.put("classFaceThumbnail", url(str(s, "classFaceThumbnail")));
            StudyApi.Course course = StudyApi.of(server).course(classCode);
            m.put("theoryNum", course == null ? "0" : String.valueOf(StudyApi.theoryTasks(course).size()));
            m.put("skillNum", String.valueOf(counts[0]));
            m.put("skillNumSum", String.valueOf(counts[1]));
            m.put("skillTemplateCode", str(s, "skillTemplateCode"));
            records.add(m);
        }
        return page(records, req);
    }

    /** queryType 1: all skills of the class, 2: only the ones the user has mastered (a learnLevel above "1"). */
    private Object skillDetail(Request req) {
        String classCode = req.str("classCode");
        if (!holds(req.user, classCode)) throw new ApiError("未购买该课程");
        JsonObject skills = seedMap("skills");
        JsonObject s = skills.has(classCode) ? skills.getAsJsonObject(classCode) : null;
        if (s == null || !str(s, "skillTemplateCode").equals(req.str("skillTemplateCode"))) throw new ApiError("技能档案不存在");
        boolean masteredOnly = "2".equals(req.str("queryType"));
        List<Object> menu = new ArrayList<>();
        for (JsonElement me : s.getAsJsonArray("menu")) {
            JsonObject catelog = me.getAsJsonObject();
            List<Object> children = new ArrayList<>();
            for (JsonElement ce : catelog.getAsJsonArray("children")) {
                JsonObject task = ce.getAsJsonObject();
                JsonObject result = StudyApi.of(server).skillResult(req.user, str(task, "taskCode"));
                if (masteredOnly && !mastered(result)) continue;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("taskCode", str(task, "taskCode"));
                c.put("taskName", str(task, "taskName"));
                c.put("taskAudioFace", url(str(task, "taskAudioFace")));
                c.put("parentCode", str(catelog, "templateCatelogCode"));
                c.put("templateCode", str(s, "skillTemplateCode"));
                c.put("learnLevel", result == null ? "" : str(result, "learnLevel"));
                c.put("levelName", result == null ? "" : str(result, "levelName"));
                c.put("bestUserTaskAudioCode", result == null ? "" : str(result, "bestUserTaskAudioCode"));
                children.add(c);
            }
            if (masteredOnly && children.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("templateCatelogCode", str(catelog, "templateCatelogCode"));
            m.put("catelogName", str(catelog, "catelogName"));
            m.put("templateCode", str(s, "skillTemplateCode"));
            m.put("children", children);
            menu.add(m);
        }
        int[] counts = skillCounts(req.user, s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalNum", String.valueOf(counts[0]));
        m.put("passNum", String.valueOf(counts[1]));
        m.put("templateType", "Who");
        m.put("menu", menu);
        return m;
    }

    /** {number of skills of the archive, number the user has mastered}. */
    private int[] skillCounts(User user, JsonObject s) {
        int total = 0, passed = 0;
        for (JsonElement me : s.getAsJsonArray("menu")) {
            for (JsonElement ce : me.getAsJsonObject().getAsJsonArray("children")) {
                total++;
                if (mastered(StudyApi.of(server).skillResult(user, str(ce.getAsJsonObject(), "taskCode")))) passed++;
            }
        }
        return new int[]{total, passed};
    }

    private static boolean mastered(JsonObject result) {
        return CvApi.level(result) > 1;
    }

    // ---- video ----

    /** Play URL and cover of a seed video (its URL is not served: the player stand-in doesn't fetch it) or of a video
     * uploaded through StudyApi (its URL serves the bytes). */
    private Object playInfo(Request req) {
        String vid = req.query("vid");
        JsonObject videos = seedMap("videos");
        if (vid != null && !videos.has(vid)) {
            Map<String, Object> uploaded = StudyApi.of(server).playInfo(vid);  // 学员上传的技能视频
            if (uploaded != null) return uploaded;
        }
        if (vid == null || !videos.has(vid)) throw new ApiError("视频不存在");
        JsonObject v = videos.getAsJsonObject(vid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoId", vid);
        m.put("title", str(v, "title"));
        m.put("duration", str(v, "duration"));
        m.put("coverURL", server.baseUrl() + "/files/seed/vod-" + vid + ".png");
        m.put("playURL", server.baseUrl() + "/files/vod/" + vid + ".mp4");
        return m;
    }

    // ---- helpers ----

    static String userClassCode(User user, String classCode) {
        return user.userCode + classCode;
    }

    private boolean holds(User user, String classCode) {
        synchronized (store) {
            return classCode != null && user.classCodes.contains(classCode);
        }
    }

    /** The classCode of one of the user's classes, by its userClassCode. */
    private String heldClass(User user, String userClassCode) {
        List<String> held;
        synchronized (store) {
            held = new ArrayList<>(user.classCodes);
        }
        for (String classCode : held) {
            if (userClassCode(user, classCode).equals(userClassCode)) return classCode;
        }
        throw new ApiError("未找到该课程");
    }

    /** The user's default shipping address (else the first), or an empty object. */
    private JsonObject defaultAddress(User user) {
        synchronized (store) {
            for (JsonObject a : user.addresses) if ("1".equals(str(a, "useDefault"))) return a.deepCopy();
            return user.addresses.isEmpty() ? new JsonObject() : user.addresses.get(0).deepCopy();
        }
    }

    /** A top-level object of the seed, e.g. "exams"; empty when the seed has none. */
    private JsonObject seedMap(String key) {
        JsonObject seed = store.seed();
        synchronized (seed) {
            return seed.has(key) ? seed.getAsJsonObject(key).deepCopy() : new JsonObject();
        }
    }

    /** A path of this server ("/files/...") as a full URL; other values as they are. */
    private String url(String path) {
        return path.startsWith("/") ? server.baseUrl() + path : path;
    }


    /** MyBatis-Plus style page of {current, size} (default 1, 20). */
    private static Map<String, Object> page(List<Object> all, Request req) {
        int current = req.str("current") == null ? 1 : Math.max(1, Integer.parseInt(req.str("current")));
        int size = req.str("size") == null ? 20 : Math.max(1, Integer.parseInt(req.str("size")));
        return Store.page(all, current, size);
    }

    /** A plain card image for a seed path: a colour of the name, with a lighter inner panel. */
    private static byte[] png(String path) throws java.io.IOException {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(0x404040 | (path.hashCode() & 0xBFBFBF));
        g.setColor(c);
        g.fillRect(0, 0, 160, 100);
        g.setColor(c.brighter());
        g.fillRect(12, 12, 136, 76);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
