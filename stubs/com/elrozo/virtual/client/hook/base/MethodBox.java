/*
 * Stand-in for the app-virtualization engine, which can't be had (native code that runs other apps).
 * It keeps the real bookkeeping of what is installed for which virtual user, and runs an app
 * through the phone's own launch activity of its package.
 */
package com.elrozo.virtual.client.hook.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** One intercepted call: the method, the object it was made on and its arguments. */
public class MethodBox {
    public final Method method;
    public final Object who;
    public final Object[] args;

    public MethodBox(Method method, Object who, Object[] args) {
        this.method = method;
        this.who = who;
        this.args = args;
    }

    /** Carries out the call with the arguments as they are now. */
    @SuppressWarnings("unchecked")
    public <T> T call() throws InvocationTargetException {
        try {
            return (T) method.invoke(who, args);
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e);
        }
    }
}
