/*
 * Builds File objects and path strings for photo, cropped-photo, video and download folders below
 * a storage root from IlnkUtils, and names photos by the current time in seconds.
 * getPhotoFile(context, isCropped) picks a name via getRandomPhotoName, then joins it to the
 * folder from getPhotoDirPath, which appends the subfolder from getPhotoDirPath2. None of the
 * methods create folders or files; they only compose locations.
 */
package com.fenritor.cam.utils;

import android.content.Context;

import com.lanviren.utils.IlnkUtils;

import java.io.File;

/**
 * Util for accessing files
 * <p>
 * Support /iLnk/Photos & /iLnk/CroppedPhotos
 */
public class EdwinFileUtil {

    private EdwinFileUtil() {
    }

    /**
     * Get file name by time
     */
    public static String getRandomFileName() {
        // Milliseconds are divided by 1000, so calls within the same second return the same name.
        return String.format("%1$s_%2$d.jpg",
                "Img",
                System.currentTimeMillis() / 1000);
    }

    public static String getRandomPhotoName(boolean isCropped) {
        // For example, isCropped true at 5000 ms gives "Cropped_5.jpg", and false gives
        // "Img_5.jpg".
        return String.format("%1$s_%2$d.jpg",
                isCropped ? "Cropped" : "Img",
                System.currentTimeMillis() / 1000);
    }

    public static File getPhotoFile(Context context, String filename, boolean isCropped) {
        String path = getPhotoDirPath(context, isCropped);
        return new File(path, filename);
    }

    public static File getPhotoFile(Context context, boolean isCropped) {
        return getPhotoFile(context, getRandomPhotoName(isCropped), isCropped);
    }

    /**
     * The File variants take their base from getIlnkFile, while the path-string variants use
     * getIlnkRoot instead.
     */
    public static File getPhotoDir(Context context, boolean isCropped) {
        if (isCropped) {
            return new File(IlnkUtils.getIlnkFile(context),
                    "/iLnk/CroppedPhotos/");
        } else {
            return new File(IlnkUtils.getIlnkFile(context),
                    "/iLnk/Photos/");
        }
    }

    public static String getPhotoDirPath(Context context, boolean isCropped) {
        String root = "";
        // A null root leaves the prefix empty, so the result begins with "/" followed by the
        // subfolder.
        String rootPath = IlnkUtils.getIlnkRoot(context);
        if (rootPath != null) root = rootPath;
        return root + "/" + getPhotoDirPath2(isCropped);
    }

    public static String getPhotoDirPath2(boolean isCropped) {
        if (isCropped) {
            return "/iLnk/CroppedPhotos/";
        } else {
            return "/iLnk/Photos/";
        }
    }


    public static File getVideoDir(Context context) {
        return new File(IlnkUtils.getIlnkFile(context),
                "Acmesoft/iLinkView/Videos/");
    }

    public static String getVideoDirPath(Context context) {
        String root = "";
        String rootPath = IlnkUtils.getIlnkRoot(context);
        if (rootPath != null) root = rootPath;
        return root + "/" + "Acmesoft/iLinkView/Videos/";
    }


    public static File getDownloadDir(Context context) {
        return new File(IlnkUtils.getIlnkFile(context),
                "Acmesoft/iLinkView/Downloads/");
    }

    public static String getDownloadDirPath(Context context) {
        String root = "";
        String rootPath = IlnkUtils.getIlnkRoot(context);
        if (rootPath != null) root = rootPath;
        return root + "/" + "Acmesoft/iLinkView/Downloads/";
    }


    public static String getFileAbsolutePath(String path, String filename){
        // Adds a separator only when it is missing: ("dir", "a.jpg") and ("dir/", "a.jpg") both
        // give "dir/a.jpg".
        if (!path.endsWith("/")) path += "/";
        return path + filename;
    }
}
