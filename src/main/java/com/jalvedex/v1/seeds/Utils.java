/*
 * Static helpers and app-wide state. It offers small helpers for toasts, dialogs, the store link,
 * gallery inserts and launching another app. Its mutable fields are shared by the activities and
 * fragments: the menu and seed lists, the selected index and title, and the ad ids, slots, event
 * counter and ready flag behind MainActivity's ad cycle.
 */
package com.jalvedex.v1.seeds;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Utils {
	
	/**
	 * The static file host; the system property seeds.server_url points it elsewhere.
	 */
	public static final String SERVER_URL = System.getProperty("seeds.server_url", "https://api.backendless.com/YOUR_BACKENDLESS_APP_ID/v1/files/web/Apps/Apps/Seeds/");
	public static final boolean HideAds = false;
	/**
	 * Slot MainActivity loads and shows next, matched against the *_FULL_ACTIVE values.
	 */
	public static int AdsIndex = 0;
	/**
	 * Set by a network's load callback and cleared by MainActivity.ShowAds.
	 */
	public static boolean ShowAds = false;
	/**
	 * While true, Log prints nothing.
	 */
	public static final boolean HideLog = true;
	/**
	 * Back-stack changes plus menu clicks since the last reset, compared with MAX_COUNT_EVENT.
	 */
	public static int CountEvent = 0;
	public static String AppTitle = "";
	public static int SeedSelectedIndex = 0;
	public static ArrayList<SeedObject> SeedObjectList;
	public static ArrayList<MenuItem> MenuList;
	public static String STARTAPP_DEV = "";
	public static String STARTAPP_APP = "";
	public static String APPNEXT_APP = "";
	public static String ADMOB_FULL = "";
	public static String ADMOB_BANNER = "";
	/**
	 * MainActivity only sets AdsIndex to 0, 1 or the slot of a network that just loaded. So a
	 * network left at -1 never matches it and is never loaded or shown.
	 */
	public static int ADMOB_FULL_ACTIVE = -1;
	public static int STARTAPP_FULL_ACTIVE = -1;
	public static int APPNEXT_FULL_ACTIVE = -1;
	public static int ADMOB_BANNER_ACTIVE = -1;
	public static int STARTAPP_BANNER_ACTIVE = -1;
	/**
	 * Reaching this triggers a fresh ad load; half of it lets Back on the menu force an ad.
	 */
	public static int MAX_COUNT_EVENT = 20;
	
	public Utils() {
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
	 * caller keeps ownership. Any exception stops the copy and is swallowed, so the caller gets no
	 * signal.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
    {
        try
        {
        	final int bufferSize=1024;
            byte[] bytes=new byte[bufferSize];
            while(true)
            {
                    int count=is.read(bytes, 0, bufferSize);
                    if(count==-1)
	                    break;
	                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }
	
	@SuppressLint("NewApi")
	public static Point getScreenSize(Context context)
    {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); 
        Point point=new Point();
        try{
            display.getSize(point);     
            }
        catch(java.lang.NoSuchMethodError ignore){ // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        
        return point;
    } 
	
	public static void Log(String Message) {
		if(!HideLog) {
			System.out.println("#"+Message);
		}
	}
	
	public static void OpenStoreLink(Context context, String PackageName) {
		try {
		    // Tries the store app's market scheme first; if no app handles it, opens the web page
		    // for the same package.
		    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+PackageName)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+PackageName)));
		}
	}
	
	public static void ShowToast(Context context, String Message, boolean Length) {
		// true gives a long toast, false a short one.
		Toast.makeText(context, Message, (Length==true)?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
  	}
	
	public static void ShowOkDialog(Context context, String Title, String Message) {
		new AlertDialog.Builder(context)
        .setTitle(Title)
        .setMessage(Message)
        .setPositiveButton(android.R.string.yes, null)
        .show();
	}
	
	public static void ShowOkCancelDialog(Context context, String Title, String Message, DialogInterface.OnClickListener OkListener, DialogInterface.OnClickListener CancelListener) {
		new AlertDialog.Builder(context)
        .setTitle(Title)
        .setMessage(Message)
        .setPositiveButton(android.R.string.ok, OkListener)
        .setNegativeButton(android.R.string.cancel, CancelListener)
        .show();
	}
	
	/**
	 * Registers an existing file path with the media store as a PNG stamped with the current time;
	 * the file itself is not copied or checked.
	 */
	public static void AddImageToGallery(final String ImageFilePath, Context context) {

	    ContentValues values = new ContentValues();

	    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
	    values.put(MediaStore.MediaColumns.DATA, ImageFilePath);

	    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}	
	
	public static void OpenGameMineCraft(Context context) {
		// Gets the launch intent of a fixed package; null means it is not installed, so a dialog
		// tells the user to get it first.
		Intent i = context.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
		if(i != null){
		     i.addCategory(Intent.CATEGORY_LAUNCHER);
		     context.startActivity(i);
		}
		else {
			ShowOkDialog(context, "Error", "You must download Minecraft PE app before run!");
		}
	}
}
