/*
 * Fabric implementation of IItemHelper that declares no members of its own.
 */
package com.quavazo.simplyspeakers.fabric.platform;

import com.quavazo.simplyspeakers.platform.services.IItemHelper;

public class FabricItemHelper implements IItemHelper {
}
