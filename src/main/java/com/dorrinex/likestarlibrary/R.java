package com.dorrinex.likestarlibrary;

public final class R {
    public static final class attr {
        public static final int animLength;
        public static final int animLengthRand;
        public static final int anim_duration;
        public static final int bezierFactor;
        public static final int heart_height;
        public static final int heart_width;
        public static final int initX;
        public static final int initY;
        public static final int xPointFactor;
        public static final int xRand;

        static {
        	animLength = 2130772338;
        	animLengthRand = 2130772336;
        	anim_duration = 2130772342;
        	bezierFactor = 2130772341;
        	heart_height = 2130772340;
        	heart_width = 2130772339;
        	initX = 2130772333;
        	initY = 2130772334;
        	xPointFactor = 2130772337;
        	xRand = 2130772335;
        }
    }
    public static final class dimen {
        public static final int heart_anim_bezier_x_rand = 2131361942;
        public static final int heart_anim_init_x = 2131361943;
        public static final int heart_anim_init_y = 2131361944;
        public static final int heart_anim_length = 2131361945;
        public static final int heart_anim_length_rand = 2131361946;
        public static final int heart_anim_x_point_factor = 2131361947;
        public static final int heart_size_height = 2131361948;
        public static final int heart_size_width = 2131361949;
        public static final int member_heart_layout_bottom_margin = 2131361961;
    }
    public static final class drawable {
        public static final int heart = 2130837696;
        public static final int heart0 = 2130837697;
        public static final int heart1 = 2130837698;
        public static final int heart10 = 2130837699;
        public static final int heart11 = 2130837700;
        public static final int heart2 = 2130837701;
        public static final int heart3 = 2130837702;
        public static final int heart4 = 2130837703;
        public static final int heart5 = 2130837704;
        public static final int heart6 = 2130837705;
        public static final int heart7 = 2130837706;
        public static final int heart8 = 2130837707;
        public static final int heart9 = 2130837708;
        public static final int heart_border = 2130837709;
        public static final int icon_like = 2130837723;
        public static final int icon_like_pressed = 2130837725;
        public static final int icon_like_png =2130837724;
    }
    public static final class id {
        public static final int img = 2131755305;
    }
    public static final class integer {
        public static final int anim_duration = 2131558403;
        public static final int heart_anim_bezier_factor = 2131558410;
    }
    public static final class layout {
        public static final int layout_periscope = 2130968797;
    }
    public static final class string {
        public static final int app_name = 2131296307;
    }
    public static final class styleable {
        public static final int[] HeartLayout = {2130772333, 2130772334, 2130772335, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340, 2130772341, 2130772342};
        public static final int HeartLayout_animLength = 5;
        public static final int HeartLayout_animLengthRand = 3;
        public static final int HeartLayout_anim_duration = 9;
        public static final int HeartLayout_bezierFactor = 8;
        public static final int HeartLayout_heart_height = 7;
        public static final int HeartLayout_heart_width = 6;
        public static final int HeartLayout_initX = 0;
        public static final int HeartLayout_initY = 1;
        public static final int HeartLayout_xPointFactor = 4;
        public static final int HeartLayout_xRand = 2;
    }
}
