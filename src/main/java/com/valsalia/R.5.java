package com.valsalia;

public final class R {

	public static final class string {
		public static final int main_gongshi_name=2131362143;
		public static final int main_shezhi_cihuijieshi=2131362152;
		public static final int main_qishi_date=2131362144;
		public static final int main_zhongzhi_date=2131362146;
		public static final int one_code=2131362112;
		public static final int title_activity_one_code=2131362111;
		public static final int gsmp=2131362107;
		public static final int dialog_info = 2131362110;
		public static final int lsdd=2131362108;
		public static final int dialog_title=2131362109;
		public static final int biaoti_text=2131362147;
		public static final int biaoti_button_left=2131362149;
		public static final int biaoti_button_reight=2131362148;
		public static final int main_dao=2131362145;
		public static final int main_hetong_sos=2131362150;
		public static final int main_hetong_lsjl=2131362151;

		public static final int jiage_chaxun_button_text=2131362137;
		public static final int jiage_zhengce_button_text=2131362136;

		public static final int order_info=2131362030;
		public static final int yijia=2131362029;
		public static final int contract_sift=2131362028;
		public static final int bookmark_picker_name=2131362027;
		public static final int app_picker_name=2131362026;
		public static final int subv_save=2131362025;
		public static final int subv_close=2131362024;
		public static final int download_retry=2131362022;
		public static final int download_errorunkonw=2131362021;
		public static final int download_serverunavailable=2131362020;
		public static final int download_inernalerror=2131362019;
		public static final int download_notFound=2131362018;
		public static final int download_forbidden=2131362017;
		public static final int download_unauthorized=2131362016;
		public static final int download_badrequest=2131362015;
		public static final int download_fileexist=2131362014;
		public static final int sdcard_available=2131362013;
		public static final int file_downloading=2131362012;
		public static final int dl=2131362103;
		public static final int gd=2131362104;
		public static final int kskh=2131362105;

		public static final int new_pricebook_variety=2131362118;
		public static final int new_pricebook_serialnumber=2131362119;
		public static final int new_pricebook_month=2131362117;
		public static final int new_pricebook_head_text_str=2131362116;
		public static final int new_pricebook_month1_str=2131362120;
		public static final int new_pricebook_month2_str=2131362121;

		public static final int new_fangwei_head_text=2131362122;
		public static final int new_fangwei_contractnumber=2131362123;
		public static final int new_fangwei_balenumber=2131362124;
		public static final int new_fangwei_marknumber=2131362125;
		public static final int new_fangwei_normsnumber=2131362126;
		public static final int new_fangwei_length_normsnumber=2131362127;
		public static final int new_fangwei_width_normsnumber=2131362128;
		public static final int new_fangwei_ply_normsnumber=2131362129;
		public static final int new_fangwei_result_head_text=2131362130;
		public static final int new_fangwei_result_headview_text=2131362131;
		public static final int new_fangwei_netweight=2131362135;


		public static final int new_result_head_text=2131362132;
		public static final int new_result_jijia_text=2131362133;
		public static final int new_result_sjia_text=2131362134;

