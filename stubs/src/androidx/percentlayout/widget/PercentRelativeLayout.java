// Stand-in for androidx.percentlayout's PercentRelativeLayout (not served by Maven Central): a
// RelativeLayout whose children may take a share of its width through their PercentLayoutInfo.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getLayoutParams() instanceof LayoutParams) {
                PercentLayoutHelper.PercentLayoutInfo info = ((LayoutParams) getChildAt(i).getLayoutParams()).getPercentLayoutInfo();
                // Only the width is handled here; androidx also sizes a child's height and margins
                // from its percent values.
                if (info.widthPercent >= 0) {
                    getChildAt(i).getLayoutParams().width = Math.round(width * info.widthPercent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();

        /**
         * Unlike androidx, this does not read the percent attributes in attrs, so widthPercent
         * stays -1 unless code sets it.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }
    }
}
