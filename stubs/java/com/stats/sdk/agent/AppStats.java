// Stand-in for a usage-statistics SDK's AppStats. Nothing is collected or sent.
package com.stats.sdk.agent;

import android.content.Context;

public class AppStats {
	public static void init(Context context, boolean debugMode) {
	}
}
