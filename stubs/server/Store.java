// Stand-in for the app's backend server: the in-memory store and its rules (accounts, codes, tokens, licenses, catalogue, homework, orders).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import me.garnovan.eduandroid.http.response.PasswordCipherKt;

/** Every method is synchronized: one request changes the store at a time. */
public final class Store {

    /** A refused request; {@code kind} tells the wire which code to answer with. */
    public static final class Fail extends RuntimeException {
        public static final int OTHER = 0, TOKEN = 1, SMS_CODE = 2, NOT_BOUND = 3;
        final int kind;

        Fail(int kind, String msg) {
            super(msg);
            this.kind = kind;
        }

        Fail(String msg) {
            this(OTHER, msg);
        }
    }

    static final long TOKEN_TTL = 7 * 86400, CODE_TTL = 300, LICENSE_TTL = 600;
    static final String VOICE_APP_ID = "5f3a9c21";
    static final String LATEST_VERSION = "1.0.2", MIN_VERSION = "1.0.0";
    static final String SERVICE_PHONE = "400-800-1234";

    static final class User {
        String id, account, mobile, passwordHash, nickname, avatar;
        final Map<String, String> profile = new LinkedHashMap<>();
        final Map<Integer, String> binds = new HashMap<>();
        final Map<String, Grant> courses = new LinkedHashMap<>();
        final List<String> classrooms = new ArrayList<>();
        final Map<String, Integer> watched = new HashMap<>();
        boolean deleted;
    }

    /** Access to a course: expiry in seconds (0 = never), frozen 1/0. */
    static final class Grant {
        long expiry;
        int frozen;
    }

    static final class Course {
        String id, title, cover, categoryId, description;
        long price;
        int days;
        final List<String> teachers = new ArrayList<>();
        final List<Node> lessons = new ArrayList<>();
        final List<Material> materials = new ArrayList<>();
    }

    /** A lesson-tree node: type 1 chapter, 2 unit, 3 lesson (media 1 video, 2 audio). */
    static final class Node {
        int type, media, duration;
        String title, lessonId;
        boolean free;
        final List<Question> points = new ArrayList<>();
    }

    static final class Teacher {
        String id, name, title, icon;
    }

    static final class Material {
        int id;
        String name, title, fileName;
        byte[] bytes;
    }

    static final class Classroom {
        String id, title, cover, description;
        int days;
        final List<String> courses = new ArrayList<>();
    }

    static final class Homework {
        String id, name, targetId;
        int targetType;
        final List<Question> questions = new ArrayList<>();
    }

    /** One question; the answer is the key text the marking compares with. */
    static final class Question {
        String id, title, answer, analysis, audio; // audio: a listening question's media path
        int type, pointTime;
        final List<String[]> options = new ArrayList<>(); // {key, text}
        final List<String[]> matches = new ArrayList<>(); // line type: the right-hand column
    }

    static final class Exam {
        String id, uid, homeworkId;
        boolean submitted;
        final Map<String, String> answers = new HashMap<>();
        final Map<String, Integer> status = new HashMap<>();
        final Map<String, Float> voice = new HashMap<>();
        final Map<String, Integer> record = new HashMap<>();
    }

    static final class Order {
        String id, sn, uid, targetId, title, image, payChannel = "";
        int targetType, status;
        long price, createTime, payTime;
        boolean deleted;
    }

    private record Session(String uid, long expiry) {}

