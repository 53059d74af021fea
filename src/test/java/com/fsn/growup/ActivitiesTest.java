/*
 * Opens each activity the manifest declares under Robolectric, signed in as the president, with
 * the extras its callers pass, and checks that its content frame holds a view. putExtras picks the
 * extras by the activity's simple class name, and goods() builds the GoodsInfo that the order and
 * course screens share. An exception while any screen starts ends the loop, so the activities
 * after it are not reached in that run.
 */
package com.fsn.growup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.fsn.growup.entity.AddressInfo;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.entity.SubjectInfo;
import com.fsn.growup.entity.TeamPeople;
import com.fsn.growup.entity.VideoEntity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Opens every activity of the manifest with the extras its callers pass: a missing view or layout fails. */
public class ActivitiesTest extends AppTest {

    @Test
    public void everyActivityOpens() throws Exception {
        // Screens that read the stored session find the president's account, stored the way
        // LoginActivity stores it.
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count pins the manifest: adding or removing an activity fails here until the number
        // changes, so the new screen's extras get looked at in putExtras.
        assertEquals(61, activities.length);
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(context, info.name);
            // The simple name is the text after the last dot, e.g. "a.b.LoginActivity" gives
            // "LoginActivity"; a name with no case in putExtras opens with no extras.
            putExtras(info.name.substring(info.name.lastIndexOf('.') + 1), intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // setup() runs the activity through create, start and resume, so a crash in any of
            // these fails the test here.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertNotNull(info.name, activity.getWindow().getDecorView().findViewById(android.R.id.content));
            // android.R.id.content is the frame that setContentView fills; no child there means
            // the screen set no layout.
            assertTrue(info.name + " shows nothing",
                    ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }

    /** The extras the screen's callers pass. */
    private static void putExtras(String screen, Intent intent) {
        switch (screen) {
            case "FindPwdNextActivity":
                intent.putExtra("phone", PRESIDENT_PHONE).putExtra("code", "123456");
                break;
            // Fall-through: FindPwdFinishActivity gets the same extras as ConfirmOrderActivity,
            // and the other grouped cases below work the same way.
            case "FindPwdFinishActivity":
            case "ConfirmOrderActivity":
                intent.putExtra("openType", 1).putExtra("goodsInfo", goods());
                break;
            case "SchoolMoreActivity":
                intent.putExtra("openType", 1);
                break;
            case "EveryDayTaskActivity":
                intent.putExtra("gold", "120").putExtra("isSign", "0");
                break;
            case "TeamListActivity":
                TeamPeople people = new TeamPeople();
                people.setName("张三");
                people.setPhone("13800000005");
                people.setAddress("北京市");
                intent.putExtra("className", "普通用户")
                        .putExtra("dataList", new ArrayList<>(Arrays.asList(people)));
                break;
            case "WorkDetailActivity":
            case "CourseDetailActivity":
                intent.putExtra("id", "c1");
                break;
            case "MemberBuyActivity":
                intent.putExtra("buyType", 2).putExtra("money", "365").putExtra("orderInfo", "开通会员");
                break;
            case "ConfirmCourseActivity":
                intent.putExtra("dataList", new ArrayList<>(Arrays.asList(goods())));
                break;
            case "GoodsEvaluateActivity":
            case "GoodsDetailActivity":
                intent.putExtra("goodsId", "g1").putExtra("type", 1);
                break;
            case "VideoPlayerActivity":
                VideoEntity video = new VideoEntity();
                video.setId("c1");
                video.setVideoTitle("少儿英语启蒙直播课");
                intent.putExtra("needBuy", 0).putExtra("videoType", 0).putExtra("entity", video);
                break;
            case "EditAddressActivity":
                AddressInfo address = new AddressInfo();
                address.setId("1");
                address.setUser("张三");
                address.setPhoneNum("13800000005");
                address.setAddress("北京市");
                address.setDetailAddress("长安街1号");
                intent.putExtra("addressInfo", address);
                break;
            case "ClassManagerActivity":
                intent.putExtra("className", "大一班");
                break;
            case "SubjectDetailActivity":
                SubjectInfo subject = new SubjectInfo();
                subject.setSchoolName("机构");
                // Java does not fill in "${server}", so the banner URL holds that text literally.
                subject.setBannerList(new ArrayList<>(Arrays.asList("${server}/growthGood/static/m1.jpg")));
                intent.putExtra("entity", subject);
                break;
            case "SubjectActivity":
                intent.putExtra("tag", "数学");
                break;
            // All other activities open with an empty intent apart from the class name.
            default:
                break;
        }
    }

    private static GoodsInfo goods() {
        GoodsInfo goods = new GoodsInfo();
        // The id is a JSON array text with the one element "1", while shopGoodsId holds the bare
        // "1".
        goods.setId("[\"1\"]");
        goods.setShopGoodsId("1");
        goods.setGoodsName("积木");
        goods.setMoney("10");
        return goods;
    }
}
