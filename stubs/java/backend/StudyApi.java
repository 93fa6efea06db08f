// Stand-in backend for the app's server: learning (/api/classes/study/...: my classes, class progress, the study
// catalogue, lessons, theory tests, skill videos) and the VOD upload of skill videos, written from the app's callers.
//
// Course model (seed "courses", read-only): classCode -> Course {type "1" knowledge only / "2" skill only / "3" both,
// theory and skill Template}. Template -> Chapter (catelogType "1") -> Section ("2") -> Task ("3"), in study order.
// Task.kind: "video" (a lesson; done when watched to the end), "test" (a lesson with a theory test of Subjects;
// done when a test is passed, PASS_PERCENT right), "skill" (a lesson with a skill video that a teacher reviews;
// done when a review passes). Subject.subjectType "1" single / "2" multiple choice (answer = the right option
// letters, e.g. "AC"; optionCode = subjectCode + letter), "3" discussion (right when the text holds every keyword).
// Skill tasks carry the SkillSubject the student records and the review Requirements.
//
// Progress (per user, in memory): UserTask per opened task, userTaskCode = userCode + taskCode. A task's studyStatus:
// "0" locked, "1" to study, "2" done, "3" skill video under review. The first task of a template is open; each next
// one opens when the one before is done or under review. Catalogue status: "3" last test/review passed, "4" failed.
// A class the user does not hold (User.classCodes) is refused: "您还未购买该课程".
//
// Tests and reviews: each task has freeTests / freeReviews free attempts (approvalFreeNum = testCouponNum = those
// left); a paid test charges testDc DC in study/theoryTest (payDcNum), a paid review is paid first through
// consume/dc (OrderApi, DC record "技能点评：...") and used up by skillAudioSubmit.
//
// Review queue: skillAudioSubmit adds a Submission (status "1" under review) to submissions(); the teacher side
// reads submissions() / submission(code) and calls review(...), which marks the student's task passed or failed.
//
// Upload protocol (the Aliyun VOD upload stand-in): POST /api/file/access/vod/upload/certificate {fileName, title}
// (token) answers UpCertificateBean with a new videoId and uploadAddress = baseUrl + "/vod/upload/<videoId>"; the
// client then sends the raw file bytes as the body of an HTTP PUT or POST to uploadAddress (no token; Content-Type
// optional, default video/mp4), answered {"isSuccess":true, "data":{videoId, size}}. uploadAuth and the key fields
// are placeholders nothing checks. The uploaded video then answers vod/play/info (ExamApi asks playInfo here):
// playURL serves the bytes under /files/<id>/<videoId>.mp4.
// Use from other domains: StudyApi.of(server).
package backend;

