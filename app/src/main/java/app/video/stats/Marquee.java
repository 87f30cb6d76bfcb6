/*
 * A plain mutable bean that holds a marquee's settings. Each setter stores the reference it is
 * given, and each getter returns that same reference, so the list and the nested Info and Stat
 * objects are shared with whoever set them rather than copied. Info and Stat are static nested
 * beans of the same kind, filled and read independently of the outer object. Every field starts at
 * its Java default: count and the Info and Stat ints read 0, and the references read null until
 * they are set.
 */
package app.video.stats;

import java.util.ArrayList;

/**
 * The marquee of a play info's authorisation: its loop count, its type (message), its text (Info: the
 * content as name, font size as level, colour as remark), its image (Stat: the url as title, width as
 * total, height as correct)
 * and a list of animation steps. Nothing here checks the values.
 */
public class Marquee {
    /**
     * Stays 0 when it is never set; nothing in this class gives 0 a special meaning.
     */
    private int count;
    private Info info;
    private String message;
    private Stat stat;
    /**
     * The steps keep the order of the list that was set. The field is null until setItems runs,
     * and getItems hands out the live list, so any change to it shows through here.
     */
    private ArrayList<AnimationParams> items;


    public ArrayList<AnimationParams> getItems() {
        return items;
    }

    public Stat getStat() {
        return stat;
    }

    public int getCount() {
        return count;
    }

    public Info getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }

    public void setItems(ArrayList<AnimationParams> items) {
        this.items = items;
    }

    public void setStat(Stat stat) {
        this.stat = stat;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Name, level and remark. These values are stored as given.
     */
    public static class Info {

        private String name;
        private int level;
        private String remark;

        public String getRemark() {
            return remark;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * A title with total and correct counts. Nothing here keeps correct at or below total.
     */
    public static class Stat {
        private String title;
        private int total;
        private int correct;

        public int getCorrect() {
            return correct;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
