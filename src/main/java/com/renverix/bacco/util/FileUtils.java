/*
 * File-system helpers rooted at a bacco directory under external storage: building paths, sizing
 * and formatting directory contents, recursive deletion, and locating cache files. Cache lookups
 * first check that external storage is mounted. They then hash the caller's key with
 * StringUtil.md5Hex to get the file name, create the bacco directory if needed, and return a File
 * that may not exist yet. getCacheFile3D salts the key with "3D", so the same key maps to a
 * separate file.
 */
package com.renverix.bacco.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {
    
    /**
     * 获取目录的全路径,没有检查目录是否存在
     * 
     * @param subpath 子目录
     * 
     */
    public static String getAppPath(String subpath){
    	File path = Environment.getExternalStorageDirectory(); // 获取SDCard目录
    	StringBuffer buffer = new StringBuffer();
    	try {
			// If the canonical path cannot be resolved, nothing is appended here and the subpath
			// is skipped too, because the exception leaves the try block.
			buffer.append(path.getCanonicalPath()+"/bacco");
			buffer.append("/");
			buffer.append(subpath);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return buffer.toString();
    }
    
    /**
     * 取得目录大小
     * @param dir
     * @return
     */
    public static long getDirSize(File dir) {  
          
        long size = 0;  
        File[] flist = dir.listFiles();  
        // listFiles returns null when dir is not a directory or cannot be read, and the loop
        // treats that as size 0; subdirectories are summed recursively.
        for (int i = 0; flist != null && i < flist.length; i++) {  
            if (flist[i].isDirectory()) {  
                size = size + getDirSize(flist[i]);  
            } else {  
                size = size + flist[i].length();  
            }  
        }  
        return size;  
    
    }
    
    /** 
     * 转换文件大小 
     * @param fileS 
     * @return 
     */  
    public static String formatSize(long fileS) {  
        DecimalFormat df = new DecimalFormat("###.##");  
        float m = (float) fileS / (float) 1048576;  
        String fileSizeString = "";  
        // Sizes below 1 MiB are shown in KB and larger ones in M, with at most two decimals:
        // 512000 bytes gives 500KB and 1572864 gives 1.5M.
        if (m < 1) {  
            float k = (float) fileS / (float) 1024;
            fileSizeString = df.format(k) + "KB";  
        } else {  
            fileSizeString = df.format(m) + "M";  
        }  
        return fileSizeString;  
    }
    

    /**
     * 根据args的路径迭代清空所有文件信息
     * 
     * @param path
     * @param deleteSelf
     */
    public static void deleteRecursive(String path, boolean deleteSelf) {
    	if (StringUtil.isEmpty(path)) {
    		return;
    	}
    	File file = new File(path);
        if (file.isDirectory()){
            File[] f = file.listFiles();
            for (int i = 0; f != null && i < f.length; i++) {
                // Children are removed depth first and are always deleted themselves, so
                // deleteSelf=false empties the top directory but keeps it.
                deleteRecursive(f[i].getAbsolutePath(), true);
            }
        }
        if (deleteSelf){
            // The boolean result of delete is ignored.
            file.delete();
        }

    }
    
    
    /**
     * 获取目录的全路径,没有检查目录是否存在
     * 
     */
    public static String getAppDirPath(){
    	File path = Environment.getExternalStorageDirectory(); // 获取SDCard目录
    	StringBuffer buffer = new StringBuffer();
    	try {
			buffer.append(path.getCanonicalPath()+"/bacco");
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return buffer.toString();
    }
    /**
     * 获取带指定文件名的缓存文件类，可以直接在此文件的输入输出流中读写数据
     * 
     * @param name 指定文件名
     * 
     */
    public static File getCacheFile(String name) {
        File file = null;
        try {
            // When storage is not mounted, the method returns null without creating anything.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            	File path = Environment.getExternalStorageDirectory(); // 获取SDCard目录
    			name = toHashedName(name); // 对文件名进行哈希
                File dir = new File(path.getCanonicalPath()+"/bacco");
                // Only the directory is created, not the cache file itself, so callers check
                // exists or open a stream on it.
                if (!dir.exists()) dir.mkdirs(); // 确保目录存在
                file = new File(dir, name);
                LogUtil.info("FileUtil_tag","exists:"+file.exists()+",dir:"+dir+",file:"+name);
            }
        } catch (IOException e) {
        	e.printStackTrace();
            file = null;
            LogUtil.error("FileUtil_tag","getCacheFileError:"+e.getMessage());
        }
        return file;
    }
    
    public static File getCacheFile3D(String name) {
        File file = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            	File path = Environment.getExternalStorageDirectory(); // 获取SDCard目录
    			name = toHashedName3D(name); // 对文件名进行哈希
                File dir = new File(path.getCanonicalPath()+"/bacco");
                if (!dir.exists()) dir.mkdirs(); // 确保目录存在
                file = new File(dir, name);
                LogUtil.info("FileUtil_tag","exists:"+file.exists()+",dir:"+dir+",file:"+name);
            }
        } catch (IOException e) {
        	e.printStackTrace();
            file = null;
            LogUtil.error("FileUtil_tag","getCacheFileError:"+e.getMessage());
        }
        return file;
    }
    
    public static String toHashedName(String name) {
        return StringUtil.md5Hex(name);
    }
    
    public static String toHashedName3D(String name) {
        // Appending "3D" before hashing keeps these files apart from getCacheFile entries for the
        // same key.
        return StringUtil.md5Hex(name + "3D");
    }
    
    /**
     * 验证文件是否存在
     * @param filePath
     * @return
     */
    public static boolean fileExists(String filePath){
        File file = new File(filePath);
        return file.exists();
    }
    
    /**
     * 若不存在，新建目录
     * @param filePath
     * @return
     */
    public static File makeDir(String filePath){
    	File tempFile = new File(filePath);
    	if(!tempFile.exists()){
    		// mkdir creates only the last path level, so the parent must already exist; the File
    		// is returned whether or not creation succeeded.
    		tempFile.mkdir();
    	}
    	return tempFile;
    }
    
}
