// Stand-in for the Fabric crash-reporting SDK: the base of the kits given to Fabric.with.
package io.fabric.sdk.android;

public class Kit {
}
