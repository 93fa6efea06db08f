// Stand-in backend for the app's server: the home page and discovery (hot classes, columns, hot searches, search,
// gold positions, news, expert interviews, public-welfare classes, free videos), the study recommendations,
// my classes, the class sales page (class info, its catalogue, the buy check) and the previews, written from the
// app's callers.
// Built on the class catalogue (Catalog, seed "classes") and these seed keys (stubs/seed.json): "classExtras"
// (classCode -> classDesc, classRecommend, buyNum, validDays), "classCategories", "columns",
// "trendingTopics", "goldPositions", "news", "banners", "freeVideos", "expertInterviews", "publicWelfareClasses".
// buyNum = the seed's base + the users holding the class; a free video's watchNum = the seed's base + its views here.
// A class's catalogue is its course in StudyApi's model (seed "courses"); the cards count its lessons there.
// Preview (/api/classes/preview?code&type, one URL for three screens): the code names what is shown. A class code
// gives the class with its catalogue (PreviewClassInfoBean); a template code gives that template
// (TheoryTemplateDTO); a subject code gives the question (SubjectListDTO): type "1" (理论) a theory test question,
// type "2" (技能) a skill task's subject (subjectType "4").
package backend;

import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeApi {
    private final BackendServer server;
    private final Store store;
    private final Map<String, Integer> views = new HashMap<>();  // free video code -> views since start

    private HomeApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server) {
        HomeApi api = new HomeApi(server);
        // 班级列表获取 (热销课程, 按分类)
        server.route("GET", "/api/classes/class/classList2", false, api::classList);
        // 系列班级获取 (专栏)
        server.route("GET", "/api/classes/class/columnList", false, api::columnList);
        // 专栏详情
        server.route("GET", "/api/classes/class/columnInfo", false, api::columnInfo);
        // 热搜榜单
        server.route("GET", "/api/classes/class/trendingTopicList", false, req -> api.seedArray("trendingTopics"));
        // 首页搜索
        server.route("GET", "/api/classes/class/search", false, api::search);
        // 精选专区
        server.route("GET", "/api/classes/class/goldPositionTabList", false, api::goldPositionTabList);
        server.route("GET", "/api/classes/class/goldPosition", false, api::goldPosition);
        // 首页最新消息
        server.route("GET", "/api/classes/class/news", false, req -> api.news());
        // 专家访谈 / 公益课程
        server.route("GET", "/api/classes/class/expertInterviewList", false, req -> api.videoList("expertInterviews"));
        server.route("GET", "/api/classes/class/publicWelfareClassList", false,
                req -> api.videoList("publicWelfareClasses"));
        // 免费视频获取 (每次获取计一次观看)
        server.route("GET", "/api/classes/class/freeVideo", false, api::freeVideo);
        // 首页头部 / 尾部
        server.route("GET", "/api/classes/class/topView", false, req -> api.topView());
        server.route("GET", "/api/classes/class/underView", false, req -> api.underView());
        // 学习页推荐班级
        server.route("GET", "/api/classes/study/recommend", false, api::recommend);
        // 我的班级列表
        server.route("POST", "/api/oauth/class/myList", true, api::myList);
        // 班级信息 / 目录 (课程详情页)
        server.route("GET", "/api/classes/class/classInfo", false, api::classInfo);
        server.route("GET", "/api/classes/class/classCatelog", false, api::classCatelog);
        // 班级分享页面 (MainClassInfoBean.shareUrl)
        server.routePrefix("GET", "/pages/class/", false, api::classPage);
        // 预览: 班级, 目录或试题
        server.route("GET", "/api/classes/preview", false, api::preview);
        // 是否可购买班级
        server.route("GET", "/api/classes/class/enableBuyClass2", true, api::enableBuyClass2);
        // 资讯页面 (HomeNewsBean.skipUrl)
        server.routePrefix("GET", "/pages/news/", false, api::newsPage);
    }

    // ---- classes ----

    private Object classList(Request req) {
        Catalog catalog = new Catalog(store.seed());
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seedArray("classCategories")) {
            JsonObject k = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sort", str(k, "sort"));
            m.put("categoryCode", str(k, "categoryCode"));
            m.put("categoryName", str(k, "categoryName"));
            m.put("classList", cards(catalog, k.getAsJsonArray("classCodes")));
            list.add(m);
        }
        return list;
    }

    private Object columnList(Request req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seedArray("columns")) list.add(column(e.getAsJsonObject()));
        return list;
    }

    private Object columnInfo(Request req) {
        JsonObject c = find(seedArray("columns"), "columnCode", req.query("columnCode"));
        if (c == null) throw new ApiError("专栏不存在");
        Map<String, Object> m = column(c);
        m.put("classList", cards(new Catalog(store.seed()), c.getAsJsonArray("classCodes")));
        return m;
    }

    /** Classes whose name and free videos whose title hold the keyword; both lists empty for none. */
    private Object search(Request req) {
        String word = req.query("keyWord") == null ? "" : req.query("keyWord").trim().toLowerCase(Locale.ROOT);
        List<Object> classes = new ArrayList<>();
        List<Object> videos = new ArrayList<>();
        if (!word.isEmpty()) {
            Catalog catalog = new Catalog(store.seed());
            for (Catalog.ClassInfo c : catalog.classes) {
                if (c.className.toLowerCase(Locale.ROOT).contains(word)) classes.add(commend(classCard(c)));
            }
            for (JsonElement e : seedArray("freeVideos")) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "title").toLowerCase(Locale.ROOT).contains(word)) videos.add(commend(video(v)));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sortType", "1");
        m.put("classList", classes);
        m.put("freeVideoList", videos);
        return m;
    }

    private Object goldPositionTabList(Request req) {
        JsonObject g = goldPosition(req.query("goldPositionCode"));
        Map<String, Object> m = goldHeader(g);
        List<Object> tabs = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("tabs")) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tabKey", str(e.getAsJsonObject(), "tabKey"));
            t.put("tabName", str(e.getAsJsonObject(), "tabName"));
            tabs.add(t);
        }
        m.put("tabList", tabs);
        return m;
    }

    /** One tab of a gold position: its classes and free videos (HomeSearchResultBean). */
    private Object goldPosition(Request req) {
        JsonObject g = goldPosition(req.query("goldPositionCode"));
        JsonObject tab = find(g.getAsJsonArray("tabs"), "tabKey", req.query("tabKey"));
        if (tab == null) throw new ApiError("专区分类不存在");
        Catalog catalog = new Catalog(store.seed());
        List<Object> classes = new ArrayList<>();
        for (Map<String, Object> card : cards(catalog, tab.getAsJsonArray("classCodes"))) classes.add(commend(card));
        List<Object> videos = new ArrayList<>();
        for (JsonElement code : tab.getAsJsonArray("videoCodes")) {
            JsonObject v = find(seedArray("freeVideos"), "code", code.getAsString());
            if (v != null) videos.add(commend(video(v)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sortType", str(tab, "sortType"));
        m.put("classList", classes);
        m.put("freeVideoList", videos);
        return m;
    }

    /** Catalogue classes the user does not hold (all of them without a login), most bought first. */
    private Object recommend(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Catalog.ClassInfo c : new Catalog(store.seed()).classes) {
            if (req.user != null && holds(req.user, c.classCode)) continue;
            list.add(classCard(c));
        }
        list.sort((a, b) -> Integer.parseInt((String) b.get("buyNum")) - Integer.parseInt((String) a.get("buyNum")));
        return list;
    }

    // ---- my classes ----

    /** The user's held classes (MyClassListBean page of records). */
    private Object myList(Request req) {
        Catalog catalog = new Catalog(store.seed());
        List<String> held;
        Map<String, Catalog.UserClass> bought = new HashMap<>();
        synchronized (store) {
            held = new ArrayList<>(req.user.classCodes);
            for (Catalog.UserClass uc : req.user.userClasses) bought.put(uc.classCode, uc);
        }
        List<Object> records = new ArrayList<>();
        for (int i = held.size() - 1; i >= 0; i--) {
            Catalog.ClassInfo c = catalog.classByCode(held.get(i));
            if (c != null) records.add(record(req.user, c, bought.get(c.classCode)));
        }
        int current = req.str("current") == null ? 1 : Math.max(1, Integer.parseInt(req.str("current")));
        int size = req.str("size") == null ? 20 : Math.max(1, Integer.parseInt(req.str("size")));
        return Store.page(records, current, size);
    }

    /**
     * One held class: userClassStatus 5 (passed) with hasCertificate 1 when the user has the class's certificate,
     * else 2 (learning); effectiveDays counts down validDays from the purchase; percentage = skills mastered.
     */
    private Map<String, Object> record(User user, Catalog.ClassInfo c, Catalog.UserClass bought) {
        Map<String, Object> m = classCard(c);
        JsonObject extra = extras(c.classCode);
        String start = bought == null ? Catalog.now() : bought.createTime;
        int validDays = str(extra, "validDays").isEmpty() ? 365 : Integer.parseInt(str(extra, "validDays"));
        long startMillis = millis(start);
        long endMillis = startMillis + validDays * 86400000L;
        boolean certified = hasCertificate(store, user, c.classCode);
        m.put("id", ExamApi.userClassCode(user, c.classCode));
        m.put("userCode", user.userCode);
        m.put("userClassCode", ExamApi.userClassCode(user, c.classCode));
        m.put("orderCode", bought == null ? "" : bought.orderCode);
        m.put("effectiveTime", start);
        m.put("expirationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endMillis)));
        m.put("effectiveDays", String.valueOf(Math.floorDiv(endMillis - System.currentTimeMillis() + 86399999L, 86400000L)));
        m.put("status", endMillis < System.currentTimeMillis() ? "-1" : "1");
        m.put("userClassStatus", certified ? "5" : "2");
        m.put("hasCertificate", certified ? "1" : "0");
        m.put("percentage", skillPercentage(user, c.classCode));
        return m;
    }

    // ---- class detail ----

    /** MainClassInfoBean: the class card with its specs; the user's class code and status when the user holds it. */
    private Object classInfo(Request req) {
        Catalog catalog = new Catalog(store.seed());
        Catalog.ClassInfo c = catalog.classByCode(req.query("classCode"));
        if (c == null) throw new ApiError("课程不存在");
        boolean held = req.user != null && holds(req.user, c.classCode);
        boolean certified = held && hasCertificate(store, req.user, c.classCode);
        List<String> offers = new ArrayList<>();
        for (Catalog.Activity a : catalog.activities) {
            if ("1".equals(a.productType) && Catalog.current(a.effectiveDate, a.expirationDate)) offers.add(a.activityName);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shareUrl", server.baseUrl() + "/pages/class/" + c.classCode);
        m.put("cloudClass", classWithSpecs(c));
        m.put("userClassCode", held ? ExamApi.userClassCode(req.user, c.classCode) : "");
        m.put("userClassStatus", held ? (certified ? "5" : "2") : "");
        m.put("hasCertificate", certified ? "1" : "0");
        m.put("preferential", String.join("，", offers));
        return m;
    }

    /** ClassCateLogBean of the class's course; with the user's statuses when the user holds the class. */
    private Object classCatelog(Request req) {
        StudyApi.Course course = StudyApi.of(server).course(req.query("classCode"));
        if (course == null) throw new ApiError("课程不存在");
        User user = req.user != null && holds(req.user, course.classCode) ? req.user : null;
        return StudyApi.of(server).catelog(course, user);
    }

    private Object classPage(Request req) {
        Catalog.ClassInfo c = new Catalog(store.seed()).classByCode(req.path.substring("/pages/class/".length()));
        if (c == null) throw new ApiError(404, "课程不存在");
        JsonObject extra = extras(c.classCode);
        String html = "<html><head><meta charset=\"utf-8\"><title>" + c.className + "</title></head><body><h3>"
                + c.className + "</h3><p>" + str(extra, "classDesc") + "</p>" + str(extra, "classRecommend")
                + "</body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The class card with specList (SpecListBean: spec name, "¥" price, code = the spec type ordered). */
    private Map<String, Object> classWithSpecs(Catalog.ClassInfo c) {
        Map<String, Object> m = classCard(c);
        List<Object> specs = new ArrayList<>();
        for (Catalog.Spec s : c.specs) {
            Map<String, Object> spec = new LinkedHashMap<>();
            spec.put("spec", s.specName);
            spec.put("specPrice", "¥" + s.price);
            spec.put("code", s.specType);
            specs.add(spec);
        }
        m.put("specList", specs);
        return m;
    }

    // ---- previews ----

    /** A class (with its catalogue), a template or a question, by what the code names (see the top comment). */
    private Object preview(Request req) {
        String code = req.query("code");
        String type = req.query("type");
        StudyApi study = StudyApi.of(server);
        Catalog.ClassInfo c = new Catalog(store.seed()).classByCode(code);
        if (c != null && study.course(c.classCode) != null) {
            Map<String, Object> m = study.catelog(study.course(c.classCode), null);
            m.putAll(classWithSpecs(c));
            return m;
        }
        for (StudyApi.Course course : study.courses()) {
            for (StudyApi.Template t : course.templates()) {
                if (t.templateCode.equals(code)) return study.template(course, t, null);
            }
            for (StudyApi.Task task : course.tasks()) {
                if ("2".equals(type) && task.subject != null && task.subject.subjectCode.equals(code)) {
                    return skillSubject(task.subject);
                }
                if (!"2".equals(type)) {
                    for (StudyApi.Subject s : task.subjects) if (s.subjectCode.equals(code)) return theorySubject(s);
                }
            }
        }
        throw new ApiError("预览内容不存在");
    }

    /** SubjectListDTO of a theory test question (no answer given). */
    private static Map<String, Object> theorySubject(StudyApi.Subject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectCode", s.subjectCode);
        m.put("subjectType", s.subjectType);
        m.put("subjectContent", s.subjectContent);
        m.put("subjectPictureList", new ArrayList<>());
        m.put("subjectAudio", "");
        m.put("subjectAudioFace", "");
        m.put("optionList", s.optionList());
        return m;
    }

    /** SubjectListDTO of a skill task's subject (subjectType "4": the demo video and pictures). */
    private Map<String, Object> skillSubject(StudyApi.SkillSubject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectCode", s.subjectCode);
        m.put("subjectType", "4");
        m.put("subjectContent", s.subjectContent);
        StudyApi study = StudyApi.of(server);
        m.put("subjectPictureList", study.pictureUrls(s));
        m.put("subjectAudio", study.subjectVideoUrl(s));
        m.put("subjectAudioFace", study.subjectFaceUrl(s));
        m.put("optionList", new ArrayList<>());
        return m;
    }

    /** status "1" (may buy) unless the user already holds the class. */
    private Object enableBuyClass2(Request req) {
        Catalog.ClassInfo c = new Catalog(store.seed()).classByCode(req.query("classCode"));
        if (c == null) throw new ApiError("课程不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        if (holds(req.user, c.classCode)) {
            m.put("status", "0");
            m.put("code", "0");
            m.put("message", "您已购买该课程");
        } else {
            m.put("status", "1");
            m.put("code", "1");
            m.put("message", "可以购买");
        }
        return m;
    }

    // ---- news, videos, home page ----

    private Object news() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seedArray("news")) {
            JsonObject n = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", str(n, "code"));
            m.put("name", str(n, "name"));
            m.put("skipUrl", server.baseUrl() + "/pages/news/" + str(n, "code"));
            list.add(m);
        }
        return list;
    }

    private Object newsPage(Request req) {
        JsonObject n = find(seedArray("news"), "code", req.path.substring("/pages/news/".length()));
        if (n == null) throw new ApiError(404, "资讯不存在");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(n, "name") + "</title></head><body><h3>"
                + str(n, "name") + "</h3><p>" + str(n, "content") + "</p></body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The free videos named by a seed list of codes (HomePublicClassBean). */
    private Object videoList(String key) {
        List<Object> list = new ArrayList<>();
        for (JsonElement code : seedArray(key)) {
            JsonObject v = find(seedArray("freeVideos"), "code", code.getAsString());
            if (v != null) list.add(video(v));
        }
        return list;
    }

    /** HomeFreeVideoBean of videoCode; counts one view. */
    private Object freeVideo(Request req) {
        JsonObject v = find(seedArray("freeVideos"), "code", req.query("videoCode"));
        if (v == null) throw new ApiError("视频不存在");
        synchronized (views) {
            views.merge(str(v, "code"), 1, Integer::sum);
        }
        Map<String, Object> m = video(v);
        JsonObject t = v.getAsJsonObject("teacher");
        Map<String, Object> teacher = new LinkedHashMap<>();
        teacher.put("code", str(t, "code"));
        teacher.put("teacherName", str(t, "teacherName"));
        teacher.put("teacherStation", str(t, "teacherStation"));
        teacher.put("teacherResume", str(t, "teacherResume"));
        teacher.put("teacherPhoto", server.baseUrl() + "/files/seed/teacher-" + str(t, "code") + ".png");
        m.put("teacherInfo", teacher);
        return m;
    }

    private Object topView() {
        Map<String, Object> m = new LinkedHashMap<>();
        List<JsonObject> topics = seedArrayObjects("trendingTopics");
        m.put("defaultTrendingTopic", topics.isEmpty() ? "" : str(topics.get(0), "entryTitle"));
        List<Object> banners = new ArrayList<>();
        int sort = 1;
        for (JsonObject b : seedArrayObjects("banners")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(sort));
            d.put("carouselBannerCode", str(b, "code"));
            d.put("carouselBannerName", str(b, "name"));
            d.put("carouselBannerPic", server.baseUrl() + "/files/seed/banner-" + str(b, "code") + ".png");
            d.put("carouselBannerLink", str(b, "newsCode").isEmpty() ? ""
                    : server.baseUrl() + "/pages/news/" + str(b, "newsCode"));
            d.put("type", "1");
            d.put("sort", String.valueOf(sort++));
            banners.add(d);
        }
        m.put("bannerList", banners);
        m.put("newsList", news());
        m.put("columnList", columnList(null));
        List<Object> golds = new ArrayList<>();
        for (JsonObject g : seedArrayObjects("goldPositions")) golds.add(goldHeader(g));
        m.put("goldPostionList", golds);
        return m;
    }

    /** The most bought classes (up to 4), the expert interviews and the public-welfare classes. */
    private Object underView() {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Catalog.ClassInfo c : new Catalog(store.seed()).classes) hot.add(classCard(c));
        hot.sort((a, b) -> Integer.parseInt((String) b.get("buyNum")) - Integer.parseInt((String) a.get("buyNum")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hotClassList", new ArrayList<>(hot.subList(0, Math.min(4, hot.size()))));
        m.put("expertInterviewList", videoList("expertInterviews"));
        m.put("publicWelfareClassList", videoList("publicWelfareClasses"));
        return m;
    }

    // ---- cards ----

    /**
     * A class card (the fields of ClassListBean, HomeHotClassBean and HomeClassListBean.ClassBean): the catalogue's
     * name, image and price with the seed's classExtras, the lesson counts of its course; viewPrice "¥99.00", or
     * "¥99.00起" from the cheapest spec.
     */
    Map<String, Object> classCard(Catalog.ClassInfo c) {
        JsonObject extra = extras(c.classCode);
        String price = c.price;
        for (Catalog.Spec s : c.specs) {
            if (new BigDecimal(s.price).compareTo(new BigDecimal(price)) < 0) price = s.price;
        }
        String image = c.image.startsWith("/") ? server.baseUrl() + c.image : c.image;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classCode", c.classCode);
        m.put("className", c.className);
        m.put("classDesc", str(extra, "classDesc"));
        m.put("classRecommend", str(extra, "classRecommend"));
        m.put("classFace", image);
        m.put("classFaceThumbnail", image);
        StudyApi.Course course = StudyApi.of(server).course(c.classCode);
        m.put("theoryNum", course == null ? "0" : String.valueOf(StudyApi.theoryTasks(course).size()));
        m.put("skillNum", course == null ? "0" : String.valueOf(StudyApi.skillTasks(course).size()));
        m.put("buyNum", String.valueOf(buyNum(c.classCode, str(extra, "buyNum"))));
        m.put("classPrice", price);
        m.put("viewPrice", "¥" + price + (c.specs.size() > 1 ? "起" : ""));
        return m;
    }

    /** The cards of a seed list of class codes (unknown codes left out). */
    private List<Map<String, Object>> cards(Catalog catalog, JsonArray codes) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (codes == null) return list;
        for (JsonElement code : codes) {
            Catalog.ClassInfo c = catalog.classByCode(code.getAsString());
            if (c != null) list.add(classCard(c));
        }
        return list;
    }

    /** A class card as HomeClassCommendBean (itemType 1) or a video as one (itemType 2). */
    private static Map<String, Object> commend(Map<String, Object> card) {
        card.put("itemType", card.containsKey("classCode") ? 1 : 2);
        return card;
    }

    /** HomePublicClassBean of a seed free video. */
    private Map<String, Object> video(JsonObject v) {
        String code = str(v, "code");
        int seen;
        synchronized (views) {
            seen = views.getOrDefault(code, 0);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("title", str(v, "title"));
        m.put("coverUrl", server.baseUrl() + "/files/seed/free-" + code + ".png");
        m.put("videoUrl", server.baseUrl() + "/files/vod/" + code + ".mp4");
        m.put("videoTime", str(v, "videoTime"));
        m.put("watchNum", String.valueOf(Integer.parseInt(str(v, "watchNum")) + seen));
        m.put("resume", str(v, "resume"));
        return m;
    }

    private Map<String, Object> column(JsonObject c) {
        String code = str(c, "columnCode");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("columnCode", code);
        m.put("content", str(c, "content"));
        m.put("thumbnailSquareUrl", server.baseUrl() + "/files/seed/column-" + code + "-square.png");
        m.put("thumbnailRectangleUrl", server.baseUrl() + "/files/seed/column-" + code + "-rectangle.png");
        m.put("frontCoverUrl", server.baseUrl() + "/files/seed/column-" + code + "-cover.png");
        return m;
    }

    private JsonObject goldPosition(String code) {
        JsonObject g = find(seedArray("goldPositions"), "code", code);
        if (g == null) throw new ApiError("专区不存在");
        return g;
    }

    private Map<String, Object> goldHeader(JsonObject g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", str(g, "code"));
        m.put("name", str(g, "name"));
        m.put("logo", server.baseUrl() + "/files/seed/gold-" + str(g, "code") + ".png");
        return m;
    }

    // ---- helpers ----

    private boolean holds(User user, String classCode) {
        synchronized (store) {
            return user.classCodes.contains(classCode);
        }
    }

    /** The seed's base count plus the users holding the class. */
    private int buyNum(String classCode, String base) {
        int n = base.isEmpty() ? 0 : Integer.parseInt(base);
        for (User u : store.users()) if (holds(u, classCode)) n++;
        return n;
    }

    /** Whether the seed "certificates" give the user the class's certificate. */
    static boolean hasCertificate(Store store, User user, String classCode) {
        JsonObject seed = store.seed();
        synchronized (seed) {
            JsonObject all = seed.has("certificates") ? seed.getAsJsonObject("certificates") : new JsonObject();
            return all.has(user.userCode) && find(all.getAsJsonArray(user.userCode), "classCode", classCode) != null;
        }
    }

    /** Percent of the class's skills (seed "skills" menu) the user has a result for; 0 without skills. */
    private int skillPercentage(User user, String classCode) {
        JsonObject skills = seedObject("skills");
        if (!skills.has(classCode)) return 0;
        JsonObject all = seedObject("userSkills");
        JsonObject results = all.has(user.userCode) ? all.getAsJsonObject(user.userCode) : new JsonObject();
        int total = 0, done = 0;
        for (JsonElement me : skills.getAsJsonObject(classCode).getAsJsonArray("menu")) {
            for (JsonElement ce : me.getAsJsonObject().getAsJsonArray("children")) {
                total++;
                if (results.has(str(ce.getAsJsonObject(), "taskCode"))) done++;
            }
        }
        return total == 0 ? 0 : done * 100 / total;
    }

    private JsonObject extras(String classCode) {
        JsonObject all = seedObject("classExtras");
        return all.has(classCode) ? all.getAsJsonObject(classCode) : new JsonObject();
    }

    private List<JsonObject> seedArrayObjects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seedArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    /** A top-level array of the seed (a copy); empty when the seed has none. */
    private JsonArray seedArray(String key) {
        JsonObject seed = store.seed();
        synchronized (seed) {
            return seed.has(key) ? seed.getAsJsonArray(key).deepCopy() : new JsonArray();
        }
    }

    /** A top-level object of the seed (a copy); empty when the seed has none. */
    private JsonObject seedObject(String key) {
        JsonObject seed = store.seed();
        synchronized (seed) {
            return seed.has(key) ? seed.getAsJsonObject(key).deepCopy() : new JsonObject();
        }
    }

    /** The first object of the array whose member name equals value, or null. */
    private static JsonObject find(JsonArray array, String name, String value) {
        if (array == null || value == null) return null;
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), name))) return e.getAsJsonObject();
        }
        return null;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

}
