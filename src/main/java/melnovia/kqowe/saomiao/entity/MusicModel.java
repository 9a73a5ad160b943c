/*
 * Holds a song's name, cover, share text and audio resource, and builds the two fixed song lists
 * when the class loads. Every song gets the same cover and audio; only the name, and the share
 * text made from it, differ.
 */
package melnovia.kqowe.saomiao.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnovia.kqowe.saomiao.R;

/**
 * A song of the music tab: its name, cover, the text share sends and its audio.
 */
public class MusicModel {

    private static final List<MusicModel> TAB3_ONE = build("清晨鸟鸣", "山间溪流", "篝火", "林间微风", "午后蝉鸣");
    /**
     * Sixteen songs: the grid shows indexes 0 to 9, and More lists 10 to 15.
     */
    private static final List<MusicModel> TAB3 = build("雨声", "海浪", "雷雨", "白噪音", "钢琴曲", "摇篮曲",
            "风铃", "虫鸣", "咖啡馆", "夏夜", "冥想", "心跳", "火车", "瀑布", "雪夜", "竹林");

    private final String name;
    private final int img;
    private final String content;
    private final int audio;

    public MusicModel(String name, int img, String content, int audio) {
        this.name = name;
        this.img = img;
        this.content = content;
        this.audio = audio;
    }

    /** The songs of the horizontal list. */
    public static List<MusicModel> getTab3One() {
        return TAB3_ONE;
    }

    /** The songs of the grid (the first ten) and of More (the rest). */
    public static List<MusicModel> getTab3() {
        return TAB3;
    }

    private static List<MusicModel> build(String... names) {
        List<MusicModel> list = new ArrayList<>();
        for (String name : names) {
            // The share text quotes the name, so 雨声 gives 我正在听《雨声》，一起来放松一下吧！
            list.add(new MusicModel(name, R.mipmap.ic_music_cover, "我正在听《" + name + "》，一起来放松一下吧！", R.raw.song));
        }
        // Unmodifiable, so every caller shares the same list, and any add or remove throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    /** The raw resource of the song's audio. */
    public int getAudio() {
        return audio;
    }
}