    private record Code(String code, long expiry) {}

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Teacher> teachers = new LinkedHashMap<>();
    final Map<String, Classroom> classrooms = new LinkedHashMap<>();
    final Map<String, Homework> homeworks = new LinkedHashMap<>();
    final List<String[]> categories = new ArrayList<>(); // {id, name, parentId}
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Exam> exams = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Session> licenses = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 20000;
    /** Where this server is reached, for the absolute URLs it hands out. */
    String base = "";

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static String hash(String uid, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((uid + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A password param as the app's cipher sent it; a value it did not make counts as plain text. */
    static String plain(String sent) {
        try {
            return PasswordCipherKt.decrypt(sent);
        } catch (Exception e) { // bad Base64 or padding (the cipher's checked exceptions pass through Kotlin)
            return sent;
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String need(String value, String msg) {
        if (value == null || value.isEmpty()) throw new Fail(msg);
        return value;
    }

    // ---------------------------------------------------------------- sms codes, tokens, licenses

    /** "Sends" a code to the mobile: it is kept here, readable through {@link #smsCode}. */
    public synchronized String sendCode(String mobile) {
        need(mobile, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new Code(code, now() + CODE_TTL));
        return code;
    }

    /** The code last sent to the mobile and still valid, or null. */
    public synchronized String smsCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null || c.expiry < now() ? null : c.code;
    }

    private void useCode(String mobile, String code) {
        Code c = mobile == null ? null : codes.get(mobile);
        if (c == null || c.expiry < now() || !c.code.equals(code)) throw new Fail(Fail.SMS_CODE, "验证码错误或已过期");
        codes.remove(mobile);
    }

    /** The live user a token stands for; userId, when sent, must be that user's. */
    synchronized User auth(String token, String userId) {
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.expiry < now()) {
            if (s != null) tokens.remove(token);
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        User u = users.get(s.uid);
        if (u == null || u.deleted || (userId != null && !userId.isEmpty() && !userId.equals(u.id))) {
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        return u;
    }

    private Map<String, Object> login(User u) {
        String token = randomHex(16);
        tokens.put(token, new Session(u.id, now() + TOKEN_TTL));
        return m("token", token, "uid", u.id);
    }

    /** A new token for the user in place of the one the request came with. */
    private Map<String, Object> rotate(User u, String oldToken) {
        tokens.remove(oldToken);
        return login(u);
    }

    private void revokeAll(User u) {
        tokens.values().removeIf(s -> s.uid.equals(u.id));
        licenses.values().removeIf(s -> s.uid.equals(u.id));
    }

    /** Checks a license of this user without spending it. */
    private void checkLicense(User u, String license) {
        Session s = license == null ? null : licenses.get(license);
        if (s == null || s.expiry < now() || !s.uid.equals(u.id)) throw new Fail("安全验证已失效，请重新验证");
    }

    // ---------------------------------------------------------------- accounts

    private User byMobile(String mobile) {
        for (User u : users.values()) if (!u.deleted && mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    private User byBind(int source, String unionId) {
        for (User u : users.values()) if (!u.deleted && unionId != null && unionId.equals(u.binds.get(source))) return u;
        return null;
    }

    private User newUser(String mobile) {
        return addUser(newId(), mobile, mobile, "学员" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile));
    }

    User addUser(String id, String account, String mobile, String nickname) {
        User u = new User();
        u.id = id;
        u.account = account;
        u.mobile = mobile;
        u.nickname = nickname;
        u.avatar = "";
        for (String k : new String[]{"name", "sex", "age", "grade", "studentId", "school"}) {
            u.profile.put(k, k.equals("sex") || k.equals("age") ? "0" : "");
        }
        users.put(u.id, u);
        return u;
    }

    synchronized Map<String, Object> loginByPassword(String account, String password) {
        need(account, "请输入账号");
        for (User u : users.values()) {
            if (!u.deleted && (account.equals(u.account) || account.equals(u.mobile))) {
                if (u.passwordHash == null || !u.passwordHash.equals(hash(u.id, plain(password)))) break;
                return login(u);
            }
        }
        throw new Fail("账号或密码错误");
    }

    /** Code login: signs the mobile up when it is new. */
    synchronized Map<String, Object> mobileLogin(String mobile, String code) {
        need(mobile, "请输入手机号");
        useCode(mobile, code);
        User u = byMobile(mobile);
        return login(u != null ? u : newUser(mobile));
    }

    synchronized Map<String, Object> oauthLogin(int source, String unionId) {
        User u = byBind(source, need(unionId, "授权失败"));
        if (u == null) throw new Fail(Fail.NOT_BOUND, "该账号尚未绑定手机号，请先绑定");
        return login(u);
    }

    /** Third-party sign-up: binds the union id to the mobile's account (made when new). */
    synchronized Map<String, Object> oauthRegister(int source, String unionId, String mobile, String code) {
        need(unionId, "授权失败");
        need(mobile, "请输入手机号");
        useCode(mobile, code);
        User bound = byBind(source, unionId);
        User u = byMobile(mobile);
        if (bound != null && bound != u) throw new Fail("该第三方账号已绑定其他账号");
        if (u == null) u = newUser(mobile);
        if (u.binds.containsKey(source) && !unionId.equals(u.binds.get(source))) throw new Fail("该手机号已绑定其他第三方账号");
        u.binds.put(source, unionId);
        return login(u);
    }

    synchronized Map<String, Object> userInfo(User u) {
        return m("uid", u.id, "account", u.account, "mobile", u.mobile == null ? "" : u.mobile, "nickname", u.nickname,
                "avatar", u.avatar, "passwordFlag", u.passwordHash == null ? 0 : 1,
                "thirdStatus", m("wechat", u.binds.containsKey(2) ? 1 : 0, "qq", u.binds.containsKey(5) ? 1 : 0),
                "profile", new LinkedHashMap<>(u.profile));
    }

    synchronized void resetPassword(String mobile, String code, String password) {
        User u = byMobile(need(mobile, "请输入手机号"));
        if (u == null) throw new Fail("该手机号未注册");
        useCode(mobile, code);
        String pwd = plain(need(password, "请输入新密码"));
        if (pwd.length() < 8 || pwd.length() > 20) throw new Fail("密码长度为8-20位");
        u.passwordHash = hash(u.id, pwd);
        revokeAll(u);
    }

    /** A one-time license after verifying the user: 1 SMS code, 2 password, 3 only without either. */
    synchronized Map<String, Object> makeLicense(User u, String way, String value) {
        switch (way == null ? "" : way) {
            case "1":
                if (u.mobile == null || u.mobile.isEmpty()) throw new Fail("未绑定手机号");
                useCode(u.mobile, value);
                break;
            case "2":
                if (u.passwordHash == null || value == null || !u.passwordHash.equals(hash(u.id, plain(value)))) {
                    throw new Fail("密码错误");
                }
                break;
            case "3":
                boolean hasMobile = u.mobile != null && !u.mobile.isEmpty();
                if (hasMobile || u.passwordHash != null || !"otherWay".equals(value)) throw new Fail("请使用手机号或密码验证");
                break;
            default:
                throw new Fail("验证方式错误");
        }
        String license = randomHex(12);
        licenses.put(license, new Session(u.id, now() + LICENSE_TTL));
        return m("license", license);
    }

    synchronized Map<String, Object> changeNickname(User u, String nickname) {
        u.nickname = need(nickname == null ? null : nickname.trim(), "昵称不能为空");
        return m("avatar", u.avatar, "nickname", u.nickname);
    }

    /** One profile field per call, under the profile's own field name. */
    synchronized void changeProfile(User u, Map<String, String> fields) {
        if (fields.size() != 1) throw new Fail("请修改一项资料");
        Map.Entry<String, String> e = fields.entrySet().iterator().next();
        String key = e.getKey();
        String v = e.getValue() == null ? "" : e.getValue().trim();
        if (key.equals("sex") && !Set.of("0", "1", "2").contains(v)) throw new Fail("性别选择错误");
        if (key.equals("age") && !v.matches("\\d{1,3}")) throw new Fail("年龄选择错误");
        u.profile.put(key, v);
    }

    /** Stores the data-URI image under /img and points the user's avatar at it. */
    synchronized Map<String, Object> changeAvatar(User u, String dataUri) {
        String b64 = need(dataUri, "请选择头像");
        b64 = b64.substring(b64.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "png"
                : bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "jpg" : null;
        if (ext == null) throw new Fail("图片格式错误");
        String name = "avatar-" + u.id + "-" + randomHex(4) + "." + ext;
        files.put("img/" + name, bytes);
        u.avatar = base + "/img/" + name;
        return m("avatar", u.avatar);
    }

    synchronized void logoff(User u, String license) {
        checkLicense(u, license);
        u.deleted = true;
        revokeAll(u);
    }

    synchronized void oauthUnbind(User u, String license, int source) {
        checkLicense(u, license);
        if (!u.binds.containsKey(source)) throw new Fail("未绑定该账号");
        licenses.remove(license);
        u.binds.remove(source);
    }

    synchronized Map<String, Object> oauthBind(User u, String token, int source, String unionId, String license) {
        checkLicense(u, license);
        need(unionId, "授权失败");
        User other = byBind(source, unionId);
        if (other != null && other != u) throw new Fail("该第三方账号已绑定其他账号");
        licenses.remove(license);
        u.binds.put(source, unionId);
        return m("token", token, "uid", u.id);
    }

    synchronized Map<String, Object> changeAccount(User u, String token, String license, String account) {
        checkLicense(u, license);
        if (account == null || !account.matches("[A-Za-z0-9@_-]{1,30}")) throw new Fail("账号仅支持数字、字母和@-_，最长30位");
        for (User o : users.values()) {
            if (o != u && !o.deleted && (account.equals(o.account) || account.equals(o.mobile))) throw new Fail("该账号已被使用");
        }
        licenses.remove(license);
        u.account = account;
        return rotate(u, token);
    }

    synchronized Map<String, Object> changeMobile(User u, String license, String mobile, String code) {
        checkLicense(u, license);
        User o = byMobile(need(mobile, "请输入手机号"));
        if (o != null) throw new Fail(o == u ? "新手机号与当前手机号相同" : "该手机号已被使用");
        useCode(mobile, code);
        licenses.remove(license);
        u.mobile = mobile;
        return m("mobile", mobile);
    }

    synchronized Map<String, Object> changePassword(User u, String token, String oldPassword, String password) {
        if (u.passwordHash == null || !u.passwordHash.equals(hash(u.id, plain(need(oldPassword, "请输入原密码"))))) {
            throw new Fail("原密码错误");
        }
        u.passwordHash = hash(u.id, plain(need(password, "请输入新密码")));
        return rotate(u, token);
    }

    synchronized Map<String, Object> setPassword(User u, String token, String password, String code) {
        if (u.passwordHash != null) throw new Fail("密码已设置");
        if (u.mobile == null || u.mobile.isEmpty()) throw new Fail("请先绑定手机号");
        need(password, "请输入密码");
        useCode(u.mobile, code);
        u.passwordHash = hash(u.id, plain(password));
        return rotate(u, token);
    }

    // ---------------------------------------------------------------- app

    /** "0" up to date, "1" optional, "2" forced (the client is older than the oldest supported). */
    synchronized Map<String, Object> checkVersion(String version) {
        String type = compare(version, LATEST_VERSION) >= 0 ? "0" : compare(version, MIN_VERSION) < 0 ? "2" : "1";
        return m("updateType", type, "versionName", LATEST_VERSION, "updateLog", "1. 修复已知问题\n2. 优化学习体验",
                "downloadUrl", base + "/files/ydt-" + LATEST_VERSION + ".apk");
    }

    static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    Map<String, Object> voiceKey() {
        return m("appId", PasswordCipherKt.encrypt(VOICE_APP_ID));
    }

    // ---------------------------------------------------------------- catalogue

    private Course course(String id) {
        Course c = id == null ? null : courses.get(id);
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    String url(String path) {
        return base + path;
    }

    private Map<String, Object> courseItem(Course c) {
        return m("id", c.id, "uid", c.id, "cover", url("/img/" + c.cover), "title", c.title, "price", money(c.price));
    }

    /** 0 not bought, 1 bought, 2 expired, 9 frozen (COURSE_BUY_*). */
    private int buyStatus(User u, Course c) {
        Grant g = u == null ? null : u.courses.get(c.id);
        if (g == null) return 0;
        if (g.expiry != 0 && g.expiry < now()) return 2;
        return g.frozen == 1 ? 9 : 1;
    }

    private boolean inCategory(String cat, String wanted) {
        for (String c = cat; c != null; ) {
            if (c.equals(wanted)) return true;
            String parent = null;
            for (String[] row : categories) if (row[0].equals(c)) parent = row[2];
            c = parent;
        }
        return false;
    }

    synchronized List<Map<String, Object>> categoryTree(String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (parent == null) out.add(m("name", "全部", "title", "全部", "category", "0", "children", new ArrayList<>()));
        for (String[] row : categories) {
            if ((parent == null && row[2] == null) || (parent != null && parent.equals(row[2]))) {
                out.add(m("name", row[1], "title", row[1], "category", row[0], "children", categoryTree(row[0])));
            }
        }
        return out;
    }

    /** Sort 1: newest first (the store holds courses in the order they were added); 2: most bought first. */
    synchronized Map<String, Object> courseList(String categoryId, String keyword, String sort, int page, int size) {
        List<Course> found = new ArrayList<>();
        for (Course c : courses.values()) {
            boolean cat = categoryId == null || categoryId.isEmpty() || categoryId.equals("0") || inCategory(c.categoryId, categoryId);
            if (cat && (keyword == null || c.title.contains(keyword.trim()))) found.add(c);
        }
        if ("1".equals(sort)) Collections.reverse(found);
        if ("2".equals(sort)) found.sort(Comparator.comparingLong(c -> -users.values().stream().filter(u -> u.courses.containsKey(c.id)).count()));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Course c : found) all.add(courseItem(c));
        return m("list", page(all, page, size));
    }

    private Map<String, Object> teacherItem(String id) {
        Teacher t = teachers.get(id);
        return m("id", t.id, "icon", url("/img/" + t.icon), "name", t.name, "title", t.title);
    }

    synchronized Map<String, Object> courseDetail(User u, String courseId) {
        Course c = course(courseId);
        Grant g = u.courses.get(c.id);
        List<Map<String, Object>> ts = new ArrayList<>();
        for (String t : c.teachers) ts.add(teacherItem(t));
        int lessons = 0;
        for (Node n : c.lessons) if (n.type == 3) lessons++;
        Map<String, Object> item = courseItem(c);
        item.putAll(m("originPrice", money(c.price * 3 / 2), "description", c.description,
                "detailUrl", url("/web/course/" + c.id + ".html"), "teacherList", ts, "lessonCount", lessons,
                "buyStatus", buyStatus(u, c), "expiryDay", g == null || g.expiry == 0 ? "" : String.valueOf(g.expiry),
                "validDays", c.days));
        return item;
    }

    synchronized List<Map<String, Object>> lessonTree(String courseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Node n : course(courseId).lessons) {
            String time = n.type == 3 ? String.format("%02d:%02d", n.duration / 60, n.duration % 60) : "";
            out.add(m("type", n.type, "title", n.title, "time", time, "lessonId", n.lessonId == null ? "" : n.lessonId,
                    "courseId", courseId, "free", n.free ? 1 : 0));
        }
        return out;
    }

    private Node lesson(Course c, String lessonId) {
        for (Node n : c.lessons) if (n.type == 3 && n.lessonId.equals(lessonId)) return n;
        throw new Fail("课时不存在");
    }

    /** Play permission: a free lesson, or a course the user holds, not frozen nor expired. */
    synchronized Map<String, Object> startLesson(User u, String courseId, String lessonId) {
        Course c = course(courseId);
        Node n = lesson(c, lessonId);
        int status = buyStatus(u, c);
        if (!n.free && status != 1) {
            throw new Fail(status == 2 ? "课程已过期" : status == 9 ? "课程已冻结" : "请先购买课程");
        }
        u.watched.putIfAbsent(lessonId, 0);
        List<Map<String, Object>> points = new ArrayList<>();
        for (Question q : n.points) points.add(question(q, null, false));
        return m("type", n.media, "title", n.title, "videoUrl", url("/media/" + n.lessonId + (n.media == 1 ? ".mp4" : ".mp3")),
                "duration", n.duration, "lessonId", n.lessonId, "courseId", c.id, "watchTime", u.watched.get(lessonId),
                "homeWorkItems", points);
    }

    /** Watched time of a started lesson, the furthest point reached (within the lesson's length). */
    synchronized Map<String, Object> saveLessonTime(User u, String courseId, String lessonId, int time) {
        Node n = lesson(course(courseId), lessonId);
        Integer was = u.watched.get(lessonId);
        if (was == null) throw new Fail("请先开始学习");
        u.watched.put(lessonId, Math.max(was, Math.min(Math.max(time, 0), n.duration)));
        return m("lessonId", lessonId, "time", u.watched.get(lessonId));
    }

    synchronized Map<String, Object> materials(String courseId, int page, int size) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Material mat : course(courseId).materials) {
            all.add(m("id", String.valueOf(mat.id), "name", mat.name, "title", mat.title, "fileName", mat.fileName,
                    "size", size(mat.bytes.length), "url", url("/files/" + mat.fileName)));
        }
        return m("list", page(all, page, size));
    }

    static String size(long bytes) {
        return bytes < 1024 ? bytes + "B" : bytes < 1 << 20 ? String.format("%.1fKB", bytes / 1024.0)
                : String.format("%.1fMB", bytes / 1048576.0);
    }

    /** The course's teachers, or every teacher when no course is named. */
    synchronized List<Map<String, Object>> teachers(String courseId, int page, int size) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String t : courseId == null || courseId.isEmpty() ? teachers.keySet() : course(courseId).teachers) all.add(teacherItem(t));
        return page(all, page, size);
    }

    private Map<String, Object> myCourse(User u, Course c) {
        Grant g = u.courses.get(c.id);
        return m("id", c.id, "courseId", c.id, "coverUrl", url("/img/" + c.cover), "title", c.title,
                "freezed", g == null ? 0 : g.frozen, "userCourseStatus", buyStatus(u, c) == 2 ? 2 : g == null ? 0 : 1,
                "expiryDay", g == null || g.expiry == 0 ? "" : String.valueOf(g.expiry));
    }

    synchronized Map<String, Object> myCourses(User u, int page, int size) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : u.courses.keySet()) all.add(myCourse(u, courses.get(id)));
        return m("list", page(all, page, size));
    }

