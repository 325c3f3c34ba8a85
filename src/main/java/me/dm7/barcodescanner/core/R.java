package me.dm7.barcodescanner.core;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int camera_preview = 0x7f0900af;
        public static final int view_finder_view = 0x7f09059b;
    }

    public static final class color {
        private color() {
        }

        public static final int viewfinder_border;
        public static final int viewfinder_laser;
        public static final int viewfinder_mask;

        // Assigned at class init so the values are not compile-time constants
        static {
            viewfinder_border = 0x7f060193;
            viewfinder_laser = 0x7f060194;
            viewfinder_mask = 0x7f060195;
        }
    }

    public static final class integer {
        private integer() {
        }

        public static final int viewfinder_border_length;
        public static final int viewfinder_border_width;

        // Assigned at class init so the values are not compile-time constants
        static {
            viewfinder_border_length = 0x7f0a0018;
            viewfinder_border_width = 0x7f0a0019;
        }
    }

    public static final class layout {
        private layout() {
        }

        public static final int merge_camera_preview_view_finder = 0x7f0c0109;
    }
}