import static backend.Store.text;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class StudyApi {
    /** A theory test passes with at least this share of right answers (percent). */
    public static final int PASS_PERCENT = 60;
    private static final String P = "/api/classes/study";
    private static final Map<BackendServer, StudyApi> INSTANCES = new WeakHashMap<>();

    // ---- course model (seed "courses") ----

    /** 一个班级的学习目录 */
    public static class Course {
        public String classCode;        // set from the seed key
        public String type;             // 1 只有知识课程, 2 只有技能课程, 3 都有
        public String classDesc;
        public String effectiveDays;    // 有效天数 (from the purchase)
        public String testDc;           // DC per paid theory test
        public String reviewDc;         // DC per paid skill review
        public String freeTests;        // free theory tests per task
        public String freeReviews;      // free skill reviews per task
        public Template theory;         // or null
        public Template skill;          // or null

        /** The theory then the skill template, those present. */
        public List<Template> templates() {
            List<Template> list = new ArrayList<>();
            if (theory != null) list.add(theory);
            if (skill != null) list.add(skill);
            return list;
        }

        /** All tasks, theory first, in study order. */
        public List<Task> tasks() {
            List<Task> list = new ArrayList<>();
            for (Template t : templates()) list.addAll(t.tasks());
            return list;
        }
    }

    /** 知识课程 (templateType "1") or 技能课程 ("2") */
    public static class Template {
        public String templateCode;
        public String templateName;
        public String serialStr;        // 1 正序 2 倒序 3 乱序 (order of test questions)
        public List<Chapter> chapters = new ArrayList<>();
        public transient String templateType;

        /** Its tasks in study order. */
        public List<Task> tasks() {
            List<Task> list = new ArrayList<>();
            for (Chapter c : chapters) for (Section s : c.sections) list.addAll(s.tasks);
            return list;
        }
    }

    /** 章 (catelogType "1") */
    public static class Chapter {
        public String catelogCode;
        public String catelogName;
        public List<Section> sections = new ArrayList<>();
    }

    /** 节 (catelogType "2") */
    public static class Section {
        public String catelogCode;
        public String catelogName;
        public List<Task> tasks = new ArrayList<>();
    }

    /** 任务 (catelogType "3"): kind video / test / skill */
    public static class Task {
        public String taskCode;
        public String kind;
        public String taskName;
        public String taskTeacher;
        public String taskDuration;     // "05:00"
        public String taskDesc;
        public String audition;         // "1" 可试听
        public List<Subject> subjects = new ArrayList<>();        // kind test
        public SkillSubject subject;                               // kind skill
        public List<Requirement> requirements = new ArrayList<>(); // kind skill: what the reviewer checks
        public transient Course course;
        public transient Template template;

        public boolean isSkill() {
            return "skill".equals(kind);
        }
    }

    /** 理论测验题 */
    public static class Subject {
        public String subjectCode;
        public String subjectType;      // 1 单选 2 多选 3 讨论
        public String subjectContent;
        public String subjectAnalysis;
        public List<String> options = new ArrayList<>();   // option texts; index A, B, C ...
        public String answer;           // right letters, e.g. "B" or "AC"
        public List<String> keywords = new ArrayList<>();  // discussion: all must appear in the answer

        public String optionCode(int i) {
            return subjectCode + letter(i);
        }

        /** OptionListDTO rows, none selected. */
        public List<Object> optionList() {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("optionIndex", letter(i));
                o.put("optionCode", optionCode(i));
                o.put("optionContent", options.get(i));
                o.put("subjectCode", subjectCode);
                o.put("mutex", "0");
                o.put("selected", "0");
                o.put("sort", String.valueOf(i + 1));
                list.add(o);
            }
            return list;
        }
    }

    /** 技能练习题: what the student records */
    public static class SkillSubject {
        public String subjectCode;
        public String subjectContent;
        public List<String> pictures = new ArrayList<>();  // paths on this server
    }

    /** 审核要求 */
    public static class Requirement {
        public String auditRequirementCode;
        public String auditContent;
    }

    // ---- progress, tests, submissions, videos ----

    /** A user's progress on one task, made when the task is first opened. */
    public static class UserTask {
        public String userTaskCode;
        public String userCode;
        public String classCode;
        public String taskCode;
        public String videoStatus = "0";    // 1 lesson video watched to the end
        public String prevStudyTime = "0";  // 视频断点 (seconds)
        public boolean done;                // studyStatus 2
        public boolean reviewing;           // a skill video waits for review (studyStatus 3)
        public String status = "";          // last test / review: 3 passed, 4 failed
        public String learnLevel = "";      // last passed review
        public String levelName = "";
        public int freeUsed;                // free tests / reviews used
        public int paidReviews;             // paid reviews used
        public long touched;                // order of last study, for 上次学到
    }

    /** One theory test taken (StudyTheoryTestBean / TheoryTestResultBean). */
    public static class TheoryTest {
        public String userTaskTestCode;
        public String userCode;
        public String userTaskCode;
        public String taskCode;
        public String serialStr;
        public List<String> subjectCodes = new ArrayList<>();     // in the order asked
        public boolean submitted;
        public Map<String, String> answers = new HashMap<>();     // subjectCode -> answer sent
        public Map<String, Boolean> right = new HashMap<>();      // subjectCode -> graded
        public int percent;
        public String createTime;
    }

    /** A skill video queued for a teacher's review (TeacherTaskAuditBean.UserTaskAudioDTO fields). */
    public static class Submission {
        public String userTaskAudioCode;
        public String userCode;
        public String userClassCode;
        public String classCode;
        public String className;
        public String userTaskCode;
        public String taskCode;
        public String taskName;
        public String videoId;          // the VOD id the app calls audioUrl
        public String cover;            // cover image URL
        public String serialStr;
        public String status;           // 1 待审核, 2 已审核
        public String createTime;
        // the review
        public String teacherCode;
        public String pass;             // 1 通过, 0 未通过
        public String learnLevel;
        public String levelName;
        public String feedback;
        public String reviewTime;
    }

    /** A video uploaded through vod/upload/certificate + /vod/upload/<videoId>. */
    public static class Video {
        public String videoId;
        public String userCode;
        public String title;
        public String fileName;
        public String fileId;           // Store file id once uploaded, else null
        public long size;
        public String createTime;
    }

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;
    private final Map<String, Course> courses = new LinkedHashMap<>();
    private final Map<String, Task> tasks = new HashMap<>();
    // all below guarded by the store's lock
    private final Map<String, Map<String, UserTask>> progress = new HashMap<>();  // userCode -> taskCode -> task
    private final Map<String, TheoryTest> tests = new HashMap<>();
    private final List<Submission> submissions = new ArrayList<>();
    private final Map<String, Video> videos = new HashMap<>();
    private long clock;

    private StudyApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
        this.catalog = new Catalog(store.seed());
        JsonObject seed = store.seed().has("courses") ? store.seed().getAsJsonObject("courses") : new JsonObject();
        Map<String, Course> parsed = new Gson().fromJson(seed, new TypeToken<LinkedHashMap<String, Course>>() {}.getType());
        for (Map.Entry<String, Course> e : parsed.entrySet()) {
            Course c = e.getValue();
            c.classCode = e.getKey();
            if (c.theory != null) c.theory.templateType = "1";
            if (c.skill != null) c.skill.templateType = "2";
            for (Template t : c.templates()) {
                for (Task task : t.tasks()) {
                    task.course = c;
                    task.template = t;
                    tasks.put(task.taskCode, task);
                }
            }
            courses.put(c.classCode, c);
        }
    }

    /** The StudyApi of this server (its course model, progress and review queue). */
    public static StudyApi of(BackendServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    static void register(BackendServer server) {
        StudyApi api = new StudyApi(server);
        synchronized (INSTANCES) {
            INSTANCES.put(server, api);
        }
        // 用户已订阅班级列表获取 (data.list)
        server.route("GET", P + "/studyList", true, api::studyList);
        // 班级学习详情
        server.route("GET", P + "/studyDetail", true, api::studyDetail);
        // 获取班级学习目录 (with the user's status)
        server.route("GET", P + "/studyClassCatelog", true, req -> {
            Course c = api.heldCourse(req.user, req.query("userClassCode"));
            return api.catelog(c, req.user);
        });
        // 获取理论班信息 (课程体系)
        server.route("GET", P + "/classCatelog", true, req -> api.catelog(api.held(req.user, req.query("classCode")), req.user));
        // 课任务详情
        server.route("GET", P + "/theoryDetail", true, api::theoryDetail);
        // 上报学习时长
        server.route("POST", P + "/taskAudioProgress", true, api::taskAudioProgress);
        // 获取当前任务点数
        server.route("GET", P + "/payDcInfo", true, api::payDcInfo);
        // 复习自测-获取试题
        server.route("GET", P + "/theoryTest", true, api::theoryTest);
        // 复习自测-提交答案
        server.route("POST", P + "/theoryTestSubmit", true, api::theoryTestSubmit);
        // 复习自测-获结果
        server.route("GET", P + "/theoryTest/result", true, api::theoryTestResult);
        // 技能练习-创建试题
        server.route("GET", P + "/skillSubject", true, api::skillSubject);
        // 技能练习-提交录音 (queues the video for review)
        server.route("POST", P + "/skillAudioSubmit", true, api::skillAudioSubmit);
        // 上传凭证 (VOD upload address on this server)
        server.route("POST", "/api/file/access/vod/upload/certificate", true, api::upCertificate);
        // the upload itself: raw file bytes
        server.routePrefix("PUT", "/vod/upload/", false, api::upload);
        server.routePrefix("POST", "/vod/upload/", false, api::upload);
    }

    // ---- model lookups ----

    public List<Course> courses() {
        return new ArrayList<>(courses.values());
    }

    /** The course of a class, or null. */
    public Course course(String classCode) {
        return classCode == null ? null : courses.get(classCode);
    }

    /** A task of any course, or null. */
    public Task task(String taskCode) {
        return taskCode == null ? null : tasks.get(taskCode);
    }

    // ---- the catalogue (ClassCateLogBean) ----

    /**
     * ClassCateLogBean of a course: type, both templates as TheoryTemplateDTO trees. With a user, also the user's
     * statuses, classStatus (0 not started, 1 studying, 2 all done) and the last task studied (preTaskCode ...);
     * without one (catalogue pages of a class not held) no statuses.
     */
    public Map<String, Object> catelog(Course c, User user) {
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", c.type);
            m.put("classCode", c.classCode);
            m.put("userClassCode", user == null ? "" : ExamApi.userClassCode(user, c.classCode));
            if (user != null) {
                Task pre = lastStudied(user, c);
                boolean started = pre != null;
                if (pre == null) pre = c.tasks().isEmpty() ? null : c.tasks().get(0);
                UserTask ut = pre == null ? null : userTaskOrNull(user, pre);
                m.put("classStatus", !started ? "0" : doneCount(user, c.tasks()) == c.tasks().size() ? "2" : "1");
                m.put("preTaskCode", pre == null ? "" : pre.taskCode);
                m.put("prevTaskName", pre == null ? "" : pre.taskName);
                m.put("prevTaskDimension", pre == null ? "" : String.valueOf(dimension(pre)));
                m.put("prevUserTaskCode", pre == null ? "" : userTaskCode(user, pre));
                m.put("preTime", ut == null ? "0" : ut.prevStudyTime);
            } else {
                m.put("classStatus", "0");
                m.put("preTaskCode", "");
            }
            m.put("theoryTemplate", c.theory == null ? null : template(c, c.theory, user));
            m.put("skillTemplate", c.skill == null ? null : template(c, c.skill, user));
            return m;
        }
    }

    /** ClassCateLogBean.TheoryTemplateDTO: the chapter / section / task tree (childList never null). */
    public Map<String, Object> template(Course c, Template t, User user) {
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("templateCode", t.templateCode);
            m.put("templateName", t.templateName);
            m.put("templateType", t.templateType);
            m.put("serialStr", t.serialStr);
            m.put("theorySerialStr", c.theory == null ? "" : c.theory.serialStr);
            m.put("skillSerialStr", c.skill == null ? "" : c.skill.serialStr);
            m.put("taskNum", String.valueOf(t.tasks().size()));
            List<Object> chapters = new ArrayList<>();
            int sort = 0;
            for (Chapter ch : t.chapters) {
                List<Object> sections = new ArrayList<>();
                chapters.add(node(t, ch.catelogCode, ch.catelogName, "1", ++sort, sections));
                for (Section s : ch.sections) {
                    List<Object> taskNodes = new ArrayList<>();
                    sections.add(node(t, s.catelogCode, s.catelogName, "2", ++sort, taskNodes));
                    for (Task task : s.tasks) {
                        Map<String, Object> n = node(t, task.taskCode, task.taskName, "3", ++sort, new ArrayList<>());
                        UserTask ut = user == null ? null : userTaskOrNull(user, task);
                        n.put("taskCode", task.taskCode);
                        n.put("audition", "1".equals(task.audition) ? "1" : "0");
                        n.put("userTaskCode", user == null ? "" : userTaskCode(user, task));
                        n.put("studyStatus", user == null ? "" : studyStatus(user, task));
                        n.put("status", ut == null ? "" : ut.status);
                        n.put("learnLevel", ut == null ? "" : ut.learnLevel);
                        n.put("levelName", ut == null ? "" : ut.levelName);
                        taskNodes.add(n);
                    }
                }
            }
            m.put("catelogList", chapters);
            return m;
        }
    }

    private static Map<String, Object> node(Template t, String code, String name, String catelogType, int sort,
                                            List<Object> children) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("templateCatelogCode", code);
        n.put("catelogName", name);
        n.put("catelogType", catelogType);
        n.put("itemType", Integer.parseInt(catelogType) - 1);
        n.put("sort", String.valueOf(sort));
        n.put("templateCode", t.templateCode);
        n.put("childList", children);
        return n;
    }

    // ---- progress ----

    /** "0" locked, "1" to study, "2" done, "3" skill video under review. */
    public String studyStatus(User user, Task task) {
        synchronized (store) {
            UserTask ut = userTaskOrNull(user, task);
            if (ut != null && ut.done) return "2";
            if (ut != null && ut.reviewing) return "3";
            List<Task> order = task.template.tasks();
            int i = order.indexOf(task);
            if (i == 0) return "1";
            String prev = studyStatus(user, order.get(i - 1));
            return "2".equals(prev) || "3".equals(prev) ? "1" : "0";
        }
    }

    /** The user's progress on the task, made when missing. */
    public UserTask userTask(User user, Task task) {
        synchronized (store) {
            Map<String, UserTask> mine = progress.computeIfAbsent(user.userCode, k -> new HashMap<>());
            UserTask ut = mine.get(task.taskCode);
            if (ut == null) {
                ut = new UserTask();
                ut.userTaskCode = userTaskCode(user, task);
                ut.userCode = user.userCode;
                ut.classCode = task.course.classCode;
                ut.taskCode = task.taskCode;
                mine.put(task.taskCode, ut);
            }
            return ut;
        }
    }

    /** Marks a task done as if watched / passed (for tests, to get ahead in a class). */
    public void complete(User user, String taskCode) {
        synchronized (store) {
            UserTask ut = userTask(user, task(taskCode));
            ut.videoStatus = "1";
            ut.done = true;
            if (!"video".equals(task(taskCode).kind)) ut.status = "3";
            ut.touched = ++clock;
        }
    }

    private UserTask userTaskOrNull(User user, Task task) {
        Map<String, UserTask> mine = progress.get(user.userCode);
        return mine == null ? null : mine.get(task.taskCode);
    }

    /** The user's task of this userTaskCode, or a refusal. */
    private UserTask userTaskByCode(User user, String userTaskCode) {
        Map<String, UserTask> mine = progress.get(user.userCode);
        if (mine != null) for (UserTask ut : mine.values()) if (ut.userTaskCode.equals(userTaskCode)) return ut;
        throw new ApiError("任务不存在");
    }

    private static String userTaskCode(User user, Task task) {
        return user.userCode + task.taskCode;
    }

    private int doneCount(User user, List<Task> list) {
        int n = 0;
        for (Task t : list) {
            UserTask ut = userTaskOrNull(user, t);
            if (ut != null && ut.done) n++;
        }
        return n;
    }

    private int percent(User user, List<Task> list) {
        return list.isEmpty() ? 0 : doneCount(user, list) * 100 / list.size();
    }

    /** The task of the class the user studied last, or null when none yet. */
    private Task lastStudied(User user, Course c) {
        Task best = null;
        long bestTouched = 0;
        for (Task t : c.tasks()) {
            UserTask ut = userTaskOrNull(user, t);
            if (ut != null && ut.touched > bestTouched) {
                best = t;
                bestTouched = ut.touched;
            }
        }
        return best;
    }

    private static int dimension(Task task) {
        return task.isSkill() ? 3 : 1;   // 任务维度 1 识 3 技
    }

    private int freeLeft(UserTask ut, Task task) {
        String free = task.isSkill() ? task.course.freeReviews : task.course.freeTests;
        return Math.max(0, Integer.parseInt(free) - ut.freeUsed);
    }

    // ---- my classes ----

    private Object studyList(Request req) {
        synchronized (store) {
            List<Object> list = new ArrayList<>();
            for (String classCode : req.user.classCodes) {
                Course c = course(classCode);
                if (c == null) continue;
                Map<String, Object> m = classInfo(req.user, c);
                m.put("percentage", percent(req.user, c.tasks()));
                m.put("theoryPercentage", String.valueOf(percent(req.user, theoryTasks(c))));
                m.put("skillPercentage", String.valueOf(percent(req.user, skillTasks(c))));
                m.put("status", "1");
                m.put("remainDays", m.get("effectiveDays"));
                m.put("theoryTemplateCode", c.theory == null ? "" : c.theory.templateCode);
                m.put("skillTemplateCode", c.skill == null ? "" : c.skill.templateCode);
                Catalog.UserClass held = userClass(req.user, classCode);
                m.put("orderCode", held == null ? "" : held.orderCode);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", String.valueOf(list.size()));
            m.put("size", String.valueOf(list.size()));
            m.put("current", "1");
            m.put("pages", "1");
            m.put("list", list);
            m.put("records", list);
            return m;
        }
    }

    private Object studyDetail(Request req) {
        synchronized (store) {
            Course c = heldCourse(req.user, req.query("userClassCode"));
            Map<String, Object> m = classInfo(req.user, c);
            m.put("theoryPercentage", percent(req.user, theoryTasks(c)));
            m.put("skillPercentage", percent(req.user, skillTasks(c)));
            return m;
        }
    }

    /** The fields StudyDetailBean and MyClassListBean.RecordsDTO share. */
    private Map<String, Object> classInfo(User user, Course c) {
        Catalog.ClassInfo info = catalog.classByCode(c.classCode);
        List<Task> all = c.tasks();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userClassCode", ExamApi.userClassCode(user, c.classCode));
        m.put("userCode", user.userCode);
        m.put("classCode", c.classCode);
        m.put("className", info == null ? "" : info.className);
        m.put("classDesc", c.classDesc);
        m.put("classFace", info == null ? "" : url(info.image));
        m.put("classFaceThumbnail", info == null ? "" : url(info.image));
        m.put("theoryNum", String.valueOf(theoryTasks(c).size()));
        m.put("skillNum", String.valueOf(skillTasks(c).size()));
        m.put("effectiveDays", String.valueOf(remainingDays(user, c)));
        m.put("theorySerialStr", c.theory == null ? "" : c.theory.serialStr);
        m.put("skillSerialStr", c.skill == null ? "" : c.skill.serialStr);
        boolean started = lastStudied(user, c) != null;
        // 2 未开始, 3 学习中, 4 学习结束
        m.put("userClassStatus", !started ? "2" : doneCount(user, all) == all.size() ? "4" : "3");
        m.put("hasCertificate", HomeApi.hasCertificate(store, user, c.classCode) ? "1" : "0");
        m.put("type", c.type);
        return m;
    }

    static List<Task> theoryTasks(Course c) {
        return c.theory == null ? new ArrayList<>() : c.theory.tasks();
    }

    static List<Task> skillTasks(Course c) {
        return c.skill == null ? new ArrayList<>() : c.skill.tasks();
    }

    /** effectiveDays less the whole days since the class was bought (when the purchase is known). */
    private static long remainingDays(User user, Course c) {
        long days = Long.parseLong(c.effectiveDays);
        Catalog.UserClass held = userClass(user, c.classCode);
        if (held == null || held.createTime == null) return days;
        try {
            Date bought = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(held.createTime);
            return Math.max(0, days - (System.currentTimeMillis() - bought.getTime()) / (24L * 3600 * 1000));
        } catch (java.text.ParseException e) {
            return days;
        }
    }

    private static Catalog.UserClass userClass(User user, String classCode) {
        for (Catalog.UserClass uc : user.userClasses) if (uc.classCode.equals(classCode)) return uc;
        return null;
    }

    // ---- lessons ----

    /** StudyTaskDetailBean; opening a task makes the user's task and makes it the last studied. */
    private Object theoryDetail(Request req) {
        synchronized (store) {
            Task task = task(req.query("taskCode"));
            String classCode = req.query("classCode");
            if (task == null || (classCode != null && !classCode.isEmpty() && !task.course.classCode.equals(classCode))) {
                throw new ApiError("任务不存在");
            }
            // 试听课不需购买，也不需先学完上一节
            boolean audition = "1".equals(task.audition);
            if (!audition) held(req.user, task.course.classCode);
            if (!audition && "0".equals(studyStatus(req.user, task))) throw new ApiError("请先完成上一节课程");
            UserTask ut = userTask(req.user, task);
            ut.touched = ++clock;
            List<Task> order = task.template.tasks();
            int i = order.indexOf(task);
            int free = freeLeft(ut, task);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("taskCode", task.taskCode);
            m.put("taskName", task.taskName);
            m.put("taskAudio", lessonUrl(task));
            m.put("taskAudioFace", taskFaceUrl(task));
            m.put("taskDesc", task.taskDesc);
            m.put("taskTeacher", task.taskTeacher);
            m.put("taskDuration", task.taskDuration);
            m.put("taskDimension", dimension(task));
            m.put("serialStr", task.template.serialStr);
            m.put("userTaskCode", ut.userTaskCode);
            m.put("userClassCode", ExamApi.userClassCode(req.user, task.course.classCode));
            m.put("hasTest", "video".equals(task.kind) ? "0" : "1");
            // 用户训练历史状态: 2 识(通过), 4 技(通过), 0 未通过
            m.put("status", ut.done ? (task.isSkill() ? "4" : "2") : "0");
            m.put("prevStudyTime", ut.prevStudyTime);
            m.put("nextTaskCode", i + 1 < order.size() ? order.get(i + 1).taskCode : "");
            m.put("videoStatus", ut.videoStatus);
            m.put("enableExam", "0");
            m.put("approvalFreeNum", String.valueOf(free));
            m.put("testCouponNum", free);
            return m;
        }
    }

    /** {taskAudio, overed, time, userTaskCode, restart}: keeps the break point; overed "1" = watched (a lesson is done). */
    private Object taskAudioProgress(Request req) {
        synchronized (store) {
            UserTask ut = userTaskByCode(req.user, req.str("userTaskCode"));
            Task task = task(ut.taskCode);
            if (!"1".equals(task.audition)) held(req.user, task.course.classCode);
            String time = req.str("time");
            ut.prevStudyTime = "1".equals(req.str("restart")) || time == null ? "0" : String.valueOf((long) Double.parseDouble(time));
            if ("1".equals(req.str("overed"))) {
                ut.videoStatus = "1";
                if ("video".equals(task.kind)) ut.done = true;
            }
            ut.touched = ++clock;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("taskAudio", lessonUrl(task));
            return m;
        }
    }

    /** {payDcNum: DC of a paid test (or skill review) of the task, userDcNum: the balance}. */
    private Object payDcInfo(Request req) {
        synchronized (store) {
            UserTask ut = userTaskByCode(req.user, req.query("userTaskCode"));
            Task task = task(ut.taskCode);
            held(req.user, task.course.classCode);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payDcNum", task.isSkill() ? task.course.reviewDc : task.course.testDc);
            m.put("userDcNum", req.user.dcAvail);
            return m;
        }
    }

    // ---- theory tests ----

    /** payDcNum "0" uses a free attempt, else it must be the test's DC price and is charged; makes a new test. */
    private Object theoryTest(Request req) {
        synchronized (store) {
            Task task = task(req.query("taskCode"));
            if (task == null || !"test".equals(task.kind)) throw new ApiError("该任务没有测验");
            held(req.user, task.course.classCode);
            if ("0".equals(studyStatus(req.user, task))) throw new ApiError("请先完成上一节课程");
            UserTask ut = userTask(req.user, task);
            long pay;
            try {
                pay = req.query("payDcNum") == null || req.query("payDcNum").isEmpty() ? 0 : Long.parseLong(req.query("payDcNum"));
            } catch (NumberFormatException e) {
                throw new ApiError("DC数量错误");
            }
            if (pay == 0) {
                if (freeLeft(ut, task) <= 0) throw new ApiError("免费测验次数已用完");
                ut.freeUsed++;
            } else {
                if (pay != Long.parseLong(task.course.testDc)) throw new ApiError("DC数量错误");
                if (Double.parseDouble(req.user.dcAvail) < pay) throw new ApiError("DC余额不足");
                OrderApi.addDc(req.user, -pay, "3", "课后测验：" + task.taskName);
            }
            TheoryTest test = new TheoryTest();
            test.userTaskTestCode = ut.userTaskCode + "T" + (tests.size() + 1);
            test.userCode = req.user.userCode;
            test.userTaskCode = ut.userTaskCode;
            test.taskCode = task.taskCode;
            test.serialStr = req.query("serialStr") == null ? task.template.serialStr : req.query("serialStr");
            for (Subject s : task.subjects) test.subjectCodes.add(s.subjectCode);
            if ("2".equals(test.serialStr)) Collections.reverse(test.subjectCodes);
            if ("3".equals(test.serialStr)) Collections.shuffle(test.subjectCodes);
            test.createTime = Store.now();
            tests.put(test.userTaskTestCode, test);
            ut.touched = ++clock;

            List<Object> subjects = new ArrayList<>();
            int sort = 0;
            for (String code : test.subjectCodes) {
                Subject s = subject(task, code);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("subjectCode", s.subjectCode);
                m.put("subjectType", s.subjectType);
                m.put("subjectContent", s.subjectContent);
                m.put("subjectPictureList", new ArrayList<>());
                m.put("subjectAudio", "");
                m.put("subjectAudioFace", "");
                m.put("subjectAnalysis", "");
                m.put("result", "");
                m.put("answer", "");
                m.put("subjectRemark", "");
                m.put("userTaskCode", ut.userTaskCode);
                m.put("userTaskTestCode", test.userTaskTestCode);
                m.put("userTaskSubjectCode", test.userTaskTestCode + s.subjectCode);
                m.put("sort", String.valueOf(++sort));
                m.put("optionList", s.optionList());
                subjects.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", ut.status);
            m.put("taskCode", task.taskCode);
            m.put("userTaskCode", ut.userTaskCode);
            m.put("userTaskTestCode", test.userTaskTestCode);
            m.put("testCouponNum", String.valueOf(freeLeft(ut, task)));
            m.put("subjectList", subjects);
            return m;
        }
    }

    /**
     * {taskCode, userTaskCode, userTaskTestCode, subjectAnswerList:[{subjectCode, answer}]}: answer is the chosen
     * optionCodes joined by "," or the discussion text. Grades once; PASS_PERCENT right passes the task.
     */
    private Object theoryTestSubmit(Request req) {
        synchronized (store) {
            TheoryTest test = myTest(req.user, req.str("userTaskTestCode"));
            if (test.submitted) throw new ApiError("该测验已提交");
            Task task = task(test.taskCode);
            held(req.user, task.course.classCode);
            if (req.body != null && req.body.has("subjectAnswerList") && req.body.get("subjectAnswerList").isJsonArray()) {
                for (JsonElement e : req.body.getAsJsonArray("subjectAnswerList")) {
                    JsonObject a = e.getAsJsonObject();
                    String code = text(a, "subjectCode");
                    if (code != null && test.subjectCodes.contains(code)) test.answers.put(code, text(a, "answer"));
                }
            }
            int right = 0;
            for (String code : test.subjectCodes) {
                boolean ok = grade(subject(task, code), test.answers.get(code));
                test.right.put(code, ok);
                if (ok) right++;
            }
            test.percent = test.subjectCodes.isEmpty() ? 0 : right * 100 / test.subjectCodes.size();
            test.submitted = true;
            UserTask ut = userTask(req.user, task);
            if (test.percent >= PASS_PERCENT) {
                ut.done = true;
                ut.status = "3";
            } else if (!ut.done) {
                ut.status = "4";
            }
            return testResult(test, task, ut);
        }
    }

    private Object theoryTestResult(Request req) {
        synchronized (store) {
            TheoryTest test = myTest(req.user, req.query("userTaskTestCode"));
            if (!test.submitted) throw new ApiError("测验尚未提交");
            Task task = task(test.taskCode);
            held(req.user, task.course.classCode);
            return testResult(test, task, userTask(req.user, task));
        }
    }

    private TheoryTest myTest(User user, String code) {
        TheoryTest test = code == null ? null : tests.get(code);
        if (test == null || !test.userCode.equals(user.userCode)) throw new ApiError("测验不存在");
        return test;
    }

    /** Right when the chosen letters are exactly the right ones, or the discussion text holds every keyword. */
    private static boolean grade(Subject s, String answer) {
        if ("3".equals(s.subjectType)) {
            if (answer == null || answer.trim().isEmpty()) return false;
            for (String k : s.keywords) if (!answer.contains(k)) return false;
            return true;
        }
        return chosen(s, answer).equals(rightLetters(s));
    }

    /** The letters of the options chosen (optionCodes joined by ","), in option order. */
    private static List<String> chosen(Subject s, String answer) {
        List<String> codes = new ArrayList<>();
        if (answer != null) for (String c : answer.split(",")) codes.add(c.trim());
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < s.options.size(); i++) if (codes.contains(s.optionCode(i))) letters.add(letter(i));
        return letters;
    }

    private static List<String> rightLetters(Subject s) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < s.options.size(); i++) if (s.answer != null && s.answer.contains(letter(i))) letters.add(letter(i));
        return letters;
    }

    /**
     * TheoryTestResultBean: per subject result "1" right / "2" wrong, answer (letters or text), correctAnswers
     * (letters, or a discussion's keywords), selectAnswers, options flagged "2" right / "1" chosen but wrong.
     */
    private Map<String, Object> testResult(TheoryTest test, Task task, UserTask ut) {
        List<Object> subjects = new ArrayList<>();
        for (String code : test.subjectCodes) {
            Subject s = subject(task, code);
            String answer = test.answers.get(code);
            boolean discussion = "3".equals(s.subjectType);
            List<String> chosen = discussion ? new ArrayList<>() : chosen(s, answer);
            List<String> right = discussion ? new ArrayList<>(s.keywords) : rightLetters(s);
            if (discussion && answer != null && !answer.isEmpty()) chosen.add(answer);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subjectCode", s.subjectCode);
            m.put("subjectType", s.subjectType);
            m.put("subjectContent", s.subjectContent);
            m.put("subjectAnalysis", s.subjectAnalysis);
            m.put("subjectPictureList", new ArrayList<>());
            m.put("subjectAudio", "");
            m.put("subjectAudioFace", "");
            m.put("result", test.right.get(code) ? "1" : "2");
            m.put("answer", discussion ? (answer == null ? "" : answer) : String.join(",", chosen));
            m.put("userTaskTestCode", test.userTaskTestCode);
            m.put("userTaskCode", test.userTaskCode);
            m.put("userTaskSubjectCode", test.userTaskTestCode + s.subjectCode);
            m.put("correctAnswers", right);
            m.put("selectAnswers", chosen);
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < s.options.size(); i++) {
                boolean isRight = right.contains(letter(i));
                boolean isChosen = chosen.contains(letter(i));
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("optionIndex", letter(i));
                o.put("optionCode", s.optionCode(i));
                o.put("optionContent", s.options.get(i));
                o.put("subjectCode", s.subjectCode);
                o.put("correctSelected", isRight ? "1" : "0");
                o.put("selected", isChosen ? "1" : "0");
                o.put("flag", isRight ? "2" : isChosen ? "1" : "0");
                o.put("sort", String.valueOf(i + 1));
                o.put("mutex", "0");
                options.add(o);
            }
            m.put("optionList", options);
            subjects.add(m);
        }
        int free = freeLeft(ut, task);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskCode", task.taskCode);
        m.put("userTaskCode", test.userTaskCode);
        m.put("serialStr", test.serialStr);
        m.put("userTaskTestCode", test.userTaskTestCode);
        m.put("userTaskSubjectCode", "");
        m.put("approvalFreeNum", String.valueOf(free));
        m.put("testCouponNum", String.valueOf(free));
        m.put("subjectList", subjects);
        return m;
    }

    private static Subject subject(Task task, String subjectCode) {
        for (Subject s : task.subjects) if (s.subjectCode.equals(subjectCode)) return s;
        throw new ApiError("试题不存在");
    }

    // ---- skill practice ----

    /** SkillSubjectBean: the subject to record, the latest submission (audioUrl, status "1" under review) and results. */
    private Object skillSubject(Request req) {
        synchronized (store) {
            Task task = task(req.query("taskCode"));
            if (task == null || !task.isSkill()) throw new ApiError("该任务不是技能任务");
            held(req.user, task.course.classCode);
            if ("0".equals(studyStatus(req.user, task))) throw new ApiError("请先完成上一节课程");
            UserTask ut = userTask(req.user, task);
            Submission latest = null;
            List<Submission> reviewed = new ArrayList<>();
            for (Submission s : submissions) {
                if (!s.userTaskCode.equals(ut.userTaskCode)) continue;
                latest = s;
                if ("2".equals(s.status)) reviewed.add(s);
            }
            Map<String, Object> subject = new LinkedHashMap<>();
            SkillSubject ss = task.subject;
            subject.put("subjectCode", ss == null ? "" : ss.subjectCode);
            subject.put("subjectType", "4");
            subject.put("subjectContent", ss == null ? "" : ss.subjectContent);
            subject.put("subjectAudio", ss == null ? "" : subjectVideoUrl(ss));
            subject.put("subjectAudioFace", ss == null ? "" : subjectFaceUrl(ss));
            subject.put("subjectPictureList", ss == null ? new ArrayList<String>() : pictureUrls(ss));
            int free = freeLeft(ut, task);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("skillSubject", subject);
            m.put("result", reviewed.isEmpty() ? null : result(reviewed.get(reviewed.size() - 1)));
            m.put("lastResult", reviewed.size() < 2 ? null : result(reviewed.get(reviewed.size() - 2)));
            m.put("userTaskCode", ut.userTaskCode);
            m.put("taskCode", task.taskCode);
            m.put("status", ut.reviewing ? "1" : "0");
            m.put("userTaskAudioCode", latest == null ? "" : latest.userTaskAudioCode);
            m.put("classCode", task.course.classCode);
            m.put("audioUrl", latest == null ? "" : latest.videoId);
            m.put("testCouponNum", String.valueOf(free));
            m.put("approvalFreeNum", String.valueOf(free));
            m.put("approvalResultJson", "0");
            return m;
        }
    }

    private static Map<String, Object> result(Submission s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("learnLevel", s.learnLevel);
        m.put("levelName", s.levelName);
        m.put("desc", s.levelName);
        m.put("feedback", s.feedback);
        m.put("pass", s.pass);
        m.put("audioUrl", s.videoId);
        return m;
    }

    /**
     * {agreeVideoUpload "1", audioUrl: videoId uploaded by the user, taskCode, userTaskCode}: uses a free review,
     * else one paid through consume/dc; queues a Submission (status "1").
     */
    private Object skillAudioSubmit(Request req) {
        synchronized (store) {
            if (!"1".equals(req.str("agreeVideoUpload"))) throw new ApiError("请阅读并同意《视频使用授权许可》");
            UserTask ut = userTaskByCode(req.user, req.str("userTaskCode"));
            Task task = task(ut.taskCode);
            if (!task.isSkill() || !task.taskCode.equals(req.str("taskCode"))) throw new ApiError("该任务不是技能任务");
            held(req.user, task.course.classCode);
            if (ut.reviewing) throw new ApiError("视频审核中");
            Video v = req.str("audioUrl") == null ? null : videos.get(req.str("audioUrl"));
            if (v == null || v.fileId == null || !v.userCode.equals(req.user.userCode)) throw new ApiError("请先上传视频");
            if (freeLeft(ut, task) > 0) {
                ut.freeUsed++;
            } else if (paidReviewsLeft(req.user) > 0) {
                ut.paidReviews++;
            } else {
                throw new ApiError("请先支付点评DC");
            }
            Catalog.ClassInfo info = catalog.classByCode(task.course.classCode);
            Submission s = new Submission();
            s.userTaskAudioCode = "UA" + (submissions.size() + 1) + store.digits(6);
            s.userCode = req.user.userCode;
            s.userClassCode = ExamApi.userClassCode(req.user, task.course.classCode);
            s.classCode = task.course.classCode;
            s.className = info == null ? "" : info.className;
            s.userTaskCode = ut.userTaskCode;
            s.taskCode = task.taskCode;
            s.taskName = task.taskName;
            s.videoId = v.videoId;
            s.cover = coverUrl(v.videoId);
            s.serialStr = task.template.serialStr;
            s.status = "1";
            s.createTime = Store.now();
            submissions.add(s);
            ut.reviewing = true;
            ut.touched = ++clock;
            return "提交成功";
        }
    }

    /** Reviews paid through consume/dc ("技能点评" DC records) not yet used by a submission. */
    private int paidReviewsLeft(User user) {
        int paid = 0;
        for (OrderApi.DcRecord r : user.dcHistory) {
            if ("3".equals(r.businessType) && r.desc != null && r.desc.startsWith("技能点评")) paid++;
        }
        Map<String, UserTask> mine = progress.get(user.userCode);
        if (mine != null) for (UserTask ut : mine.values()) paid -= ut.paidReviews;
        return paid;
    }

    // ---- the review queue ----

    /** All submissions, oldest first (a copy; the elements are live). */
    public List<Submission> submissions() {
        synchronized (store) {
            return new ArrayList<>(submissions);
        }
    }

    /** The submission of this userTaskAudioCode, or null. */
    public Submission submission(String userTaskAudioCode) {
        synchronized (store) {
            for (Submission s : submissions) if (s.userTaskAudioCode.equals(userTaskAudioCode)) return s;
            return null;
        }
    }

    /**
     * A teacher's review of a submission under review: pass marks the student's task done (status "3", the
     * learnLevel shows in the catalogue), fail leaves it to study again (status "4"). Refused with code -9 when
     * already reviewed.
     */
    public void review(Submission s, String teacherCode, boolean pass, String learnLevel, String levelName, String feedback) {
        synchronized (store) {
            if (!"1".equals(s.status)) throw new ApiError(-9, "该视频已审核");
            s.status = "2";
            s.teacherCode = teacherCode;
            s.pass = pass ? "1" : "0";
            s.learnLevel = learnLevel;
            s.levelName = levelName;
            s.feedback = feedback;
            s.reviewTime = Store.now();
            UserTask ut = progress.get(s.userCode).get(s.taskCode);
            ut.reviewing = false;
            if (pass) {
                ut.done = true;
                ut.status = "3";
                ut.learnLevel = learnLevel;
                ut.levelName = levelName;
            } else if (!ut.done) {
                ut.status = "4";
            }
        }
    }

    /**
     * The user's result of a skill {learnLevel, levelName, bestUserTaskAudioCode}: the last passed review with its
     * uploaded video, else the seed "userSkills" entry; null when neither.
     */
    public JsonObject skillResult(User user, String taskCode) {
        synchronized (store) {
            Submission passed = null;
            for (Submission s : submissions) {
                if (s.userCode.equals(user.userCode) && s.taskCode.equals(taskCode) && "1".equals(s.pass)) passed = s;
            }
            if (passed != null) {
                JsonObject r = new JsonObject();
                r.addProperty("learnLevel", passed.learnLevel);
                r.addProperty("levelName", passed.levelName);
                r.addProperty("bestUserTaskAudioCode", passed.videoId);
                return r;
            }
            JsonObject seed = store.seed();
            synchronized (seed) {
                JsonObject all = seed.has("userSkills") ? seed.getAsJsonObject("userSkills") : new JsonObject();
                JsonObject mine = all.has(user.userCode) ? all.getAsJsonObject(user.userCode) : new JsonObject();
                return mine.has(taskCode) ? mine.getAsJsonObject(taskCode).deepCopy() : null;
            }
        }
    }

    // ---- VOD upload ----

    /** {fileName, title}: a new videoId and its upload address on this server. */
    private Object upCertificate(Request req) {
        synchronized (store) {
            Video v = new Video();
            v.videoId = "UV" + (videos.size() + 1) + store.digits(8);
            v.userCode = req.user.userCode;
            v.title = req.str("title");
            String path = req.str("fileName") == null ? "" : req.str("fileName");
            v.fileName = path.substring(path.lastIndexOf('/') + 1);
            v.createTime = Store.now();
            videos.put(v.videoId, v);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoId", v.videoId);
            m.put("uploadAddress", server.baseUrl() + "/vod/upload/" + v.videoId);
            m.put("uploadAuth", store.digits(16));
            m.put("endpoint", server.baseUrl());
            m.put("bucketName", "vod");
            m.put("objectName", "vod/" + v.videoId);
            m.put("accessKeyId", "stand-in");
            m.put("accessKeySecret", "stand-in");
            m.put("securityToken", "stand-in");
            return m;
        }
    }

    /** PUT or POST /vod/upload/<videoId> with the raw file bytes (a new upload replaces the old). */
    private Object upload(Request req) {
        String videoId = req.path.substring("/vod/upload/".length());
        synchronized (store) {
            Video v = videos.get(videoId);
            if (v == null) throw new ApiError(404, "视频不存在");
            if (req.raw.length == 0) throw new ApiError("文件为空");
            String type = req.header("Content-Type");
            v.fileId = store.putFile(type == null || type.isEmpty() ? "video/mp4" : type, req.raw);
            v.size = req.raw.length;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoId", v.videoId);
            m.put("size", v.size);
            return m;
        }
    }

    /** An uploaded video, or null. */
    public Video video(String videoId) {
        synchronized (store) {
            return videoId == null ? null : videos.get(videoId);
        }
    }

    /** VideoPlayInfoBean of an uploaded video (playURL serves its bytes), or null when there is none. */
    public Map<String, Object> playInfo(String videoId) {
        Video v = video(videoId);
        if (v == null || v.fileId == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoId", v.videoId);
        m.put("title", v.title);
        m.put("duration", "");
        m.put("coverURL", coverUrl(v.videoId));
        m.put("playURL", server.baseUrl() + "/files/" + v.fileId + "/" + v.videoId + ".mp4");
        m.put("definitionList", new ArrayList<>());
        return m;
    }

    // ---- helpers ----

    /** The course of a class the user holds; a class not held is refused. */
    private Course held(User user, String classCode) {
        Course c = course(classCode);
        if (c == null) throw new ApiError("课程不存在");
        synchronized (store) {
            if (!user.classCodes.contains(classCode)) throw new ApiError("您还未购买该课程");
        }
        return c;
    }

    /** The course of a userClassCode (userCode + classCode) the user holds. */
    private Course heldCourse(User user, String userClassCode) {
        for (Course c : courses.values()) {
            if (ExamApi.userClassCode(user, c.classCode).equals(userClassCode)) return held(user, c.classCode);
        }
        throw new ApiError("课程不存在");
    }

    String lessonUrl(Task task) {
        return server.baseUrl() + "/files/vod/" + task.taskCode + ".mp4";
    }

    String taskFaceUrl(Task task) {
        return server.baseUrl() + "/files/seed/task-" + task.taskCode + ".png";
    }

    String subjectVideoUrl(SkillSubject s) {
        return server.baseUrl() + "/files/vod/" + s.subjectCode + ".mp4";
    }

    String subjectFaceUrl(SkillSubject s) {
        return server.baseUrl() + "/files/seed/subject-" + s.subjectCode + ".png";
    }

    List<String> pictureUrls(SkillSubject s) {
        List<String> pictures = new ArrayList<>();
        for (String p : s.pictures) pictures.add(url(p));
        return pictures;
    }

    private String coverUrl(String videoId) {
        return server.baseUrl() + "/files/seed/vod-" + videoId + ".png";
    }

    /** A path of this server ("/files/...") as a full URL; other values as they are. */
    private String url(String path) {
        return path != null && path.startsWith("/") ? server.baseUrl() + path : path;
    }

    private static String letter(int i) {
        return String.valueOf((char) ('A' + i));
    }

}
