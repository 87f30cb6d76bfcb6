// Stand-in for the app's backend server: the seeded account and catalogue every run and test starts from.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Fills a new store: two accounts, three courses (one free), lessons, materials, a homework, a classroom. */
final class Seed {

    /** The seeded account: log in with {@code MOBILE} (or {@code ACCOUNT}) and {@code PASSWORD}. */
    static final String MOBILE = "13800000000", ACCOUNT = "demo", PASSWORD = "12345678";
    /** A WeChat-only account (no mobile, no password), bound to {@code WECHAT_UNION_ID}. */
    static final String WECHAT_UNION_ID = "wx-union-0001";

    private Seed() {}

    static Store store() {
        Store s = new Store();
        s.categories.add(new String[]{"1", "英语", null});
        s.categories.add(new String[]{"11", "少儿英语", "1"});
        s.categories.add(new String[]{"2", "数学", null});

        teacher(s, "1", "王老师", "英语高级教师");
        teacher(s, "2", "李老师", "数学教研组长");

        Store.Course free = course(s, "1", "英语启蒙公开课", 0, "11", 0, "1");
        Store.Course math = course(s, "2", "小学数学思维训练", 9900, "2", 365, "2");
        Store.Course phonics = course(s, "3", "少儿英语自然拼读", 19900, "11", 365, "1", "2");

        node(free, 1, "第一章 字母与发音", null, 0, 0, false);
        node(free, 2, "第一节 元音", null, 0, 0, false);
        Store.Node video = node(free, 3, "元音字母 A E I O U", "101", 1, 300, true);
        node(free, 3, "元音跟读练习", "102", 2, 120, true);
        Store.Question point = question("p1", 1, "字母 A 是元音吗？", "A", "A 是五个元音字母之一。", "A", "是", "B", "不是");
        point.pointTime = 60;
        video.points.add(point);
        node(math, 1, "第一章 数与运算", null, 0, 0, false);
        node(math, 2, "第一节 巧算加法", null, 0, 0, false);
        node(math, 3, "凑十法", "201", 1, 600, true);
        node(math, 3, "加法交换律", "202", 1, 540, false);
        node(phonics, 1, "第一章 辅音", null, 0, 0, false);
        node(phonics, 2, "第一节 b p m f", null, 0, 0, false);
        node(phonics, 3, "双唇音", "301", 1, 420, false);

        material(s, free, 1, "英语启蒙讲义", "english-handout.txt",
                "英语启蒙讲义\n\n元音字母：A E I O U\n每天跟读十分钟，坚持一周。\n");
        material(s, math, 2, "凑十法练习题", "math-exercises.txt", "凑十法练习\n\n9 + 4 = ?\n8 + 7 = ?\n6 + 5 = ?\n");

        Store.Homework h = new Store.Homework();
        h.id = "1";
        h.name = "第一单元作业";
        h.targetType = 1;
        h.targetId = free.id;
        h.questions.add(question("1", 1, "下列哪个是元音字母？", "C", "A E I O U 是元音字母。", "A", "B", "B", "C", "C", "E", "D", "F"));
        h.questions.add(question("2", 2, "下列哪些是元音字母？", "A,C", "A 和 I 是元音字母。", "A", "A", "B", "D", "C", "I", "D", "K"));
        h.questions.add(question("3", 3, "apple 的首字母是 ___，末字母是 ___。", "a,e", "apple 以 a 开头、以 e 结尾。",
                "1", "a", "2", "e", "3", "p", "4", "l"));
        h.questions.add(question("4", 4, "英语字母共有 26 个。", "1", "英语字母表共 26 个字母。", "1", "正确", "0", "错误"));
        Store.Question line = question("5", 5, "把单词和意思连起来。", "1-b,2-a", "cat 是猫，dog 是狗。", "1", "dog", "2", "cat");
        line.matches.addAll(Store.pairs("a", "猫", "b", "狗"));
        h.questions.add(line);
        h.questions.add(question("6", 6, "把字母按字母表顺序排列。", "B,C,A", "字母表顺序为 a b c。", "A", "c", "B", "a", "C", "b"));
        Store.Question voice = question("7", 7, "请朗读：Good morning!", "Good morning!", "注意 morning 的发音。");
        voice.audio = "/media/102.wav";
        h.questions.add(voice);
        s.homeworks.put(h.id, h);

        Store.Classroom room = new Store.Classroom();
        room.id = "1";
        room.title = "2026 春季英语班";
        room.cover = "classroom-1.png";
        room.description = "<h3>春季英语班</h3><p>每周两次课，含自然拼读课程。</p>";
        room.days = 180;
        room.courses.add(phonics.id);
        s.classrooms.put(room.id, room);

        Store.User demo = s.addUser("10001", ACCOUNT, MOBILE, "小明同学");
        demo.passwordHash = Store.hash(demo.id, PASSWORD);
        demo.profile.put("name", "王小明");
        demo.profile.put("sex", "1");
        demo.profile.put("age", "10");
        demo.profile.put("grade", "四年级");
        demo.classrooms.add(room.id);
        Store.Grant g = new Store.Grant();
        g.expiry = Store.now() + room.days * 86400L;
        demo.courses.put(phonics.id, g);

        Store.User wx = s.addUser("10002", "wx10002", null, "微信用户");
        wx.binds.put(2, WECHAT_UNION_ID);

        s.files.put("files/ydt-" + Store.LATEST_VERSION + ".apk", apk());
        return s;
    }

    private static void teacher(Store s, String id, String name, String title) {
        Store.Teacher t = new Store.Teacher();
        t.id = id;
        t.name = name;
        t.title = title;
        t.icon = "teacher-" + id + ".png";
        s.teachers.put(id, t);
    }

    private static Store.Course course(Store s, String id, String title, long price, String category, int days,
                                       String... teachers) {
        Store.Course c = new Store.Course();
        c.id = id;
        c.title = title;
        c.price = price;
        c.categoryId = category;
        c.days = days;
        c.cover = "course-" + id + ".png";
        c.description = "<h3>" + title + "</h3><p>由浅入深，配套讲义与课后作业。</p>";
        for (String t : teachers) c.teachers.add(t);
        s.courses.put(id, c);
        return c;
    }

    private static Store.Node node(Store.Course c, int type, String title, String lessonId, int media, int duration,
                                   boolean free) {
        Store.Node n = new Store.Node();
        n.type = type;
        n.title = title;
        n.lessonId = lessonId;
        n.media = media;
        n.duration = duration;
        n.free = free;
        c.lessons.add(n);
        return n;
    }

    private static void material(Store s, Store.Course c, int id, String title, String fileName, String text) {
        Store.Material m = new Store.Material();
        m.id = id;
        m.name = title + fileName.substring(fileName.lastIndexOf('.'));
        m.title = title;
        m.fileName = fileName;
        m.bytes = text.getBytes(StandardCharsets.UTF_8);
        c.materials.add(m);
        s.files.put("files/" + fileName, m.bytes);
    }

    private static Store.Question question(String id, int type, String title, String answer, String analysis,
                                           String... options) {
        Store.Question q = new Store.Question();
        q.id = id;
        q.type = type;
        q.title = title;
        q.answer = answer;
        q.analysis = analysis;
        q.options.addAll(Store.pairs(options));
        return q;
    }

    /** The newer version's package: a zip holding its version name. */
    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(Store.LATEST_VERSION.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
