/*
 * Dagger component for the task page: build needs the TaskView and AppComponent, whose Retrofit
 * lets Dagger build TaskPresenter, and inject fills TaskFragment's @Inject fields.
 */
package com.soltefen.task.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.ui.fragment.TaskFragment;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface TaskComponent {
    void inject(TaskFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TaskContract.TaskView view);

        Builder appComponent(AppComponent appComponent);

        TaskComponent build();
    }
}
