// Stand-in for the Unity engine's player: only the activity it runs in, which the game's host activity sets.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
