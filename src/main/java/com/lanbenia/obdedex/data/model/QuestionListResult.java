/*
 * Response extending AbstractBaseData that carries a questionnaire title and its questions in
 * server order; Gson maps both, and each is null when its key is missing.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListResult extends AbstractBaseData {

    @SerializedName("question")
    private List<Question> question;

    @SerializedName("title")
    private String title;

    public List<Question> getQuestion() {
        return question;
    }

    public String getTitle() {
        return title;
    }

    public void setQuestion(List<Question> question) {
        this.question = question;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
