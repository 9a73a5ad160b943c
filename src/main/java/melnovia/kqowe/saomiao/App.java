/*
 * Stores the running Application in a static field when it is created, so getContext can answer it
 * from code with no activity at hand. Before onCreate has run it answers null.
 */
package melnovia.kqowe.saomiao;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps itself so code without a view or activity at hand can reach a context.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
