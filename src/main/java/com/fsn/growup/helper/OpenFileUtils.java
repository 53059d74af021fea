/*
 * Opens a local file in an external app chosen by the system, guessing the MIME type from the
 * file's extension.
 */
package com.fsn.growup.helper;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.fsn.growup.base.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能打开该类型文件的应用打开本地文件
 */
public class OpenFileUtils {

    /**
     * 按文件扩展名取 MIME 类型，发出 ACTION_VIEW；没有已知扩展名时不限类型
     */
    public static void openFile(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        MyApplication.getInstance().startActivity(intent);
    }

    private static String getMimeType(String fileName) {
        String type = null;
        // lastIndexOf takes the final extension: report.v2.PDF gives pdf after lowercasing, and a
        // name ending in a dot gives an empty extension.
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0) {
            String extension = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type != null ? type : "*/*";
    }
}
