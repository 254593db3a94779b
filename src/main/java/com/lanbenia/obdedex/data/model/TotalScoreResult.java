package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's coin balance after adding or spending coins. A primitive, so a missing key reads as
 * 0 rather than null.
 */
public class TotalScoreResult extends AbstractBaseData {

    @SerializedName("total_score")
    private int totalScore;

    public int getTotalScore() {
        return totalScore;
    }
}
