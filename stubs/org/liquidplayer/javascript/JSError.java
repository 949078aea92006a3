package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;

/** Stand-in for LiquidCore's JSError: a JavaScript Error object with the given message. */
public class JSError extends JSObject {

    public JSError(JSContext context, String message) {
        super(context, null);
        Context cx = JSContext.enter();
        try {
            value = cx.newObject(context.scope(), "Error", new Object[]{message});
        } finally {
            Context.exit();
        }
    }
}
