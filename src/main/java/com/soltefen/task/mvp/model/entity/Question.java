/*
 * A question as Gson fills it from task/questions, exposed through read-only getters.
 */
package com.soltefen.task.mvp.model.entity;

import java.util.List;

public class Question {
    private int id;
    private String title;
    private List<String> options;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getOptions() {
        return options;
    }
}
