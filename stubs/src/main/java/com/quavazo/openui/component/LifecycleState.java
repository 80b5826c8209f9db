// Stand-in for the openui UI library's LifecycleState.
package com.quavazo.openui.component;

public enum LifecycleState { CREATED, MOUNTED, UNMOUNTED }
