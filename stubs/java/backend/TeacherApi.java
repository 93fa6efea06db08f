// Stand-in backend for the app's server: the teacher's task hall (/api/classes/app/teacher/...): identities, the
// students' skill videos waiting for review, the review itself, the review standard and the teacher's review
// history, written from the app's callers.
// Only a user of userType "2" is a teacher; other users are refused ("您不是老师").
// Seed "teacherIdentities": teacher userCode -> [{type, desc, classCodes}]; one tab per identity, and an identity
// reviews the skill videos of its classes.
// The queue is StudyApi's (submissions(), status "1" waiting); the hall lists those of the identity's classes,
// newest first, 20 a page. Each (submission, teacher) pair gets one userTaskTeacherCode, made when first listed.
// audit: every requirement answered, option 1 pass / 2 fail; the review passes when every requirement passed.
// learnLevel = 1 + 4 * passed / requirements (rounded down): none passed "1" ... all passed "5", named as the app's
// CVSkillsLevelAdapter does: 1 未掌握, 2 掌握, 3 一般, 4 熟练, 5 精通. The result goes through StudyApi.review (the
// student's skillSubject result and catalogue), which refuses a video already reviewed with code -9.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeacherApi {
    private static final String P = "/api/classes/app/teacher";
    private static final int PAGE_SIZE = 20;
    private static final String[] LEVEL_NAMES = {"未掌握", "掌握", "一般", "熟练", "精通"};

    /** One submission as one teacher sees it; the review's options and feedback once audited. */
    static class Assignment {
        String userTaskTeacherCode;
        String teacherCode;
        String userTaskAudioCode;
        Map<String, Integer> options = new LinkedHashMap<>();  // auditRequirementCode -> 1 pass / 2 fail
        String feedback;
    }

    private final BackendServer server;
    private final Store store;
    // guarded by the store's lock
    private final Map<String, Assignment> assignments = new HashMap<>();   // userTaskTeacherCode -> assignment
    private final List<Assignment> reviewed = new ArrayList<>();           // in review order

    private TeacherApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server) {
        TeacherApi api = new TeacherApi(server);
        // 获取技能证书 (教师身份)
        server.route("GET", P + "/teacherIdentity", true, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : api.identities(req.user)) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", o.get("type").getAsString());
                m.put("desc", o.get("desc").getAsString());
                list.add(m);
            }
            return list;
        });
        // 练习列表
        server.route("GET", P + "/taskHallPage", true, api::taskHallPage);
        // 录制审核详情
        server.route("GET", P + "/auditDetail", true, api::auditDetail);
        // 提交审核
        server.route("POST", P + "/audit", true, api::audit);
        // 录制任务要求
        server.route("GET", P + "/taskRequire", true, api::taskRequire);
        // 任务审核记录
        server.route("GET", P + "/taskAuditHistory", true, api::taskAuditHistory);
    }

    /** The teacher's identities from the seed; refuses a user who is not a teacher. */
    private JsonArray identities(User user) {
        if (!"2".equals(user.userType)) throw new ApiError("您不是老师");
        JsonObject all = store.seed().has("teacherIdentities") ? store.seed().getAsJsonObject("teacherIdentities") : new JsonObject();
        return all.has(user.userCode) ? all.getAsJsonArray(user.userCode) : new JsonArray();
    }

    /** The class codes one identity of the teacher reviews. */
    private List<String> classCodes(User user, String type) {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : identities(user)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("type").getAsString().equals(type)) continue;
            for (JsonElement c : o.getAsJsonArray("classCodes")) codes.add(c.getAsString());
        }
        return codes;
    }

    /** The one assignment of this (teacher, submission), made at first. */
    private Assignment assignment(User teacher, StudyApi.Submission s) {
        for (Assignment a : assignments.values()) {
            if (a.teacherCode.equals(teacher.userCode) && a.userTaskAudioCode.equals(s.userTaskAudioCode)) return a;
        }
        Assignment a = new Assignment();
        a.userTaskTeacherCode = "UTT" + (assignments.size() + 1) + store.digits(6);
        a.teacherCode = teacher.userCode;
        a.userTaskAudioCode = s.userTaskAudioCode;
        assignments.put(a.userTaskTeacherCode, a);
        return a;
    }

    /** The teacher's assignment of this code with its submission, or a refusal. */
    private StudyApi.Submission submission(User teacher, String userTaskTeacherCode) {
        identities(teacher);
        Assignment a = userTaskTeacherCode == null ? null : assignments.get(userTaskTeacherCode);
        if (a == null || !a.teacherCode.equals(teacher.userCode)) throw new ApiError("审核任务不存在");
        return StudyApi.of(server).submission(a.userTaskAudioCode);
    }

    /** TeacherTaskListBean: the identity's waiting videos, newest first. */
    private Object taskHallPage(Request req) {
        synchronized (store) {
            List<String> codes = classCodes(req.user, req.query("teacherIdentity"));
            List<Object> list = new ArrayList<>();
            List<StudyApi.Submission> all = StudyApi.of(server).submissions();
            for (int i = all.size() - 1; i >= 0; i--) {
                StudyApi.Submission s = all.get(i);
                if (!"1".equals(s.status) || !codes.contains(s.classCode)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userTaskTeacherCode", assignment(req.user, s).userTaskTeacherCode);
                m.put("userTaskAudioCode", s.userTaskAudioCode);
                m.put("userTaskCode", s.userTaskCode);
                m.put("teacherCode", req.user.userCode);
                m.put("taskCode", s.taskCode);
                m.put("taskName", s.taskName);
                m.put("taskAudioFace", s.cover);
                m.put("studentApprovalTime", s.createTime);
                m.put("status", "WAIT");
                list.add(m);
            }
            return page(list, req.query("pageNo"));
        }
    }

    /** TeacherTaskAuditBean: the student's video and the task's requirements to answer. */
    private Object auditDetail(Request req) {
        synchronized (store) {
            String code = req.query("userTaskTeacherCode");
            StudyApi.Submission s = submission(req.user, code);
            StudyApi.Task task = StudyApi.of(server).task(s.taskCode);
            Map<String, Object> audio = new LinkedHashMap<>();
            audio.put("userTaskAudioCode", s.userTaskAudioCode);
            audio.put("userTaskCode", s.userTaskCode);
            audio.put("userClassCode", s.userClassCode);
            audio.put("classCode", s.classCode);
            audio.put("className", s.className);
            audio.put("taskCode", s.taskCode);
            audio.put("taskName", s.taskName);
            audio.put("audioUrl", s.videoId);
            audio.put("status", status(s));
            audio.put("serialStr", s.serialStr);
            audio.put("createTime", s.createTime);
            List<Object> requires = new ArrayList<>();
            int sort = 0;
            for (StudyApi.Requirement r : task.requirements) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("subjectCode", task.subject == null ? "" : task.subject.subjectCode);
                m.put("auditRequirementCode", r.auditRequirementCode);
                m.put("auditContent", r.auditContent);
                m.put("sort", ++sort);
                m.put("auditComment", "");
                m.put("option", 0);
                requires.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userTaskTeacherCode", code);
            m.put("teacherCode", req.user.userCode);
            m.put("userTaskCode", s.userTaskCode);
            m.put("status", status(s));
            m.put("userTaskAudio", audio);
            m.put("requireList", requires);
            return m;
        }
    }

    /** {requireList[{auditRequirementCode, option 1|2 ...}], feedback, userTaskAudioCode, userTaskCode, userTaskTeacherCode}. */
    private Object audit(Request req) {
        synchronized (store) {
            StudyApi.Submission s = submission(req.user, req.str("userTaskTeacherCode"));
            StudyApi.Task task = StudyApi.of(server).task(s.taskCode);
            Map<String, Integer> options = new LinkedHashMap<>();
            if (req.body.has("requireList")) {
                for (JsonElement e : req.body.getAsJsonArray("requireList")) {
                    JsonObject o = e.getAsJsonObject();
                    options.put(o.get("auditRequirementCode").getAsString(), o.get("option").getAsInt());
                }
            }
            int passed = 0;
            for (StudyApi.Requirement r : task.requirements) {
                Integer option = options.get(r.auditRequirementCode);
                if (option == null || (option != 1 && option != 2)) throw new ApiError("请完成选择");
                if (option == 1) passed++;
            }
            int total = task.requirements.size();
            int level = total == 0 ? 5 : 1 + 4 * passed / total;
            String feedback = req.str("feedback") == null ? "" : req.str("feedback");
            StudyApi.of(server).review(s, req.user.userCode, passed == total, String.valueOf(level),
                    LEVEL_NAMES[level - 1], feedback);
            Assignment a = assignments.get(req.str("userTaskTeacherCode"));
            a.options = options;
            a.feedback = feedback;
            reviewed.add(a);
            return "提交成功";
        }
    }

    /** TeacherTaskRequireBean: the task's lesson video and the skill subject's video, pictures and text. */
    private Object taskRequire(Request req) {
        synchronized (store) {
            identities(req.user);
            StudyApi.Task task = StudyApi.of(server).task(req.query("taskCode"));
            if (task == null || !task.isSkill()) throw new ApiError("该任务不是技能任务");
            StudyApi study = StudyApi.of(server);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("taskCode", task.taskCode);
            t.put("taskName", task.taskName);
            t.put("taskAudio", study.lessonUrl(task));
            t.put("taskAudioFace", study.taskFaceUrl(task));
            t.put("taskTeacher", task.taskTeacher);
            t.put("taskDesc", task.taskDesc);
            t.put("taskDuration", task.taskDuration);
            StudyApi.SkillSubject ss = task.subject;
            Map<String, Object> subject = null;
            if (ss != null) {
                subject = new LinkedHashMap<>();
                subject.put("subjectCode", ss.subjectCode);
                subject.put("subjectType", "4");
                subject.put("subjectAudio", study.subjectVideoUrl(ss));
                subject.put("subjectAudioFace", study.subjectFaceUrl(ss));
                subject.put("subjectPictureList", study.pictureUrls(ss));
                subject.put("subjectContent", ss.subjectContent);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("task", t);
            m.put("subject", subject);
            return m;
        }
    }

    /** TeacherTaskHistoryBean: this teacher's reviews, newest first. */
    private Object taskAuditHistory(Request req) {
        synchronized (store) {
            identities(req.user);
            List<Object> list = new ArrayList<>();
            for (int i = reviewed.size() - 1; i >= 0; i--) {
                Assignment a = reviewed.get(i);
                if (!a.teacherCode.equals(req.user.userCode)) continue;
                StudyApi.Submission s = StudyApi.of(server).submission(a.userTaskAudioCode);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("taskCode", s.taskCode);
                m.put("taskName", s.taskName);
                m.put("taskAudioFace", s.cover);
                m.put("learnLevel", s.learnLevel);
                m.put("audioUrl", s.videoId);
                m.put("audioUpTime", s.createTime);
                m.put("approvalTime", s.reviewTime);
                m.put("status", status(s));
                list.add(m);
            }
            return page(list, req.query("pageNo"));
        }
    }

    /** WAIT 待审核, PASS 通过, NOT_PASS 不通过 (the beans' status values). */
    private static String status(StudyApi.Submission s) {
        return "1".equals(s.status) ? "WAIT" : "1".equals(s.pass) ? "PASS" : "NOT_PASS";
    }

    /** One page (pageNo from 1) of PAGE_SIZE records. */
    private static Map<String, Object> page(List<Object> all, String pageNo) {
        int current = pageNo == null || pageNo.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNo));
        return Store.page(all, current, PAGE_SIZE);
    }
}
