package com.huawei.fastengine.fastview.download.utils;

/** Stand-in for the fast-app SDK's reflection helper: calls a static method by class and method name. */
public class RefectUtils {
    public static Object invokeFun(String className, String methodName, Class<?>[] types, Object[] args)
            throws ReflectiveOperationException {
        return Class.forName(className).getMethod(methodName, types).invoke(null, args);
    }
}
