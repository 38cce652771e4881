/*
 * GL-thread renderer that drives the native engine. Each frame in Play calls JNIManager.run,
 * spaced at least about 22 ms apart. A surface change in the startup orientation stores the size
 * and moves the shared state: from Uninit it loads the system, and from Pause it may restore the
 * device and hide the splash. Every path then ends in Play.
 */
package com.welvevio;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ClearRenderer implements GLSurfaceView.Renderer
{	
	/**
	 * Stays -1 until ActivityWrapper stores the display orientation.
	 */
	public static int orientation = -1;
	/**
	 * Shared across activity instances; reads and changes lock on ClearRenderer.class.
	 */
	public static ActivityState state = ActivityState.Uninit;
	private long lastFrameTime;

	public ClearRenderer()
	{
		// The first frame's gap is measured from construction.
		lastFrameTime = System.currentTimeMillis();
	}
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Holding the lock for the frame makes the view's onPause and the wrapper's constructor
		// wait until it ends.
		synchronized(ClearRenderer.class)
		{
			if(state == ActivityState.Play)
			{
				try
				{
					// Example: if 10 ms passed since the last frame, it sleeps 12 ms. The
					// timestamp is taken before the sleep, so the sleep counts toward the next
					// gap.
					long dt = System.currentTimeMillis() - lastFrameTime;
					lastFrameTime = System.currentTimeMillis();
					if(dt < 22)
					{
						Thread.sleep(22-dt);
					}

					// When the engine reports it is not started, the app's own process is ended
					// instead of running a frame.
					if(!JNIManager.isEngineStarted())
					{
						android.os.Process.killProcess(android.os.Process.myPid());
						System.runFinalizersOnExit(true);
					}
					else
					{
						JNIManager.run();
					}
				}
				catch(InterruptedException e)
				{
					System.out.println("plantouille");
				}
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// Needs an ActivityWrapper already constructed.
		WindowManager window = (WindowManager) ActivityWrapper.getInstance().getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		// With any other orientation, the size is not stored and the state does not change.
		if(orientation == display.getOrientation())
		{
				ActivityWrapper.getInstance().width = width;
				ActivityWrapper.getInstance().height = height;
		
                N3DWindowAndroid.setSize(width,height);

                synchronized (ClearRenderer.class)
                {
                    switch (state)
                    {
                        case Uninit:
                            // Play is set before loadSystem, so frames can run once it returns.
                            state = ActivityState.Play;
                            JNIManager.loadSystem();
                            break;

                        // No break: after the optional restore this falls into default and sets
                        // Play. Once the splash is done, the restore is skipped.
                        case Pause:
                            if(!ActivityWrapper.getInstance().splashDone)
                            {
                                if(ActivityWrapper.getInstance().isUsingSpinner())
                                {
                                    N3DSpinnerAndroid.show();
                                    JNIManager.deviceRestore();
                                    N3DSpinnerAndroid.hide();
                                }
                                else
                                {
                                    JNIManager.deviceRestore();
                                }
                                // Hides the splash once the restore has finished.
                                removeDefault();
                            }
                        default:
                            // On reste dans l'etat play
                            state = ActivityState.Play;
                            break;
                    }
                }
			}
		}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{

	}
    public void removeDefault()
    {
    	    // View visibility must change on the UI thread.
    	    ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable()
    	    {
    	        public void run()
    	        {
    	        	ActivityWrapper.getInstance().getActivity().findViewById(RessourceWrapper.getId("id", "splash_screen")).setVisibility(View.GONE);
    	        }
    	    });
    	}

	/**
	 * Uninit is the start state; surface changes set Play, and the view's onPause turns Play into
	 * Pause.
	 */
	public enum ActivityState
	{
		Uninit,
		Pause,
		Reinit,
		Play,
		Destroy
	}
}
