package com.branotra.enjoysudokudaily;

public final class R {
    public static final class array {
        public static final int auto_pencil_preference=0x7f060008;
        public static final int digit_font_preference=0x7f060004;
        public static final int input_preference=0x7f060009;
        public static final int mark_mistakes_preference=0x7f060007;
        public static final int menu_background_preference=0x7f060001;
        public static final int orientation_preference=0x7f060002;
        public static final int pencil_marks_preference=0x7f060005;
        public static final int skin_preference=0x7f060006;
        public static final int sound_fix_preference=0x7f060000;
        public static final int time_clock_preference=0x7f060003;
        public static final int values_3_preference=0x7f06000a;
        public static final int values_4_preference=0x7f06000b;
        public static final int values_5_preference=0x7f06000c;
        public static final int values_6_preference=0x7f06000d;
        public static final int values_7_preference=0x7f06000e;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background_low=0x7f020001;
        public static final int eslogo=0x7f020002;
        public static final int frame=0x7f020003;
        public static final int header=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int menu_button=0x7f020006;
        public static final int menu_down=0x7f020007;
        public static final int menu_select=0x7f020008;
        public static final int menubutton=0x7f020009;
        public static final int play_button_disable=0x7f02000a;
        public static final int play_button_down=0x7f02000b;
        public static final int play_button_focus=0x7f02000c;
        public static final int play_button_green=0x7f02000d;
        public static final int play_button_white=0x7f02000e;
        public static final int play_button_yellow=0x7f02000f;
        public static final int playbutton=0x7f020010;
        public static final int playbutton_green=0x7f020011;
        public static final int playbutton_yellow=0x7f020012;
        public static final int red_background=0x7f020013;
        public static final int roundedgray=0x7f020014;
        public static final int roundedlucent=0x7f020015;
        public static final int roundtop=0x7f020016;
        public static final int sandstone=0x7f020017;
        public static final int sandstone_small=0x7f020018;
    }
    public static final class layout {
        public static final int feedback=0x7f030000;
        public static final int html=0x7f030001;
        public static final int list_item=0x7f030002;
        public static final int lists=0x7f030003;
        public static final int menu=0x7f030004;
        public static final int play=0x7f030005;
        public static final int play_fire=0x7f030006;
        public static final int play_long=0x7f030007;
        public static final int play_tablet=0x7f030008;
        public static final int prefs=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int one=0x7f070002;
        public static final int two=0x7f070003;
        public static final int zero=0x7f070001;
    }
    public static final class raw {
        public static final int ad=0x7f050000;
        public static final int ad_land=0x7f050001;
        public static final int ad_land_tablet=0x7f050002;
        public static final int ad_short=0x7f050003;
        public static final int click=0x7f050004;
        public static final int manual=0x7f050005;
    }
    public static final class id {
        public static final int check_entries=0x7f09004f;
    	public static final int adView=0x7f090012;
        public static final int background=0x7f09000a;
        public static final int board_view=0x7f090016;
        public static final int cancel_button=0x7f090009;
        public static final int cancel_feedback=0x7f090002;
        public static final int clear_board=0x7f090041;
        public static final int clear_pencil=0x7f090048;
        public static final int diff_field=0x7f090014;
        public static final int digit_pane=0x7f090017;
        public static final int done_button=0x7f090006;
        public static final int enter_group=0x7f09003f;
        public static final int feedback=0x7f090004;
        public static final int give_up=0x7f09003d;
        public static final int hint=0x7f09004d;
        public static final int hint_button_back=0x7f09002b;
        public static final int hint_button_done=0x7f09002d;
        public static final int hint_button_more=0x7f09002c;
        public static final int hint_group=0x7f09004c;
        public static final int hint_pane=0x7f090029;
        public static final int hint_text=0x7f09002a;
        public static final int html_header=0x7f090000;
        public static final int html_title=0x7f090001;
        public static final int html_view=0x7f090007;
        public static final int info_bar=0x7f090013;
        public static final int labels=0x7f090022;
        public static final int list_title=0x7f090008;
        public static final int main_menu=0x7f09003a;
        public static final int menu_button_0=0x7f09000b;
        public static final int menu_button_1=0x7f09000c;
        public static final int menu_button_2=0x7f09000d;
        public static final int menu_button_3=0x7f09000e;
        public static final int menu_button_4=0x7f09000f;
        public static final int menu_button_5=0x7f090010;
        public static final int menu_button_6=0x7f090011;
        public static final int menu_group=0x7f090038;
        public static final int more_choices=0x7f09003b;
        public static final int more_group=0x7f090046;
        public static final int more_play_group=0x7f09004a;
        public static final int pencil_marks=0x7f09004e;
        public static final int playBackground=0x7f09002e;
        public static final int play_button_1=0x7f090019;
        public static final int play_button_2=0x7f09001a;
        public static final int play_button_3=0x7f09001b;
        public static final int play_button_4=0x7f09001e;
        public static final int play_button_5=0x7f09001f;
        public static final int play_button_6=0x7f090020;
        public static final int play_button_7=0x7f090025;
        public static final int play_button_8=0x7f090026;
        public static final int play_button_9=0x7f090027;
        public static final int play_button_erase=0x7f090021;
        public static final int play_button_game=0x7f090028;
        public static final int play_button_hint=0x7f090018;
        public static final int play_button_p1=0x7f09002f;
        public static final int play_button_p2=0x7f090030;
        public static final int play_button_p3=0x7f090031;
        public static final int play_button_p4=0x7f090032;
        public static final int play_button_p5=0x7f090033;
        public static final int play_button_p6=0x7f090034;
        public static final int play_button_p7=0x7f090035;
        public static final int play_button_p8=0x7f090036;
        public static final int play_button_p9=0x7f090037;
        public static final int play_button_pencil=0x7f09001c;
        public static final int play_button_redo=0x7f090024;
        public static final int play_button_undo=0x7f09001d;
        public static final int play_group=0x7f09003c;
        public static final int play_it=0x7f090043;
        public static final int reset_button=0x7f090005;
        public static final int return_bookmark=0x7f090045;
        public static final int return_group=0x7f090044;
        public static final int rotate_mirror=0x7f090049;
        public static final int save_continue=0x7f090047;
        public static final int save_exit=0x7f090039;
        public static final int send_feedback=0x7f090003;
        public static final int set_bookmark=0x7f09003e;
        public static final int solve=0x7f090051;
        public static final int solveone=0x7f090050;
        public static final int start_group=0x7f090042;
        public static final int start_over=0x7f09004b;
        public static final int throw_away=0x7f090040;
        public static final int time_field=0x7f090023;
        public static final int time_fieldxx=0x7f090015;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
    public static final class menu {
        public static final int play_menu=0x7f080000;
    }
    public static final class styleable {
	public static final int[] com_admob_android_ads_AdView = { 0x7f010000, 0x7f010001,
            0x7f010002, 0x7f010003, 0x7f010004 };
	public static final int com_admob_android_ads_AdView_backgroundColor = 0;
	public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
	public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
	public static final int com_admob_android_ads_AdView_keywords = 3;
	public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    
}; 
}
