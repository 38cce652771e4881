/*
 * A thread whose run returns at once, doing nothing.
 */
package com.welvevio;

public class GLThread extends Thread
{
	@Override
	public void run()
	{
		
	}
}
