/*
 * Cocos2d-x game activity that lays native Android views over the GL scene and passes dialog
 * results back to native code. onCreate stores the activity in actInstance, adds one full-screen
 * LinearLayout that the web-view and image methods share, and creates the handler that msguishow
 * posts to, so those static entry points depend on onCreate having run. View changes run inside
 * runOnUiThread, and the text dialog reports through native msguihide.
 */
package com.quavivan.jhlj2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class SangoApp extends Cocos2dxActivity{
    static {
        // Loads the native library when the class is initialised, before msguihide can be reached.
        System.loadLibrary("game");
    }
    
    public static Activity actInstance;
    static MainHandler mHandler;
    private WebView m_webView;
    private LinearLayout m_webLayout;

    private static LinearLayout MainLayout;
    
    /**
     * Receives 1 with the entered text on confirm, or 0 with an empty string on cancel.
     */
    static public native void msguihide(int btn,String edittext);
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        actInstance = this;
        m_webLayout = new LinearLayout(this);
        MainLayout = m_webLayout;
        // addContentView places the layout over the existing game view instead of replacing it, so
        // views added to it appear above the scene.
        actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // Handler() binds to the looper of the creating thread; onCreate runs on the UI thread, so
        // messages from msguishow are handled there.
        mHandler = new MainHandler();
    }
    
    static public boolean IsPad(Context context){
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Only the size bits are compared: UNDEFINED (0), SMALL (1) and NORMAL (2) give false, and
        // LARGE (3) and XLARGE (4) give true.
        if((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)<Configuration.SCREENLAYOUT_SIZE_LARGE){
        	return false;
        }else{
        	return true;
        }
    }
    
    
    public static Object getJavaActivity(){
    	return actInstance;
    }

    public void displayWebView(final int x, final int y, final int width, final int height){
        runOnUiThread(new Runnable() {
            @SuppressWarnings("deprecation")
			@Override
            public void run() {
                m_webView = new WebView(actInstance);
                m_webLayout.addView(m_webView);
                // The view has to be added first, because addView gives it LinearLayout params;
                // before that getLayoutParams returns null and the field writes below would throw.
                LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) m_webView.getLayoutParams();
                linearParams.leftMargin = x;
                linearParams.topMargin = y;
                linearParams.width = width;
                linearParams.height = height;
                m_webView.setLayoutParams(linearParams);
                m_webView.setBackgroundColor(Color.TRANSPARENT);
                m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                m_webView.getSettings().setAppCacheEnabled(false);
                m_webView.setWebViewClient(new WebViewClient(){
        		    // Returning false makes the WebView load clicked links itself instead of
        		    // handing them to another app.
        		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		     return false; 
        		    } 
        		}); 
            }
        });
    }

    public void updateURL(final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the view from the latest displayWebView call; both methods post to the UI
                // thread in call order, so calling displayWebView first means the view exists
                // here.
                m_webView.loadUrl(url);
            }
        });
    }

    public void removeWebView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_webLayout.removeView(m_webView);
                m_webView.destroy();
            }
        });
    }
    
    static public void msguishow(String con){
    	Message tMsg = new Message();
    	Bundle tBundle = new Bundle();
    	tBundle.putString("con", con );
    	tMsg.setData(tBundle);
    	// Goes through the handler so that the dialog is built on the UI thread, whichever thread
    	// calls this; mHandler exists only after onCreate.
    	mHandler.sendMessage(tMsg);
    }

    class MainHandler extends Handler{

		public MainHandler(){
        	super();
        }
        
		public MainHandler(Looper looper){
        	super(looper);
        }
        
    	public void handleMessage(Message msg){
    	     super.handleMessage(msg);
    	     // Reads the key set by msguishow; a message without it gives a null title.
    	     String tCmd = msg.getData().getString("con");
    	     ((SangoApp) actInstance).showDialog_Layout(actInstance, tCmd);
    	}
    }
    
    public void showDialog_Layout(Context context, String tip){
         LayoutInflater factory = LayoutInflater.from(this);
         final View textEntryView = factory.inflate(R.layout.dialoglayout, null);
         final EditText edtInput = textEntryView.findViewById(R.id.edtInput);
         AlertDialog.Builder builder = new AlertDialog.Builder(context);
         // The dialog cannot be cancelled, so each close goes through one of the two buttons and
         // therefore through msguihide.
         builder.setCancelable(false);
         builder.setTitle(tip);
         builder.setView(textEntryView);
         builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                 SangoApp.msguihide(1,edtInput.getText().toString());
            }
         });
         builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int whichButton) {
                SangoApp.msguihide(0,"");
             }
         });
         builder.show();
     }
    
    public static void showImageView(final String file,final int flipx,final int flipy ,final int x , final int y,final int width,final int height){
    	actInstance.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(actInstance);
        		ViewGroup viewContainer = (ViewGroup) inflater.inflate(R.layout.activity_fullscreenbg,null);
        		MainLayout.addView(viewContainer);
        		
        		LinearLayout leftView = viewContainer.findViewById(R.id.view_left);
        		LinearLayout rightView = viewContainer.findViewById(R.id.view_right);
        		
        		// The params are changed in place on the UI thread right after addView, before the
        		// pending layout pass, so both side views take the given width in pixels.
        		leftView.getLayoutParams().width = width;
        		rightView.getLayoutParams().width = width;
            }
    	});
    	
    }
}
