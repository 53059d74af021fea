/* Working replacement for the region selector library's region list (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.widget;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * The small region list the selector offers. Area codes nest: a province is "PP0000", its cities
 * "PPCC00", their counties "PPCCXX", and a county's streets the county code plus three digits.
 * Only some counties have streets.
 */
class RegionData {

    private static final String[][] REGIONS = {
            {"320000", "江苏省"},
            {"320100", "南京市"},
            {"320102", "玄武区"},
            {"320106", "鼓楼区"},
            {"320500", "苏州市"},
            {"320505", "虎丘区"},
            {"320508", "姑苏区"},
            {"330000", "浙江省"},
            {"330100", "杭州市"},
            {"330102", "上城区"},
            {"330106", "西湖区"},
            {"330106001", "北山街道"},
            {"330106002", "西溪街道"},
            {"330106003", "灵隐街道"},
            {"330200", "宁波市"},
            {"330203", "海曙区"},
            {"330205", "江北区"},
            {"440000", "广东省"},
            {"440100", "广州市"},
            {"440104", "越秀区"},
            {"440106", "天河区"},
            {"440106001", "五山街道"},
            {"440106002", "石牌街道"},
            {"440300", "深圳市"},
            {"440304", "福田区"},
            {"440305", "南山区"},
            {"440305001", "南头街道"},
            {"440305002", "粤海街道"},
            {"510000", "四川省"},
            {"510100", "成都市"},
            {"510104", "锦江区"},
            {"510107", "武侯区"},
            {"510700", "绵阳市"},
            {"510703", "涪城区"},
            {"510704", "游仙区"},
    };

    private RegionData() {
    }

    static List<Province> provinces() {
        List<Province> list = new ArrayList<>();
        for (String[] region : REGIONS) {
            String code = region[0];
            if (code.length() == 6 && code.endsWith("0000")) {
                list.add(new Province(code, region[1]));
            }
        }
        return list;
    }

    static List<City> cities(Province province) {
        List<City> list = new ArrayList<>();
        String prefix = province.code.substring(0, 2);
        for (String[] region : REGIONS) {
            String code = region[0];
            if (code.length() == 6 && code.startsWith(prefix) && code.endsWith("00")
                    && !code.endsWith("0000")) {
                list.add(new City(code, region[1]));
            }
        }
        return list;
    }

    static List<County> counties(City city) {
        List<County> list = new ArrayList<>();
        String prefix = city.code.substring(0, 4);
        for (String[] region : REGIONS) {
            String code = region[0];
            if (code.length() == 6 && code.startsWith(prefix) && !code.endsWith("00")) {
                list.add(new County(code, region[1]));
            }
        }
        return list;
    }

    static List<Street> streets(County county) {
        List<Street> list = new ArrayList<>();
        for (String[] region : REGIONS) {
            String code = region[0];
            if (code.length() == 9 && code.startsWith(county.code)) {
                list.add(new Street(code, region[1]));
            }
        }
        return list;
    }
}
