/*
 * Integer resource ids for the bubble component, grouped by kind into attributes, view ids, a
 * layout and a string. Styleable pairs an array of attribute ids with index constants, so
 * attribute values read from a styled-attribute array are looked up by position rather than by id.
 * R2 and each nested class have private constructors and only static members.
 */
package app.bubble;

public final class R2 {
    private R2() {}
    
    public static final class Attr {
        private Attr() {}
        public static final int bubbleColor = 0x7f040072;
        public static final int bubblePadding = 0x7f040073;
        public static final int bubbleRadius = 0x7f040074;
        public static final int lookAt = 0x7f040211;
        public static final int lookLength = 0x7f040212;
        public static final int lookPosition = 0x7f040213;
        public static final int lookWidth = 0x7f040214;
        public static final int shadowColor = 0x7f0402d0;
        public static final int shadowRadius = 0x7f0402d1;
        public static final int shadowX = 0x7f0402d2;
        public static final int shadowY = 0x7f0402d3;
    }
    
    public static final class Id {
        private Id() {}
        public static final int top = 0x7f090324;
        public static final int left = 0x7f090259;
        public static final int right = 0x7f0902c1;
        public static final int bottom = 0x7f090069;
    }
    
    public static final class Layout {
        private Layout() {}
        public static final int bubble_dialog = 0x7f1002b8;
    }
    
    public static final class StringRes {
        private StringRes() {}
        public static final int app_name = 0x7f0f003f;
    }
    
    public static final class Styleable {
        private Styleable() {}
        /**
         * Holds the same eleven ids as Attr, in the same order. The index constants below depend
         * on that order, so inserting or moving an entry shifts every later index.
         */
        public static final int[] BubbleLayout = { 0x7f040072, 0x7f040073, 0x7f040074, 
            0x7f040211, 0x7f040212, 0x7f040213, 0x7f040214, 0x7f0402d0, 0x7f0402d1, 
            0x7f0402d2, 0x7f0402d3 };
        /**
         * Each index is the position of the matching Attr id in BubbleLayout. For example,
         * BubbleLayout_lookAt is 3 because Attr.lookAt is the fourth entry.
         */
        public static final int BubbleLayout_bubbleColor = 0;
        public static final int BubbleLayout_bubblePadding = 1;
        public static final int BubbleLayout_bubbleRadius = 2;
        public static final int BubbleLayout_lookAt = 3;
        public static final int BubbleLayout_lookLength = 4;
        public static final int BubbleLayout_lookPosition = 5;
        public static final int BubbleLayout_lookWidth = 6;
        public static final int BubbleLayout_shadowColor = 7;
        public static final int BubbleLayout_shadowRadius = 8;
        public static final int BubbleLayout_shadowX = 9;
        public static final int BubbleLayout_shadowY = 10;
    }
}
