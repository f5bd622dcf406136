// Stand-in for the MRAID library's command type, used only as a type here.
package com.explorestack.iab.mraid;

public class j {
}
