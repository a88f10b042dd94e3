/*
 * Contract for opening a screen by class name and parameters, closing screens, and refreshing.
 */
package de.talnolor.main;

import java.util.Hashtable;

public interface ActionHandler {
    boolean openScreen(String classname, Hashtable<String, String> param, boolean rterror,
                       String id);

    void closeScreen();

    void onRefresh();

}
