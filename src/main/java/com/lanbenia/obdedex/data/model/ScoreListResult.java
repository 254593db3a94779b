package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's coin history; score_list stays null when the key is missing.
 */
public class ScoreListResult extends AbstractBaseData {

    @SerializedName("score_list")
    private List<ScoreInfo> scoreList;

    public List<ScoreInfo> getScoreList() {
        return scoreList;
    }
}
