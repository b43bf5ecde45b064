/*
 * Implements HookSource and declares no members of its own.
 */
package app.hooks;

import callbacks.HookSource;

public class HookAdapter implements HookSource {
}
