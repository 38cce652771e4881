/*
 * Shows a full-screen WebView over the app's activity, controlled through static calls that may
 * come from other threads. Each change to a view is posted with runOnUiThread, so calls made from
 * one thread take effect in order. show creates the WebView the first time and afterwards only
 * unhides it, close only hides it, and goToURL needs show to have run first. A loading spinner
 * from the activity's layout can be shown and hidden alongside the page.
 */
package com.welvevio;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Spinner;

public class N3DWebViewAndroid{
	/**
	 * Only recorded by setSize and returned by the getters; they are not applied to the WebView
	 * here.
	 */
	public static int width = 0;
	public static int height = 0;
	public static boolean visible = false;
	/**
	 * Volatile because it is written on the UI thread and read from the caller's thread.
	 */
	static volatile boolean presentAndReady = false;

	static WebView webView = null;
    static Spinner spinner = null;
	
	/**
	 * The view is blanked and hidden but kept, so the next show reuses it.
	 */
	public static void close() {
		if (webView != null) {
			ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
			    public void run() {
			    	webView.clearView();
					webView.setVisibility(View.GONE);
					visible = false;
			    }
			});
		}
	}
	
	public static int getHeight() {
		return height;
	}
	
	public static int getWidth() {
		return width;
	}
	
	/**
	 * Does nothing if show has never created the view.
	 */
	public static void goBack() {
		if (webView != null) {
			ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
			    public void run() {
			    	webView.goBack();
			    }
			});
		}
	}

	public static void goToURL(final String url) {
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
		    public void run() {
				// startSpinner posts its own runnable, so the spinner becomes visible only after
				// this one has finished.
				startSpinner();
				webView.loadUrl(url);
		    }
		});
	}
	
	/**
	 * The WebView is asked on the UI thread. From that thread the answer is current; from another
	 * it is the one of the last check, since waiting for the UI thread could block the GL thread.
	 */
	public static boolean isPresentAndReady() {
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
		    public void run() {
				// False until the view holds some history: a single loaded page cannot go back.
				presentAndReady = webView != null && webView.isShown() && webView.canGoBack();
		    }
		});
		return presentAndReady;
	}
	
	public static void setSize(int w, int h) {
		width = w;
		height = h;
	}
	
	public static void show() {
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
		    public void run() {
				// The first call builds the view and adds it to the activity; later calls clear
				// the old page and make the view visible again.
				if ( webView == null) {	  
					webView = new WebView(ActivityWrapper.getInstance().getActivity());
					webView.setWebViewClient(new WebViewClient() {
				        @Override
				        public boolean shouldOverrideUrlLoading(WebView view, String url){
				            view.loadUrl(url);
				            return true;
				        }
					});
			   		webView.getSettings().setJavaScriptEnabled(true);
			   		webView.requestFocus(View.FOCUS_DOWN);
			   		
			   		webView.setOnTouchListener(new View.OnTouchListener() {
			            @Override
			            public boolean onTouch(View v, MotionEvent event) {
			                // Taking focus on a press or release lets text fields in the page
			                // receive keyboard input. Returning false still lets the WebView
			                // handle the touch itself.
			                switch (event.getAction()) {
			                     case MotionEvent.ACTION_DOWN:
			                     case MotionEvent.ACTION_UP:
			                          if (!v.hasFocus()) {
			                          	 v.requestFocus();
			                          }
			                          break;
			                }
			                return false;
			           }
			     	});
			   
			   		// Added on top of the activity's existing content, covering the whole window.
			   		ActivityWrapper.getInstance().getActivity().addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				} else {
					webView.clearView();
					webView.setVisibility(View.VISIBLE);
				}
				visible = true;
		    }
		});
	}
	
	public static void startSpinner() {
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		    	// Looked up in the activity by the resource name "spinner" each time it is shown.
		    	spinner = (Spinner) ActivityWrapper.getInstance().getActivity().findViewById(RessourceWrapper.getId("id", "spinner"));
				spinner.setVisibility(View.VISIBLE);
		    }
		});
	}
	
	public static void stopSpinner() {
		// Stays a no-op until a startSpinner runnable has stored the spinner.
		if (spinner != null) {
			ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
			    public void run() {
			    	spinner.setVisibility(View.GONE);
			    }
			});
		}
	}
}
