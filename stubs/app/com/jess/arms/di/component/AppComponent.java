package com.jess.arms.di.component;

import retrofit2.Retrofit;

/**
 * Stand-in for MVPArms' AppComponent: what the app hands its presenters. The application class implements it.
 */
public interface AppComponent {
    Retrofit retrofit();
}
