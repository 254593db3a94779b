/*
 * Gson-mapped survey question with its text, id, answer options, and flags for multiple choice,
 * required and an extra other choice. The integer flags are read through isMultiple, isRequired
 * and isIncludeOther, which compare them against 1. The answers the user has picked are kept in a
 * separate list that starts empty, while getAnswer builds the option list that is shown.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Question {

    /**
     * Question类内部使用的变量添加到这里
     */
    private List<String> answered = new ArrayList<>();

    /**
     * 实际用于显示的数据
     */
    private List<String> answerIncludeOther;

    @SerializedName("answer")
    private List<String> answer;

    // 题目的内容
    @SerializedName("content")
    private String content;

    // 题目的id
    @SerializedName("id")
    private String id;

    @SerializedName("include_other")
    private Integer includeOther;

    // 是多选吗
    @SerializedName("multiple")
    private Integer multiple;

    // 是必填吗
    @SerializedName("required")
    private Integer required;


    // 条件转换获取答案
    public List<String> getAnswer() {
        // When the other-choice flag is 1, a copy of the server options with 其他 appended is built
        // once and cached, leaving the original list unchanged; for example, [A, B] becomes [A, B,
        // 其他].
        if (isIncludeOther()) {
            // The cache is never reset by setAnswer, so options replaced after the first call are
            // not reflected in the returned list.
            if (answerIncludeOther == null) {
                answerIncludeOther = new ArrayList<>();
                answerIncludeOther.addAll(answer);
                answerIncludeOther.add("其他");
            }
            return answerIncludeOther;
        }
        return answer;
    }

    public List<String> getAnswered() {
        return answered;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public Integer getIncludeOther() {
        return includeOther;
    }

    public Integer getMultiple() {
        return multiple;
    }

    public Integer getRequired() {
        return required;
    }

    public boolean isIncludeOther() {
        return 1 == getIncludeOther();
    }

    public boolean isMultiple() {
        return 1 == getMultiple();
    }

    public boolean isRequired() {
        return 1 == getRequired();
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public void setAnswered(List<String> answered) {
        this.answered = answered;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncludeOther(Integer includeOther) {
        this.includeOther = includeOther;
    }

    public void setMultiple(Integer multiple) {
        this.multiple = multiple;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }
}
