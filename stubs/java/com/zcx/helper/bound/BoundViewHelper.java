// Stand-in for the com.zcx.helper app framework (not served): view binding.
package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

public class BoundViewHelper {

    /**
     * Sets each @BoundView field of the object (and its superclasses) to the view of that id in root.
     */
    public static void boundView(Object object, View root) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                View view = root.findViewById(bound.value());
                try {
                    field.setAccessible(true);
                    field.set(object, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (bound.isClick() && view != null && object instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) object);
                }
            }
        }
    }
}
