// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served here): only the members this app calls.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
