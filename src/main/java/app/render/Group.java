package app.render;

/** Layout values of a group of drawn items. */
public class Group {

    /** Space around an item: left, top, right, bottom. */
    public static class Margin {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public Margin(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
