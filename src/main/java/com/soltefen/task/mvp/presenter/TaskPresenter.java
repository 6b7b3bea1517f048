/*
 * Presenter for the task page. Every backend call goes through request, which shows the loading
 * dialog, runs the call on the io scheduler and delivers the reply on the main thread. Each call
 * always ends with hideLoading and finishRefreshing. Statistics are reloaded after each answer and
 * ad event, so the view's counts follow every change.
 */
package com.soltefen.task.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.mvp.BasePresenter;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.api.service.TaskService;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class TaskPresenter extends BasePresenter<TaskContract.TaskView> {
    private final TaskService service;

    @Inject
    public TaskPresenter(TaskContract.TaskView rootView, Retrofit retrofit) {
        super(rootView);
        service = retrofit.create(TaskService.class);
    }

    /** The page loads by itself when it is created. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        loadData();
    }

    /**
     * Both requests run at once, so showLoading, hideLoading and finishRefreshing are each called
     * twice.
     */
    public void loadData() {
        loadStatistics();
        loadQuestions();
    }

    public void loadQuestions() {
        request(service.getQuestions(), mRootView::showQuestions);
    }

    public void submitAnswer(int id, String answer) {
        request(service.submitAnswer(id, answer), reward -> {
            // E.g. a reward of 5 shows the reward and the next question, while 0, a wrong answer,
            // only moves on; statistics reload either way.
            if (reward > 0) {
                mRootView.onAnswerSubmitted(reward);
            } else {
                mRootView.showNextQuestion();
            }
            loadStatistics();
        });
    }

    /** Opens the reward ad when the backend allows one; otherwise the statistics show that none is left. */
    public void requestRewardAd(String position) {
        request(service.requestAd(position), allowed -> {
            if (allowed) {
                mRootView.showRewardVideoAd();
            } else {
                loadStatistics();
            }
        });
    }

    public void reportAdReward(String position, int clickAd, float reward) {
        // The dialog shows the coins the backend credited, not the reward value sent.
        request(service.reportAdReward(position, clickAd, reward), coins -> {
            mRootView.showRedPacketDialog(coins);
            loadStatistics();
        });
    }

    private void loadStatistics() {
        request(service.getStatistics(), mRootView::showStatistics);
    }

    /** Runs a backend call with the loading dialog; a failure shows its message. Either way the refresh ends. */
    private <T> void request(Observable<T> call, Consumer<T> onResult) {
        mRootView.showLoading();
        addDispose(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                    mRootView.finishRefreshing();
                })
                .subscribe(onResult, e -> mRootView.showMessage(String.valueOf(e.getMessage()))));
    }
}
