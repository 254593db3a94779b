/*
 * Builds the display text for one score task from its type and point value. The constructor picks
 * a fixed name, a description with the score formatted into it, and two button labels, and the
 * getters only read those values back.
 */
package com.lanbenia.obdedex.data.model;

import java.util.Objects;

public class ScoreTaskInfo {
    private String type;
    private String name;
    private String desc;
    private String toAction;
    private String actioned;
    private int score;

    public static final String TYPE_CREATE = "create";
    public static final String TYPE_SHARING = "sharing";
    public static final String TYPE_SIGN = "sign";
    public static final String TYPE_SHARED = "shared";
    public static final String TYPE_QUESTION = "question";

    /**
     * Only the create, sharing and question types get text. Any other type, including TYPE_SIGN
     * and TYPE_SHARED, leaves name, desc, toAction and actioned null. Objects.equals lets a null
     * type fall through without throwing.
     */
    public ScoreTaskInfo(String type, int score) {
        this.type = type;
        this.score = score;
        if (Objects.equals(type, TYPE_CREATE)) {
            name = "创作一篇手账";
            // %s formats the int score as text, so a score of 5 gives "+5" followed by the unit
            // text.
            desc = String.format("+%s喵币", this.score);
            toAction = "去制作";
            actioned = "已完成";

        } else if (Objects.equals(type, TYPE_SHARING)) {
            name = "邀请好友";
            desc = String.format("每成功邀请一位好友+%s喵币", this.score);
            toAction = "去邀请";
            // For this type actioned holds the same text as toAction, so the label does not change
            // once the task is actioned.
            actioned = "去邀请";

        } else if (Objects.equals(type, TYPE_QUESTION)) {
            name = "填写用户调研";
            desc = String.format("+%s喵币", this.score);
            toAction = "去填写";
            actioned = "已完成";
        }
    }


    public String getActioned() {
        return actioned;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getToAction() {
        return toAction;
    }

    public String getType() {
        return type;
    }
}