		public static final int new_price_query_jiage_book=2131362114;
		public static final int new_price_query_fangwei=2131362113;
		public static final int new_price_query_jiage_query=2131362115;
		public static final int content=2131361839;
		public static final int contractlist=2131361804;
		public static final int finish=2131361806;
		public static final int refreshing_now=2131361803;
		public static final int date=2131361840;
		public static final int versioninfo=2131361842;
		public static final int contractinfo=2131361805;
		public static final int bargaining=2131361814;
		public static final int bargaining_results=2131361815;
		public static final int contract_bind=2131361816;
		public static final int inputpw=2131361827;
		public static final int password=2131361829;
		public static final int tab=2131361823;
		public static final int indent=2131361812;
		public static final int searchhistory=2131361807;
		public static final int iteminfo=2131361811;
		public static final int gonghuonengli_five=2131362057;
		public static final int gonghuonengli_four=2131362056;
		public static final int gonghuonengli_three=2131362055;
		public static final int gonghuonengli_two=2131362054;
		public static final int gonghuonengli_one=2131362053;
		public static final int gonghuonengli=2131362052;
		public static final int gangcaizhiliangtwo_twenty=2131362051;
		public static final int gangcaizhiliangtwo_nineteen=2131362050;
		public static final int gangcaizhiliangtwo_eighteen=2131362049;
		public static final int gangcaizhiliangtwo_seventeen=2131362048;
		public static final int gangcaizhiliangtwo_sixteen=2131362047;
		public static final int gangcaizhiliangtwo_fifteen=2131362046;
		public static final int gangcaizhiliangtwo_fourteen=2131362045;
		public static final int gangcaizhiliangtwo_thirteen=2131362044;
		public static final int gangcaizhiliangtwo_twelve=2131362043;
		public static final int gangcaizhiliangtwo_eleven=2131362042;
		public static final int gangcaizhiliangtwo_teen=2131362041;
		public static final int gangcaizhiliangtwo_nine=2131362040;
		public static final int gangcaizhiliangtwo_eight=2131362039;
		public static final int gangcaizhiliangtwo_seven=2131362038;
		public static final int gangcaizhiliangtwo_six=2131362037;
		public static final int gangcaizhiliangtwo_five=2131362036;
		public static final int gangcaizhiliangtwo_four=2131362035;
		public static final int gangcaizhiliangtwo_three=2131362034;
		public static final int gangcaizhiliangtwo_two=2131362033;
		public static final int gangcaizhiliangtwo_one=2131362032;
		public static final int gangcaizhiliangtwo=2131362031;
		public static final int xiaoshoujiage_c=2131362097;
		public static final int xiaoshoujiage_b=2131362096;
		public static final int xiaoshoujiage_a=2131362095;
		public static final int xiaoshoujiage=2131362094;
		public static final int fuwuzhiliangtwo_s=2131362093;
		public static final int fuwuzhiliangtwo_r=2131362092;
		public static final int fuwuzhiliangtwo_q=2131362091;
		public static final int fuwuzhiliangtwo_p=2131362090;
		public static final int fuwuzhiliangtwo_o=2131362089;
		public static final int fuwuzhiliangtwo_n=2131362088;
		public static final int fuwuzhiliangtwo_m=2131362087;
		public static final int fuwuzhiliangtwo_l=2131362086;
		public static final int fuwuzhiliangtwo_k=2131362085;
		public static final int fuwuzhiliangtwo_j=2131362084;
		public static final int fuwuzhiliangtwo_i=2131362083;
		public static final int fuwuzhiliangtwo_h=2131362082;
		public static final int fuwuzhiliangtwo_g=2131362081;
		public static final int fuwuzhiliangtwo_f=2131362080;
		public static final int fuwuzhiliangtwo_e=2131362079;
		public static final int fuwuzhiliangtwo_d=2131362078;
		public static final int fuwuzhiliangtwo_c=2131362077;
		public static final int fuwuzhiliangtwo_b=2131362076;
		public static final int fuwuzhiliangtwo_a=2131362075;
		public static final int fuwuzhiliangtwo=2131362074;
		public static final int fuwuzhiliang_o=2131362073;
		public static final int fuwuzhiliang_n=2131362072;
		public static final int fuwuzhiliang_m=2131362071;
		public static final int fuwuzhiliang_l=2131362070;
		public static final int fuwuzhiliang_k=2131362069;
		public static final int fuwuzhiliang_j=2131362068;
		public static final int fuwuzhiliang_i=2131362067;
		public static final int fuwuzhiliang_h=2131362066;
		public static final int fuwuzhiliang_g=2131362065;
		public static final int fuwuzhiliang_f=2131362064;
		public static final int fuwuzhiliang_e=2131362063;
		public static final int fuwuzhiliang_d=2131362062;
		public static final int fuwuzhiliang_c=2131362061;
		public static final int fuwuzhiliang_b=2131362060;
		public static final int fuwuzhiliang_a=2131362059;
		public static final int fuwuzhiliang=2131362058;
		public static final int connecting=2131361977;
		public static final int data_error=2131361988;
		public static final int data_obtain=2131361978;
		public static final int data_obtain_failed=2131361979;
		public static final int cancel=2131361982;
		public static final int connect_fail=2131361973;
		public static final int contents_contact=2131361891;
		public static final int contents_email=2131361892;
		public static final int contents_location=2131361893;
		public static final int contents_phone=2131361894;
		public static final int contents_sms=2131361895;
		public static final int contents_text=2131361896;
		public static final int details=2131361854;
		public static final int exit=2131361983;
		public static final int start=2131361984;
		public static final int high_pressure=2131361974;
		public static final int low_pressure=2131361975;
		public static final int no_found_device=2131361980;
		public static final int no_bluetooth=2131361986;
		public static final int device_name=2131361993;
		public static final int device_nostop=2131361995;
		public static final int name_null=2131361994;

