/*
 * Calls that TaskPresenter makes on the task page after each backend reply: statistics, question
 * batches, answer outcomes, the reward ad and coin displays, and the end of a refresh.
 */
package com.soltefen.task.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskStatistics;

import java.util.List;

public interface TaskContract {
    interface TaskView extends IView {
        void showStatistics(TaskStatistics statistics);

        /** A new batch, shown from its first question. */
        void showQuestions(List<Question> questions);

        /** A right answer with its reward: shows the reward and the next question. */
        void onAnswerSubmitted(int reward);

        /** A wrong answer: the next question, no reward. */
        void showNextQuestion();

        void showRewardVideoAd();

        void showRewardCoin(int reward);

        void showRedPacketDialog(int quantity);

        /**
         * Called when every request ends, whether it succeeded or failed.
         */
        void finishRefreshing();

        void onNoOp();
    }
}
