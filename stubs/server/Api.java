// Stand-in for the app's backend server: the API paths of the app's Api.kt and the wire format that its HttpBaseApi,
// RequestServer and RequestHandler use (signed JSON body, {code,msg,data}).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import me.garnovan.eduandroid.http.request.StringParamsToJsonKt;

/** One entry per path the app names; each reads its params and calls the store. */
final class Api {

    static final int OK = 200, TOKEN_INVALID = 1001, SMS_CODE_WRONG = 1002, NOT_BOUND = 1003, FAIL = 400;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Paths that need no login (the token, when sent, is then not read). */
    private static final Set<String> PUBLIC = Set.of("/api/sms/logincode", "/api/uc/resetpassword", "/api/app/checkversion",
            "/api/uc/mobilereg", "/api/uc/loginbypasswd", "/api/uc/mobileauthlogin", "/api/uc/oauthapplogin",
            "/api/uc/oauthreg", "/api/course/getcourselist", "/api/course/getcategorytree", "/api/index/getindex");

    interface Handler {
        Object run(Request r);
    }

    /** The params of one request and its user. */
    static final class Request {
        final Store store;
        final JsonObject params;
        Store.User user;

        Request(Store store, JsonObject params) {
            this.store = store;
            this.params = params;
        }

        String s(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key, int fallback) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        int size(int fallback) {
            return Math.max(1, i("pageSize", fallback));
        }
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    private static void on(String path, Handler h) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), h);
    }

    static {
        // account
        on("/api/sms/loginCode", r -> {
            r.store.sendCode(r.s("mobile"));
            return null;
        });
        on("/api/uc/resetPassword", r -> {
            r.store.resetPassword(r.s("mobile"), r.s("code"), r.s("password"));
            return null;
        });
        on("/api/uc/mobileReg", r -> r.store.mobileLogin(r.s("mobile"), r.s("code")));
        on("/api/uc/loginByPasswd", r -> r.store.loginByPassword(r.s("account"), r.s("password")));
        on("/api/uc/mobileAuthLogin", r -> {
            throw new Store.Fail("本机号码一键登录暂不可用，请使用验证码登录");
        });
        on("/api/uc/oauthAppLogin", r -> r.store.oauthLogin(r.i("source", 0), r.s("unionId")));
        on("/api/uc/oauthReg", r -> r.store.oauthRegister(r.i("source", 0), r.s("unionId"), r.s("mobile"), r.s("code")));
        on("/api/uc/getUserInfo", r -> r.store.userInfo(r.user));
        on("/api/uc/makeLicense", r -> r.store.makeLicense(r.user, r.s("way"), r.s("value")));
        on("/api/uc/changeNickname", r -> r.store.changeNickname(r.user, r.s("nickname")));
        on("/api/uc/changeProfile", r -> {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String k : Store.PROFILE_KEYS) if (r.params.has(k)) fields.put(k, r.s(k));
            r.store.changeProfile(r.user, fields);
            return null;
        });
        on("/api/uc/changeAvatar", r -> r.store.changeAvatar(r.user, r.s("avatar")));
        on("/api/uc/logoff", r -> {
            r.store.logoff(r.user, r.s("license"));
            return null;
        });
        on("/api/uc/oauthUnbind", r -> {
            r.store.oauthUnbind(r.user, r.s("license"), r.i("source", 2));
            return null;
        });
        on("/api/uc/oauthAppBind", r -> r.store.oauthBind(r.user, r.s("token"), r.i("source", 0), r.s("unionId"), r.s("license")));
        on("/api/uc/changeAccount", r -> r.store.changeAccount(r.user, r.s("token"), r.s("license"), r.s("account")));
        on("/api/uc/changeMobile", r -> r.store.changeMobile(r.user, r.s("license"), r.s("mobile"), r.s("code")));
        on("/api/uc/changePassword", r -> r.store.changePassword(r.user, r.s("token"), r.s("oldPassword"), r.s("password")));
        on("/api/uc/setPassword", r -> r.store.setPassword(r.user, r.s("token"), r.s("password"), r.s("code")));
        // app
        on("/api/app/checkVersion", r -> r.store.checkVersion(r.s("version")));
        on("/Api/Homework/getXWUrl", r -> r.store.voiceKey());
        on("/api/Index/getIndex", r -> r.store.index());
        // catalogue
        on("/api/Course/getCategoryTree", r -> r.store.categoryTree(null));
        on("/api/Course/getCourseList", r -> r.store.courseList(r.s("categoryId"), r.s("keyword"), r.s("sort"), r.page(), r.size(10)));
        on("/api/Course/getCourseDetail", r -> r.store.courseDetail(r.user, r.s(r.params.has("courseId") ? "courseId" : "id")));
        on("/api/Course/getLessonTree", r -> r.store.lessonTree(r.s("courseId")));
        on("/api/Course/getMyCourseList", r -> r.store.myCourses(r.user, r.page(), r.size(10)));
        on("/api/Course/getCourseMaterialList", r -> r.store.materials(r.s("courseId"), r.page(), r.size(10)));
        on("/Api/Course/getTeacherList", r -> r.store.teachers(r.s("courseId"), r.page(), r.size(10)));
        on("/api/Teacher/getTeacherList", r -> r.store.teachers(null, r.page(), r.size(10)));
        on("/api/Classroom/getMyClassroomList", r -> r.store.myClassrooms(r.user, r.page(), r.size(10)));
        on("/api/Classroom/getClassroomDetail", r -> r.store.classroomDetail(r.user, r.s(r.params.has("classroomId") ? "classroomId" : "id")));
        on("/api/Lesson/startLesson", r -> r.store.startLesson(r.user, r.s("courseId"), r.s("lessonId")));
        on("/api/Lesson/saveLessonTime", r -> r.store.saveLessonTime(r.user, r.s("courseId"), r.s("lessonId"), r.i("time", 0)));
        // homework
        on("/api/Homework/getHomeworkList", r -> r.store.homeworkList(r.user, r.i("targetType", 1), r.s("targetId"), r.page(), r.size(10)));
        on("/api/Homework/getHomeworkExercise", r -> r.store.exercises(r.user, r.s("examId"), r.s("sourceId"), r.i("onlyWrong", 0) == 1));
        on("/api/Homework/doneExercise", r -> r.store.doneExercise(r.user, r.s("examId"), r.s("exerciseId"), r.s("answer")));
        on("/api/Homework/setHomeworkRecord", r -> {
            r.store.homeworkRecord(r.user, r.s("examId"), r.s("exerciseId"), r.i("position", 0));
            return null;
        });
        on("/api/Homework/calculateAudioScore", r -> r.store.audioScore(r.user, r.s("examId"), r.s("exerciseId"), Store.object(r.s("score"))));
        on("/api/Homework/submitHomework", r -> r.store.submit(r.user, r.s("examId")));
        on("/api/Homework/getSheet", r -> r.store.sheet(r.user, r.s("examId")));
        on("/api/Homework/getReport", r -> r.store.report(r.user, r.s("examId")));
        on("/Api/Exercise/onlyDoneExercise", r -> r.store.pointExercise(r.user, r.s("courseId"), r.s("lessonId"), r.s("exerciseId"), r.s("answer")));
        // orders
        on("/order/order/build", r -> r.store.buildOrder(r.user, r.i("targetType", 1), r.s("targetId")));
        on("/order/order/orderList", r -> r.store.orderList(r.user, r.page(), r.size(20)));
        on("/order/order/cancel", r -> {
            r.store.cancelOrder(r.user, r.s("orderId"));
            return null;
        });
        on("/order/order/delete", r -> {
            r.store.deleteOrder(r.user, r.s("orderId"));
            return null;
        });
    }

    private Api() {}

    /** Whether a path (any letter case) is an API path. */
    static boolean has(String path) {
        return ROUTES.containsKey(path.toLowerCase(Locale.ROOT));
    }

    /** Answers one API request body with the envelope's JSON. */
    static String handle(Store store, String path, String body) {
        int code = OK;
        String msg = "success";
        Object data = null;
        try {
            JsonObject params;
            try {
                params = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Store.Fail("请求格式错误");
            }
            if (!sign(params).equals(params.has("sign") && params.get("sign").isJsonPrimitive() ? params.get("sign").getAsString() : "")) {
                throw new Store.Fail("请求签名错误");
            }
            Request r = new Request(store, params);
            String key = path.toLowerCase(Locale.ROOT);
            if (!PUBLIC.contains(key)) r.user = store.auth(r.s("token"), r.s("userId"));
            data = ROUTES.get(key).run(r);
        } catch (Store.Fail f) {
            code = f.kind == Store.Fail.TOKEN ? TOKEN_INVALID : f.kind == Store.Fail.SMS_CODE ? SMS_CODE_WRONG
                    : f.kind == Store.Fail.NOT_BOUND ? NOT_BOUND : FAIL;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            // a param of the wrong shape (e.g. a score that is no number)
            code = FAIL;
            msg = "请求参数错误";
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return GSON.toJson(envelope);
    }

    /** signParams of the app: md5 of every other value in key order, joined by the shared secret. */
    static String sign(JsonObject params) {
        StringBuilder joined = new StringBuilder();
        boolean first = true;
        for (String k : new TreeSet<>(params.keySet())) {
            if (k.equals("sign")) continue;
            if (!first) joined.append(StringParamsToJsonKt.AES_PASSWORD);
            first = false;
            JsonElement v = params.get(k);
            joined.append(v.isJsonNull() ? "null" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
