/*
 * Keeps a static reference to the running Application and builds the Dagger component once in
 * onCreate.
 */
package com.calletro.genericapp.application;

import com.calletro.app.CustomApplication;

/**
 * The app's Application: keeps the Dagger component that injects the components' dependencies.
 */
public class GenericApplication extends CustomApplication {

    private static GenericApplication application;

    private GenericApplicationComponent genericApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns null until onCreate has run, and the component field is also null
        // until then.
        application = this;
        genericApplicationComponent = DaggerGenericApplicationComponent.create();
    }

    public static GenericApplication getApplication() {
        return application;
    }

    public GenericApplicationComponent getGenericApplicationComponent() {
        return genericApplicationComponent;
    }
}
