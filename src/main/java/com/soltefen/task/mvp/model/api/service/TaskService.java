package com.soltefen.task.mvp.model.api.service;

import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskStatistics;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the task page, relative to backend_url; each returns one Observable that
 * TaskPresenter subscribes to on the io scheduler.
 */
public interface TaskService {
    @GET("task/statistics")
    Observable<TaskStatistics> getStatistics();

    /** The next batch; empty once today's answers reach the limit. */
    @GET("task/questions")
    Observable<List<Question>> getQuestions();

    /** Answers with the coins earned: 0 for a wrong answer. */
    @FormUrlEncoded
    @POST("task/answer")
    Observable<Integer> submitAnswer(@Field("id") int id, @Field("answer") String answer);

    /** Whether an ad may be watched at this position today. */
    @GET("ad/request")
    Observable<Boolean> requestAd(@Query("position") String position);

    /** Answers with the coins credited. */
    @FormUrlEncoded
    @POST("ad/reward")
    Observable<Integer> reportAdReward(@Field("position") String position, @Field("click") int click, @Field("reward") float reward);
}
