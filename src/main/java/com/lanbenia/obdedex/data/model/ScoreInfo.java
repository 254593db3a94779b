/*
 * Gson-mapped points history entry: a time in seconds, a signed score and a description. Its
 * getters convert the time to milliseconds and put a plus sign before non-negative scores.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class ScoreInfo {

    @SerializedName("create_ts")
    private int createTs;

    // 正数增加，负数减少
    @SerializedName("score")
    private int score;

    @SerializedName("score_desc")
    private String scoreDesc;

    public long getCreateTs() {
        // The long literal forces long arithmetic, so large second values do not overflow int.
        return createTs * 1000L;
    }

    public int getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getScoreDisplay() {
        // Zero counts as non-negative: -5 shows as -5, 0 as +0 and 12 as +12.
        if (score < 0) {
            return String.format("%s", score);
        }
        return String.format("+%s", score);
    }

    public void setCreateTs(int createTs) {
        this.createTs = createTs;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }
}
