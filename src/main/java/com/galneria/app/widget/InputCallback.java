/*
 * A single-method callback that hands a string input to its implementer.
 */
package com.galneria.app.widget;

public interface InputCallback {
    void onInput(String input);
}
