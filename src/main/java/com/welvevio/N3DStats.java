package com.welvevio;

import com.xiti.tag.b;
import com.xiti.tag.c;

public class N3DStats {
	
	/**
	 * Configures XiTi tagging
	 * @param site
	 * @param domain
	 * @param stat_folder
	 */
	public static void XitiInit(String site, String domain, String stat_folder) {
		// ActivityWrapper must already hold an activity when this is called.
		b.a(ActivityWrapper.getInstance().getActivity(), site, domain, stat_folder);	
	}
	
	/**
	 * Basic report with XiTi
	 * @param pageName the page label
	 */
	public static void XitiTagAPage(String pageName) {
		b.a(pageName);
	}
	
	/**
	 * Basic Interaction with XiTi
	 * @param pageName the page label
	 */
	public static void XitiTagAnAction(String pageName) {
		b.a(pageName, c.XitiTagActionTypeAction);
	}
	
	/**
	 * This method has no effect.
	 */
	public static void SwelenSharedSwAd(String fuck){}
}
