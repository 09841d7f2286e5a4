package comm.swpato.esyspscr;

/* AAPT generated file.
 *
 * DO NOT MODIFY!
 */

public final class R {
  private R () {}

  public static final class color {
    public static int black=0x7f050022;
    public static int bg_swipe=0x7f050021;
    public static int card_bg=0x7f05002f;
    public static int card_bg_setting_top=0x7f050030;
    public static int colorAccent=0x7f050035;
    public static int colorPrimary=0x7f050036;
    public static int colorPrimaryDark=0x7f050037;
    public static int controller_bar_orange=0x7f050043;
    public static int data_txt=0x7f050044;
    public static int divider=0x7f05006f;
    public static int edit_bg_gray=0x7f050070;
    public static int ic_launcher_background=0x7f050077;
    public static int icon_bg_color=0x7f050078;
    public static int innercolor=0x7f050079;
    public static int instruction_text=0x7f05007a;
    public static int mainTextBlue=0x7f050217;
    public static int main_bg=0x7f050218;
    public static int main_screen_main=0x7f050219;
    public static int permission_done=0x7f0502ef;
    public static int permission_done_text_color=0x7f0502f0;
    public static int permission_text=0x7f0502f1;
    public static int permission_text_nunito=0x7f0502f2;
    public static int seek_color_1=0x7f050301;
    public static int seek_color_2=0x7f050302;
    public static int setting_text_gray=0x7f050303;
    public static int start_btn_color=0x7f050304;
    public static int sub_text=0x7f050305;
    public static int trans_black=0x7f05030e;
    public static int trans_black_disable=0x7f05030f;
    public static int trans_color=0x7f050310;
    public static int txt_main_sub=0x7f050312;
    public static int unselected_text_grey=0x7f050313;
    public static int white=0x7f050314;

    private color() {}
  }

  public static final class dimen {
    public static int image_size_large=0x7f060394;
    public static int image_size_medium=0x7f060395;
    public static int image_size_small=0x7f060396;
    public static int text_size=0x7f0605fc;
    public static int view_size_large=0x7f060605;
    public static int view_size_medium=0x7f060606;
    public static int view_size_small=0x7f060607;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_icon_splash=0x7f07007a;
    public static int appicon_text=0x7f07007b;
    public static int cancel_btn=0x7f070086;
    public static int clicker_swipe_blank=0x7f070087;
    public static int clicker_swipe_blank_dest=0x7f070088;
    public static int close_view=0x7f070089;
    public static int drawable_check_uncheck=0x7f0700a2;
    public static int edit_text_bbg=0x7f0700a3;
    public static int edit_text_bg_add_config=0x7f0700a4;
    public static int gradient_bg_seek=0x7f0700a7;
    public static int ic_add_target=0x7f0700a8;
    public static int ic_arrow_next=0x7f0700aa;
    public static int ic_back=0x7f0700ab;
    public static int ic_check_anti=0x7f0700ac;
    public static int ic_close_black_24dp=0x7f0700af;
    public static int ic_colse=0x7f0700b0;
    public static int ic_compress=0x7f0700b1;
    public static int ic_curve=0x7f0700b2;
    public static int ic_delete=0x7f0700b3;
    public static int ic_drag_item=0x7f0700b4;
    public static int ic_dropdown_expand=0x7f0700b5;
    public static int ic_dropup=0x7f0700b6;
    public static int ic_instruction_icon_main=0x7f0700b7;
    public static int ic_launcher_background=0x7f0700b9;
    public static int ic_launcher_foreground=0x7f0700ba;
    public static int ic_menu_popup=0x7f0700be;
    public static int ic_move=0x7f0700bf;
    public static int ic_no_config=0x7f0700c4;
    public static int ic_open_activity=0x7f0700c5;
    public static int ic_pause=0x7f0700c6;
    public static int ic_play=0x7f0700c7;
    public static int ic_plus=0x7f0700c8;
    public static int ic_ques_mark=0x7f0700c9;
    public static int ic_record_actions=0x7f0700ca;
    public static int ic_remove=0x7f0700cb;
    public static int ic_restore=0x7f0700cc;
    public static int ic_round_save_24=0x7f0700cd;
    public static int ic_seek_thumb=0x7f0700cf;
    public static int ic_setting=0x7f0700d0;
    public static int ic_settings=0x7f0700d1;
    public static int ic_settings_icon_main=0x7f0700d2;
    public static int ic_swipe=0x7f0700d3;
    public static int ic_swipe_left=0x7f0700d4;
    public static int ic_turn_visibility=0x7f0700d5;
    public static int ic_uncheck_anti=0x7f0700d6;
    public static int ic_unhide_clicks=0x7f0700d7;
    public static int icon_view_main=0x7f0700d8;
    public static int like_icon=0x7f0700d9;
    public static int music_progress_drawable=0x7f070114;
    public static int ripple_effect_btn=0x7f070122;
    public static int ripple_effect_btn_negative=0x7f070123;
    public static int ripple_main_screen_square=0x7f070124;
    public static int round_corner_main_floating_bg=0x7f070125;
    public static int save_btn=0x7f070126;
    public static int startscreenbg=0x7f070127;
    public static int swiper_ripple=0x7f070128;
    public static int text_bullet=0x7f07012a;
    public static int top_half=0x7f07012d;

