/*
 * Item decoration that leaves a fixed vertical gap under each RecyclerView item and draws nothing.
 */
package android.senkron.UIHelper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;

    public RecyclerViewDivider(int mVerticalSpaceHeight)
    {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
    }

    @Override
    public void
    getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // There is no position check, so the last item also gets the gap.
        outRect.bottom = mVerticalSpaceHeight;
    }
}
