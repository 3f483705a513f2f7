// Stand-in for the engine's Java helper (the engine is not part of this project): the two calls the splash makes.
package org.cocos2dx.lib;

public class Cocos2dxReflectionHelper {

    /** The value of the public static field, or null when it can't be read. */
    public static Object getConstantValue(Class<?> aClass, String constantName) {
        try {
            return aClass.getField(constantName).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Calls the public method on the instance and returns its result, or null when it can't be called. */
    public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
