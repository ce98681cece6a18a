/*
 * Stand-in for the Nokia UI API's FullCanvas (the API is not served by any registry): a MIDP 2
 * Canvas shown full screen, so the game draws its own soft-key labels and gets the soft keys as
 * key codes -6 (left) and -7 (right).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
