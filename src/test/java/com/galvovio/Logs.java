package com.galvovio;

import org.robolectric.shadows.ShadowLog;

/** Counts the log lines that the app and the stand-ins wrote. */
class Logs {
	static long count(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
	}
}
