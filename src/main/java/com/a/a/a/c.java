package com.a.a.a;

/**
 * Action type constants; declaration order fixes each constant's ordinal.
 */
public enum c {
    XitiTagActionTypeAction,
    XitiTagActionTypeExit,
    XitiTagActionTypeNavigation,
    XitiTagActionTypeDownload,
}
