/*
 * Implements HookTarget and declares no members of its own.
 */
package app.hooks;

import callbacks.HookTarget;

public class HookListener implements HookTarget {
}
