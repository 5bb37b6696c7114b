/*
 * Checks and requests Android runtime permissions for an Activity, grouped by a numeric type.
 * checkPermission sends a type code to a private helper. The helper reads the grant state of each
 * permission in its group with checkSelfPermission. If any one is missing, it asks for the whole
 * group with requestPermissions, passing the same type code as the request code. The public
 * is-granted helpers only read state and never prompt the user.
 */
package com.brivavan.littlesoldiers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionManager {
	//--------------------------  权限请求的系统码---------------------------------
	public static final int TYPE_SDCARD = 1001;
	public static final int TYPE_PHONE = 1002;
	public static final int TYPE_RECORD = 1003;
	public static final int TYPE_LOCATION = 1004;
	public static final int TYPE_CAMERA = 1005;
	public static final int TYPE_NECESSARY = 1006;
	public static final int TYPE_ALL = 1007;
	//-------------------------------------------------------------------------
	

	
	//---------------------------- 权限请求方法----------------------------------
	public static void checkPermission(Activity activity, int type) {
		// Each case forwards to one private helper that returns nothing; the request runs
		// asynchronously, so the user's answer arrives only through the Activity's result
		// callback, not here.
		switch(type) {
		case TYPE_SDCARD:
			checkPermission_STORAGE(activity);
			break;
		case TYPE_PHONE:
			checkPermission_PhoneState(activity);
			break;
		case TYPE_RECORD:
			checkPermission_MicRophone(activity);
			break;
		case TYPE_LOCATION:
			checkPermission_Location(activity);
			break;
		case TYPE_CAMERA:
			checkPermission_Camera(activity);
			break;
		case TYPE_NECESSARY:
			checkPermission_Necessary(activity);
			break;
		case TYPE_ALL:
			checkPermission_AllState(activity);
			break;
		default:
			// An unknown code only logs to standard output; no request is made and no error is
			// raised.
			System.out.println("没有找到该权限的请求代码");
			break;
		}
	};

	//---------------------------- 所有权限-------------------------------------
	   ///申请所有的权限 
       private static void checkPermission_AllState(Activity activity) {
           // All seven grant states are read first; checkSelfPermission only reports state and
           // never prompts the user.
           int permissionReadPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
           int permissionSDWrite = activity.checkSelfPermission(WRITE_EXTERNAL_STORAGE);
           int permissionSDRead = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
           int permissionRecord = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);//录音权限
           int permissionFineLocation = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
           int permissionLocation = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
           int permissionCamera = activity.checkSelfPermission(Manifest.permission.CAMERA);

           
           // A single missing permission is enough to trigger the request, which then lists all
           // seven, including ones already granted.
           if (permissionReadPhoneState != PackageManager.PERMISSION_GRANTED || permissionSDWrite != PackageManager.PERMISSION_GRANTED
                   || permissionSDRead != PackageManager.PERMISSION_GRANTED || permissionRecord != PackageManager.PERMISSION_GRANTED ||
                   permissionFineLocation != PackageManager.PERMISSION_GRANTED || permissionLocation != PackageManager.PERMISSION_GRANTED
                   ||permissionCamera != PackageManager.PERMISSION_GRANTED


                   ) {
                                       
               activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                               Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.CAMERA
                                       },
                               TYPE_ALL);
           }

       }

	   ///存储读取权限申请   READ_EXTERNAL_STORAGE
	    //-----------------------------------------------------------------------
	    private static void checkPermission_Necessary(Activity activity) {
	        int permissionSDRead = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

	        // Only read access is checked here, unlike TYPE_SDCARD, which also needs write access.
	        if ( permissionSDRead != PackageManager.PERMISSION_GRANTED
	        		
	        		) {
	                                
	            activity.requestPermissions(new String[]{
	            		Manifest.permission.READ_EXTERNAL_STORAGE
	            		},
	                    TYPE_NECESSARY);
	        }
	    }

   
   ///存储权限申请   READ_EXTERNAL_STORAGE  WRITE_EXTERNAL_STORAGE
    //-----------------------------------------------------------------------
    private static void checkPermission_STORAGE(Activity activity) {
        int permissionSDWrite = activity.checkSelfPermission(WRITE_EXTERNAL_STORAGE);
        int permissionSDRead = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        // If either write or read access is missing, both are requested together under
        // TYPE_SDCARD.
        if ( permissionSDWrite != PackageManager.PERMISSION_GRANTED  ||
        		permissionSDRead != PackageManager.PERMISSION_GRANTED
        		
        		) {
                                
            activity.requestPermissions(new String[]{
            		WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            		},
                    TYPE_SDCARD);
        }
    }

   ///READ_PHONE_STATE 电话状态申请
  //----------------------------------------------------------------------
    private static void checkPermission_PhoneState(Activity activity) {
        int permissionReadPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

        if ( permissionReadPhoneState != PackageManager.PERMISSION_GRANTED 
        		
        		) {
                                
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    TYPE_PHONE);
        }
    }

  //RECORD_AUDIO 录音的权限
 //-----------------------------------------------------------------------------
    private static void checkPermission_MicRophone(Activity activity) {
        int permissionRecord = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);

        if ( permissionRecord != PackageManager.PERMISSION_GRANTED 
        		) {
                                
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    TYPE_RECORD);
        }
    }


    
    ///定位权限
    //-----------------------
    private static void checkPermission_Location(Activity activity) {
        int permissionFineLocation = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionLocation = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Fine and coarse location are requested as a pair whenever either one is missing.
        if (permissionFineLocation != PackageManager.PERMISSION_GRANTED || permissionLocation != PackageManager.PERMISSION_GRANTED
        		) {
                                
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    TYPE_LOCATION);
        }
    }

	  
	    ///获取相机权限
	
	 //---------------------------------------------------------------------------
    private static void checkPermission_Camera(Activity activity) {
        int permissionCamera = activity.checkSelfPermission(Manifest.permission.CAMERA);

        if (permissionCamera != PackageManager.PERMISSION_GRANTED 
        		) {
                                
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
            		TYPE_CAMERA);
        }
    }
    
    
//-----------------------------------------------------------------------------
    /**
	 * 判断是否有该权限
     * @param activity
     * @param permissionType
     * @return
     */
    public static boolean isGrantedPermission( Activity activity, String permissionType) {
        // Accepts any permission name and returns true only for PERMISSION_GRANTED; any other
        // result gives false.
        int result = activity.checkSelfPermission(permissionType);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
	
    /**
     * 判断是否有读写sd卡的权限
     * @param activity
     * @return
     */
    public static boolean checkSDPermissionGranted(Activity activity) {
        // Both storage permissions must be granted, so having only one of them returns false.
        boolean writeSD = isGrantedPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean readSD = isGrantedPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writeSD && readSD) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 判断是否有获得读取设备ID的权限
     * @param activity
     * @return
     */
    public static boolean checkPhoneStatePermissionGranted(Activity activity) {
		boolean readPhotoState = isGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
		// Logs the grant state to standard output on every call before returning it unchanged.
		System.out.println("readPhotoState ===   "+readPhotoState);
		if(readPhotoState) {
			return true;
		}else {
			return false;
		}
    }
}
