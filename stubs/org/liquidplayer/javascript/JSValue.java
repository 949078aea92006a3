package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Stand-in for LiquidCore's JSValue (LiquidCore has no JVM build): a JavaScript value of a
 * JSContext, held by Mozilla Rhino.
 */
public class JSValue {

    protected JSContext context;
    protected Object value;

    JSValue(JSContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    public JSContext getContext() {
        return context;
    }

    public boolean isUndefined() {
        return value instanceof Undefined;
    }

    /** @return the function, or null when the value is not one */
    public JSFunction toFunction() {
        return value instanceof Function ? new JSFunction(context, (Function) value) : null;
    }

    @Override
    public String toString() {
        JSContext.enter();
        try {
            return Context.toString(value);
        } finally {
            Context.exit();
        }
    }

    static JSValue wrap(JSContext context, Object value) {
        if (value instanceof Function) {
            return new JSFunction(context, (Function) value);
        }
        return value instanceof Scriptable ? new JSObject(context, (Scriptable) value) : new JSValue(context, value);
    }

    static Object unwrap(Object value) {
        return value instanceof JSValue ? ((JSValue) value).value : value;
    }
}