		public static final int found_newver=2131361996;
		public static final int sys_update=2131361997;
		public static final int pressure_device=2131361991;
		public static final int sugar=2131361989;
		public static final int sugar_device=2131361990;
		public static final int target_not_open=2131361987;
		public static final int temperature=2131361992;

		public static final int update=2131361998;
		public static final int update_downerror=2131361999;
		public static final int version=2131361847;
		public static final int yes=2131361981;
		// pull to refresh
		public static final int pull_to_refresh_pull_label=2131361792;

		public static final int pull_to_refresh_refreshing_label=2131361794;
		public static final int pull_to_refresh_release_label=2131361793;
		public static final int pull_up_loading_more=2131361798;

		public static final int pull_to_refresh_from_bottom_pull_label=2131361795;
		public static final int pull_to_refresh_from_bottom_refreshing_label=2131361797;
		public static final int pull_to_refresh_from_bottom_release_label=2131361796;
		public static final int pull_down_refresh=2131361799;

		public static final int loading_more=2131361802;
		public static final int release_to_loading_more=2131361800;

		public static final int release_to_refresh=2131361801;

		public static final int pull_to_refresh=2131362153;

		public static final int xlistview_header_hint_normal=2131362154;
		public static final int xlistview_header_hint_ready=2131362155;
		public static final int xlistview_header_hint_loading=2131362156;
		public static final int xlistview_footer_hint_normal=2131362158;
		public static final int xlistview_footer_hint_ready=2131362159;
		public static final int xlistview_header_last_time=2131362157;
		public static final int refreshing=2131362160;
		public static final int not_updated_yet=2131362161;
		public static final int updated_at=2131362162;
		public static final int time_error=2131362164;
		public static final int updated_just_now=2131362163;

		public static final int gonggao=2131361837;
		
		public static final int msg_about=2131361863;

