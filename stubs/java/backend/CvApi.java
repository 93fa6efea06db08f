// Stand-in backend for the app's server: the résumé card (cv/userInfo, cv/detail) and the update check
// (app/checkVersion), written from the callers CVCardPageFragment and MainActivity.
// The card is computed at each request: the profile of the User, one entry per held class (User.classCodes, names
// and images from the Catalog, templates and progress from StudyApi), the certificates of the seed "certificates"
// and the ones saved in the profile. A class's detail: the theory chapters with the share of their tasks done
// (theory tests passed, lessons watched), the skill chapters with each skill's level: the last passed review
// (StudyApi.skillResult, as ExamApi's skills archive), else the seed "userSkills". Levels as the app's CV adapters
// read them: "1" 未掌握, "2" 掌握, "3" 一般, "4" 熟练, "5" 精通; a skill is mastered above "1". No exam scores are
// kept (exam registrations carry none), so examResult is null ("暂无考试成绩").
// checkVersion: lastVersion when the asked version ("V1.0.0") is not below the seed "appVersion" appVersionSeria.
package backend;

import static backend.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CvApi {
    private static final String[] LEVEL_NAMES = {"", "未掌握", "掌握", "一般", "熟练", "精通"};
    private static final String[] LEVEL_COLORS = {"", "#525666", "#525666", "#297CFF", "#FF7A00", "#00C454"};

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    private CvApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
        this.catalog = new Catalog(store.seed());
    }

    static void register(BackendServer server) {
        CvApi api = new CvApi(server);
        // 简历: 个人信息、班级、证书、工作经历
        server.route("POST", "/api/oauth/cv/userInfo", true, api::userInfo);
        // 简历: 一个班级的理论与技能
        server.route("POST", "/api/oauth/cv/detail", true, api::detail);
        // app 检测更新
        server.route("GET", "/api/oauth/app/checkVersion", false, api::checkVersion);
    }

    // ---- cv/userInfo (CVUserInfoBean) ----

    private Object userInfo(Request req) {
        User u = req.user;
        StudyApi study = StudyApi.of(server);
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (store) {
            m.put("id", u.id);
            m.put("userCode", u.userCode);
            m.put("name", u.name);
            m.put("account", u.account);
            m.put("ages", ages(u.birthday));
            m.put("sex", u.sex);
            m.put("birthday", u.birthday);
            m.put("nativePlace", u.nativePlace);
            m.put("location", u.location);
            m.put("addressEntity", u.addressEntity);
            m.put("userType", u.userType);
            m.put("identityCard", u.identityCard);
            m.put("workYears", u.workYears);
            m.put("mobile", u.mobile);
            m.put("email", u.email);
            m.put("qualification", u.qualification);
            m.put("education", u.education);
            m.put("avatar", u.avatar);
            m.put("status", "1");
            m.put("agreeVideoUpload", "0");
            List<JsonObject> certificates = certificates(u);
            List<Object> classes = new ArrayList<>();
            for (String classCode : u.classCodes) classes.add(classEntry(study, u, classCode, certificates));
            m.put("classList", classes);
            m.put("certificateVOList", certificates);
            m.put("workInfoVOList", u.workInfoVOList);
        }
        return m;
    }

    /** CVUserInfoBean.ClassListDTO of a held class. */
    private Map<String, Object> classEntry(StudyApi study, User u, String classCode, List<JsonObject> certificates) {
        Catalog.ClassInfo info = catalog.classByCode(classCode);
        StudyApi.Course c = study.course(classCode);
        List<StudyApi.Task> theory = c == null || c.theory == null ? new ArrayList<>() : c.theory.tasks();
        List<StudyApi.Task> skill = c == null || c.skill == null ? new ArrayList<>() : c.skill.tasks();
        int theoryDone = done(study, u, theory);
        int mastered = 0;
        for (StudyApi.Task t : skill) if (level(study.skillResult(u, t.taskCode)) > 1) mastered++;
        boolean certified = false;
        for (JsonObject cert : certificates) certified |= classCode.equals(str(cert, "classCode"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ExamApi.userClassCode(u, classCode));
        m.put("classCode", classCode);
        m.put("userClassCode", ExamApi.userClassCode(u, classCode));
        m.put("className", info == null ? "" : info.className);
        m.put("classDesc", c == null ? "" : c.classDesc);
        m.put("classFace", info == null ? "" : url(info.image));
        m.put("classFaceThumbnail", info == null ? "" : url(info.image));
        m.put("theoryTemplateCode", c == null || c.theory == null ? "" : c.theory.templateCode);
        m.put("skillTemplateCode", c == null || c.skill == null ? "" : c.skill.templateCode);
        m.put("theoryNum", String.valueOf(theoryDone));      // 已学习的理论任务数
        m.put("skillNum", String.valueOf(skill.size()));
        m.put("skillNumSum", String.valueOf(mastered));
        m.put("theoryPercentage", percent(theoryDone, theory.size()) + "%");
        m.put("skillPercentage", percent(mastered, skill.size()) + "%");
        m.put("status", "1");
        m.put("remainDays", c == null ? "" : c.effectiveDays);
        m.put("hasCertificate", certified ? "1" : "0");
        return m;
    }

    /** The seed's certificates of the user (URLs on this server), then the ones saved in the profile. */
    private List<JsonObject> certificates(User u) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject seed = store.seed();
        synchronized (seed) {
            if (seed.has("certificates") && seed.getAsJsonObject("certificates").has(u.userCode)) {
                for (JsonElement e : seed.getAsJsonObject("certificates").getAsJsonArray(u.userCode)) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("userCode", u.userCode);
                    c.addProperty("certificateUrl", url(str(c, "certificateUrl")));
                    list.add(c);
                }
            }
        }
        for (JsonObject c : u.certificateVOList) list.add(c.deepCopy());
        return list;
    }

    // ---- cv/detail (CVDetailBean) ----

    /** {classCode, queryType ("2": only mastered skills listed), skillTemplateCode, theoryTemplateCode, userClassCode}. */
    private Object detail(Request req) {
        User u = req.user;
        StudyApi study = StudyApi.of(server);
        String classCode = req.str("classCode");
        synchronized (store) {
            for (String held : u.classCodes) {
                if (ExamApi.userClassCode(u, held).equals(req.str("userClassCode"))) classCode = held;
            }
            if (classCode == null || !u.classCodes.contains(classCode)) throw new ApiError("您还未购买该课程");
            StudyApi.Course c = study.course(classCode);
            if (c == null) throw new ApiError("课程不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", c.type);
            m.put("examResult", null);
            m.put("theroyMap", theoryMap(study, u, c));
            m.put("skillMap", skillMap(study, u, c, "2".equals(req.str("queryType"))));
            return m;
        }
    }

    /** One menu entry per theory chapter: theoryAveragePercent = share of its tasks done. */
    private Map<String, Object> theoryMap(StudyApi study, User u, StudyApi.Course c) {
        List<Object> menu = new ArrayList<>();
        int total = 0, passed = 0;
        if (c.theory != null) {
            int sort = 0;
            for (StudyApi.Chapter ch : c.theory.chapters) {
                List<StudyApi.Task> tasks = new ArrayList<>();
                for (StudyApi.Section s : ch.sections) tasks.addAll(s.tasks);
                int done = done(study, u, tasks);
                total += tasks.size();
                passed += done;
                Map<String, Object> n = menuNode(c.theory, ch, ++sort, tasks.size());
                n.put("theoryAveragePercent", String.valueOf(percent(done, tasks.size())));
                menu.add(n);
            }
        }
        return map(total, passed, c.theory == null ? "" : "1", menu);
    }

    /** One menu entry per skill chapter: its skills (children) and how many are at each level. */
    private Map<String, Object> skillMap(StudyApi study, User u, StudyApi.Course c, boolean masteredOnly) {
        List<Object> menu = new ArrayList<>();
        int total = 0, passed = 0;
        if (c.skill != null) {
            int sort = 0;
            for (StudyApi.Chapter ch : c.skill.chapters) {
                List<StudyApi.Task> tasks = new ArrayList<>();
                for (StudyApi.Section s : ch.sections) tasks.addAll(s.tasks);
                int[] counts = new int[LEVEL_NAMES.length];
                List<Object> children = new ArrayList<>();
                for (StudyApi.Task t : tasks) {
                    int level = level(study.skillResult(u, t.taskCode));
                    counts[Math.max(1, level)]++;
                    total++;
                    if (level > 1) passed++;
                    if (masteredOnly && level <= 1) continue;
                    Map<String, Object> child = new LinkedHashMap<>();
                    child.put("taskCode", t.taskCode);
                    child.put("parentCode", ch.catelogCode);
                    child.put("taskName", t.taskName);
                    child.put("taskAudioFace", url(face(c.classCode, t.taskCode)));
                    child.put("learnLevel", level == 0 ? "" : String.valueOf(level));
                    child.put("levelName", LEVEL_NAMES[Math.max(1, level)]);
                    child.put("templateCode", c.skill.templateCode);
                    child.put("catelogType", "3");
                    children.add(child);
                }
                List<Object> levels = new ArrayList<>();
                for (int level = LEVEL_NAMES.length - 1; level >= 1; level--) {
                    if (counts[level] == 0) continue;
                    Map<String, Object> l = new LinkedHashMap<>();
                    l.put("num", String.valueOf(counts[level]));
                    l.put("learnLevel", String.valueOf(level));
                    l.put("levelName", LEVEL_NAMES[level]);
                    l.put("color", LEVEL_COLORS[level]);
                    levels.add(l);
                }
                Map<String, Object> n = menuNode(c.skill, ch, ++sort, tasks.size());
                n.put("children", children);
                n.put("skillLevelNumVOS", levels);
                menu.add(n);
            }
        }
        return map(total, passed, c.skill == null ? "" : "2", menu);
    }

    private static Map<String, Object> menuNode(StudyApi.Template t, StudyApi.Chapter ch, int sort, int childrenNum) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("taskCode", ch.catelogCode);
        n.put("templateCatelogCode", ch.catelogCode);
        n.put("parentCode", "0");
        n.put("catelogName", ch.catelogName);
        n.put("catelogType", "1");
        n.put("childrenNum", String.valueOf(childrenNum));
        n.put("sort", String.valueOf(sort));
        n.put("templateCode", t.templateCode);
        return n;
    }

    private static Map<String, Object> map(int total, int passed, String templateType, List<Object> menu) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalNum", String.valueOf(total));
        m.put("passNum", String.valueOf(passed));
        m.put("templateType", templateType);
        m.put("menu", menu);
        return m;
    }

    // ---- app/checkVersion (CheckVersionBean) ----

    private Object checkVersion(Request req) {
        JsonObject latest;
        JsonObject seed = store.seed();
        synchronized (seed) {
            latest = seed.getAsJsonObject("appVersion").deepCopy();
        }
        String v = req.query("v") == null ? "" : req.query("v").replaceFirst("^[Vv]", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lastVersion", compareVersions(v, str(latest, "appVersionSeria")) >= 0);
        m.put("appVersion", latest);
        return m;
    }

    /** Compares dotted versions part by part as numbers ("1.10.0" > "1.9"); a missing or odd part counts 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- helpers ----

    /** Tasks of the list the user has done (theory test passed, lesson watched). */
    private static int done(StudyApi study, User u, List<StudyApi.Task> tasks) {
        int n = 0;
        for (StudyApi.Task t : tasks) if ("2".equals(study.studyStatus(u, t))) n++;
        return n;
    }

    /** The level 1..5 of a skill's result (StudyApi.skillResult); 0 when none. */
    static int level(JsonObject result) {
        String level = result == null ? null : str(result, "learnLevel");
        try {
            return level == null || level.isEmpty() ? 0 : Math.min(5, Math.max(1, Integer.parseInt(level)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The skill's picture in the seed "skills" archive of the class, or "". */
    private String face(String classCode, String taskCode) {
        JsonObject seed = store.seed();
        synchronized (seed) {
            if (!seed.has("skills") || !seed.getAsJsonObject("skills").has(classCode)) return "";
            for (JsonElement me : seed.getAsJsonObject("skills").getAsJsonObject(classCode).getAsJsonArray("menu")) {
                for (JsonElement ce : me.getAsJsonObject().getAsJsonArray("children")) {
                    if (taskCode.equals(str(ce.getAsJsonObject(), "taskCode"))) return str(ce.getAsJsonObject(), "taskAudioFace");
                }
            }
        }
        return "";
    }

    /** Whole years since a "yyyy-MM-dd" birthday, or "" without one. */
    private static String ages(String birthday) {
        if (birthday == null || birthday.isEmpty()) return "";
        try {
            return String.valueOf(Math.max(0, Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()));
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : part * 100 / whole;
    }

    /** A path of this server ("/files/...") as a full URL; other values as they are. */
    private String url(String path) {
        return path != null && path.startsWith("/") ? server.baseUrl() + path : path;
    }

}
