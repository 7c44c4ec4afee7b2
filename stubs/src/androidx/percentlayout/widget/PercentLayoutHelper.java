// Stand-in for androidx.percentlayout's PercentLayoutHelper (not served by Maven Central): holds
// the width share a child of PercentRelativeLayout asks for.
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    public static class PercentLayoutInfo {
        /** Share of the parent's width, 0 to 1; below 0 leaves the child's own width. */
        public float widthPercent = -1f;
    }
}