		public static final int account=2131361828;
		public static final int app_name=2131361817;
		public static final int banq=2131361848;
		public static final int baogangonline=2131361834;
		public static final int baool=2131361832;
		public static final int breed=2131361809;
		public static final int valsalia=2131361835;
		public static final int button_add_calendar=2131361864;
		public static final int button_add_contact=2131361865;
		public static final int button_back=2131361866;
		public static final int button_book_search=2131361867;
		public static final int button_cancel=2131361868;
		public static final int button_clipboard_empty=2131361869;
		public static final int button_custom_product_search=2131361870;
		public static final int button_dial=2131361871;
		public static final int button_done=2131361872;
		public static final int button_email=2131361873;
		public static final int button_get_directions=2131361874;
		public static final int button_google_shopper=2131361875;
		public static final int button_mms=2131361876;
		public static final int button_ok=2131361877;
		public static final int button_open_browser=2131361878;
		public static final int button_product_search=2131361879;
		public static final int button_search_book_contents=2131361880;
		public static final int button_share_app=2131361881;
		public static final int button_share_bookmark=2131361882;
		public static final int button_share_by_email=2131361883;
		public static final int button_share_by_sms=2131361884;
		public static final int button_share_clipboard=2131361885;
		public static final int button_share_contact=2131361886;
		public static final int button_show_map=2131361887;
		public static final int button_sms=2131361888;
		public static final int button_web_search=2131361889;
		public static final int button_wifi=2131361890;
		public static final int change=2131361841;
		public static final int contract=2131361833;
		public static final int dfgt=2131361849;
		public static final int disconnect=2131361985;
		public static final int fhtz=2131361838;
		public static final int file_downerror=2131362000;
		public static final int fwdy=2131361850;
		public static final int fzjdh=2131361851;
		public static final int goodsnotice=2131361830;
		public static final int hello_world=2131361818;
		public static final int help=2131361843;
		public static final int history_clear_one_history_text=2131361897;
		public static final int history_clear_text=2131361898;
		public static final int history_email_title=2131361899;
		public static final int history_empty=2131361900;
		public static final int history_empty_detail=2131361901;
		public static final int history_send=2131361902;
		public static final int history_title=2131361903;
		public static final int hzgs=2131361853;
		public static final int indentinfo=2131361813;
		public static final int jgzc=2131362100;
		public static final int khfw=2131362099;
		public static final int load_fail=2131362023;
		public static final int login=2131361821;
		public static final int login_verifying_pls_wait=2131362142;
		public static final int logintitle=2131361824;
		public static final int menu_about=2131361856;
		public static final int menu_encode_mecard=2131361857;
		public static final int menu_encode_vcard=2131361858;
		public static final int menu_help=2131361859;
		public static final int menu_history=2131361860;
		public static final int menu_settings=2131361819;
		public static final int menu_share=2131361861;
		public static final int message_history_item_date=2131362140;
		public static final int message_history_item_message=2131362139;
		public static final int message_history_item_num=2131362138;
		public static final int more=2131361844;
		public static final int msg_bulk_mode_scanned=2131361904;
		public static final int msg_camera_framework_bug=2131361905;
		public static final int msg_default_format=2131361906;
		public static final int msg_default_meta=2131361907;
		public static final int msg_default_mms_subject=2131361908;
		public static final int msg_default_status=2131361909;
		public static final int msg_default_time=2131361910;
		public static final int msg_default_type=2131361911;
		public static final int msg_encode_contents_failed=2131361912;
		public static final int msg_google_books=2131361913;
		public static final int msg_google_product=2131361914;
		public static final int msg_google_shopper_missing=2131361915;
		public static final int msg_install_google_shopper=2131361916;
		public static final int msg_intent_failed=2131361917;
		public static final int msg_redirect=2131361918;
		public static final int msg_sbc_book_not_searchable=2131361919;
		public static final int msg_sbc_failed=2131361920;
		public static final int msg_sbc_no_page_returned=2131361921;
		public static final int msg_sbc_page=2131361922;
		public static final int msg_sbc_searching_book=2131361923;
		public static final int msg_sbc_snippet_unavailable=2131361924;
		public static final int msg_sbc_unknown_page=2131361925;
		public static final int msg_share_explanation=2131361926;
		public static final int msg_share_subject_line=2131361927;
		public static final int msg_share_text=2131361928;
		public static final int msg_sure=2131361929;
		public static final int msg_unmount_usb=2131361930;
		public static final int night=2131361822;
		public static final int no_sdacard=2131362008;
		public static final int online=2131361836;
		public static final int preferences_actions_title=2131361931;
		public static final int preferences_bulk_mode_summary=2131361932;
		public static final int preferences_bulk_mode_title=2131361933;
		public static final int preferences_copy_to_clipboard_title=2131361934;
		public static final int preferences_custom_product_search_summary=2131361935;
		public static final int preferences_custom_product_search_title=2131361936;
		public static final int preferences_decode_1D_title=2131361937;
		public static final int preferences_decode_Data_Matrix_title=2131361938;
		public static final int preferences_decode_QR_title=2131361939;
		public static final int preferences_front_light_summary=2131361940;
		public static final int preferences_front_light_title=2131361941;
		public static final int preferences_general_title=2131361942;
		public static final int preferences_name=2131361943;
		public static final int preferences_play_beep_title=2131361944;
		public static final int preferences_remember_duplicates_summary=2131361945;
		public static final int preferences_remember_duplicates_title=2131361946;
		public static final int preferences_result_title=2131361947;
		public static final int preferences_reverse_image_summary=2131361948;
		public static final int preferences_reverse_image_title=2131361949;
		public static final int preferences_scanning_title=2131361950;
		public static final int preferences_search_country=2131361951;
		public static final int preferences_supplemental_summary=2131361952;
		public static final int preferences_supplemental_title=2131361953;
		public static final int preferences_vibrate_title=2131361954;
		public static final int pulse=2131361976;
		public static final int resource=2131361808;
		public static final int result_address_book=2131361955;
		public static final int result_calendar=2131361956;
		public static final int result_email_address=2131361957;
		public static final int result_geo=2131361958;
		public static final int result_isbn=2131361959;
		public static final int result_product=2131361960;
		public static final int result_sms=2131361961;
		public static final int result_tel=2131361962;
		public static final int result_text=2131361963;
		public static final int result_uri=2131361964;
		public static final int result_wifi=2131361965;
		public static final int sbc_name=2131361966;
		public static final int searchhint=2131361831;
		public static final int share_name=2131361967;
		public static final int shoppingcart=2131361810;
		public static final int syscode=2131361846;
		public static final int systeminfo=2131361845;
		public static final int title_about=2131361862;
		public static final int title_activity_main_nine=2131361820;
		public static final int title_activity_test1=2131361972;
		public static final int title_activity_url_json=2131361971;
		public static final int tjgs=2131361852;
		public static final int update_filesizeunknow=2131362010;
		public static final int update_nosdcard=2131362007;
		public static final int update_oddhour=2131362003;
		public static final int update_oddminute=2131362004;
		public static final int update_oddsecond=2131362005;
		public static final int update_oddtime=2131362006;
		public static final int update_progress=2131362001;
		public static final int update_speed=2131362002;
		public static final int update_streamnull=2131362011;
		public static final int update_syserror=2131362009;
		public static final int useras=2131361826;
		public static final int usercheck=2131361825;
		public static final int username_or_password_is_not_allow_empty=2131362141;
		public static final int wifi_changing_network=2131361968;
		public static final int wifi_ssid_label=2131361969;
		public static final int wifi_type_label=2131361970;
		public static final int xhjy=2131362098;
		public static final int ywtx=2131362101;
		public static final int zbsewm=2131362102;
		public static final int zfjh=2131362106;
		public static final int zxing_url=2131361855;
	}

