// Stand-in for the Talsano survey SDK's colour scheme; the no-argument one is the SDK default.
package com.talsano.surveys.entities;

import android.graphics.Color;

public class ThemeColorScheme {
    public int textPrimary = Color.rgb(33, 33, 33);
    public int textSecondary = Color.rgb(97, 97, 97);
    public int buttonText = Color.WHITE;
    public int buttonBackground = Color.rgb(25, 118, 210);
    public int backgroundSecondary = Color.rgb(245, 245, 245);
}
