/*
 * Supplies device and app details as strings, chiefly a per-install user ID. getIMEI resolves that
 * ID in three tiers: the value cached through DataUtil, then a file on external storage, and only
 * then a new value built from the device ID, the Android ID, or a time-plus-random fallback, which
 * is written back to both stores. The remaining methods read Build fields or the package version
 * and return an empty string when the read fails.
 */
package com.privolor.autoreply.Util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.privolor.autoreply.App.MyApp;

import java.io.File;
import java.io.IOException;

public class PhoneUtil {
    public static String getIMEI(Context context){
        // A cached ID wins; everything below runs only when it is empty.
        String userid = DataUtil.getUserID(context);
        if(TextUtils.isEmpty(userid)){
            try {
                // The ZData folder and zdata.jar file are created on first use so they can be
                // read; their creation results are not checked, and an IOException skips to the
                // final return with the still-empty cached value.
                File dir = new File(Environment.getExternalStorageDirectory()+"/ZData");
                if(!dir.exists()){
                    dir.mkdir();
                }
                File file = new File(Environment.getExternalStorageDirectory()+"/ZData","zdata.jar");
                if(!file.exists()){
                    file.createNewFile();
                }
                String strData = FileUtils.getFileString(context,file);
                if(TextUtils.isEmpty(strData)){
                    String imei = "";
                    TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    // Without READ_PHONE_STATE no hardware ID is read and imei stays empty; when
                    // getDeviceId returns null, the Android ID is used instead.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if(tm.getDeviceId()!=null){
                            imei = tm.getDeviceId();
                        }else{
                            imei = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                        }
                    }
                    if(TextUtils.isEmpty(imei)){
                        // Last resort: the 14-digit createID timestamp followed by a number from 1
                        // to 999.
                        imei = TimeUtils.createID()+ RandomUtil.getRandomNum(1,999);
                    }

                    // Every newly generated ID gets this suffix and is saved to the ID file and
                    // the cache, so later calls take the first branch.
                    imei = imei+"autoreply";
                    FileUtils.saveIDFile("zdata",imei);
                    DataUtil.setUserID(context,imei);
                    return imei;
                }else{
                    // An ID already stored on external storage is cached and returned as is,
                    // without adding the suffix again.
                    DataUtil.setUserID(context,strData);
                    userid = strData;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return userid;
    }
    //型号
    public static String getModel( ) {
        String model = "";
        try {
            // Build fields are static constants; the try only yields an empty string if reading
            // them fails.
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
    //品牌
    public static String getBrand() {
        String brand = "";
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }
    //获取系统版本号
    public static String getSystemVersion() {
        String version = "";
        try {
            version = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    //获取APP版本
    public static String getAPPVersion(){
        String version = "";
        try {
            String pkName = MyApp.getContext().getPackageName();
            // versionName comes from this package's own info; the result is empty if the lookup
            // throws.
            version = MyApp.getContext().getPackageManager().getPackageInfo(pkName, 0).versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return version;
    }
    //获取手机品牌公司
    public static String getPhoneCompany(){
        String str = "";
        // Returns the manufacturer in lower case after logging it, or an empty string when it is
        // null or empty.
        String man = android.os.Build.MANUFACTURER;
        if (man != null && man.length() > 0) {
            str=man.toLowerCase();
            LogUtil.d("manufacturer","initView: "+str);
            switch (str) {
                case "huawei":
                    break;
                case "xiaomi":
                    break;
            }
        }
        return str;
    }
}
