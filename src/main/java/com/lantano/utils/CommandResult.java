package com.lantano.utils;

/**
 * Outcome of a shell command run as root (pm install / pm uninstall): what it printed, or null
 * when nothing could be read. "Success" in the output means the command worked.
 */
public final class CommandResult {
	public String output;
}
