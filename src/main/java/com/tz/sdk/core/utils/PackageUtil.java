package com.tz.sdk.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 与应用程序引用包有关的工具类
 */
public final class PackageUtil {
    //获取包相关的信息
    private static final String TAG_PACKAGE = "TZSDK_PackageUtil";

    /**
     * 取得指定包名下所有的类名
     * @param packageName 指定的包名
     * @return 该包名下所有类名的列表
     */
    public static List<String> getClassNames(Context context, String packageName) {
        //存放类名的列表
        List<String> classNameList = new ArrayList<>();
        // df is shared by the split loop and the base scan below. Each split file gets its own
        // DexFile, which is closed in finally before the next path is opened.
        DexFile df = null;
        try {//在5.0(API 21)及以后的版本中，若存在拆分的dex，则从context.getApplicationInfo().splitSourceDirs中读取
            // From API 21 an app may ship split APKs, listed in splitSourceDirs. They are scanned
            // first, then the base code path below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] paths = context.getApplicationInfo().splitSourceDirs;
                if (paths != null) {
                    for (String path : paths) {
                        try {
                            df = new DexFile(path);//通过DexFile查找当前的APK中可执行文件
                            Enumeration<String> enumeration = df.entries();//获取df中的元素  这里包含了所有可执行的类名 该类名包含了包名+类名的方式
                            String className = null;
                            while (enumeration.hasMoreElements()) {
                                className = enumeration.nextElement();
                                // The name must be the package prefix, one more character, then
                                // word characters only. Classes in subpackages are therefore left
                                // out, since the final part cannot hold another dot.
                                if (className.matches("^" + packageName + ".\\w+$")) {//判断是否属于同一个包名
                                    classNameList.add(className);
                                }
                            }
                        }catch (IOException e){
                            // A split that fails to open is skipped, and the scan goes on with the
                            // remaining paths.
                            e.printStackTrace();
                        }finally {
                            if (df != null) {
                                try {
                                    df.close();
                                }catch (IOException exp){
                                    exp.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // The base APK is always scanned, after any splits.
            String packageCodePath = context.getPackageCodePath();
            df = new DexFile(packageCodePath);//通过DexFile查找当前的APK中可执行文件
            Enumeration<String> enumeration = df.entries();//获取df中的元素  这里包含了所有可执行的类名 该类名包含了包名+类名的方式
            String className = null;
            while (enumeration.hasMoreElements()) {
                className = enumeration.nextElement();
                if (className.matches("^" + packageName + ".\\w+$")) {//判断是否属于同一个包名
                    classNameList.add(className);
                }
            }
            df.close();
        } catch (IOException e) {
            // On failure the classes found so far are returned, so the list may be empty or
            // partial but is never null.
            e.printStackTrace();
        }
        return classNameList;
    }

    /**
     * 获取签名
     * @param context 上下文
     * @return 获取正确则返回，不正确返回空
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getPackageSignature(@NonNull Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signer is used. The catch turns a missing package, or a null
            // signatures array, into an empty string.
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            LogUtil.debug(TAG_PACKAGE + "_getPackageSignature", e.getLocalizedMessage(), true);
            return "";
        }
    }

    /**
     * 获取应用程序的大小
     * @param context 上下文
     * @return Long 程序的大小 若无法找到则为-1
     */
    public static long getPackageSize(@NonNull Context context){
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // This is the size in bytes of the base APK file only; splits are not counted. A
            // missing package gives -1.
            return new File(pi.applicationInfo.sourceDir).length();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            LogUtil.debug(TAG_PACKAGE + "_getPackageSize", e.getLocalizedMessage(), true);
            return -1;
        }
    }

    /**
     * 判断packageName指定的包是否已安装
     * @param context 上下文
     * @param packageName 包名
     * @return 若提供的包名不合规则，则返回false，否则根据包是否安装决定
     */
    public static boolean isPackageInstalled(@NonNull Context context, String packageName) {
        // A null or blank name is rejected before the package manager is asked at all.
        if (packageName == null || packageName.trim().length() == 0){
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.debug(TAG_PACKAGE + "_isPackageInstalled", "package not installed: " + e.getLocalizedMessage(), true);
            // A package that is not installed is reported as false and does not throw.
            packageInfo = null;
        }
        return packageInfo != null;
    }
}