    synchronized Map<String, Object> myClassrooms(User u, int page, int size) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : u.classrooms) {
            Classroom r = classrooms.get(id);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String c : r.courses) list.add(myCourse(u, courses.get(c)));
            all.add(m("id", r.id, "coverUrl", url("/img/" + r.cover), "title", r.title, "userCourseList", list,
                    "freezed", 0, "expiryDay", ""));
        }
        return m("list", page(all, page, size));
    }

    synchronized Map<String, Object> classroomDetail(User u, String id) {
        Classroom r = id == null ? null : classrooms.get(id);
        if (r == null) throw new Fail("班级不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String c : r.courses) list.add(courseItem(courses.get(c)));
        return m("id", r.id, "title", r.title, "coverUrl", url("/img/" + r.cover), "description", r.description,
                "courseList", list, "expiryDay", "", "freezed", 0, "userClassroomStatus", u.classrooms.contains(r.id) ? 1 : 0);
    }

    /** The home page: a banner per course, the top categories, the free (open) courses with their lesson counts. */
    synchronized Map<String, Object> index() {
        List<Map<String, Object>> banners = new ArrayList<>(), open = new ArrayList<>(), top = new ArrayList<>();
        for (Course c : courses.values()) {
            banners.add(m("image", url("/img/banner-" + c.id + ".png"), "courseId", c.id));
            if (c.price == 0) {
                open.add(m("id", c.id, "cover", url("/img/" + c.cover), "title", c.title,
                        "num", c.lessons.stream().filter(n -> n.type == 3).count()));
            }
        }
        for (String[] row : categories) if (row[2] == null) top.add(m("title", row[1]));
        return m("banners", banners, "categories", top, "openCourses", open, "servicePhone", SERVICE_PHONE);
    }

    /** Grants the course for its days (0 = for good); an existing grant is renewed. */
    private void grant(User u, Course c) {
        Grant g = new Grant();
        g.expiry = c.days == 0 ? 0 : now() + c.days * 86400L;
        u.courses.put(c.id, g);
    }

    // ---------------------------------------------------------------- homework

    /** The question as the app shows it; the key and analysis only once results are shown. */
    private Map<String, Object> question(Question q, Exam e, boolean showResult) {
        List<Map<String, Object>> options = new ArrayList<>(), matches = new ArrayList<>();
        for (String[] o : q.options) options.add(m("key", o[0], "text", o[1]));
        for (String[] o : q.matches) matches.add(m("key", o[0], "text", o[1]));
        Map<String, Object> out = m("id", q.id, "type", q.type, "title", q.title, "options", options, "pointTime", q.pointTime);
        if (q.type == 5) out.put("matches", matches);
        if (q.audio != null) out.put("audio", url(q.audio));
        if (q.type == 3) {
            List<Map<String, Object>> choices = new ArrayList<>();
            for (String[] o : q.options) choices.add(m("text", o[1]));
            out.put("choices", choices);
        }
        if (e != null) {
            out.put("userAnswer", e.answers.getOrDefault(q.id, ""));
            out.put("answerStatus", e.status.getOrDefault(q.id, 0));
            out.put("recordPosition", e.record.getOrDefault(q.id, 0));
            if (e.voice.containsKey(q.id)) out.put("score", e.voice.get(q.id));
        }
        if (showResult) {
            out.put("rightAnswer", q.answer);
            out.put("analysis", q.analysis);
        }
        return out;
    }

    /** The answer as a list: a JSON array (of texts or {text}) or comma-separated text. */
    static List<String> tokens(String answer) {
        List<String> out = new ArrayList<>();
        if (answer == null) return out;
        String a = answer.trim();
        if (a.startsWith("[")) {
            try {
                for (JsonElement el : JsonParser.parseString(a).getAsJsonArray()) {
                    out.add((el.isJsonObject() ? el.getAsJsonObject().get("text") : el).getAsString().trim());
                }
                return out;
            } catch (RuntimeException ignored) {
                out.clear();
            }
        }
        for (String s : a.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** Marks one answer: single/judge by value, multi/line as a set, input/sort in order; voice by its score. */
    static boolean correct(Question q, String answer, Float voiceScore) {
        switch (q.type) {
            case 2: case 5:
                return new TreeSet<>(upper(tokens(answer))).equals(new TreeSet<>(upper(tokens(q.answer))));
            case 3: case 6:
                return tokens(answer).equals(tokens(q.answer));
            case 7:
                return voiceScore != null && voiceScore >= 60;
            default:
                return answer != null && answer.trim().equalsIgnoreCase(q.answer);
        }
    }

    private static List<String> upper(List<String> l) {
        l.replaceAll(String::toUpperCase);
        return l;
    }

    private Homework homework(String id) {
        Homework h = id == null ? null : homeworks.get(id);
        if (h == null) throw new Fail("作业不存在");
        return h;
    }

    private Exam exam(User u, String examId) {
        Exam e = examId == null ? null : exams.get(examId);
        if (e == null || !e.uid.equals(u.id)) throw new Fail("作业不存在");
        return e;
    }

    private void needAccess(User u, Homework h) {
        if (h.targetType == 1 && buyStatus(u, course(h.targetId)) != 1) throw new Fail("请先购买课程");
    }

    synchronized Map<String, Object> homeworkList(User u, int targetType, String targetId, int page, int size) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Homework h : homeworks.values()) {
            if (h.targetType != targetType || !h.targetId.equals(targetId)) continue;
            Exam e = null;
            for (Exam x : exams.values()) if (x.uid.equals(u.id) && x.homeworkId.equals(h.id)) e = x;
            long done = e == null ? 0 : e.answers.size();
            all.add(m("id", e == null ? "0" : e.id, "sourceId", h.id, "name", h.name, "status", e != null && e.submitted ? 1 : 0,
                    "progress", done == 0 ? "0" : done + "/" + h.questions.size(), "total", h.questions.size()));
        }
        return m("list", page(all, page, size));
    }

    /** The exam's questions; the student's exam is made on first open from the homework. */
    synchronized Map<String, Object> exercises(User u, String examId, String sourceId, boolean onlyWrong) {
        Exam e;
        if (examId != null && !examId.isEmpty() && !examId.equals("0")) {
            e = exam(u, examId);
        } else {
            Homework h = homework(sourceId);
            needAccess(u, h);
            e = null;
            for (Exam x : exams.values()) if (x.uid.equals(u.id) && x.homeworkId.equals(h.id)) e = x;
            if (e == null) {
                e = new Exam();
                e.id = newId();
                e.uid = u.id;
                e.homeworkId = h.id;
                exams.put(e.id, e);
            }
        }
        Homework h = homeworks.get(e.homeworkId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question q : h.questions) {
            if (!onlyWrong || e.status.getOrDefault(q.id, 0) == 3) list.add(question(q, e, e.submitted));
        }
        return m("studentHomeworkId", e.id, "examId", e.id, "sourceId", h.id, "name", h.name,
                "studentHomeworkStatus", e.submitted ? 1 : 0, "showResult", e.submitted ? 1 : 0, "orientation", 0, "list", list);
    }

    private Question question(Exam e, String exerciseId) {
        for (Question q : homeworks.get(e.homeworkId).questions) if (q.id.equals(exerciseId)) return q;
        throw new Fail("题目不存在");
    }

    /**
     * Records an answer. Before submitting it is just done (1); after, only a wrong answer may be
     * corrected: right now gives 4, still wrong stays 3.
     */
    synchronized Map<String, Object> doneExercise(User u, String examId, String exerciseId, String answer) {
        Exam e = exam(u, examId);
        Question q = question(e, exerciseId);
        if (answer == null) throw new Fail("请先作答");
        int status;
        if (!e.submitted) {
            status = tokens(answer).isEmpty() ? 0 : 1; // a cleared answer is unanswered again
        } else if (e.status.getOrDefault(q.id, 0) == 3 && q.type != 7) {
            status = correct(q, answer, null) ? 4 : 3;
        } else {
            throw new Fail("作业已提交");
        }
        e.answers.put(q.id, answer);
        e.status.put(q.id, status);
        return m("exerciseId", q.id, "answerStatus", status);
    }

    synchronized void homeworkRecord(User u, String examId, String exerciseId, int position) {
        Exam e = exam(u, examId);
        e.record.put(question(e, exerciseId).id, Math.max(0, position));
    }

    /** The voice score is the mean of the evaluation's non-zero scores (0-100); 60 passes. */
    synchronized Map<String, Object> audioScore(User u, String examId, String exerciseId, JsonObject scores) {
        Exam e = exam(u, examId);
        Question q = question(e, exerciseId);
        if (q.type != 7) throw new Fail("该题不是语音题");
        if (e.submitted) throw new Fail("作业已提交");
        float sum = 0;
        int n = 0;
        for (String k : new String[]{"accuracyScore", "fluencyScore", "integrityScore", "phoneScore", "toneScore",
                "emotionScore", "standardScore"}) {
            float v = scores.has(k) && !scores.get(k).isJsonNull() ? scores.get(k).getAsFloat() : 0;
            if (v > 0) {
                sum += v;
                n++;
            }
        }
        float score = n == 0 ? 0 : Math.round(sum / n * 10) / 10f;
        e.voice.put(q.id, score);
        e.answers.put(q.id, scores.toString());
        e.status.put(q.id, 1);
        return m("exerciseId", q.id, "score", score);
    }

    /** Marks every question: right 2, wrong 3 (an unanswered one is wrong). */
    synchronized Map<String, Object> submit(User u, String examId) {
        Exam e = exam(u, examId);
        if (e.submitted) throw new Fail("作业已提交");
        for (Question q : homeworks.get(e.homeworkId).questions) {
            String a = e.answers.get(q.id);
            e.status.put(q.id, a != null && correct(q, a, e.voice.get(q.id)) ? 2 : 3);
        }
        e.submitted = true;
        return m("examId", e.id, "score", score(e));
    }

    private int score(Exam e) {
        List<Question> qs = homeworks.get(e.homeworkId).questions;
        long right = qs.stream().filter(q -> e.status.getOrDefault(q.id, 0) == 2).count();
        return qs.isEmpty() ? 0 : (int) (right * 100 / qs.size());
    }

    synchronized Map<String, Object> sheet(User u, String examId) {
        Exam e = exam(u, examId);
        List<Map<String, Object>> sheet = new ArrayList<>();
        boolean wrong = false;
        for (Question q : homeworks.get(e.homeworkId).questions) {
            int s = e.status.getOrDefault(q.id, 0);
            wrong |= s == 3;
            sheet.add(m("id", q.id, "status", s, "showResult", e.submitted ? 1 : 0));
        }
        return m("hasWrong", wrong ? 1 : 0, "sheet", sheet);
    }

    synchronized Map<String, Object> report(User u, String examId) {
        Exam e = exam(u, examId);
        if (!e.submitted) throw new Fail("作业尚未提交");
        List<Question> qs = homeworks.get(e.homeworkId).questions;
        long right = qs.stream().filter(q -> e.status.getOrDefault(q.id, 0) == 2).count();
        int score = score(e);
        List<Map<String, Object>> analysis = new ArrayList<>();
        for (Question q : qs) analysis.add(question(q, e, true));
        return m("examId", e.id, "score", score, "rightCount", right, "total", qs.size(),
                "comment", score >= 90 ? "非常棒，继续保持！" : score >= 60 ? "完成得不错，错题再看一看解析。" : "还需努力，请认真订正错题。",
                "analysis", analysis);
    }

    /** An in-video exercise answered while watching: marked at once, key and analysis returned. */
    synchronized Map<String, Object> pointExercise(User u, String courseId, String lessonId, String exerciseId, String answer) {
        Course c = course(courseId);
        Node n = lesson(c, lessonId);
        if (!n.free && buyStatus(u, c) != 1) throw new Fail("请先购买课程");
        for (Question q : n.points) {
            if (q.id.equals(exerciseId)) {
                return m("exerciseId", q.id, "answerStatus", correct(q, need(answer, "请先作答"), null) ? 2 : 3,
                        "rightAnswer", q.answer, "analysis", q.analysis);
            }
        }
        throw new Fail("题目不存在");
    }

    // ---------------------------------------------------------------- orders

    /** A free course is granted at once (paid order); a priced one waits unpaid (status 1). */
    synchronized Map<String, Object> buildOrder(User u, int targetType, String targetId) {
        if (targetType != 1) throw new Fail("该商品不存在");
        Course c = course(targetId);
        if (buyStatus(u, c) == 1) throw new Fail("您已购买该课程");
        for (Order o : orders.values()) {
            if (o.uid.equals(u.id) && o.status == 1 && !o.deleted && o.targetType == targetType && o.targetId.equals(c.id)) {
                return m("orderId", o.id, "orderCode", o.id, "realMoney", money(o.price));
            }
        }
        Order o = new Order();
        o.id = newId();
        o.sn = "YDT" + now() + o.id;
        o.uid = u.id;
        o.targetType = targetType;
        o.targetId = c.id;
        o.title = c.title;
        o.image = url("/img/" + c.cover);
        o.price = c.price;
        o.createTime = now();
        o.status = 1;
        if (c.price == 0) {
            o.status = 2;
            o.payChannel = "0";
            o.payTime = o.createTime;
            grant(u, c);
        }
        orders.put(o.id, o);
        return m("orderId", o.id, "orderCode", o.id, "realMoney", money(o.price));
    }

    private Map<String, Object> orderItem(Order o) {
        return m("orderId", o.id, "orderSn", o.sn, "orderCode", o.id, "status", String.valueOf(o.status), "image", o.image,
                "title", o.title, "price", money(o.price), "payChannel", o.payChannel, "payTime", o.payTime,
                "createTime", o.createTime, "targetId", o.targetId, "targetType", o.targetType);
    }

    synchronized Map<String, Object> orderList(User u, int page, int size) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid.equals(u.id) && !o.deleted) all.add(0, orderItem(o));
        return m("list", page(all, page, size));
    }

    private Order order(User u, String id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null || o.deleted || !o.uid.equals(u.id)) throw new Fail("订单不存在");
        return o;
    }

    synchronized void cancelOrder(User u, String id) {
        Order o = order(u, id);
        if (o.status != 1) throw new Fail("只能取消未支付的订单");
        o.status = 3;
    }

    synchronized void deleteOrder(User u, String id) {
        Order o = order(u, id);
        if (o.status == 1) throw new Fail("未支付的订单不能删除");
        o.deleted = true;
    }

    /** The order the pay page shows (by id, which is also its code), or null. */
    synchronized Map<String, Object> orderPage(String id) {
        Order o = id == null ? null : orders.get(id);
        return o == null || o.deleted ? null : orderItem(o);
    }

    // ---------------------------------------------------------------- pages and files

    synchronized String courseDescription(String id) {
        Course c = courses.get(id);
        return c == null ? null : c.description;
    }

    synchronized String classroomDescription(String id) {
        Classroom r = classrooms.get(id);
        return r == null ? null : r.description;
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** Media of a lesson by its id, or null. */
    synchronized Node media(String lessonId) {
        for (Course c : courses.values()) for (Node n : c.lessons) if (n.type == 3 && n.lessonId.equals(lessonId)) return n;
        return null;
    }

    static List<String[]> pairs(String... kv) {
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) out.add(new String[]{kv[i], kv[i + 1]});
        return out;
    }

    static JsonObject object(String json) {
        try {
            return JsonParser.parseString(json == null ? "{}" : json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("评分数据错误");
        }
    }

    static final Set<String> PROFILE_KEYS = new HashSet<>(Arrays.asList("name", "sex", "age", "grade", "studentId", "school"));
}
