/*
 * Models one morning word: its id, release time, intro text, cover image and download count. Only
 * number has a setter, so it is the one value the class lets other code change after the object is
 * built.
 */
package com.obleto.prirarix.market.entitys;

/**
 * 早安金句: one morning word with its cover image and its download count.
 */
public class GoodMorningBo {
    private int morningWordsId;
    private long releaseTime;
    private String classIntroduction;
    private String coverImage;
    /**
     * Download count, 0 until set.
     */
    private int number;
    private int modifyId;

    public int getMorningWordsId() {
        return morningWordsId;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getClassIntroduction() {
        return classIntroduction;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getModifyId() {
        return modifyId;
    }
}
