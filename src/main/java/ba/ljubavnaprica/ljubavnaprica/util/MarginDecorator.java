package ba.ljubavnaprica.ljubavnaprica.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same margin, in pixels, around every item of a RecyclerView.
 */
public class MarginDecorator extends RecyclerView.ItemDecoration {
    private final int mMargin;

    public MarginDecorator(int margin) {
        mMargin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(mMargin, mMargin, mMargin, mMargin);
    }
}
