// Stand-in for the MRAID library's view state type, used only as a type here.
package com.explorestack.iab.mraid;

public class gE2f {
}
