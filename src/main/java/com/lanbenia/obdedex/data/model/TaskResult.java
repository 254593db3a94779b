/*
 * Reads a task response into the inherited status code and description. status_code must be
 * present or getInt throws JSONException, while desc is copied only when its key exists, so
 * otherwise the inherited value stays as it was.
 */
package com.lanbenia.obdedex.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskResult extends AbstractBaseData{

    public void readFromJson(JSONObject json) throws JSONException {
        this.statusCode = json.getInt("status_code");
        if (json.has("desc")) {
            this.desc = json.getString("desc");
        }
    }
}
