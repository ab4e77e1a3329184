package factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the app's view models, which all take the Application.
 */
public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    /**
     * Creates only AndroidViewModel subclasses that have a public constructor taking just the
     * Application.
     */
    public ViewModelFactory(@NonNull Application application) {
        super(application);
    }
}