    private drawable() {}
  }

  public static final class font {
    public static int source_san_pro_regular=0x7f080000;

    private font() {}
  }

  public static final class id {
    public static int action_timer=0x7f090044;
    public static int actionbackbtn=0x7f090045;
    public static int ad_advertiser=0x7f090048;
    public static int ad_app_icon=0x7f090049;
    public static int ad_body=0x7f09004a;
    public static int ad_call_to_action=0x7f09004b;
    public static int ad_headline=0x7f09004c;
    public static int ad_media=0x7f09004d;
    public static int ad_price=0x7f09004e;
    public static int ad_stars=0x7f09004f;
    public static int ad_store=0x7f090050;
    public static int ad_view_container=0x7f090051;
    public static int add_button=0x7f090053;
    public static int adddata_btn=0x7f090054;
    public static int adviewPermission=0x7f090057;
    public static int adviewsize=0x7f090058;
    public static int allow_accessibility=0x7f09005d;
    public static int allow_overlay=0x7f09005e;
    public static int anti_detection=0x7f090063;
    public static int anti_detection_distance=0x7f090064;
    public static int anti_detection_duration=0x7f090065;
    public static int anti_detection_ll=0x7f090066;
    public static int anti_detection_ll_seek=0x7f090067;
    public static int bannerads_placement=0x7f090070;
    public static int bottom_card=0x7f090078;
    public static int btn_dicancel=0x7f090082;
    public static int btn_disave=0x7f090083;
    public static int buttons_container=0x7f090085;
    public static int cancel_start_script=0x7f090089;
    public static int cancle_dia=0x7f09008a;
    public static int cancle_save=0x7f09008b;
    public static int checkbox=0x7f090095;
    public static int close_btn=0x7f09009d;
    public static int close_button=0x7f09009e;
    public static int collapse_view=0x7f0900a1;
    public static int collapsed_iv=0x7f0900a2;
    public static int common_setting_screen=0x7f0900a3;
    public static int configuration_btn=0x7f0900a5;
    public static int count_text=0x7f0900af;
    public static int curve_anywhere=0x7f0900b3;
    public static int customize_view=0x7f0900b6;
    public static int customize_view_draw_size=0x7f0900b7;
    public static int def_ed_multiinterval=0x7f0900be;
    public static int def_loop_delay=0x7f0900bf;
    public static int def_swipe_duration=0x7f0900c0;
    public static int def_tap_duration=0x7f0900c1;
    public static int default_no_of_repetitions=0x7f0900c3;
    public static int delay_ll=0x7f0900c4;
    public static int delete_text=0x7f0900c5;
    public static int delete_view=0x7f0900c6;
    public static int deleteentry=0x7f0900c7;
    public static int di_header=0x7f0900cf;
    public static int dialog_bottom=0x7f0900d0;
    public static int dialog_cancel=0x7f0900d2;
    public static int dialog_maintext=0x7f0900d3;
    public static int dialog_save=0x7f0900d4;
    public static int dialog_subtext=0x7f0900d5;
    public static int disable_view=0x7f0900dc;
    public static int dontshowagain_checkbox=0x7f0900de;
    public static int drawermenu=0x7f0900e7;
    public static int duration_specific=0x7f0900e9;
    public static int duration_specific_spinner=0x7f0900ea;
    public static int duration_specific_swipe=0x7f0900eb;
    public static int ed_cyclemultinumber=0x7f0900f0;
    public static int edt_save_config=0x7f0900f3;
    public static int empty_state=0x7f0900f6;
    public static int exit_toolbar=0x7f0900fc;
    public static int expand_image=0x7f0900fe;
    public static int expand_ll=0x7f0900ff;
    public static int expandable_layout_sc=0x7f090100;
    public static int expanded_container=0x7f090101;
    public static int five_per_sec=0x7f09010d;
    public static int fl_adplaceholder=0x7f09010f;
    public static int floting_move=0x7f090112;
    public static int fragment_container=0x7f090114;
    public static int hide_option=0x7f090125;
    public static int hour=0x7f09012b;
    public static int hour_delay=0x7f09012c;
    public static int icon_splash=0x7f090130;
    public static int indicator_large=0x7f090138;
    public static int indicator_medium=0x7f090139;
    public static int indicator_small=0x7f09013a;
    public static int instructions_click3=0x7f09013c;
    public static int item_indicator=0x7f090140;
    public static int item_name=0x7f090141;
    public static int item_remove=0x7f090142;
    public static int item_sort=0x7f090143;
    public static int itemsTab=0x7f090145;
    public static int llRoot=0x7f090153;
    public static int ll_click_container=0x7f090154;
    public static int ll_swipe_container=0x7f090155;
    public static int loadconfig=0x7f090156;
    public static int long_press=0x7f090157;
    public static int loop_delay_ll=0x7f090158;
    public static int main_config_ll=0x7f09015a;
    public static int main_container=0x7f09015b;
    public static int main_ll_perclicks=0x7f09015c;
    public static int main_ll_timer=0x7f09015d;
    public static int main_tab_layout=0x7f09015e;
    public static int main_timer_view_container=0x7f09015f;
    public static int main_tool=0x7f090160;
    public static int maintoolbar=0x7f090161;
    public static int min_delay=0x7f09017d;
    public static int minimise=0x7f09017f;
    public static int minute=0x7f090180;
    public static int multi_ll=0x7f09019f;
    public static int multi_spinner_single=0x7f0901a0;
    public static int multienable=0x7f0901a1;
    public static int newconfig_name=0x7f0901ad;
    public static int next_page=0x7f0901ae;
    public static int no_of_repetitions=0x7f0901b1;
    public static int no_rep_ll=0x7f0901b2;
    public static int normal_toolbar=0x7f0901b5;
    public static int notfound=0x7f0901b7;
    public static int nothanks=0x7f0901b8;
    public static int opacityTab=0x7f0901bf;
    public static int opacity_bar=0x7f0901c0;
    public static int open_button=0x7f0901c1;
    public static int pause_button=0x7f0901ce;
    public static int personalization_btn=0x7f0901d1;
    public static int personalize_view=0x7f0901d2;
    public static int play_button=0x7f0901d4;
    public static int privacypolicy=0x7f0901d8;
    public static int privacypolicyweb=0x7f0901d9;
    public static int r_amountcycle_multibtn=0x7f0901dc;
    public static int r_amountcycle_multibtn_radio=0x7f0901dd;
    public static int r_amounttime_multibtn=0x7f0901de;
    public static int r_amounttime_multibtn_radio=0x7f0901df;
    public static int r_infinitely_multibtn=0x7f0901e0;
    public static int r_infinitely_multibtn_radio=0x7f0901e1;
    public static int rate_now=0x7f0901e3;
    public static int rateus=0x7f0901e4;
    public static int record_view=0x7f0901e6;
    public static int recycler_data_save_dialog=0x7f0901e8;
    public static int recycler_floating_view=0x7f0901e9;
    public static int recycler_layout=0x7f0901ea;
    public static int recycler_specified_no=0x7f0901eb;
    public static int remindme=0x7f0901ec;
    public static int remove_button=0x7f0901ed;
    public static int reset_values=0x7f0901ee;
    public static int root_container=0x7f0901f4;
    public static int save_data_btn=0x7f0901f7;
    public static int save_dia=0x7f0901f8;
    public static int save_save=0x7f0901fb;
    public static int save_start_script=0x7f0901fc;
    public static int saveddatarecycler=0x7f0901fd;
    public static int sec_delay=0x7f09021e;
    public static int seconds=0x7f09021f;
    public static int seek_pointer_opacity=0x7f090220;
    public static int seek_size=0x7f090221;
    public static int seekbarLayout=0x7f090222;
    public static int selected_item=0x7f090225;
    public static int setting_button=0x7f090227;
    public static int setting_script_btn=0x7f090228;
    public static int shareapp=0x7f090229;
    public static int single_click=0x7f090231;
    public static int specific_multiinterval=0x7f09023c;
    public static int start_script_delay_ll=0x7f09024b;
    public static int start_script_ll=0x7f09024c;
    public static int stop_script_ll=0x7f090250;
    public static int swipeOption=0x7f090255;
    public static int swipeOption_remove=0x7f090256;
    public static int swipe_duration_ll=0x7f090257;
    public static int swipe_ll=0x7f090258;
    public static int swipe_pause_button=0x7f090259;
    public static int swipe_play_button=0x7f09025a;
    public static int swipe_setting=0x7f09025b;
    public static int tab_duration_ll=0x7f09025d;
    public static int ten_per_sec=0x7f09026b;
    public static int text_swipe=0x7f090276;
    public static int threedotsmainscreen=0x7f09027d;
    public static int timer_multitxt=0x7f09027f;
    public static int timer_text=0x7f090280;
    public static int title_dilaog=0x7f090283;
    public static int tool_contain_color=0x7f090286;
    public static int toolbartitle=0x7f090287;
    public static int top_card=0x7f09028a;
    public static int tvAccessibilityServiceCancel=0x7f090294;
    public static int tvBAccessibilityServiceGrant=0x7f090295;
    public static int tvCancel1=0x7f090296;
    public static int tvGrant1=0x7f090297;
    public static int tv_ads=0x7f090298;
    public static int tv_navads=0x7f090299;
    public static int tv_start_script_item=0x7f09029a;
    public static int twenty_per_sec=0x7f09029b;
    public static int txt_indicator_data=0x7f09029c;
    public static int view_image=0x7f0902a3;
    public static int view_size=0x7f0902a5;

