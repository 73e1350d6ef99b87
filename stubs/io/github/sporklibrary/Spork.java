/*
 * Stand-in for the Spork binding library (io.github.sporklibrary), which no registry serves:
 * binds an object's annotated fields and methods, walking its class and superclasses.
 */
package io.github.sporklibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import io.github.sporklibrary.android.annotations.BindClick;
import io.github.sporklibrary.android.annotations.BindLayout;
import io.github.sporklibrary.android.annotations.BindView;
import io.github.sporklibrary.annotations.BindComponent;
import io.github.sporklibrary.annotations.ComponentScope;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds an object by reflection: bind first sets the content view from the nearest BindLayout
 * class annotation, then walks the class and its superclasses, stopping at the first class named
 * android.*. On that walk it fills BindView fields with views found by id and fills BindComponent
 * fields with new instances, creating one shared instance per ComponentScope class and caching it
 * in singletons. It also wires BindClick methods as click listeners. A missing view throws
 * IllegalStateException.
 */
public final class Spork {

    private static final Map<Class<?>, Object> singletons = new HashMap<>();

    private Spork() {
    }

    public static void bind(Object object) {
        setLayout(object);
        for (Class<?> type = object.getClass(); type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                BindComponent bindComponent = field.getAnnotation(BindComponent.class);
                if (bindView != null) {
                    set(field, object, findView(object, bindView.value()));
                } else if (bindComponent != null) {
                    Class<?> created = bindComponent.value() == Object.class ? field.getType() : bindComponent.value();
                    set(field, object, component(created));
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                BindClick bindClick = method.getAnnotation(BindClick.class);
                if (bindClick != null) {
                    bindClick(object, method, findView(object, bindClick.value()));
                }
            }
        }
    }

    private static void setLayout(Object object) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            BindLayout bindLayout = type.getAnnotation(BindLayout.class);
            if (bindLayout != null) {
                ((Activity) object).setContentView(bindLayout.value());
                return;
            }
        }
    }

    private static View findView(Object object, int id) {
        View view;
        if (object instanceof Activity) {
            view = ((Activity) object).findViewById(id);
        } else if (object instanceof Fragment) {
            view = ((Fragment) object).getView().findViewById(id);
        } else {
            view = ((View) object).findViewById(id);
        }
        if (view == null) {
            throw new IllegalStateException("no view with id " + id + " for " + object.getClass().getName());
        }
        return view;
    }

    private static void bindClick(final Object object, final Method method, View view) {
        method.setAccessible(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(object);
                    } else {
                        method.invoke(object, v);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        });
    }

    private static synchronized Object component(Class<?> type) {
        if (type.getAnnotation(ComponentScope.class) == null) {
            return create(type);
        }
        Object instance = singletons.get(type);
        if (instance == null) {
            instance = create(type);
            singletons.put(type, instance);
        }
        return instance;
    }

    private static Object create(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
