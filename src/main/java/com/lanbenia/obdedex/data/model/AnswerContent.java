/*
 * Gson body for a questionnaire submission. It carries the user id, the questionnaire number and a
 * list of question id and content pairs under the keys user_id, questionnaire_number and list.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 问卷调查提交bean1
 */
public class AnswerContent {

    /**
     * Primitive long, so an id that was never set is written as 0 rather than null.
     */
    @SerializedName("user_id")
    private long userId;
    @SerializedName("questionnaire_number")
    private int questionnaireNumber;
    /**
     * The capitalised field name does not affect the JSON, because the annotation fixes the key as
     * list. The setter stores the caller's list reference, so later changes to that list show up
     * in this object.
     */
    @SerializedName("list")
    private List<ContentDetail> AnswerList;

    public long getUserId() {
        return userId;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getQuestionnaireNumber() {
        return questionnaireNumber;
    }

    public void setQuestionnaireNumber(int questionnaireNumber) {
        this.questionnaireNumber = questionnaireNumber;
    }

    public List<ContentDetail> getAnswerList() {
        return AnswerList;
    }

    public void setAnswerList(List<ContentDetail> answerList) {
        AnswerList = answerList;
    }

    /**
     * Static final nested type: instances need no outer AnswerContent, and it cannot be
     * subclassed. Its two strings stay null until set.
     */
    public static final class ContentDetail {

        @SerializedName("question_id")
        private String questionId;
        @SerializedName("question_content")
        private String questionContent;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }
    }

}
