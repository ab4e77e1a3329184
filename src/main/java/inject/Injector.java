package inject;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import factory.ViewModelFactory;

import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * Fills the @Inject ViewModelFactory fields of an activity or a fragment (its class and
 * superclasses).
 */
public final class Injector {

    private Injector() {
    }

    public static void inject(Object target) {
        Application application = target instanceof Fragment
                ? ((Fragment) target).requireActivity().getApplication()
                : ((Activity) target).getApplication();
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class) && field.getType() == ViewModelFactory.class) {
                    try {
                        field.setAccessible(true);
                        field.set(target, new ViewModelFactory(application));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
