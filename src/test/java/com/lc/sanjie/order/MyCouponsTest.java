/*
 * A single Robolectric test of MyCouponsActivity, reached from the Mine tab. It checks the three
 * unused coupons, exchanges a known code and an unknown one, then walks the used and expired tabs.
 * Every step reuses one recycler_view, and the waits watch its item count or the latest toast to
 * tell when each reload has finished.
 */
package com.lc.sanjie.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.mine.MyCouponsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MyCouponsTest extends AppTestCase {

    /** J20: the three coupon tabs, and exchanging codes: a new code adds a coupon, an unknown one is refused. */
    @Test
    public void tabsAndExchangingCodes() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.main_ll_mine).performClick();
        main.findViewById(R.id.mine_ll_coupons).performClick();
        MyCouponsActivity coupons = follow(main, MyCouponsActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).containsAll(Arrays.asList("新人专享券", "云课堂专用券", "线下课专用券")));

        EditText code = coupons.findViewById(R.id.my_coupons_et_exchange);
        // A known code adds one coupon, so the test waits for the count to go from 3 to 4 before
        // reading the success toast.
        code.setText("BAG80");
        coupons.findViewById(R.id.my_coupons_tv_exchange).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The list is laid out again so that the new fourth row has a view for texts to read.
        layOut(list);
        assertTrue(texts(list).containsAll(Arrays.asList("课程包专用券", "课程包专用")));

        code.setText("NOSUCH");
        coupons.findViewById(R.id.my_coupons_tv_exchange).performClick();
        // A refused code must leave the list as it is, so only the refusal toast is awaited.
        waitUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));

        // The used tab refills the same list with one coupon; the expired tab is then checked by
        // text alone.
        coupons.findViewById(R.id.coupons_ll_used).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertTrue(texts(list).contains("资料库专用券"));
        coupons.findViewById(R.id.coupons_ll_over).performClick();
        waitUntil(() -> texts(list).contains("国庆限时券"));
    }

}
