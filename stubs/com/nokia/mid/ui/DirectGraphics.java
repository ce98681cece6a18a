/*
 * Stand-in for the Nokia UI API's DirectGraphics (the API is not served by any registry): fills a
 * polygon on the wrapped MIDP Graphics in the RGB part of an ARGB colour, as a fan of triangles.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectGraphics
{
    private final Graphics graphics;

    DirectGraphics(Graphics graphics)
    {
        this.graphics = graphics;
    }

    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor)
    {
        int color = graphics.getColor();
        graphics.setColor(argbColor & 0xFFFFFF);
        for (int i = 2; i < nPoints; i++)
            graphics.fillTriangle(xPoints[xOffset], yPoints[yOffset],
                    xPoints[xOffset + i - 1], yPoints[yOffset + i - 1], xPoints[xOffset + i], yPoints[yOffset + i]);
        graphics.setColor(color);
    }
}
