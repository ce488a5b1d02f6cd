/*
 * Builds view models that take both the Application and a shared argument map. create chooses the
 * constructor by comparing the requested class against three known types, and any other class
 * receives a BaseSettingsViewModel.
 */
package app.common;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.task2.TaskEditViewModel;

import com.jalvitro.doiap.main.tasks.menu.groups.GroupViewModel;

import app.groupedit.GroupEditViewModel;

import app.settings.BaseSettingsViewModel;

import java.util.HashMap;

public class ViewModelFactory implements ViewModelProvider.Factory
{
    private Application application;
    private HashMap<String, Object> args;

    public ViewModelFactory(Application application, HashMap<String, Object> args) {
        super();
        this.application = application;
        // Every view model created by this factory receives this same map instance.
        this.args = args;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Matching uses exact class equality, so a subclass of a listed model falls through to the
        // final branch.
        if (modelClass.equals(GroupViewModel.class)) {
            return (T) new GroupViewModel(application, args);
        }
        else if (modelClass.equals(GroupEditViewModel.class)) {
            return (T) new GroupEditViewModel(application, args);
        }
        else if (modelClass.equals(TaskEditViewModel.class)) {
            return (T) new TaskEditViewModel(application, args);
        }
        else {
            // The cast to T is unchecked, so asking for an unrelated class fails only where the
            // caller uses the result.
            return (T) new BaseSettingsViewModel(application, args);
        }
    }
}
