/*
 * Retrofit endpoint for the latest offered version; the relative path resolves against the
 * backend_url base set in App.
 */
package com.soltefen.hztask.mvp.model.api.service;

import io.reactivex.Observable;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import retrofit2.http.GET;

public interface MainService {
    @GET("app/version")
    Observable<VersionEntity> getLatestVersion();
}
