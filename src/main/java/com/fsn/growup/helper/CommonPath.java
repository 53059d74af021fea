package com.fsn.growup.helper;

/**
 * 文件路径
 */
public class CommonPath {

    /** 下载文件存放目录（DownloadManager 存放到应用外部文件目录下的 download） */
    public static String mDownloadPath = "/storage/emulated/0/Android/data/com.fsn.growup/files/download/";
}
