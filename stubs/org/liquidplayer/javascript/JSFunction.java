package org.liquidplayer.javascript;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrappedException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for LiquidCore's JSFunction: a JavaScript function backed by a Java method of the
 * subclass (found by name), or by a given method that also serves as a constructor of
 * instanceClass objects; getThis() is the receiver of the running call.
 */
public class JSFunction extends JSObject {

    private Method method;
    private Class<? extends JSObject> instanceClass = JSObject.class;
    private JSObject thisObject;

    public JSFunction(JSContext context, String methodName) {
        super(context, null);
        for (Method candidate : getClass().getMethods()) {
            if (candidate.getName().equals(methodName)) {
                method = candidate;
            }
        }
        value = new JavaMethodFunction();
    }

    public JSFunction(JSContext context, Method method, Class<? extends JSObject> instanceClass) {
        super(context, null);
        this.method = method;
        this.instanceClass = instanceClass;
        value = new JavaMethodFunction();
    }

    JSFunction(JSContext context, Function function) {
        super(context, function);
    }

    public JSObject getThis() {
        return thisObject;
    }

    public JSValue call(JSObject thiz, Object... args) {
        Context cx = JSContext.enter();
        try {
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // Arguments reach Rhino as raw Java objects here, so a List or Map is not turned
                // into a JavaScript array or object as LiquidCore does.
                jsArgs[i] = unwrap(args[i]);
            }
            Scriptable receiver = thiz != null ? (Scriptable) thiz.value : context.scope();
            return wrap(context, ((Function) value).call(cx, context.scope(), receiver, jsArgs));
        } finally {
            Context.exit();
        }
    }

    public JSValue call() {
        return call(null, new Object[0]);
    }

    private Object invoke(JSObject receiver, Object[] args) {
        JSObject previous = thisObject;
        thisObject = receiver;
        try {
            Class<?>[] types = method.getParameterTypes();
            Object[] javaArgs = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                javaArgs[i] = toJava(i < args.length ? args[i] : Undefined.instance, types[i]);
            }
            method.setAccessible(true);
            return unwrap(method.invoke(this, javaArgs));
        } catch (InvocationTargetException e) {
            throw new WrappedException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new WrappedException(e);
        } finally {
            thisObject = previous;
        }
    }

    /**
     * Only String, boolean and int parameters are converted here; any other type gets a JSValue
     * wrapper, so a double or long parameter fails in method.invoke, whereas LiquidCore converts
     * those types too.
     */
    private Object toJava(Object arg, Class<?> type) {
        if (type == String.class) {
            return arg == null || arg instanceof Undefined ? null : Context.toString(arg);
        }
        if (type == Boolean.class || type == boolean.class) {
            return Context.toBoolean(arg);
        }
        if (type == Integer.class || type == int.class) {
            return (int) Context.toNumber(arg);
        }
        return wrap(context, arg);
    }

    private class JavaMethodFunction extends BaseFunction {

        JavaMethodFunction() {
            super(context.scope(), ScriptableObject.getFunctionPrototype(context.scope()));
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            return invoke(new JSObject(context, thisObj), args);
        }

        @Override
        public Scriptable construct(Context cx, Scriptable scope, Object[] args) {
            try {
                JSObject instance = instanceClass.getConstructor(JSContext.class).newInstance(context);
                Object result = invoke(instance, args);
                return result instanceof Scriptable ? (Scriptable) result : (Scriptable) instance.value;
            } catch (ReflectiveOperationException e) {
                throw new WrappedException(e);
            }
        }
    }
}
