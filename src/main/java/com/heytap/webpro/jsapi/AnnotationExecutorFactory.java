package com.heytap.webpro.jsapi;

import com.heytap.webpro.annotation.JsApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Serves JS API names with the page fragment's own methods annotated with {@link JsApi}, of the
 * form {@code void name(JsApiObject, IJsApiCallback)}. The annotation may sit on a superclass
 * method; the call goes to the fragment's override.
 */
public class AnnotationExecutorFactory {
    private final IJsApiFragment mFragment;

    public AnnotationExecutorFactory(IJsApiFragment fragment) {
        mFragment = fragment;
    }

    public ExecutorInfo createJsApiExecutor(String name) {
        for (Class<?> clazz = mFragment.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                JsApi jsApi = method.getAnnotation(JsApi.class);
                if (jsApi != null && name.equals(jsApi.product() + "." + jsApi.method())
                        && method.getParameterTypes().length == 2) {
                    method.setAccessible(true);
                    return new ExecutorInfo(new MethodExecutor(method), jsApi.uiThread());
                }
            }
        }
        return null;
    }

    private static final class MethodExecutor implements IJsApiExecutor {
        private final Method mMethod;

        MethodExecutor(Method method) {
            mMethod = method;
        }

        @Override
        public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
            try {
                mMethod.invoke(fragment, apiArguments, callback);
            } catch (InvocationTargetException e) {
                JsApiResponse.invokeFailed(callback, String.valueOf(e.getTargetException().getMessage()));
            } catch (IllegalAccessException e) {
                JsApiResponse.invokeFailed(callback, e.getMessage());
            }
        }
    }
}
