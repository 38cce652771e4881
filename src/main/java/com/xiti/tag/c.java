/*
 * Lists four tag action kinds, with ordinals 0 to 3 in declaration order.
 */
package com.xiti.tag;

public enum c {
    XitiTagActionTypeAction,
    XitiTagActionTypeExit,
    XitiTagActionTypeNavigation,
    XitiTagActionTypeDownload,
}
