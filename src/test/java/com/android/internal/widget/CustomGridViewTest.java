/*
 * Checks that CustomGridView, measured with an AT_MOST height, reports the height of all its rows
 * instead of stopping at the bound. Ten 50×40 cells in two columns make five rows, so 200 is
 * expected although the parent allows only 100.
 */
package com.android.internal.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomGridViewTest {
    /** Inside a bounded parent the grid still measures to the height of all its rows. */
    @Test
    public void measuresTheFullHeightOfItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        GridView grid = new CustomGridView(context);
        grid.setNumColumns(2);
        // Resource id 0 is never inflated because getView builds every cell itself, each with
        // fixed 50×40 layout params.
        grid.setAdapter(new ArrayAdapter<String>(context, 0, Collections.nCopies(10, "x")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = new TextView(getContext());
                cell.setLayoutParams(new GridView.LayoutParams(50, 40));
                return cell;
            }
        });

        // Exactly 100 wide fits two 50-wide columns; the AT_MOST bound of 100 is below the 200 the
        // rows need.
        grid.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));

        assertEquals(5 * 40, grid.getMeasuredHeight());
    }
}