    private id() {}
  }

  public static final class layout {
    public static int accessibility_permission_disclosure=0x7f0c001c;
    public static int activity_personalization=0x7f0c001d;
    public static int activity_setting_three_btn=0x7f0c001e;
    public static int activity_splash_screen=0x7f0c001f;
    public static int ad_unified=0x7f0c0020;
    public static int floating_timer_view=0x7f0c0035;
    public static int fragment_controller=0x7f0c0036;
    public static int items_script_start=0x7f0c0037;
    public static int layout_dialog_checkbox=0x7f0c0038;
    public static int layout_dialog_start_script=0x7f0c0039;
    public static int layout_dilaog_save_config=0x7f0c003a;
    public static int layout_scrollbar_items=0x7f0c003b;
    public static int layout_start_screen_new=0x7f0c003c;
    public static int main_setting_screen_new=0x7f0c0042;
    public static int pointer_setting=0x7f0c0077;
    public static int swipe_main_activity_new=0x7f0c007f;
    public static int swipe_main_three_btn_new=0x7f0c0080;
    public static int swipeauto_activity_data_saving=0x7f0c0081;
    public static int swipeauto_activity_floating_view__size=0x7f0c0082;
    public static int swipeauto_activity_instruction_=0x7f0c0083;
    public static int swipeauto_activity_main=0x7f0c0084;
    public static int swipeauto_activity_privacy_policy=0x7f0c0085;
    public static int swipeauto_activity_setting_screen=0x7f0c0086;
    public static int swipeauto_delete_dialog=0x7f0c0087;
    public static int swipeauto_layout_clicker_dialog=0x7f0c0088;
    public static int swipeauto_layout_dialog_savedata=0x7f0c0089;
    public static int swipeauto_layout_floating_widget=0x7f0c008a;
    public static int swipeauto_layout_recycler_item_datasave=0x7f0c008b;
    public static int swipeauto_layout_recycler_item_datasave_controller_bar=0x7f0c008c;
    public static int swipeauto_layout_toolbar=0x7f0c008d;
    public static int swipeauto_pickimgdia=0x7f0c008e;
    public static int swipeauto_rateus_layout=0x7f0c008f;
    public static int swipeauto_rateus_layout_three_dots=0x7f0c0090;

