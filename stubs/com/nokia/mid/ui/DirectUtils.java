/*
 * Stand-in for the Nokia UI API's DirectUtils (the API is not served by any registry): wraps a
 * MIDP Graphics in a DirectGraphics that draws on it.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils
{
    public static DirectGraphics getDirectGraphics(Graphics g)
    {
        return new DirectGraphics(g);
    }
}
