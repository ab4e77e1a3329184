/*
 * Gives each field marked Inject on the target's own class a new ViewModelFactory, set by
 * reflection and built on the Application; for a fragment the Application comes from its activity.
 */
package inject;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import factory.ViewModelFactory;

import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * Fills the @Inject fields (each a ViewModelFactory) of an activity or a fragment.
 */
public final class Injector {

    public static void inject(Object target) {
        // Any target that is not a Fragment is cast to Activity, so other types throw
        // ClassCastException; a fragment must already be attached, or requireActivity throws.
        Application application = target instanceof Fragment
                ? ((Fragment) target).requireActivity().getApplication()
                : ((Activity) target).getApplication();
        // getDeclaredFields covers this class only, not fields of a superclass.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                try {
                    field.setAccessible(true);
                    // Field.set throws IllegalArgumentException when the field's type cannot hold
                    // a ViewModelFactory.
                    field.set(target, new ViewModelFactory(application));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