	public static final class style {
		public static final int AnimBottom=2131427340;
		public static final int AppBaseTheme=2131427330;
		public static final int AppTheme=2131427331;
		public static final int Dialog=2131427338;
		public static final int LoadingMoreTextAppearance=2131427328;
		public static final int PopupAnimation=2131427341;
		public static final int demo=2131427329;
		public static final int sdw_79351b=2131427335;
		public static final int sdw_white=2131427334;
		public static final int text_15_666666_sdw=2131427337;
		public static final int text_15_ffffff_sdw=2131427336;
		public static final int text_16_666666=2131427333;
		public static final int text_18_ffffff=2131427332;
		public static final int titlestyle=2131427339;
	}

	public static final class styleable {
		public static final int RoundProgressBar_roundProgressColor=1;
		public static final int RoundProgressBar_style=7;
		public static final int RoundProgressBar_roundWidth=2;
		public static final int RoundProgressBar_textColor=3;
		public static final int RoundProgressBar_roundColor=0;
		public static final int RoundProgressBar_textSize=4;
		public static final int RoundProgressBar_textIsDisplayable=6;
		public static final int RoundProgressBar_max=5;
		public static final int PullToRefresh_ptrAdapterViewBackground=16;
		public static final int PullToRefresh_ptrOverScroll=9;
		public static final int PullToRefresh_ptrMode=4;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
		public static final int PullToRefresh_ptrDrawableEnd=8;

		public static final int PullToRefresh_ptrRefreshableViewBackground=0;
		public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
		public static final int PullToRefresh_ptrHeaderBackground=1;
		public static final int PullToRefresh_ptrAnimationStyle=12;
		public static final int PullToRefresh_ptrDrawableTop=17;
		public static final int PullToRefresh_ptrDrawableStart=7;
		public static final int PullToRefresh_ptrHeaderSubTextColor=3;

		public static final int PullToRefresh_ptrHeaderTextColor=2;
		public static final int PullToRefresh_ptrDrawableBottom=18;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
		public static final int PullToRefresh_ptrHeaderTextAppearance=10;
		public static final int PullToRefresh_ptrDrawable=6;
		public static final int PullToRefresh_ptrShowIndicator=5;

		public static final int[] PullToRefresh={0x7f010000,0x7f010001,
			0x7f010002,0x7f010003,0x7f010004,0x7f010005,0x7f010006,
			0x7f010007,0x7f010008,0x7f010009,0x7f01000a,
			0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e,
			0x7f01000f,0x7f010010,0x7f010011,0x7f010012
		};

		public static final int[] RoundProgressBar={0x7f010013,0x7f010014,
			0x7f010015,0x7f010016,0x7f010017,0x7f010018,
			0x7f010019,0x7f01001a
		};
	}

	public static final class xml {
		public static final int config=2131034112;
		public static final int preferences=2131034113;
	}
}
