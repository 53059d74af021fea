/*
 * Tests the cloud file list, whose rows start DownloadManager downloads. openWithStorage signs in,
 * grants or denies both storage permissions, opens the screen and waits for its three rows. After
 * a tap, the id of the queued download is read from the "foxneng" preferences under
 * CloudInfoActivity.DOWNLOAD_ID and sent back in a completion broadcast. downloads() exposes the
 * shadow DownloadManager's requests, and row() and button() find a row by its title.
 */
package com.fsn.growup.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

/** 云端资料: a row's download goes to DownloadManager and completes when its broadcast comes. */
public class CloudInfoActivityTest extends AppTest {

    @Test
    public void downloadARowUntilItCompletes() {
        CloudInfoActivity cloud = openWithStorage(true);
        View list = cloud.findViewById(R.id.cloudListView);
        assertEquals(List.of("幼儿识字卡.pdf", "亲子游戏手册.doc", "儿歌合集.mp3"), texts(list, R.id.title));

        button(list, "儿歌合集.mp3").performClick();
        waitForToast("下载中,请稍候..");
        // The value from getAll() is an Object; the cast and unboxing fail if the screen stored no
        // download id.
        long id = (Long) context.getSharedPreferences("foxneng", Context.MODE_PRIVATE).getAll()
                .get(CloudInfoActivity.DOWNLOAD_ID);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(id));
        assertEquals(server.url() + "/growthGood/static/cloud/f3.mp3", request.getUri().toString());
        // The button keeps its label while the download is only queued; it changes once completion
        // is broadcast.
        assertEquals("下载", button(list, "儿歌合集.mp3").getText().toString());

        // The shadow DownloadManager does not finish downloads, so the test sends the completion
        // broadcast itself with the stored id.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitForToast("下载完成");
        assertEquals("已下载", button(list, "儿歌合集.mp3").getText().toString());
    }

    /** A tap on a downloaded row opens that row's file, whichever button was tapped last. */
    @Test
    public void aDownloadedRowOpensItsOwnFile() throws Exception {
        CloudInfoActivity cloud = openWithStorage(true);
        ListView list = cloud.findViewById(R.id.cloudListView);
        File folder = cloud.getExternalFilesDir("download");
        folder.mkdirs();
        // An existing file in the screen's download folder makes that row count as already
        // downloaded.
        new File(folder, "亲子游戏手册.doc").createNewFile();
        button(list, "儿歌合集.mp3").performClick();
        waitForToast("下载中,请稍候..");
        long id = (Long) context.getSharedPreferences("foxneng", Context.MODE_PRIVATE).getAll()
                .get(CloudInfoActivity.DOWNLOAD_ID);
        // This tap comes while the mp3 download is still pending; the broadcast below must still
        // be credited to the mp3 row.
        button(list, "亲子游戏手册.doc").performClick();
        waitForToast("文件已存在,请勿重复下载");
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitForToast("下载完成");

        View row = row(list, "儿歌合集.mp3");
        int position = list.getPositionForView(row);
        // The intent this returns is dropped, so the started(cloud) check below sees only what the
        // item click starts.
        started(cloud);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The mp3 file is opened, not the doc whose button was tapped last.
        assertEquals(Uri.fromFile(new File(folder, "儿歌合集.mp3")), started(cloud).getData());
    }

    @Test
    public void anExistingFileOrNoPermissionDownloadsNothing() throws Exception {
        CloudInfoActivity cloud = openWithStorage(true);
        File file = new File(cloud.getExternalFilesDir("download"), "亲子游戏手册.doc");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Remembered so the end of the test can show that neither refused tap queued a request.
        int before = downloads().getRequestCount();
        button(cloud.findViewById(R.id.cloudListView), "亲子游戏手册.doc").performClick();
        waitForToast("文件已存在,请勿重复下载");

        // A second screen with permissions denied, so the missing-permission branch is reached.
        CloudInfoActivity refused = openWithStorage(false);
        button(refused.findViewById(R.id.cloudListView), "幼儿识字卡.pdf").performClick();
        waitForToast("请开启app下载权限");
        assertEquals(before, downloads().getRequestCount());
    }

    private CloudInfoActivity openWithStorage(boolean granted) {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf((Application) context).grantPermissions(storage);
        } else {
            shadowOf((Application) context).denyPermissions(storage);
        }
        CloudInfoActivity cloud = open(CloudInfoActivity.class);
        View list = cloud.findViewById(R.id.cloudListView);
        waitUntil("the cloud files", () -> texts(list, R.id.title).size() == 3);
        return cloud;
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The download button of the row titled title. */
    private static TextView button(View list, String title) {
        return row(list, title).findViewById(R.id.proBtn);
    }

    /** The row titled title. */
    private static View row(View list, String title) {
        for (View view : findAll(list, View.class)) {
            if (view.getId() == R.id.title && ((TextView) view).getText().toString().equals(title)) {
                View row = view;
                // Climbs from the title view to the ListView's direct child, which is the whole
                // row.
                while (!(row.getParent() instanceof ListView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
