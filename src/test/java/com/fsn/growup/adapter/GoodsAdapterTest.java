/*
 * Checks that GoodsAdapter, when it is given back a row it already filled, hides the spec view for
 * goods whose color and size are both empty. Without this check, the row would keep the VISIBLE
 * state left by the previous goods.
 */
package com.fsn.growup.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.entity.GoodsInfo;

import java.util.Arrays;

import org.junit.Test;

/** The goods rows of the order confirmation screens. */
public class GoodsAdapterTest extends AppTest {

    @Test
    public void aReusedRowHidesTheSpecOfGoodsWithoutOne() {
        // The first goods has a color and a size, and the second has neither, so reusing the first
        // row for the second must switch the spec off.
        GoodsAdapter<GoodsInfo> adapter = new GoodsAdapter<>(context, Arrays.asList(goods("经典版", "6册"), goods("", "")));
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.goodsNormTv).getVisibility());
        // The same View comes back, which shows that the adapter fills convertView in place and
        // must reset its visibility.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals(View.GONE, row.findViewById(R.id.goodsNormTv).getVisibility());
    }

    private static GoodsInfo goods(String color, String size) {
        GoodsInfo goods = new GoodsInfo();
        goods.setGoodsName("儿童绘本套装");
        goods.setColor(color);
        goods.setSize(size);
        return goods;
    }
}
