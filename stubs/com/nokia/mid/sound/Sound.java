/*
 * Stand-in for the Nokia UI API's Sound (the API is not served by any registry). The phone's tone
 * generator is a device, so this plays nothing.
 */
package com.nokia.mid.sound;

public class Sound
{
    public Sound(int frequency, long duration)
    {
    }

    public void play(int loops)
    {
    }
}
