package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** Stand-in for LiquidCore's JSContext: a JavaScript global scope run by Mozilla Rhino (interpreted). */
public class JSContext extends JSObject {

    public JSContext() {
        super(null, null);
        context = this;
        Context cx = enter();
        try {
            value = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public JSValue evaluateScript(String script) {
        Context cx = enter();
        try {
            // A script error here surfaces as a Rhino exception, not as LiquidCore's JSException.
            return wrap(this, cx.evaluateString(scope(), script, "script", 1, null));
        } finally {
            Context.exit();
        }
    }

    Scriptable scope() {
        return (Scriptable) value;
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }
}
