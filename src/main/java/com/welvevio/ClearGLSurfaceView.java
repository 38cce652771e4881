/*
 * OpenGL view that creates its own ClearRenderer and takes focus to receive input. It turns
 * touches into native calls carrying a pointer id and whole-pixel coordinates. Pausing moves the
 * shared state from Play to Pause under the ClearRenderer.class lock before pausing the GL thread.
 */
package com.welvevio;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

class ClearGLSurfaceView extends GLSurfaceView
{
	ClearRenderer renderer;
	
	public ClearGLSurfaceView(Context context)
	{
		super(context);
		initView();
	}

	public ClearGLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		// False asks for an EGL config without a depth buffer.
		setEGLConfigChooser(false);
		
		//Set Renderer
		renderer = new ClearRenderer();
		// Starts the GL thread, so the renderer must already exist.
		setRenderer(getRenderer());
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}
	
	public ClearRenderer getRenderer()
	{
		return renderer;
	}
	
	@Override
	public void onPause()
	{
		// onDrawFrame holds this lock for a whole frame, so this waits for any frame in progress
		// to finish.
		synchronized(ClearRenderer.class)
		{
			// Only Play becomes Pause. Uninit stays as it is, so the first surface change still
			// loads the system.
			if(ClearRenderer.state == ClearRenderer.ActivityState.Play)
			{
				ClearRenderer.state = ClearRenderer.ActivityState.Pause;
			}
		}
		super.onPause();	
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		// Example: ACTION_POINTER_DOWN for index 1 is 0x0105; shifting right by 8 gives index 1,
		// and masking with 0xff gives action 5.
		int pointerIndex = (action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// Only pointer indices 0 to 4 are taken, others fall back to the first pointer
		if(!(pointerIndex >=0 && pointerIndex <= 4))
		{
			pointerIndex = 0;
		}
		// The id, unlike the index, stays the same for one finger across events.
		final int id = event.getPointerId(pointerIndex);
		final int x = (int) event.getX(pointerIndex);
		final int y = (int)event.getY(pointerIndex);
	
		switch (action & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:
	 	case MotionEvent.ACTION_POINTER_DOWN:
		{
			JNIManager.onTouchPressed(id, x, y);
		    break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		{
			JNIManager.onTouchReleased(id, x, y);
			break;
		}	
		case MotionEvent.ACTION_MOVE:
		{
			// A move event carries every active pointer, so each one is reported and the index
			// bits are ignored.
			for(int i =0; i < event.getPointerCount(); i++)
			{
				JNIManager.onTouchMove(event.getPointerId(i), (int)event.getX(i), (int)event.getY(i));
			}
			break;
		}
		}
		// Always consumes the event, so the view keeps getting the rest of the gesture.
		return true;
	}
}
