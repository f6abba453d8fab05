package com.zaldavio.nativesoundpool;

public final class R {
    /**
     * Utility classes don't need default constructors...
     */
    private R() { }

    public static final class drawable {
        public static final int ic_launcher=0x7f040015;

        private drawable() { }
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f030000;
        public static final int activity_vertical_margin=0x7f030001;

        private dimen() { }
    }
    public static final class string {
        public static final int action_settings=0x7f0b0000;
        public static final int app_name=0x7f0b0001;
        public static final int hello_world=0x7f0b001f;

        private string() { }
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0000;
        public static final int AppTheme=0x7f0c0001;

        private style() { }
    }
    public static final class id {
        public static final int action_settings=0x7f050009;
        public static final int actionButton1=0x7f050000;
        public static final int actionButton2=0x7f050001;
        public static final int actionButton3=0x7f050002;
        public static final int actionButton4=0x7f050003;
        public static final int actionButton5=0x7f050004;
        public static final int actionButton6=0x7f050005;
        public static final int btnShareContent=0x7f050019;
        public static final int btnShowAds=0x7f05001a;
        public static final int btnShare=0x7f050018;

        private id() { }
    }
    public static final class layout {
        public static final int activity_main=0x7f070000;

        private layout() { }
    }
    public static final class menu {
        public static final int main=0x7f080000;

        private menu() { }
    }
    public static final class raw {
        public static final int clean1_e4=0x7f0a0000;
        public static final int grand1_c4=0x7f0a0001;
        public static final int hiphop1_closehh=0x7f0a0002;
        public static final int mbc4=0x7f0a0003;
        public static final int mbf5=0x7f0a0004;
        public static final int steel1_e4=0x7f0a0005;

        private raw() { }
    }
}
