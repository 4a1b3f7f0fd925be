/*
 * Runs the materials flow under Robolectric, entered from the home grid's fifth cell. It checks
 * that pulling up at the bottom of the list loads a second page, including a retry after a load
 * made offline. It checks filtering by type and then by keyword, and that a bought material's
 * detail downloads its PDF into the app's file folder. Network is switched off and back on around
 * the steps that are meant to fail, and settle or waitUntil lets queued work finish before each
 * assertion.
 */
package com.lc.sanjie.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.DataBaseActivity;
import com.lc.sanjie.activity.home.DataBaseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MaterialsTest extends AppTestCase {

    /** J16: the materials list pages and filters, a bought material's detail downloads its file. */
    @Test
    public void listFilterAndDownloadBoughtMaterial() throws Exception {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.main_ll_home).performClick();
        // More than four children guarantees that the child at index 4, the fifth cell, exists.
        waitUntil(() -> main.findViewById(R.id.home_gv) != null && ((GridView) main.findViewById(R.id.home_gv)).getChildCount() > 4);
        GridView grid = main.findViewById(R.id.home_gv);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        DataBaseActivity materials = follow(main, DataBaseActivity.class);
        RecyclerView list = materials.findViewById(R.id.recycler_view);
        // The first page holds ten materials.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // at the bottom of the first page, pulling up loads the second; one that failed is asked for again
        list.scrollToPosition(9);
        layOut(list);
        network(false);
        // Dragging from 1000 to 200 moves the finger up by 800, the pull-up gesture; with the
        // network off, this load fails.
        drag(materials.findViewById(R.id.smartRefreshLayout), 1000, 200);
        network(true);
        settle();
        // The failed page added nothing, so the count stays at ten.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        layOut(list);
        drag(materials.findViewById(R.id.smartRefreshLayout), 1000, 200);
        // The second page brings the total to 12, so that page held two items.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        materials.findViewById(R.id.data_ll_type).performClick();
        waitUntil(() -> topWindow().findViewById(R.id.rv_right) != null);
        RecyclerView types = topWindow().findViewById(R.id.rv_right);
        layOut(types);
        // Index 1 in this order is PDF, the type clicked next.
        assertEquals("[全部, PDF, 图片, WORD]", texts(types).toString());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The PDF filter leaves six materials.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertTrue(texts(materials.findViewById(R.id.data_ll)).contains("PDF"));

        EditText search = materials.findViewById(R.id.data_et_search);
        search.setText("期末");
        // Calling onEditorAction with IME_ACTION_SEARCH submits the query the same way the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        // until its detail has answered, the buy and free buttons start nothing
        network(false);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DataBaseDetailActivity detail = follow(materials, DataBaseDetailActivity.class);
        detail.findViewById(R.id.data_detail_tv_buy).performClick();
        detail.findViewById(R.id.data_detail_tv_free).performClick();
        settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        network(true);
        // The detail's content labels appear only once it has loaded with the network back on.
        returnTo(detail);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("下载并打开"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("五年级数学期末试卷"));

        File file = new File(BaseApplication.FILE_FOLDER_NAME, "五年级数学期末试卷.pdf");
        // Deleting first means the check below can pass only on a file the download itself writes,
        // not on one left over from an earlier run.
        file.delete();
        detail.findViewById(R.id.data_detail_tv_free).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成"));
        // ISO-8859-1 maps each byte to one character, so the binary file decodes without error and
        // its first four bytes can be compared with the PDF header.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

}
