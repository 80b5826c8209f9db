// Stand-in for the openui UI library's LifecycleState (only what the mod calls).
package com.quavazo.openui.component;

public enum LifecycleState { CREATED, MOUNTED, UNMOUNTED }
