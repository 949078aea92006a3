package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/** Stand-in for LiquidCore's JSObject: a JavaScript object held by Mozilla Rhino. */
public class JSObject extends JSValue {

    /** A new empty object of the context. */
    public JSObject(JSContext context) {
        super(context, null);
        Context cx = JSContext.enter();
        try {
            value = cx.newObject(context.scope());
        } finally {
            Context.exit();
        }
    }

    JSObject(JSContext context, Object value) {
        super(context, value);
    }

    public JSValue property(String name) {
        JSContext.enter();
        try {
            Object property = ScriptableObject.getProperty((Scriptable) value, name);
            return wrap(context, property == Scriptable.NOT_FOUND ? Undefined.instance : property);
        } finally {
            Context.exit();
        }
    }

    public void property(String name, Object propertyValue) {
        JSContext.enter();
        try {
            // A value that is not a JSValue is stored here as the raw Java object, so a List or
            // Map stays Java, unlike LiquidCore's conversion.
            ScriptableObject.putProperty((Scriptable) value, name, unwrap(propertyValue));
        } finally {
            Context.exit();
        }
    }
}
