// Stand-in for the Unity Ads ad-unit activity, used only as a type here.
package com.unity3d.splash.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