    private layout() {}
  }

  public static final class menu {
    public static int menu_three_dot=0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0f0000;
    public static int ic_launcher_foreground=0x7f0f0001;
    public static int ic_launcher_round=0x7f0f0002;

    private mipmap() {}
  }

  public static final class string {
    public static int Opacity=0x7f110000;
    public static int Service_description=0x7f110001;
    public static int accessibility_desc=0x7f11001d;
    public static int accessibility_service=0x7f11001e;
    public static int accessibility_service_info=0x7f11001f;
    public static int accessibility_service_info_1=0x7f110020;
    public static int accessibility_service_info_2=0x7f110021;
    public static int accessibility_service_info_3=0x7f110022;
    public static int ad_attribution=0x7f110023;
    public static int agree=0x7f110024;
    public static int app_id=0x7f110026;
    public static int app_name=0x7f110027;
    public static int app_open_id=0x7f110028;
    public static int banner_common_settings=0x7f11002a;
    public static int banner_config=0x7f11002b;
    public static int banner_instructions=0x7f11002c;
    public static int banner_main=0x7f11002d;
    public static int banner_personalization=0x7f11002e;
    public static int cancel=0x7f110035;
    public static int delete=0x7f11004d;
    public static int disclosure_consent=0x7f11004e;
    public static int exit_app=0x7f110051;
    public static int grant=0x7f110058;
    public static int info1=0x7f11005b;
    public static int interstitial_config=0x7f11005c;
    public static int interstitial_instructions=0x7f11005d;
    public static int interstitial_personalization=0x7f11005e;
    public static int interstitial_settings=0x7f11005f;
    public static int names=0x7f1100c4;
    public static int names_controller=0x7f1100c5;
    public static int native_exit=0x7f1100c7;
    public static int native_settings=0x7f1100ca;
    public static int native_settings_screen=0x7f1100cb;
    public static int orientation_msg=0x7f1100d6;
    public static int permission_info=0x7f1100dc;
    public static int permission_info_Accessibility=0x7f1100dd;
    public static int permission_info_overlay=0x7f1100de;
    public static int permission_info_overlay_des=0x7f1100df;
    public static int permission_needed=0x7f1100e0;

    private string() {}
  }

  public static final class style {
    public static int ADWhiteCard=0x7f120000;
    public static int AppTheme=0x7f12000d;
    public static int AppTheme_AdAttribution=0x7f12000e;
    public static int CustomProgressBarHorizontal=0x7f120122;
    public static int InstructionImageView=0x7f120123;
    public static int MainButtonCard=0x7f120124;
    public static int MainSettingImage=0x7f120125;
    public static int MainSettingText=0x7f120126;
    public static int PermissionTheme=0x7f12013b;
    public static int SettingBottomCard=0x7f12015b;
    public static int SettingEditText=0x7f12015c;
    public static int SettingTitleText=0x7f12015d;
    public static int SettingTopCard=0x7f12015e;
    public static int SubTextDesc=0x7f12019a;
    public static int SubTitleText=0x7f12019b;
    public static int TabText=0x7f12019c;
    public static int ThemeDialog=0x7f12027c;
    public static int WhiteCard=0x7f1202ec;
    public static int popupOverflowMenu=0x7f120463;

    private style() {}
  }

  public static final class xml {
    public static int accessibility_service_config=0x7f140000;
    public static int provider_paths=0x7f140003;

    private xml() {}
  }
}
