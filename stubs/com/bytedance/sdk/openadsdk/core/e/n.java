// Stand-in for a Pangle internal: the material of an ad, used only as a type here.
package com.bytedance.sdk.openadsdk.core.e;

public class n {
}
