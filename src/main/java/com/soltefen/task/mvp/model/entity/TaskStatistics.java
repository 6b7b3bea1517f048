/*
 * Filled by Gson from task/statistics, with fields matching the JSON keys and only getters.
 * TaskPresenter fetches a fresh copy on load, after each answer, after a refused ad and after a
 * reported ad reward.
 */
package com.soltefen.task.mvp.model.entity;

/**
 * The coin balance, today's answers against the daily limit, all-time guesses, and today's ad views against theirs.
 */
public class TaskStatistics {
    private int balance;
    private int todayAnswerQty;
    private int answerQty;
    private int guessedQty;
    private int guessRightQty;
    /** Percent, e.g. 80.0 for 4 right of 5. */
    private float guessAccuracy;
    private int keepGuessRightQty;
    private int todayAdvertQty;
    private int advertQty;

    public int getBalance() {
        return balance;
    }

    public int getTodayAnswerQty() {
        return todayAnswerQty;
    }

    public int getAnswerQty() {
        return answerQty;
    }

    public int getGuessedQty() {
        return guessedQty;
    }

    public int getGuessRightQty() {
        return guessRightQty;
    }

    public float getGuessAccuracy() {
        return guessAccuracy;
    }

    public int getKeepGuessRightQty() {
        return keepGuessRightQty;
    }

    public int getTodayAdvertQty() {
        return todayAdvertQty;
    }

    public int getAdvertQty() {
        return advertQty;
    }
}
