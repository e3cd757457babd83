package com.dalrirex.app;

public final class R {
    public static final class anim {
        public static final int center_button_anim_in=0x7f040000;
        public static final int center_button_anim_out=0x7f040001;
        public static final int focus_blink=0x7f040002;
        public static final int hide_like_video=0x7f040003;
        public static final int home_slider_anim=0x7f040004;
        public static final int left_button_anim_in=0x7f040005;
        public static final int left_button_anim_out=0x7f040006;
        public static final int left_to_right_in=0x7f040007;
        public static final int left_to_right_out=0x7f040008;
        public static final int lifestream_progressbar=0x7f040009;
        public static final int livestream_rec_anim=0x7f04000a;
        public static final int right_button_anim_in=0x7f04000b;
        public static final int right_button_anim_out=0x7f04000c;
        public static final int right_to_left_in=0x7f04000d;
        public static final int right_to_left_out=0x7f04000e;
        public static final int show_like_video=0x7f04000f;
        public static final int waiting_anim=0x7f040010;
    }
    public static final class attr {
        public static final int absListViewStyle=0x7f010035;
        public static final int accessibilityFocusable=0x7f010082;
        public static final int adSize=0x7f010012;
        public static final int adUnitId=0x7f010013;
        public static final int addStatesFromChildren=0x7f01008a;
        public static final int alpha=0x7f010072;
        public static final int alwaysDrawnWithCache=0x7f010089;
        public static final int animateLayoutChanges=0x7f010083;
        public static final int animationCache=0x7f010087;
        public static final int cacheColorHint=0x7f01002a;
        public static final int cameraBearing=0x7f010015;
        public static final int cameraTargetLat=0x7f010016;
        public static final int cameraTargetLng=0x7f010017;
        public static final int cameraTilt=0x7f010018;
        public static final int cameraZoom=0x7f010019;
        public static final int choiceMode=0x7f01008f;
        public static final int clickable=0x7f010064;
        public static final int clipChildren=0x7f010084;
        public static final int clipToPadding=0x7f010085;
        public static final int columnWidth=0x7f010031;
        public static final int confirm_logout=0x7f01000c;
        public static final int contentDescription=0x7f01006f;
        public static final int descendantFocusability=0x7f01008b;
        public static final int dividerHeight=0x7f010091;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int drawSelectorOnTop=0x7f010026;
        public static final int drawingCacheQuality=0x7f010068;
        public static final int duplicateParentState=0x7f01006a;
        public static final int extra_fields=0x7f010001;
        public static final int fadeScrollbars=0x7f010052;
        public static final int fadingEdge=0x7f01005c;
        public static final int fadingEdgeLength=0x7f01005e;
        public static final int fastScrollAlwaysVisible=0x7f010090;
        public static final int fastScrollEnabled=0x7f01008e;
        public static final int fetch_user_info=0x7f01000d;
        public static final int filterTouchesWhenObscured=0x7f010067;
        public static final int fitsSystemWindows=0x7f01004e;
        public static final int focusable=0x7f01004b;
        public static final int focusableInTouchMode=0x7f01004c;
        public static final int footerDividersEnabled=0x7f010093;
        public static final int gravity=0x7f010023;
        public static final int gridViewStyle=0x7f010024;
        public static final int hapticFeedbackEnabled=0x7f01006e;
        public static final int headerDividersEnabled=0x7f010092;
        public static final int horizontalSpacing=0x7f01002e;
        public static final int id=0x7f010040;
        public static final int importantForAccessibility=0x7f010081;
        public static final int isScrollContainer=0x7f010051;
        public static final int is_cropped=0x7f010011;
        public static final int itemMargin=0x7f010022;
        public static final int keepScreenOn=0x7f010069;
        public static final int layerType=0x7f01007d;
        public static final int layoutAnimation=0x7f010086;
        public static final int layoutDirection=0x7f01007e;
        public static final int listSelector=0x7f010025;
        public static final int listViewStyle=0x7f010036;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int longClickable=0x7f010065;
        public static final int mapType=0x7f010014;
        public static final int minHeight=0x7f01006b;
        public static final int minWidth=0x7f01006c;
        public static final int multi_select=0x7f010007;
        public static final int nextFocusDown=0x7f010062;
        public static final int nextFocusForward=0x7f010063;
        public static final int nextFocusLeft=0x7f01005f;
        public static final int nextFocusRight=0x7f010060;
        public static final int nextFocusUp=0x7f010061;
        public static final int numColumns=0x7f010033;
        public static final int numRows=0x7f010034;
        public static final int onClick=0x7f010070;
        public static final int overScrollMode=0x7f010071;
        public static final int padding=0x7f010044;
        public static final int paddingBottom=0x7f010048;
        public static final int paddingEnd=0x7f01004a;
        public static final int paddingLeft=0x7f010045;
        public static final int paddingRight=0x7f010047;
        public static final int paddingStart=0x7f010049;
        public static final int paddingTop=0x7f010046;
        public static final int persistentDrawingCache=0x7f010088;
        public static final int plaColumnNumber=0x7f010037;
        public static final int plaLandscapeColumnNumber=0x7f010038;
        public static final int plaColumnPaddingLeft=0x7f010039;
        public static final int plaColumnPaddingRight=0x7f01003a;
        public static final int preset_size=0x7f010010;
        public static final int ptrArrowMarginRight=0x7f01003d;
        public static final int ptrHeight=0x7f01003b;
        public static final int ptrLastUpdateTextSize=0x7f01003f;
        public static final int ptrSpinnerMarginRight=0x7f01003c;
        public static final int ptrTextSize=0x7f01003e;
        public static final int radius_in_meters=0x7f010008;
        public static final int requiresFadingEdge=0x7f01005d;
        public static final int results_limit=0x7f010009;
        public static final int rotation=0x7f010077;
        public static final int rotationX=0x7f010078;
        public static final int rotationY=0x7f010079;
        public static final int rowHeight=0x7f010032;
        public static final int saveEnabled=0x7f010066;
        public static final int scaleX=0x7f01007a;
        public static final int scaleY=0x7f01007b;
        public static final int scrollDirectionLandscape=0x7f01002d;
        public static final int scrollDirectionPortrait=0x7f01002c;
        public static final int scrollX=0x7f010042;
        public static final int scrollY=0x7f010043;
        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f01005a;
        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f01005b;
        public static final int scrollbarDefaultDelayBeforeFade=0x7f010054;
        public static final int scrollbarFadeDuration=0x7f010053;
        public static final int scrollbarSize=0x7f010055;
        public static final int scrollbarStyle=0x7f010050;
        public static final int scrollbarThumbHorizontal=0x7f010056;
        public static final int scrollbarThumbVertical=0x7f010057;
        public static final int scrollbarTrackHorizontal=0x7f010058;
        public static final int scrollbarTrackVertical=0x7f010059;
        public static final int scrollbars=0x7f01004f;
        public static final int scrollingCache=0x7f010028;
        public static final int search_text=0x7f01000a;
        public static final int show_pictures=0x7f010000;
        public static final int show_search_box=0x7f01000b;
        public static final int show_title_bar=0x7f010002;
        public static final int smoothScrollbar=0x7f01002b;
        public static final int soundEffectsEnabled=0x7f01006d;
        public static final int splitMotionEvents=0x7f01008c;
        public static final int stackFromBottom=0x7f010027;
        public static final int stretchMode=0x7f010030;
        public static final int tag=0x7f010041;
        public static final int textAlignment=0x7f010080;
        public static final int textDirection=0x7f01007f;
        public static final int textFilterEnabled=0x7f01008d;
        public static final int title_bar_background=0x7f010005;
        public static final int title_text=0x7f010003;
        public static final int transcriptMode=0x7f010029;
        public static final int transformPivotX=0x7f010075;
        public static final int transformPivotY=0x7f010076;
        public static final int translationX=0x7f010073;
        public static final int translationY=0x7f010074;
        public static final int uiCompass=0x7f01001a;
        public static final int uiRotateGestures=0x7f01001b;
        public static final int uiScrollGestures=0x7f01001c;
        public static final int uiTiltGestures=0x7f01001d;
        public static final int uiZoomControls=0x7f01001e;
        public static final int uiZoomGestures=0x7f01001f;
        public static final int useViewLifecycle=0x7f010020;
        public static final int verticalScrollbarPosition=0x7f01007c;
        public static final int verticalSpacing=0x7f01002f;
        public static final int zOrderOnTop=0x7f010021;
        public static final int overScrollFooter=0x7f010095;
        public static final int overScrollHeader=0x7f010094;
        public static final int visibility=0x7f01004d;
    }
    public static final class color {
        public static final int cccBackground=0x7f070011;
        public static final int color_btn_gray_maroon=0x7f070016;
        public static final int color_btn_white_maroon=0x7f070017;
        public static final int color_list_000_fff=0x7f070018;
        public static final int com_facebook_blue=0x7f070002;
        public static final int com_facebook_loginview_text_color=0x7f070006;
        public static final int com_facebook_picker_search_bar_background=0x7f070000;
        public static final int com_facebook_picker_search_bar_text=0x7f070001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f070004;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f070003;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f070005;
        public static final int common_action_bar_splitter=0x7f070010;
        public static final int common_signin_btn_dark_text_default=0x7f070007;
        public static final int common_signin_btn_dark_text_disabled=0x7f070009;
        public static final int common_signin_btn_dark_text_focused=0x7f07000a;
        public static final int common_signin_btn_dark_text_pressed=0x7f070008;
        public static final int common_signin_btn_default_background=0x7f07000f;
        public static final int common_signin_btn_light_text_default=0x7f07000b;
        public static final int common_signin_btn_light_text_disabled=0x7f07000d;
        public static final int common_signin_btn_light_text_focused=0x7f07000e;
        public static final int common_signin_btn_light_text_pressed=0x7f07000c;
        public static final int common_signin_btn_text_dark=0x7f070019;
        public static final int common_signin_btn_text_light=0x7f07001a;
        public static final int darkGreen=0x7f070015;
        public static final int greenWouzee=0x7f070012;
        public static final int greenWouzeeSelected=0x7f070013;
        public static final int lightGreen=0x7f070014;
    }
    public static final class dimen {
        public static final int RadioButton_widthHeight=0x7f060072;
        public static final int activity_horizontal_margin=0x7f06000e;
        public static final int activity_vertical_margin=0x7f06000f;
        public static final int amigos_encontrados_image_user=0x7f0600a5;
        public static final int amigos_encontrados_rrss_height=0x7f0600a3;
        public static final int amigos_encontrados_title_size=0x7f0600a4;
        public static final int btnCerrar_height=0x7f060056;
        public static final int btnCerrar_width=0x7f060055;
        public static final int btn_ok_size=0x7f060075;
        public static final int busqueda_edittext_height=0x7f0600a6;
        public static final int busqueda_name_size=0x7f0600a7;
        public static final int button_extra_hit_area=0x7f060036;
        public static final int button_inline_height=0x7f060031;
        public static final int button_inline_marginLeft=0x7f060032;
        public static final int button_wrap_height_paddingLR=0x7f060033;
        public static final int categoria_videos_row_title_marginBottom=0x7f06002b;
        public static final int categoria_videos_row_user_marginBottom=0x7f06002c;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f060008;
        public static final int com_facebook_loginview_padding_bottom=0x7f060007;
        public static final int com_facebook_loginview_padding_left=0x7f060004;
        public static final int com_facebook_loginview_padding_right=0x7f060005;
        public static final int com_facebook_loginview_padding_top=0x7f060006;
        public static final int com_facebook_loginview_text_size=0x7f060009;
        public static final int com_facebook_picker_divider_width=0x7f060001;
        public static final int com_facebook_picker_place_image_size=0x7f060000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f06000c;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f06000b;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f06000a;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f06000d;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f060003;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f060002;
        public static final int confirm_btn_ok_size=0x7f06007c;
        public static final int confirm_edittex_size=0x7f06007f;
        public static final int confirm_edittext_text=0x7f060080;
        public static final int confirm_header_height=0x7f06007d;
        public static final int confirm_title_size=0x7f06007e;
        public static final int dialog_logo_width=0x7f06005f;
        public static final int editar_perfil_image_height=0x7f0600aa;
        public static final int editar_perfil_info_height=0x7f0600a9;
        public static final int editar_perfil_item_height=0x7f0600a8;
        public static final int home_categorias_listrow_icono_dim=0x7f06001d;
        public static final int home_categorias_listrow_nombre_marginBottom=0x7f06001c;
        public static final int home_item_image_corner=0x7f060088;
        public static final int home_list_icon_size=0x7f060086;
        public static final int home_list_image_height=0x7f060081;
        public static final int home_list_logo_image_height=0x7f060084;
        public static final int home_list_user_image_height=0x7f060083;
        public static final int home_list_user_size=0x7f060085;
        public static final int home_node_text_height=0x7f060057;
        public static final int home_node_text_margin=0x7f060059;
        public static final int home_node_text_padding=0x7f060058;
        public static final int home_row_image_height=0x7f060082;
        public static final int home_selector=0x7f060087;
        public static final int home_user_panel_height=0x7f06005a;
        public static final int icon_rrss_size=0x7f060074;
        public static final int inicio_sesion_btn_widthHeight=0x7f060070;
        public static final int inicio_sesion_btn_wrapper_widthHeight=0x7f06006f;
        public static final int inicio_sesion_section_marginBottom=0x7f060071;
        public static final int iniciosesion_btnregistro_marginBottom=0x7f06005e;
        public static final int iniciosesion_legal_marginTop=0x7f06005d;
        public static final int iniciosesion_titulo_marginBottom=0x7f06005c;
        public static final int iniciosesion_titulo_marginTop=0x7f06005b;
        public static final int legal_content_wrapper_marginLeft=0x7f060035;
        public static final int lifestream_aterStream_marginTop=0x7f06006c;
        public static final int lifestream_barprocess_height=0x7f060045;
        public static final int lifestream_barprocess_marginBottom=0x7f060047;
        public static final int lifestream_barprocess_marginTop=0x7f060046;
        public static final int lifestream_barprocess_width=0x7f060044;
        public static final int lifestream_calidad_circle_marginLeft=0x7f06006e;
        public static final int lifestream_calidad_circle_widthHeight=0x7f06006d;
        public static final int lifestream_calidad_emision_size=0x7f060043;
        public static final int lifestream_categoria_size=0x7f060042;
        public static final int lifestream_countdown_bg_height=0x7f060064;
        public static final int lifestream_countdown_bg_width=0x7f060063;
        public static final int lifestream_countdown_text_marginTop=0x7f060066;
        public static final int lifestream_countdown_textsize=0x7f060065;
        public static final int lifestream_ico_extras_camRotate_widthHeight=0x7f06003e;
        public static final int lifestream_ico_extras_last_marginRight=0x7f06003c;
        public static final int lifestream_ico_extras_marginLeft=0x7f06003b;
        public static final int lifestream_ico_extras_widthHeight=0x7f06003d;
        public static final int lifestream_ico_marginTop=0x7f060040;
        public static final int lifestream_ico_rec_widthHeight=0x7f06003f;
        public static final int lifestream_ico_stop_size=0x7f060041;
        public static final int linea_vertical_width=0x7f060034;
        public static final int marginRight=0x7f06007a;
        public static final int margin_condiciones_legales=0x7f06007b;
        public static final int media_controller_seekBar_height=0x7f060049;
        public static final int media_controller_wrapper_height=0x7f060048;
        public static final int padding_edittext=0x7f060078;
        public static final int panel_inicio_sesion_width=0x7f060077;
        public static final int perfil_back_image_height=0x7f06008a;
        public static final int perfil_btn_height=0x7f06008b;
        public static final int perfil_btn_num_size=0x7f06008c;
        public static final int perfil_btn_text_size=0x7f06008d;
        public static final int perfil_page_image_user=0x7f060092;
        public static final int perfil_page_info_size=0x7f060091;
        public static final int perfil_page_logo=0x7f06008f;
        public static final int perfil_page_textView_height=0x7f060090;
        public static final int perfil_page_title_size=0x7f06008e;
        public static final int perfil_row__height=0x7f0600ab;
        public static final int perfil_row_duration_height=0x7f060098;
        public static final int perfil_row_duration_padding=0x7f06009b;
        public static final int perfil_row_duration_text=0x7f06009a;
        public static final int perfil_row_duration_width=0x7f060099;
        public static final int perfil_row_height=0x7f060096;
        public static final int perfil_row_padding=0x7f060097;
        public static final int perfil_row_video_height=0x7f060093;
        public static final int perfil_row_video_title=0x7f060095;
        public static final int perfil_row_video_width=0x7f060094;
        public static final int player_duration_height=0x7f06009c;
        public static final int player_duration_width=0x7f06009d;
        public static final int player_like_text=0x7f06009f;
        public static final int player_seguir_width=0x7f0600a0;
        public static final int player_video_info_height=0x7f06009e;
        public static final int prelifestream_afterstream_title_marginBottom=0x7f060069;
        public static final int prelifestream_afterstream_title_size=0x7f06006a;
        public static final int prelifestream_btnsocial_height=0x7f060061;
        public static final int prelifestream_btnsocial_text_marginRight=0x7f060062;
        public static final int prelifestream_btnsocial_width=0x7f060060;
        public static final int prelifestream_txtrrss_height=0x7f060067;
        public static final int prelifestream_ver_video_marginTopBottom=0x7f06006b;
        public static final int prelifestream_ver_video_widthHeight=0x7f060068;
        public static final int registro_txt=0x7f060076;
        public static final int settings_avatar_bg_widthHeight=0x7f06004f;
        public static final int settings_avatar_widthHeight=0x7f06004e;
        public static final int settings_btn_blue_height=0x7f06004a;
        public static final int settings_btn_calidad_height=0x7f06004b;
        public static final int settings_btnvincular_height=0x7f060052;
        public static final int settings_btnvincular_width=0x7f060051;
        public static final int settings_cuadro_calidad_padding=0x7f06003a;
        public static final int settings_ico_rrss_widthHeight=0x7f060050;
        public static final int settings_linebreak_margin=0x7f060037;
        public static final int settings_password_marginBottom=0x7f06004d;
        public static final int settings_password_padding_window=0x7f06004c;
        public static final int settings_radiobutton_paddingLeft=0x7f060038;
        public static final int settings_radiobutton_textbottom_marginLeft=0x7f060039;
        public static final int settings_rrss_marginBottom=0x7f060030;
        public static final int settings_rrss_username_marginTop=0x7f060054;
        public static final int settings_rrss_username_txtsize=0x7f060053;
        public static final int settings_title_marginBottom=0x7f06002f;
        public static final int settings_title_marginTop=0x7f06002e;
        public static final int settings_wrapper_padding=0x7f06002d;
        public static final int share_btn_size=0x7f060089;
        public static final int tab_bg_prelifestream_top=0x7f060025;
        public static final int tab_image_height=0x7f060027;
        public static final int tab_image_prelifestream_height=0x7f060028;
        public static final int tab_image_prelifestream_width=0x7f060029;
        public static final int tab_image_width=0x7f060026;
        public static final int tab_text_height=0x7f060023;
        public static final int tab_text_marginBottom=0x7f060024;
        public static final int tab_widget_height=0x7f06001e;
        public static final int tab_widget_height_image_prelifestream=0x7f060020;
        public static final int tab_widget_height_image_prelifestream_menu=0x7f060021;
        public static final int tab_widget_height_image_prelifestream_menu_margin=0x7f060022;
        public static final int tab_widget_height_prelifestream=0x7f06001f;
        public static final int txt_condiciones_de_uso=0x7f060073;
        public static final int txt_condiciones_width=0x7f060079;
        public static final int video_detalle_btnAnterior_margin=0x7f06001b;
        public static final int video_detalle_content_padding=0x7f060017;
        public static final int video_detalle_ico_life_height=0x7f060013;
        public static final int video_detalle_ico_life_marginRight=0x7f060014;
        public static final int video_detalle_ico_life_width=0x7f060012;
        public static final int video_detalle_imagen_usuario_wrapper_marginRight=0x7f060018;
        public static final int video_detalle_img_usuario_height=0x7f060011;
        public static final int video_detalle_img_usuario_width=0x7f060010;
        public static final int video_detalle_linea_margin=0x7f060016;
        public static final int video_detalle_mas_info_btn_height=0x7f06001a;
        public static final int video_detalle_mas_info_textSize=0x7f060019;
        public static final int video_detalle_titulo_marginBottom=0x7f060015;
        public static final int video_list_row_image_marginTop=0x7f06002a;
        public static final int video_relacionado_height=0x7f0600a2;
        public static final int video_relacionado_width=0x7f0600a1;
    }
    public static final class drawable {
        public static final int ad_button_015_refresh_down_arrow=0x7f020000;
        public static final int add_friend_selected=0x7f020001;
        public static final int add_friend_selector=0x7f020002;
        public static final int add_friend_unselected=0x7f020003;
        public static final int arrow=0x7f020004;
        public static final int arrow_bottom=0x7f020005;
        public static final int arrow_fff=0x7f020006;
        public static final int bg_button_sesion=0x7f020007;
        public static final int bg_button_sesion_green=0x7f020008;
        public static final int bg_button_sesion_green_selected=0x7f020009;
        public static final int bg_button_sesion_green_selector=0x7f02000a;
        public static final int bg_button_sesion_selected=0x7f02000b;
        public static final int bg_button_sesion_selector=0x7f02000c;
        public static final int bg_button_session=0x7f02000d;
        public static final int bg_circle_grey_border=0x7f02000e;
        public static final int bg_confirm_layout_bottom=0x7f02000f;
        public static final int bg_confirm_layout_top=0x7f020010;
        public static final int bg_encontrar_amigos=0x7f020011;
        public static final int bg_grabar_landscape=0x7f020012;
        public static final int bg_green_wouzee=0x7f020013;
        public static final int bg_share=0x7f020014;
        public static final int bg_white_corners_rounded=0x7f020015;
        public static final int blurred_background=0x7f020016;
        public static final int btn=0x7f020017;
        public static final int btn_add=0x7f020018;
        public static final int btn_amigos_seguir_selected=0x7f020019;
        public static final int btn_amigos_seguir_unselected=0x7f02001a;
        public static final int btn_anterior_drawable=0x7f02001b;
        public static final int btn_bar_border_gray=0x7f02001c;
        public static final int btn_bar_border_white=0x7f02001d;
        public static final int btn_blue=0x7f02001e;
        public static final int btn_blue_selected=0x7f02001f;
        public static final int btn_borrar=0x7f020020;
        public static final int btn_borrar_video=0x7f020021;
        public static final int btn_box_corner_rounded=0x7f020022;
        public static final int btn_box_corner_rounded_left=0x7f020023;
        public static final int btn_camera=0x7f020024;
        public static final int btn_comunidad_selected=0x7f020025;
        public static final int btn_comunidad_unselected=0x7f020026;
        public static final int btn_cond_selector=0x7f020027;
        public static final int btn_condiciones_selected=0x7f020028;
        public static final int btn_condiciones_unselected=0x7f020029;
        public static final int btn_denunciar=0x7f02002a;
        public static final int btn_derechos_selected=0x7f02002b;
        public static final int btn_derechos_unselected=0x7f02002c;
        public static final int btn_desplegable=0x7f02002d;
        public static final int btn_desplegable_gray=0x7f02002e;
        public static final int btn_desplegable_selected=0x7f02002f;
        public static final int btn_desplegable_selector=0x7f020030;
        public static final int btn_edicion=0x7f020031;
        public static final int btn_edit_pass=0x7f020032;
        public static final int btn_edit_video=0x7f020033;
        public static final int btn_facebook=0x7f020034;
        public static final int btn_facebook_selected=0x7f020035;
        public static final int btn_facebook_unselected=0x7f020036;
        public static final int btn_gray_box_corner_rounded=0x7f020037;
        public static final int btn_gray_desplegable_selector=0x7f020038;
        public static final int btn_gray_maroon=0x7f020039;
        public static final int btn_green=0x7f02003a;
        public static final int btn_home_action_selected=0x7f02003b;
        public static final int btn_home_action_unselected=0x7f02003c;
        public static final int btn_home_gotovideo_selector=0x7f02003d;
        public static final int btn_home_nofollow_selector=0x7f02003e;
        public static final int btn_home_share_selected=0x7f02003f;
        public static final int btn_home_share_selector=0x7f020040;
        public static final int btn_home_share_unselected=0x7f020041;
        public static final int btn_invitar_selected=0x7f020042;
        public static final int btn_invitar_unselected=0x7f020043;
        public static final int btn_invitar_unseleted=0x7f020044;
        public static final int btn_invite_selector=0x7f020045;
        public static final int btn_legal_comunidad_selector=0x7f020046;
        public static final int btn_legal_condiciones_selector=0x7f020047;
        public static final int btn_legal_derechos_selector=0x7f020048;
        public static final int btn_legal_privacidad_selector=0x7f020049;
        public static final int btn_lifestream_audio=0x7f02004a;
        public static final int btn_lifestream_audio_selected=0x7f02004b;
        public static final int btn_lifestream_change_view=0x7f02004c;
        public static final int btn_lifestream_change_view_selected=0x7f02004d;
        public static final int btn_lifestream_flash=0x7f02004e;
        public static final int btn_lifestream_flash_selected=0x7f02004f;
        public static final int btn_lifestream_stop=0x7f020050;
        public static final int btn_like_player_seleted=0x7f020051;
        public static final int btn_like_player_unseleted=0x7f020052;
        public static final int btn_like_small=0x7f020053;
        public static final int btn_logout=0x7f020054;
        public static final int btn_logout_selected=0x7f020055;
        public static final int btn_logout_selector=0x7f020056;
        public static final int btn_mail=0x7f020057;
        public static final int btn_maroon=0x7f020058;
        public static final int btn_no_pressed=0x7f020059;
        public static final int btn_ok_selected=0x7f02005a;
        public static final int btn_ok_selector=0x7f02005b;
        public static final int btn_ok_unselected=0x7f02005c;
        public static final int btn_perfil_seguir_selected=0x7f02005d;
        public static final int btn_perfil_seguir_unselected=0x7f02005e;
        public static final int btn_player_like_selected=0x7f02005f;
        public static final int btn_player_like_unselected=0x7f020060;
        public static final int btn_player_seguir=0x7f020061;
        public static final int btn_player_seguir_selected=0x7f020062;
        public static final int btn_player_seguir_unselected=0x7f020063;
        public static final int btn_popup_share=0x7f020064;
        public static final int btn_prelifestream_facebook_selec=0x7f020065;
        public static final int btn_prelifestream_facebook_unselec=0x7f020066;
        public static final int btn_prelifestream_twitter_selec=0x7f020067;
        public static final int btn_prelifestream_twitter_unselec=0x7f020068;
        public static final int btn_pressed=0x7f020069;
        public static final int btn_privacidad_selected=0x7f02006a;
        public static final int btn_privacidad_unselected=0x7f02006b;
        public static final int btn_seguir_selected=0x7f02006c;
        public static final int btn_seguir_unselected=0x7f02006d;
        public static final int btn_settings=0x7f02006e;
        public static final int btn_settings_calidad=0x7f02006f;
        public static final int btn_settings_calidad_selected=0x7f020070;
        public static final int btn_settings_selected=0x7f020071;
        public static final int btn_settings_unselected=0x7f020072;
        public static final int btn_share=0x7f020073;
        public static final int btn_share_selected=0x7f020074;
        public static final int btn_share_unselected=0x7f020075;
        public static final int btn_tab_emitir=0x7f020076;
        public static final int btn_tab_emitir_fast=0x7f020077;
        public static final int btn_tab_subir_video=0x7f020078;
        public static final int btn_toggle=0x7f020079;
        public static final int btn_toggle_bg=0x7f02007a;
        public static final int btn_toggle_bg_mini=0x7f02007b;
        public static final int btn_toggle_mini=0x7f02007c;
        public static final int btn_twitter_selected=0x7f02007d;
        public static final int btn_twitter_selector=0x7f02007e;
        public static final int btn_twitter_unselected=0x7f02007f;
        public static final int btn_video_calidad_alta=0x7f020080;
        public static final int btn_video_calidad_baja=0x7f020081;
        public static final int btn_white_maroon=0x7f020082;
        public static final int btn_wouzee_selected=0x7f020083;
        public static final int btn_wouzee_selector=0x7f020084;
        public static final int btn_wouzee_unselected=0x7f020085;
        public static final int busqueda_edittext=0x7f020086;
        public static final int but_rotatecamera=0x7f020087;
        public static final int cb_condiciones_selected=0x7f020088;
        public static final int cb_condiciones_selected_small=0x7f020089;
        public static final int cb_condiciones_unselected=0x7f02008a;
        public static final int cb_condiciones_unselected_small=0x7f02008b;
        public static final int color_solid_white=0x7f02008c;
        public static final int com_facebook_button_blue=0x7f02008d;
        public static final int com_facebook_button_blue_focused=0x7f02008e;
        public static final int com_facebook_button_blue_normal=0x7f02008f;
        public static final int com_facebook_button_blue_pressed=0x7f020090;
        public static final int com_facebook_button_check=0x7f020091;
        public static final int com_facebook_button_check_off=0x7f020092;
        public static final int com_facebook_button_check_on=0x7f020093;
        public static final int com_facebook_button_grey_focused=0x7f020094;
        public static final int com_facebook_button_grey_normal=0x7f020095;
        public static final int com_facebook_button_grey_pressed=0x7f020096;
        public static final int com_facebook_close=0x7f020097;
        public static final int com_facebook_inverse_icon=0x7f020098;
        public static final int com_facebook_list_divider=0x7f020099;
        public static final int com_facebook_list_section_header_background=0x7f02009a;
        public static final int com_facebook_loginbutton_silver=0x7f02009b;
        public static final int com_facebook_logo=0x7f02009c;
        public static final int com_facebook_picker_default_separator_color=0x7f02017e;
        public static final int com_facebook_picker_item_background=0x7f02009d;
        public static final int com_facebook_picker_list_focused=0x7f02009e;
        public static final int com_facebook_picker_list_longpressed=0x7f02009f;
        public static final int com_facebook_picker_list_pressed=0x7f0200a0;
        public static final int com_facebook_picker_list_selector=0x7f0200a1;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f0200a2;
        public static final int com_facebook_picker_list_selector_disabled=0x7f0200a3;
        public static final int com_facebook_picker_magnifier=0x7f0200a4;
        public static final int com_facebook_picker_top_button=0x7f0200a5;
        public static final int com_facebook_place_default_icon=0x7f0200a6;
        public static final int com_facebook_profile_default_icon=0x7f0200a7;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f0200a8;
        public static final int com_facebook_profile_picture_blank_square=0x7f0200a9;
        public static final int com_facebook_tooltip_black_background=0x7f0200aa;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f0200ab;
        public static final int com_facebook_tooltip_black_topnub=0x7f0200ac;
        public static final int com_facebook_tooltip_black_xout=0x7f0200ad;
        public static final int com_facebook_tooltip_blue_background=0x7f0200ae;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f0200af;
        public static final int com_facebook_tooltip_blue_topnub=0x7f0200b0;
        public static final int com_facebook_tooltip_blue_xout=0x7f0200b1;
        public static final int com_facebook_top_background=0x7f0200b2;
        public static final int com_facebook_top_button=0x7f0200b3;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f0200b4;
        public static final int common_signin_btn_icon_dark=0x7f0200b5;
        public static final int common_signin_btn_icon_disabled_dark=0x7f0200b6;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f0200b7;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f0200b8;
        public static final int common_signin_btn_icon_disabled_light=0x7f0200b9;
        public static final int common_signin_btn_icon_focus_dark=0x7f0200ba;
        public static final int common_signin_btn_icon_focus_light=0x7f0200bb;
        public static final int common_signin_btn_icon_light=0x7f0200bc;
        public static final int common_signin_btn_icon_normal_dark=0x7f0200bd;
        public static final int common_signin_btn_icon_normal_light=0x7f0200be;
        public static final int common_signin_btn_icon_pressed_dark=0x7f0200bf;
        public static final int common_signin_btn_icon_pressed_light=0x7f0200c0;
        public static final int common_signin_btn_text_dark=0x7f0200c1;
        public static final int common_signin_btn_text_disabled_dark=0x7f0200c2;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f0200c3;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f0200c4;
        public static final int common_signin_btn_text_disabled_light=0x7f0200c5;
        public static final int common_signin_btn_text_focus_dark=0x7f0200c6;
        public static final int common_signin_btn_text_focus_light=0x7f0200c7;
        public static final int common_signin_btn_text_light=0x7f0200c8;
        public static final int common_signin_btn_text_normal_dark=0x7f0200c9;
        public static final int common_signin_btn_text_normal_light=0x7f0200ca;
        public static final int common_signin_btn_text_pressed_dark=0x7f0200cb;
        public static final int common_signin_btn_text_pressed_light=0x7f0200cc;
        public static final int cond_selected=0x7f0200cd;
        public static final int cond_unselected=0x7f0200ce;
        public static final int dialog_btn=0x7f0200cf;
        public static final int dialog_btn_no_pressed=0x7f0200d0;
        public static final int dialog_btn_pressed=0x7f0200d1;
        public static final int dialog_drawable=0x7f0200d2;
        public static final int edit_text=0x7f0200d3;
        public static final int edit_text_new=0x7f0200d4;
        public static final int edit_video_selected=0x7f0200d5;
        public static final int edit_video_unselected=0x7f0200d6;
        public static final int edittext_cancel=0x7f0200d7;
        public static final int edittext_edit_video_rounded_corners=0x7f0200d8;
        public static final int edittext_email=0x7f0200d9;
        public static final int edittext_password=0x7f0200da;
        public static final int edittext_upload_video_rounded_corners=0x7f0200db;
        public static final int edittext_username=0x7f0200dc;
        public static final int emision=0x7f0200dd;
        public static final int flecha_der=0x7f0200de;
        public static final int flechas_texto=0x7f0200df;
        public static final int fold_description=0x7f0200e0;
        public static final int fold_description_down=0x7f0200e1;
        public static final int go=0x7f0200e2;
        public static final int go_to_home=0x7f0200e3;
        public static final int go_video_selected=0x7f0200e4;
        public static final int go_video_unselected=0x7f0200e5;
        public static final int grabando_bg=0x7f0200e6;
        public static final int header_breadcrumb_separator=0x7f0200e7;
        public static final int header_page_bg=0x7f0200e8;
        public static final int home_buscar_bg=0x7f0200e9;
        public static final int home_categorias_list_row_bg=0x7f0200ea;
        public static final int home_categorias_list_row_pressed=0x7f0200eb;
        public static final int home_destacados=0x7f0200ec;
        public static final int home_item_top=0x7f0200ed;
        public static final int home_left_btn_selected=0x7f0200ee;
        public static final int home_left_btn_unselected=0x7f0200ef;
        public static final int home_no_follow_selected=0x7f0200f0;
        public static final int home_no_follow_unselected=0x7f0200f1;
        public static final int home_nodes_page_bg=0x7f0200f2;
        public static final int home_nodes_page_bg_active=0x7f0200f3;
        public static final int home_right_btn_selected=0x7f0200f4;
        public static final int home_right_btn_unselected=0x7f0200f5;
        public static final int ic_launcher=0x7f0200f6;
        public static final int ic_launcher_dalrirex_dev=0x7f0200f7;
        public static final int ic_media_fullscreen_shrink=0x7f0200f8;
        public static final int ic_media_fullscreen_stretch=0x7f0200f9;
        public static final int ic_media_pause=0x7f0200fa;
        public static final int ic_media_play=0x7f0200fb;
        public static final int ic_menu_config=0x7f0200fc;
        public static final int ic_menu_config_selected=0x7f0200fd;
        public static final int ic_menu_stream=0x7f0200fe;
        public static final int ic_plusone_medium_off_client=0x7f0200ff;
        public static final int ic_plusone_small_off_client=0x7f020100;
        public static final int ic_plusone_standard_off_client=0x7f020101;
        public static final int ic_plusone_tall_off_client=0x7f020102;
        public static final int ic_dalrirex_launcher=0x7f020103;
        public static final int icn_search_active=0x7f020104;
        public static final int icn_search_default=0x7f020105;
        public static final int icn_tijeras=0x7f020106;
        public static final int icn_whatsapp=0x7f020107;
        public static final int ico_anterior=0x7f020108;
        public static final int ico_arrow_right_mini=0x7f020109;
        public static final int ico_btn_facebook=0x7f02010a;
        public static final int ico_btn_mail=0x7f02010b;
        public static final int ico_btn_twitter=0x7f02010c;
        public static final int ico_category=0x7f02010d;
        public static final int ico_cerrar=0x7f02010e;
        public static final int ico_foto=0x7f02010f;
        public static final int ico_foto_on=0x7f020110;
        public static final int ico_home_cat_arrow=0x7f020111;
        public static final int ico_home_lomasvisto=0x7f020112;
        public static final int ico_home_misvideos=0x7f020113;
        public static final int ico_life_off=0x7f020114;
        public static final int ico_life_on=0x7f020115;
        public static final int ico_rec=0x7f020116;
        public static final int ico_rec_pressed=0x7f020117;
        public static final int ico_search=0x7f020118;
        public static final int ico_user=0x7f020119;
        public static final int ico_videos=0x7f02011a;
        public static final int icon_clock=0x7f02011b;
        public static final int icon_facebook_selected=0x7f02011c;
        public static final int icon_facebook_unselected=0x7f02011d;
        public static final int icon_logo=0x7f02011e;
        public static final int icon_play=0x7f02011f;
        public static final int icon_twitter_selected=0x7f020120;
        public static final int icon_twitter_unselected=0x7f020121;
        public static final int img_btn_facebook=0x7f020122;
        public static final int img_btn_twitter=0x7f020123;
        public static final int img_etiqueta=0x7f020124;
        public static final int img_etiqueta_9patch=0x7f020125;
        public static final int img_etiqueta_gray_9patch=0x7f020126;
        public static final int img_lifestream_zoom_in=0x7f020127;
        public static final int img_lifestream_zoom_out=0x7f020128;
        public static final int img_tesigue=0x7f020129;
        public static final int lifestream_calidad_emision_circle=0x7f02012a;
        public static final int lifestream_calidad_emision_circle_empty=0x7f02012b;
        public static final int lifestream_countdown_bg=0x7f02012c;
        public static final int lifestream_progressbar=0x7f02012d;
        public static final int lifestream_progressbar_red=0x7f02012e;
        public static final int livestream_rec=0x7f02012f;
        public static final int livestream_rec_no_pressed=0x7f020130;
        public static final int livestream_rec_pressed=0x7f020131;
        public static final int logo=0x7f020132;
        public static final int logo_wouzee=0x7f020133;
        public static final int logo_wouzee_timeline=0x7f020134;
        public static final int maroonbox_corner_rounded=0x7f020135;
        public static final int new_back=0x7f020136;
        public static final int new_header_logo=0x7f020137;
        public static final int new_rec_tab_prelifestream=0x7f020138;
        public static final int new_search=0x7f020139;
        public static final int new_search_selected=0x7f02013a;
        public static final int new_search_selector=0x7f02013b;
        public static final int new_search_unselected=0x7f02013c;
        public static final int perfil_btn=0x7f02013d;
        public static final int perfil_btn_selected=0x7f02013e;
        public static final int perfil_btn_unselected=0x7f02013f;
        public static final int perfil_item_selector=0x7f020140;
        public static final int perfil_item_time=0x7f020141;
        public static final int perfil_me_gusta=0x7f020142;
        public static final int perfil_me_gusta_unselected=0x7f020143;
        public static final int perfil_mini_logo=0x7f020144;
        public static final int perfil_nodes_page_bg=0x7f020145;
        public static final int perfil_nodes_page_bg_active=0x7f020146;
        public static final int play=0x7f020147;
        public static final int player_item_time=0x7f020148;
        public static final int profile_picture_rounded=0x7f020149;
        public static final int ptr_pulltorefresh_arrow=0x7f02014a;
        public static final int radiobutton=0x7f02014b;
        public static final int radiobuttonselected=0x7f02014c;
        public static final int rec_tab_lifestream=0x7f02014d;
        public static final int rec_tab_prelifestream=0x7f02014e;
        public static final int selector_condiciones_uso=0x7f02014f;
        public static final int selector_menu_img_centro_noti=0x7f020150;
        public static final int selector_menu_img_discover=0x7f020151;
        public static final int selector_menu_img_home=0x7f020152;
        public static final int selector_menu_img_perfil=0x7f020153;
        public static final int settings_avatar_bg=0x7f020154;
        public static final int splash=0x7f020155;
        public static final int subir_video_seleccionado=0x7f020156;
        public static final int tab_actividad_selected=0x7f020157;
        public static final int tab_actividad_unselected=0x7f020158;
        public static final int tab_bar=0x7f020159;
        public static final int tab_bg_selected=0x7f02015a;
        public static final int tab_bg_selector=0x7f02015b;
        public static final int tab_bg_selector_layer=0x7f02015c;
        public static final int tab_bg_unselected=0x7f02015d;
        public static final int tab_discover_selected=0x7f02015e;
        public static final int tab_discover_unselected=0x7f02015f;
        public static final int tab_perfil_selected=0x7f020160;
        public static final int tab_perfil_unselected=0x7f020161;
        public static final int tab_text_selector=0x7f020162;
        public static final int toggle_btn_off=0x7f020163;
        public static final int toggle_btn_off_mini=0x7f020164;
        public static final int toggle_btn_on=0x7f020165;
        public static final int toggle_btn_on_mini=0x7f020166;
        public static final int transparent=0x7f020167;
        public static final int transparente=0x7f020168;
        public static final int triangle=0x7f020169;
        public static final int tutorial_pantalla_1=0x7f02016a;
        public static final int tutorial_pantalla_2=0x7f02016b;
        public static final int tutorial_pantalla_3=0x7f02016c;
        public static final int tutorial_pantalla_4=0x7f02016d;
        public static final int tutorial_pantalla_5=0x7f02016e;
        public static final int tutorial_pantalla_6=0x7f02016f;
        public static final int twitter=0x7f020170;
        public static final int dalrirex_boton=0x7f020171;
        public static final int updating=0x7f020172;
        public static final int user_bg=0x7f020173;
        public static final int video_seek_bar=0x7f020174;
        public static final int video_seek_thumb=0x7f020175;
        public static final int video_seek_thumb_480dp=0x7f020176;
        public static final int video_seek_thumb_600dp=0x7f020177;
        public static final int video_seek_thumb_720dp=0x7f020178;
        public static final int video_seek_thumb_small=0x7f020179;
        public static final int white_heart=0x7f02017a;
        public static final int whitebox_corner_rounded=0x7f02017b;
        public static final int zoom_bar=0x7f02017c;
        public static final int zoom_boton=0x7f02017d;
    }
    public static final class id {
        public static final int action_settings=0x7f0501b4;
        public static final int actividad_layout_image=0x7f050088;
        public static final int addFriend=0x7f050083;
        public static final int afterDescendants=0x7f05003c;
        public static final int all=0x7f05003a;
        public static final int always=0x7f050025;
        public static final int alwaysScroll=0x7f050014;
        public static final int amigo_name=0x7f0500f5;
        public static final int amigo_since=0x7f0500f6;
        public static final int amigos_list=0x7f0500f2;
        public static final int animation=0x7f050038;
        public static final int anyRtl=0x7f050030;
        public static final int auto=0x7f050022;
        public static final int auto_fit=0x7f05001a;
        public static final int beforeDescendants=0x7f05003b;
        public static final int blocksDescendants=0x7f05003d;
        public static final int bottom=0x7f050008;
        public static final int btnAnterior=0x7f05006f;
        public static final int btnBuscar=0x7f050139;
        public static final int btnCameraSecondary=0x7f05009e;
        public static final int btnCategorias=0x7f050138;
        public static final int btnDestacados=0x7f050137;
        public static final int btnExit=0x7f050110;
        public static final int btnFlash=0x7f05009f;
        public static final int btnGaleria=0x7f0500a0;
        public static final int btnIniciarSesion=0x7f050111;
        public static final int btnIniciarSesion_layout=0x7f050105;
        public static final int btnInicio=0x7f050136;
        public static final int btnInicioSesionLegal=0x7f05010f;
        public static final int btnInitLifestream=0x7f05012e;
        public static final int btnLike=0x7f0500fc;
        public static final int btnLoginFacebook=0x7f050104;
        public static final int btnLoginTwitter=0x7f050106;
        public static final int btnLogout=0x7f0500d2;
        public static final int btnMas=0x7f05013a;
        public static final int btnMicro=0x7f05012f;
        public static final int btnOK=0x7f05007c;
        public static final int btnSelectCategoria=0x7f0500a8;
        public static final int btnSelectEvento=0x7f0500ab;
        public static final int btnTutorial=0x7f0500d1;
        public static final int btnVerVideo=0x7f050118;
        public static final int btnVideoCalidadAlta=0x7f0500cd;
        public static final int btnVideoCalidadBaja=0x7f0500cf;
        public static final int btnVideoCalidadMedia=0x7f0500ce;
        public static final int btn_OK=0x7f050196;
        public static final int btn_aceptar=0x7f050099;
        public static final int btn_action=0x7f050095;
        public static final int btn_back=0x7f0500b8;
        public static final int btn_back_encontrar=0x7f0500bb;
        public static final int btn_back_player=0x7f050165;
        public static final int btn_back_prelife=0x7f050182;
        public static final int btn_cancelar=0x7f050044;
        public static final int btn_comunidad=0x7f050074;
        public static final int btn_condicionesUso=0x7f050072;
        public static final int btn_denunciar=0x7f050170;
        public static final int btn_derechos=0x7f050075;
        public static final int btn_edit_video=0x7f050171;
        public static final int btn_editar=0x7f050098;
        public static final int btn_follow=0x7f050145;
        public static final int btn_foto=0x7f0500a1;
        public static final int btn_hecho=0x7f0500ba;
        public static final int btn_play=0x7f0500fd;
        public static final int btn_privacidad=0x7f050073;
        public static final int btn_search_friends=0x7f0500df;
        public static final int btn_settings=0x7f050144;
        public static final int btn_share_facebook=0x7f0500e6;
        public static final int btn_share_mail=0x7f0500ef;
        public static final int btn_share_twitter=0x7f0500e9;
        public static final int btn_share_whatsapp=0x7f0500ec;
        public static final int btn_subirvideo_back=0x7f050195;
        public static final int btn_ver_video=0x7f050101;
        public static final int busqueda_borrar=0x7f050053;
        public static final int busqueda_user=0x7f050052;
        public static final int busqueda_users=0x7f05004a;
        public static final int busqueda_videos=0x7f050049;
        public static final int busquedas=0x7f050046;
        public static final int button_text=0x7f050119;
        public static final int calidadCircle1=0x7f050122;
        public static final int calidadCircle2=0x7f050123;
        public static final int calidadCircle3=0x7f050124;
        public static final int calidadCircle4=0x7f050125;
        public static final int calidadtxt=0x7f0500cc;
        public static final int cam=0x7f05009d;
        public static final int categoria=0x7f0500da;
        public static final int categorias_list=0x7f0500dc;
        public static final int categorias_list_upload=0x7f05019b;
        public static final int categoryList=0x7f0500b5;
        public static final int center=0x7f05000f;
        public static final int center_horizontal=0x7f05000d;
        public static final int center_vertical=0x7f05000b;
        public static final int clip_horizontal=0x7f050012;
        public static final int clip_vertical=0x7f050011;
        public static final int clock=0x7f05008c;
        public static final int columnWidth=0x7f050018;
        public static final int com_facebook_body_frame=0x7f050066;
        public static final int com_facebook_button_xout=0x7f050068;
        public static final int com_facebook_login_activity_progress_bar=0x7f050056;
        public static final int com_facebook_picker_activity_circle=0x7f050055;
        public static final int com_facebook_picker_checkbox=0x7f050058;
        public static final int com_facebook_picker_checkbox_stub=0x7f05005c;
        public static final int com_facebook_picker_divider=0x7f050060;
        public static final int com_facebook_picker_done_button=0x7f05005f;
        public static final int com_facebook_picker_image=0x7f050059;
        public static final int com_facebook_picker_list_section_header=0x7f05005d;
        public static final int com_facebook_picker_list_view=0x7f050054;
        public static final int com_facebook_picker_profile_pic_stub=0x7f05005a;
        public static final int com_facebook_picker_row_activity_circle=0x7f050057;
        public static final int com_facebook_picker_search_text=0x7f050065;
        public static final int com_facebook_picker_title=0x7f05005b;
        public static final int com_facebook_picker_title_bar=0x7f050062;
        public static final int com_facebook_picker_title_bar_stub=0x7f050061;
        public static final int com_facebook_picker_top_bar=0x7f05005e;
        public static final int com_facebook_search_bar_view=0x7f050064;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f05006a;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f050069;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f050067;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f05006d;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f05006b;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f05006c;
        public static final int condiciones_legales=0x7f0500d3;
        public static final int confirm_header=0x7f050078;
        public static final int confirm_layout=0x7f050079;
        public static final int confirm_password=0x7f05007b;
        public static final int confirm_user=0x7f05007a;
        public static final int defaultPosition=0x7f050028;
        public static final int dialog_text=0x7f050080;
        public static final int dialog_title=0x7f05007f;
        public static final int disabled=0x7f050013;
        public static final int edit_add_tag=0x7f0500de;
        public static final int edit_btn_delete=0x7f0500d7;
        public static final int edit_btn_image=0x7f0500d6;
        public static final int edit_categoria=0x7f0500db;
        public static final int edit_desc=0x7f0500d9;
        public static final int edit_scroll=0x7f0500bc;
        public static final int edit_title=0x7f0500d8;
        public static final int edittext_buscar=0x7f050042;
        public static final int edittext_cancel=0x7f050043;
        public static final int emptyVideo=0x7f050155;
        public static final int emptyVideo2=0x7f050158;
        public static final int encontrar_amigos_btn_seguir=0x7f0500f8;
        public static final int et_actual=0x7f0500bf;
        public static final int et_bio=0x7f0500d0;
        public static final int et_name=0x7f0500c4;
        public static final int et_nueva=0x7f0500c0;
        public static final int et_repite_nueva=0x7f0500c1;
        public static final int eventList=0x7f0500b7;
        public static final int facebook_icon=0x7f05010c;
        public static final int fill=0x7f050010;
        public static final int fill_horizontal=0x7f05000e;
        public static final int fill_vertical=0x7f05000c;
        public static final int firstStrong=0x7f05002f;
        public static final int flecha_face=0x7f0500e7;
        public static final int flecha_mail=0x7f0500f0;
        public static final int flecha_twitter=0x7f0500ea;
        public static final int flecha_whatsapp=0x7f0500ed;
        public static final int forgot_pass=0x7f050107;
        public static final int foto_header=0x7f050097;
        public static final int fullscreen=0x7f050135;
        public static final int gone=0x7f05001d;
        public static final int gravity=0x7f050031;
        public static final int hardware=0x7f05002a;
        public static final int high=0x7f050024;
        public static final int homeVideoShare=0x7f050094;
        public static final int home_date=0x7f050093;
        public static final int home_header=0x7f05006e;
        public static final int home_item_duration=0x7f05008d;
        public static final int home_item_lifes=0x7f05008f;
        public static final int home_item_likes=0x7f050100;
        public static final int home_item_title=0x7f05008b;
        public static final int home_list=0x7f050085;
        public static final int home_user_image=0x7f050091;
        public static final int home_user_name=0x7f050092;
        public static final int horizontal=0x7f050016;
        public static final int hybrid=0x7f050006;
        public static final int icon_progress=0x7f050081;
        public static final int ifContentScrolls=0x7f050026;
        public static final int image=0x7f05007e;
        public static final int imageVideoWrapper=0x7f05016d;
        public static final int imagebanner=0x7f0500c3;
        public static final int imageuser=0x7f0500be;
        public static final int imgSearch=0x7f050082;
        public static final int imgShare=0x7f0500e0;
        public static final int imglikes=0x7f050175;
        public static final int imgplays=0x7f050173;
        public static final int inherit=0x7f05002d;
        public static final int inicio_sesion_header=0x7f050102;
        public static final int insideInset=0x7f05001f;
        public static final int insideOverlay=0x7f05001e;
        public static final int instrucciones=0x7f0501aa;
        public static final int invisible=0x7f05001c;
        public static final int large=0x7f050002;
        public static final int layout=0x7f0500f4;
        public static final int layoutBuscar=0x7f050048;
        public static final int layoutReciente=0x7f050045;
        public static final int layoutRRSS=0x7f0500b2;
        public static final int layout_banner=0x7f0500c2;
        public static final int layout_follow=0x7f0500fa;
        public static final int layout_foto=0x7f0500bd;
        public static final int layout_pass=0x7f0500c8;
        public static final int layout_root=0x7f05007d;
        public static final int layout_saltar=0x7f0501a5;
        public static final int layout_tags=0x7f0500dd;
        public static final int left=0x7f050009;
        public static final int legal_scroll=0x7f050076;
        public static final int likes=0x7f0500ff;
        public static final int limitVideo=0x7f05011e;
        public static final int linear=0x7f05009b;
        public static final int linearLayout1=0x7f0500ac;
        public static final int listRRSS=0x7f0500f3;
        public static final int list_busqueda=0x7f050047;
        public static final int loadingFindImgPanel=0x7f0500f1;
        public static final int loadingImgPanel=0x7f050086;
        public static final int loadingPanel=0x7f05011b;
        public static final int loadingPerfilFollowersImgPanel=0x7f05014b;
        public static final int loadingPerfilImgPanel=0x7f050154;
        public static final int loadingPerfilImgPanel2=0x7f050157;
        public static final int loadingStartImgPanel=0x7f05004e;
        public static final int locale=0x7f05002e;
        public static final int logo=0x7f0500e1;
        public static final int low=0x7f050023;
        public static final int ltr=0x7f05002b;
        public static final int lupa_img=0x7f050051;
        public static final int mask=0x7f05013d;
        public static final int mediacontroller_progress=0x7f050133;
        public static final int megusta=0x7f050161;
        public static final int moreDescription=0x7f050177;
        public static final int multipleChoice=0x7f05003f;
        public static final int multipleChoiceModal=0x7f050040;
        public static final int never=0x7f050027;
        public static final int no=0x7f050037;
        public static final int no_follow=0x7f0500fb;
        public static final int no_items=0x7f05004d;
        public static final int none=0x7f050003;
        public static final int normal=0x7f050001;
        public static final int outsideInset=0x7f050021;
        public static final int outsideOverlay=0x7f050020;
        public static final int panelAfterStream=0x7f050115;
        public static final int panelAfterStream_text=0x7f050117;
        public static final int panelAfterStream_text_titulo=0x7f050116;
        public static final int panelCalidadEmision=0x7f050120;
        public static final int panelCameraWrapper=0x7f05009c;
        public static final int panelCategoriasWrapper=0x7f0500a3;
        public static final int panelControles=0x7f050126;
        public static final int panelCountDown=0x7f050128;
        public static final int panelEnDirecto=0x7f05017e;
        public static final int panelError=0x7f05018a;
        public static final int panelFollowers=0x7f05014a;
        public static final int panelHeader=0x7f050112;
        public static final int panelHomeEnDirecto=0x7f05008a;
        public static final int panelHomeNodesPager=0x7f050147;
        public static final int panelHomeNodesPagerTutorial=0x7f0501a4;
        public static final int panelInicioSesion=0x7f050103;
        public static final int panelInstrucciones=0x7f050127;
        public static final int panelListaCategorias=0x7f0500b4;
        public static final int panelListaEventos=0x7f0500b6;
        public static final int panelPorcentaje=0x7f05018e;
        public static final int panelProcessStream=0x7f05011a;
        public static final int panelReloj=0x7f05011d;
        public static final int panelStream=0x7f05009a;
        public static final int panelToggleBtnFacebook=0x7f0500ad;
        public static final int panelToggleBtnTwitter=0x7f0500ae;
        public static final int panelTop=0x7f05011c;
        public static final int panelUserImage=0x7f05014c;
        public static final int panelUserInfo=0x7f05014d;
        public static final int panelVideosRelacionados=0x7f050146;
        public static final int panelZoom=0x7f05012a;
        public static final int panel_facebook=0x7f0500e5;
        public static final int panel_mail=0x7f0500ee;
        public static final int panel_rrss=0x7f0500e4;
        public static final int panel_twitter=0x7f0500e8;
        public static final int panel_whatsapp=0x7f0500eb;
        public static final int parent=0x7f0500b9;
        public static final int parent_layout=0x7f050096;
        public static final int pause=0x7f050131;
        public static final int perfil_alias=0x7f050151;
        public static final int perfil_amigo_name=0x7f05015b;
        public static final int perfil_amigo_since=0x7f05015c;
        public static final int perfil_back_image=0x7f05013c;
        public static final int perfil_btn_seguir=0x7f05015d;
        public static final int perfil_descripcion=0x7f050152;
        public static final int perfil_header=0x7f050041;
        public static final int perfil_image=0x7f05014e;
        public static final int perfil_image_row=0x7f050159;
        public static final int perfil_layout=0x7f05015a;
        public static final int perfil_name=0x7f05014f;
        public static final int perfil_panel_seguidores=0x7f050140;
        public static final int perfil_panel_siguiendo=0x7f050142;
        public static final int perfil_panel_videos=0x7f05013e;
        public static final int perfil_seguidores=0x7f050141;
        public static final int perfil_siguiendo=0x7f050143;
        public static final int perfil_videos=0x7f05013f;
        public static final int perfilback=0x7f05013b;
        public static final int picker_subtitle=0x7f050063;
        public static final int play=0x7f05008e;
        public static final int player_desc=0x7f050178;
        public static final int player_like=0x7f05016e;
        public static final int player_likes=0x7f050176;
        public static final int player_megusta=0x7f05016f;
        public static final int player_reproducciones=0x7f050174;
        public static final int player_scroll=0x7f050166;
        public static final int player_seguir=0x7f05016a;
        public static final int player_timeAgo=0x7f050169;
        public static final int player_title=0x7f050172;
        public static final int player_user_image=0x7f050167;
        public static final int player_user_name=0x7f050168;
        public static final int prelifestream_caracteres=0x7f0500b3;
        public static final int prelifestream_header=0x7f0500a2;
        public static final int progressBar=0x7f05004f;
        public static final int progressCargandoMas=0x7f05017c;
        public static final int ptr_id_arrow=0x7f050188;
        public static final int ptr_id_header=0x7f050184;
        public static final int ptr_id_header_container=0x7f050183;
        public static final int ptr_id_last_updated=0x7f050187;
        public static final int ptr_id_spinner=0x7f050189;
        public static final int ptr_id_text=0x7f050186;
        public static final int ptr_id_textwrapper=0x7f050185;
        public static final int radioBtnLegal=0x7f05010e;
        public static final int relative_categoria=0x7f0500a7;
        public static final int relative_evento=0x7f0500aa;
        public static final int right=0x7f05000a;
        public static final int row=0x7f050050;
        public static final int row_image=0x7f050192;
        public static final int row_selected=0x7f050193;
        public static final int rtl=0x7f05002c;
        public static final int satellite=0x7f050004;
        public static final int scrollEncontrar=0x7f0500e2;
        public static final int scroll_followers=0x7f050149;
        public static final int scroll_layout=0x7f0500e3;
        public static final int scrolling=0x7f050039;
        public static final int singleChoice=0x7f05003e;
        public static final int small=0x7f050000;
        public static final int software=0x7f050029;
        public static final int spacingWidth=0x7f050017;
        public static final int spacingWidthUniform=0x7f050019;
        public static final int subir_video_form_separator=0x7f05019c;
        public static final int subir_video_form_wrapper=0x7f050197;
        public static final int subir_video_header=0x7f050194;
        public static final int swipe=0x7f0500f9;
        public static final int swipeDiscover=0x7f050084;
        public static final int tab_centro_noti=0x7f0501ac;
        public static final int tab_discover=0x7f0501ae;
        public static final int tab_inicio=0x7f0501ab;
        public static final int tab_livestream=0x7f0501ad;
        public static final int tab_perfil=0x7f0501af;
        public static final int tablifestreammenu=0x7f0501b0;
        public static final int tabsImage=0x7f0501a2;
        public static final int tabsImageEmitir=0x7f0501b3;
        public static final int tabsImageFast=0x7f0501b1;
        public static final int tabsImageSubirVideo=0x7f0501b2;
        public static final int tabsLayout=0x7f0501a1;
        public static final int tabs_fragment=0x7f0501a8;
        public static final int tabs_fragment_name=0x7f0501a9;
        public static final int tag=0x7f050114;
        public static final int terrain=0x7f050005;
        public static final int textEnd=0x7f050033;
        public static final int textStart=0x7f050032;
        public static final int text_empty=0x7f0501a0;
        public static final int text_first_loading=0x7f05019d;
        public static final int thumbnail=0x7f0500d5;
        public static final int time=0x7f050134;
        public static final int time_current=0x7f050132;
        public static final int title_videos=0x7f050148;
        public static final int toggle=0x7f0500ca;
        public static final int toggleAutoPLay=0x7f0500c6;
        public static final int top=0x7f050007;
        public static final int twitter_icon=0x7f05010d;
        public static final int txt=0x7f05010b;
        public static final int txt1=0x7f05018c;
        public static final int txt2=0x7f05018d;
        public static final int txt3G=0x7f0500c9;
        public static final int txtCalidadEmision=0x7f050121;
        public static final int txtCountDown=0x7f050129;
        public static final int txtDescripcion=0x7f050130;
        public static final int txtEmail=0x7f05010a;
        public static final int txtError=0x7f05018b;
        public static final int txtLblCargando=0x7f05017a;
        public static final int txtLblEmpty=0x7f05017b;
        public static final int txtLegal=0x7f050077;
        public static final int txtNombre=0x7f050191;
        public static final int txtOnlyWifi=0x7f0500c7;
        public static final int txtPassword=0x7f050109;
        public static final int txtPorcentaje=0x7f050190;
        public static final int txtRRSS=0x7f0500b1;
        public static final int txtSiempre=0x7f0500c5;
        public static final int txtTimeLifestream=0x7f05011f;
        public static final int txtTitle=0x7f050070;
        public static final int txtTituloVideo=0x7f0500a5;
        public static final int txtUsername=0x7f050113;
        public static final int txtUsuario=0x7f050108;
        public static final int txtVinculadoFacebook=0x7f0500af;
        public static final int txtVinculadoTwitter=0x7f0500b0;
        public static final int txtWifi=0x7f0500cb;
        public static final int txt_categoria=0x7f0500a6;
        public static final int txt_evento=0x7f0500a9;
        public static final int txt_saltar=0x7f0501a6;
        public static final int txt_title=0x7f0500a4;
        public static final int upload_categoria=0x7f05019a;
        public static final int upload_desc=0x7f050199;
        public static final int upload_title=0x7f050198;
        public static final int userLayout=0x7f050090;
        public static final int user_follow=0x7f050150;
        public static final int user_list=0x7f05004c;
        public static final int vertical=0x7f050015;
        public static final int video=0x7f050087;
        public static final int videoGallery_list=0x7f05019e;
        public static final int videoGallery_loading=0x7f05019f;
        public static final int videoList=0x7f050153;
        public static final int videoList2=0x7f050156;
        public static final int videoLoading=0x7f05016b;
        public static final int videoSurfaceContainer=0x7f0500d4;
        public static final int videoSurfaceWrapper=0x7f05016c;
        public static final int videoView=0x7f0500fe;
        public static final int video_btn_action=0x7f050164;
        public static final int video_date=0x7f050160;
        public static final int video_duration=0x7f05015e;
        public static final int video_image=0x7f050089;
        public static final int video_likes=0x7f050162;
        public static final int video_list=0x7f05004b;
        public static final int video_relacionado=0x7f05017d;
        public static final int video_relacionado_duration=0x7f050181;
        public static final int video_relacionado_title=0x7f05017f;
        public static final int video_relacionado_username=0x7f050180;
        public static final int video_share=0x7f050163;
        public static final int video_title=0x7f05015f;
        public static final int videos=0x7f0500f7;
        public static final int videos_relacionados=0x7f050179;
        public static final int view=0x7f050071;
        public static final int viewEnd=0x7f050035;
        public static final int viewProgress=0x7f05018f;
        public static final int viewStart=0x7f050034;
        public static final int view_flipper=0x7f0501a3;
        public static final int viewpager=0x01010000;
        public static final int viewpagerVideos=0x01010001;
        public static final int visible=0x7f05001b;
        public static final int webview=0x7f0501a7;
        public static final int yes=0x7f050036;
        public static final int zoomIn=0x7f05012b;
        public static final int zoomOut=0x7f05012c;
        public static final int zoom_seek_bar=0x7f05012d;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int busqueda=0x7f030000;
        public static final int busqueda_historic_row=0x7f030001;
        public static final int com_facebook_friendpickerfragment=0x7f030002;
        public static final int com_facebook_login_activity_layout=0x7f030003;
        public static final int com_facebook_picker_activity_circle_row=0x7f030004;
        public static final int com_facebook_picker_checkbox=0x7f030005;
        public static final int com_facebook_picker_image=0x7f030006;
        public static final int com_facebook_picker_list_row=0x7f030007;
        public static final int com_facebook_picker_list_section_header=0x7f030008;
        public static final int com_facebook_picker_search_box=0x7f030009;
        public static final int com_facebook_picker_title_bar=0x7f03000a;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000b;
        public static final int com_facebook_placepickerfragment=0x7f03000c;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000d;
        public static final int com_facebook_search_bar_layout=0x7f03000e;
        public static final int com_facebook_tooltip_bubble=0x7f03000f;
        public static final int com_facebook_usersettingsfragment=0x7f030010;
        public static final int condiciones_legales=0x7f030011;
        public static final int confirma_datos=0x7f030012;
        public static final int dialog_layout=0x7f030013;
        public static final int dialog_progress_layout=0x7f030014;
        public static final int discover=0x7f030015;
        public static final int discover_list=0x7f030016;
        public static final int editar_foto_perfil=0x7f030017;
        public static final int editar_live_fire=0x7f030018;
        public static final int editar_password=0x7f030019;
        public static final int editar_perfil=0x7f03001a;
        public static final int editar_video=0x7f03001b;
        public static final int encontrar_amigos=0x7f03001c;
        public static final int encontrar_amigos_row=0x7f03001d;
        public static final int home=0x7f03001e;
        public static final int home_header=0x7f03001f;
        public static final int home_row=0x7f030020;
        public static final int inicio_sesion=0x7f030021;
        public static final int inicio_sesion_email=0x7f030022;
        public static final int inicio_sesion_facebook=0x7f030023;
        public static final int inicio_sesion_twitter=0x7f030024;
        public static final int introduce_mail=0x7f030025;
        public static final int introduce_tag=0x7f030026;
        public static final int lifestream=0x7f030027;
        public static final int lifestream_categorias_list_row=0x7f030028;
        public static final int lifestream_header=0x7f030029;
        public static final int media_controller=0x7f03002a;
        public static final int page_header=0x7f03002b;
        public static final int page_menu=0x7f03002c;
        public static final int perfil=0x7f03002d;
        public static final int perfil_page_image=0x7f03002e;
        public static final int perfil_page_info=0x7f03002f;
        public static final int perfil_page_video1=0x7f030030;
        public static final int perfil_page_video2=0x7f030031;
        public static final int perfil_row_users=0x7f030032;
        public static final int perfil_row_videos=0x7f030033;
        public static final int perfil_videos_frame=0x7f030034;
        public static final int player=0x7f030035;
        public static final int player_list_row=0x7f030036;
        public static final int popup_share=0x7f030037;
        public static final int prelifestream=0x7f030038;
        public static final int pull_to_refresh_header=0x7f030039;
        public static final int splash=0x7f03003a;
        public static final int subir_video=0x7f03003b;
        public static final int subir_video_categorias_list_row=0x7f03003c;
        public static final int subir_video_row=0x7f03003d;
        public static final int subir_video_select=0x7f03003e;
        public static final int tabs_bg=0x7f03003f;
        public static final int tutorial=0x7f030040;
        public static final int twitter_webview=0x7f030041;
        public static final int dalrirex_tabs=0x7f030042;
        public static final int dalrirex_tabs_fragment=0x7f030043;
        public static final int view_home_node_page=0x7f030044;
        public static final int view_perfil_node_page=0x7f030045;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int CATEGORIA=0x7f080078;
        public static final int COMPARTE_DIRECTO=0x7f08007a;
        public static final int DESCRIPCION=0x7f080097;
        public static final int DIRECTO=0x7f08009e;
        public static final int EMAIL=0x7f080073;
        public static final int ETIQUETAS=0x7f080099;
        public static final int EVENT=0x7f080079;
        public static final int Seguidores=0x7f0800b1;
        public static final int Siguiendo=0x7f0800b2;
        public static final int TE_RECOMENDAMOS=0x7f08009d;
        public static final int TITULO=0x7f080077;
        public static final int USUARIO=0x7f080072;
        public static final int VIDEOS_RELACIONADOS=0x7f0800b7;
        public static final int Videos=0x7f0800b0;
        public static final int abrir_tutorial=0x7f080093;
        public static final int aceptar=0x7f08006c;
        public static final int aceptar_terminos=0x7f0800cf;
        public static final int acepto_las=0x7f0800a7;
        public static final int action_settings=0x7f08003a;
        public static final int actual=0x7f080081;
        public static final int actualizando_contrasenia=0x7f0800c1;
        public static final int actualizando_perfil=0x7f0800ca;
        public static final int actualizando_video=0x7f0800cb;
        public static final int alta=0x7f08008f;
        public static final int app_name=0x7f080039;
        public static final int auth_client_needs_enabling_title=0x7f08002f;
        public static final int auth_client_needs_installation_title=0x7f080030;
        public static final int auth_client_needs_update_title=0x7f080031;
        public static final int auth_client_play_services_err_notification_msg=0x7f080032;
        public static final int auth_client_requested_by_msg=0x7f080033;
        public static final int auth_client_using_bad_version_title=0x7f08002e;
        public static final int autoplay=0x7f08008c;
        public static final int baja=0x7f080091;
        public static final int banner=0x7f080086;
        public static final int buscar_wouzee=0x7f08006d;
        public static final int busquedas_recientes=0x7f08006e;
        public static final int calidad=0x7f08008e;
        public static final int calidad_alta=0x7f080042;
        public static final int cambiar_contrasenia=0x7f08008a;
        public static final int canal=0x7f080088;
        public static final int cancelar=0x7f08006a;
        public static final int cargando=0x7f080068;
        public static final int cargando_galeria=0x7f0800ba;
        public static final int cargando_videos=0x7f0800b5;
        public static final int cerrar=0x7f08006b;
        public static final int cerrar_sesion=0x7f080094;
        public static final int coincide=0x7f0800c6;
        public static final int com_facebook_choose_friends=0x7f08000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f080000;
        public static final int com_facebook_internet_permission_error_message=0x7f080013;
        public static final int com_facebook_internet_permission_error_title=0x7f080012;
        public static final int com_facebook_loading=0x7f080011;
        public static final int com_facebook_loginview_cancel_action=0x7f080006;
        public static final int com_facebook_loginview_log_in_button=0x7f080002;
        public static final int com_facebook_loginview_log_out_button=0x7f080001;
        public static final int com_facebook_loginview_log_out_action=0x7f080005;
        public static final int com_facebook_loginview_logged_in_as=0x7f080003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f080004;
        public static final int com_facebook_logo_content_description=0x7f080007;
        public static final int com_facebook_nearby=0x7f080010;
        public static final int com_facebook_picker_done_button_text=0x7f08000e;
        public static final int com_facebook_placepicker_subtitle_format=0x7f08000b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f08000c;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f08000d;
        public static final int com_facebook_requesterror_password_changed=0x7f080016;
        public static final int com_facebook_requesterror_permissions=0x7f080018;
        public static final int com_facebook_requesterror_reconnect=0x7f080017;
        public static final int com_facebook_requesterror_relogin=0x7f080015;
        public static final int com_facebook_requesterror_web_login=0x7f080014;
        public static final int com_facebook_tooltip_default=0x7f080019;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f080008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f080009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f08000a;
        public static final int common_google_play_services_enable_button=0x7f080020;
        public static final int common_google_play_services_enable_text=0x7f08001f;
        public static final int common_google_play_services_enable_title=0x7f08001e;
        public static final int common_google_play_services_install_button=0x7f08001d;
        public static final int common_google_play_services_install_text_phone=0x7f08001b;
        public static final int common_google_play_services_install_text_tablet=0x7f08001c;
        public static final int common_google_play_services_install_title=0x7f08001a;
        public static final int common_google_play_services_invalid_account_text=0x7f080026;
        public static final int common_google_play_services_invalid_account_title=0x7f080025;
        public static final int common_google_play_services_network_error_text=0x7f080024;
        public static final int common_google_play_services_network_error_title=0x7f080023;
        public static final int common_google_play_services_unknown_issue=0x7f080027;
        public static final int common_google_play_services_unsupported_date_text=0x7f08002a;
        public static final int common_google_play_services_unsupported_text=0x7f080029;
        public static final int common_google_play_services_unsupported_title=0x7f080028;
        public static final int common_google_play_services_update_button=0x7f08002b;
        public static final int common_google_play_services_update_text=0x7f080022;
        public static final int common_google_play_services_update_title=0x7f080021;
        public static final int common_signin_button_text=0x7f08002c;
        public static final int common_signin_button_text_long=0x7f08002d;
        public static final int completar_registro=0x7f0800a9;
        public static final int cond_de_uso=0x7f0800a8;
        public static final int confirma_datos=0x7f080071;
        public static final int contrasenia=0x7f0800a3;
        public static final int contrasenia_actualizada=0x7f0800c2;
        public static final int contrasenia_invalid=0x7f0800c7;
        public static final int contrasenia_large=0x7f0800d3;
        public static final int contrasenia_not_equal=0x7f0800c8;
        public static final int copia_local=0x7f08008b;
        public static final int cuenta_vinculada=0x7f080095;
        public static final int denunciar=0x7f0800b3;
        public static final int descripcion_hint=0x7f080098;
        public static final int dia=0x7f080051;
        public static final int dias=0x7f080052;
        public static final int discover_channel=0x7f0800e8;
        public static final int editar_contrasenia=0x7f080080;
        public static final int editar_foto=0x7f080075;
        public static final int editar_perfil=0x7f080084;
        public static final int editar_video=0x7f080076;
        public static final int elige_categoria=0x7f08007c;
        public static final int elige_evento=0x7f08007d;
        public static final int eliminando_video=0x7f080067;
        public static final int eliminar_video=0x7f08005c;
        public static final int email=0x7f080074;
        public static final int email_existe=0x7f0800d6;
        public static final int emision_directo=0x7f080044;
        public static final int emitir_directo=0x7f0800b8;
        public static final int empezar=0x7f080059;
        public static final int enhorabuena=0x7f0800ab;
        public static final int enviando_mensaje=0x7f0800dc;
        public static final int error_actualizar=0x7f0800bf;
        public static final int error_conexion=0x7f08005f;
        public static final int error_emitiendo=0x7f080060;
        public static final int error_enviar_mensaje=0x7f0800de;
        public static final int espere=0x7f080069;
        public static final int facebook_app_id=0x7f08003b;
        public static final int facebook_msn=0x7f0800e5;
        public static final int favs=0x7f08004c;
        public static final int foto=0x7f080085;
        public static final int go_to_video=0x7f080062;
        public static final int hace=0x7f08004e;
        public static final int hecho=0x7f080096;
        public static final int hora=0x7f080053;
        public static final int horas=0x7f080054;
        public static final int in_wouzee=0x7f0800e9;
        public static final int inicia_sesion=0x7f0800a0;
        public static final int inicia_sesion_con=0x7f0800a1;
        public static final int iniciando_sesion=0x7f0800ce;
        public static final int intr_contrasenia=0x7f0800c3;
        public static final int intr_nueva_contrasenia=0x7f0800c4;
        public static final int introduce_etiq=0x7f0800aa;
        public static final int introducir_mail=0x7f0800d4;
        public static final int introducir_mail_twitter=0x7f0800d0;
        public static final int introducir_nombre=0x7f0800d1;
        public static final int invite_friends=0x7f0800e6;
        public static final int ir_video=0x7f080063;
        public static final int mas_video=0x7f0800b4;
        public static final int media=0x7f080090;
        public static final int media_controls_description=0x7f0800ee;
        public static final int mensaje_enviado=0x7f0800dd;
        public static final int mime_text_plain=0x7f0800e4;
        public static final int minuto=0x7f080055;
        public static final int minutos=0x7f080056;
        public static final int mis_favoritos=0x7f080065;
        public static final int mis_videos=0x7f080064;
        public static final int momento=0x7f0800ad;
        public static final int no=0x7f08005e;
        public static final int no_coincide=0x7f0800c5;
        public static final int no_descripcion=0x7f080066;
        public static final int no_encontrado_videos=0x7f0800b6;
        public static final int no_resultados=0x7f08006f;
        public static final int no_video=0x7f0800af;
        public static final int no_whatsapp=0x7f0800e7;
        public static final int nombre=0x7f080087;
        public static final int nombre_completo=0x7f080089;
        public static final int nombre_invalid=0x7f0800d2;
        public static final int nombre_usuario=0x7f0800a5;
        public static final int nueva=0x7f080082;
        public static final int nuevo_seguidor=0x7f080043;
        public static final int nuevo_video_subido=0x7f080046;
        public static final int o_registrate=0x7f0800a4;
        public static final int olvidaste=0x7f080047;
        public static final int oblig_categ_titulo=0x7f0800be;
        public static final int perfil_actualizado=0x7f0800c9;
        public static final int prelifestream_texto_emision=0x7f08003c;
        public static final int procesando=0x7f0800ae;
        public static final int ptr_last_updated=0x7f080037;
        public static final int ptr_loading=0x7f080038;
        public static final int ptr_pull_to_refresh=0x7f080034;
        public static final int ptr_refreshing=0x7f080036;
        public static final int ptr_release_to_refresh=0x7f080035;
        public static final int registrando_user=0x7f0800d5;
        public static final int registro_ok=0x7f0800d9;
        public static final int repite_nueva=0x7f080083;
        public static final int repr=0x7f08004b;
        public static final int reproducciones=0x7f08004d;
        public static final int salir=0x7f08005b;
        public static final int saltar=0x7f08005a;
        public static final int segundo=0x7f080057;
        public static final int segundos=0x7f080058;
        public static final int selecciona_video=0x7f0800da;
        public static final int semana=0x7f08004f;
        public static final int semanas=0x7f080050;
        public static final int share_subject=0x7f0800e0;
        public static final int share_text_to_share=0x7f0800e1;
        public static final int share_thanks=0x7f0800e3;
        public static final int share_title=0x7f0800df;
        public static final int share_video=0x7f0800e2;
        public static final int si=0x7f08005d;
        public static final int siempre=0x7f08008d;
        public static final int siguiendo=0x7f08009f;
        public static final int sobre_ti=0x7f080092;
        public static final int subiendo_espere=0x7f0800bc;
        public static final int subiendo_video=0x7f0800bb;
        public static final int subir_video=0x7f0800b9;
        public static final int tab_center=0x7f080041;
        public static final int tab_discover=0x7f080040;
        public static final int tab_inicio=0x7f08003d;
        public static final int tab_lifestream=0x7f08003e;
        public static final int tab_perfil=0x7f08003f;
        public static final int terminos_condiciones=0x7f080070;
        public static final int texto_large=0x7f0800bd;
        public static final int titulo_video=0x7f08007b;
        public static final int tuitealo=0x7f08007f;
        public static final int txtComunidad=0x7f0800ed;
        public static final int txtCondicionesUso=0x7f0800ea;
        public static final int txtDerechos=0x7f0800ec;
        public static final int txtPrivacidad=0x7f0800eb;
        public static final int user_data=0x7f0800db;
        public static final int user_or_mail=0x7f0800a2;
        public static final int usuario_existe=0x7f0800d7;
        public static final int usuario_mail_existe=0x7f0800d8;
        public static final int usuarios=0x7f08004a;
        public static final int ver_video=0x7f080061;
        public static final int video_actualizado=0x7f0800c0;
        public static final int video_borrado=0x7f0800cc;
        public static final int video_emitido=0x7f0800ac;
        public static final int video_favorito=0x7f080045;
        public static final int video_no_borrado=0x7f0800cd;
        public static final int videos=0x7f080049;
        public static final int vincular_cuenta=0x7f08007e;
        public static final int vincular_cuentas=0x7f0800a6;
        public static final int wouzeer_desde=0x7f080048;
        public static final int wouzers_facebook=0x7f08009a;
        public static final int wouzers_twitter=0x7f08009b;
        public static final int wouzers_whatsapp=0x7f08009c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090003;
        public static final int AppTheme=0x7f090004;
        public static final int GenericProgressBackground=0x7f09004e;
        public static final int GenericProgressIndicator=0x7f09004f;
        public static final int ThemeDialogTransparent=0x7f090054;
        public static final int Widget_Button_Toggle=0x7f090014;
        public static final int basic_style=0x7f090005;
        public static final int btnAnterior=0x7f090049;
        public static final int btnEmitirOtraVez=0x7f09002f;
        public static final int btnExplorarVideos=0x7f090030;
        public static final int btnSelectCategoria=0x7f09002e;
        public static final int btn_blue=0x7f09001b;
        public static final int btn_green=0x7f090019;
        public static final int btn_maroon=0x7f09001a;
        public static final int button_style=0x7f090008;
        public static final int categoria_videos_row_text_wrapper=0x7f090041;
        public static final int categoria_videos_row_txtDescripcion=0x7f09003f;
        public static final int categoria_videos_row_txtFuente=0x7f090040;
        public static final int checkbox=0x7f09001c;
        public static final int com_facebook_loginview_default_style=0x7f090000;
        public static final int com_facebook_loginview_silver_style=0x7f090001;
        public static final int defaultTextAppearance=0x7f09000d;
        public static final int editText=0x7f090016;
        public static final int editTextMultiLine=0x7f090017;
        public static final int edit_video_editText=0x7f090055;
        public static final int fill_width_no_height=0x7f09000a;
        public static final int fill_width_wrap_height=0x7f090009;
        public static final int formLabel=0x7f090013;
        public static final int header_breadcrumb_n1=0x7f09001d;
        public static final int header_breadcrumb_n2=0x7f09001e;
        public static final int header_logo=0x7f090042;
        public static final int home_categorias_row=0x7f09003e;
        public static final int home_content=0x7f090044;
        public static final int home_list_categorias=0x7f090048;
        public static final int home_node_image=0x7f09003b;
        public static final int home_node_text=0x7f09003c;
        public static final int home_panel_search=0x7f090043;
        public static final int home_panel_search_image=0x7f090045;
        public static final int home_panel_search_linea=0x7f090047;
        public static final int home_panel_search_txt=0x7f090046;
        public static final int home_wrapper_node=0x7f09003a;
        public static final int home_wrapper_nodes=0x7f090039;
        public static final int home_wrapper_nodes_pager=0x7f09003d;
        public static final int imgSplashLogo=0x7f090021;
        public static final int inicio_sesion_seleccion_btn_registro=0x7f090026;
        public static final int inicio_sesion_seleccion_imgbtn_rrss=0x7f090024;
        public static final int inicio_sesion_seleccion_wrapper_content=0x7f090025;
        public static final int inicio_sesion_text_size=0x7f090051;
        public static final int lifestream_texto_instrucciones=0x7f090028;
        public static final int lifestream_texto_instrucciones_titulo=0x7f090027;
        public static final int mediacontroller_progress=0x7f09004d;
        public static final int menu_boton=0x7f090018;
        public static final int new_btn_inicio_sesion=0x7f090053;
        public static final int new_inicio_sesion_text_size=0x7f090052;
        public static final int no_width_fill_height=0x7f09000c;
        public static final int no_width_wrap_height=0x7f09000b;
        public static final int page_style=0x7f090006;
        public static final int panelAfterStream_content=0x7f090031;
        public static final int panelAfterStream_text=0x7f090033;
        public static final int panelAfterStream_text_titulo=0x7f090032;
        public static final int panelInstrucciones=0x7f09002b;
        public static final int panelInstruccionesContent=0x7f09002a;
        public static final int panelInstruccionesContentOld=0x7f090029;
        public static final int panelReloj_content=0x7f090035;
        public static final int panelReloj_wrapper=0x7f090034;
        public static final int prelifestream_social_text_style=0x7f090050;
        public static final int prelifestream_wrapper=0x7f09002d;
        public static final int registro_form_editText=0x7f090023;
        public static final int registro_form_label=0x7f090022;
        public static final int subtitulo_style=0x7f090010;
        public static final int subtitulo_style_margin0=0x7f090011;
        public static final int subtitulo_style_no_bold=0x7f090012;
        public static final int tabMenu=0x7f09002c;
        public static final int tableRow=0x7f09001f;
        public static final int tableRowMarginBottom=0x7f090020;
        public static final int titulo_style=0x7f09000e;
        public static final int titulo_style_no_bold=0x7f09000f;
        public static final int toggleButton=0x7f090015;
        public static final int tooltip_bubble_text=0x7f090002;
        public static final int tvAntesEmitir=0x7f090038;
        public static final int txtTimeLifestream=0x7f090036;
        public static final int txtTituloVideo=0x7f090037;
        public static final int video_detalle_btnAnterior=0x7f09004b;
        public static final int video_detalle_linea=0x7f09004c;
        public static final int video_detalle_top_wrapper=0x7f09004a;
        public static final int wrap_style=0x7f090007;
    }
    public static final class styleable {
        public static final int[] AbsListView = { 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090 };
        public static final int AbsListView_choiceMode = 2;
        public static final int AbsListView_fastScrollAlwaysVisible = 3;
        public static final int AbsListView_fastScrollEnabled = 1;
        public static final int AbsListView_textFilterEnabled = 0;
        public static final int[] AdsAttrs = { 0x7f010012, 0x7f010013 };
        /**
          <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.dalrirex.app:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.dalrirex.app:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 1;
        public static final int[] ListView = { 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095 };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#dividerHeight}
 attribute's value can be found in the {@link #ListView} array.

 @attr name com.dalrirex.app:dividerHeight
 */
        public static final int ListView_dividerHeight = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#footerDividersEnabled}
 attribute's value can be found in the {@link #ListView} array.

 @attr name com.dalrirex.app:footerDividersEnabled
 */
        public static final int ListView_footerDividersEnabled = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#headerDividersEnabled}
 attribute's value can be found in the {@link #ListView} array.

 @attr name com.dalrirex.app:headerDividersEnabled
 */
        public static final int ListView_headerDividersEnabled = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#overScrollFooter}
 attribute's value can be found in the {@link #ListView} array.

 @attr name com.dalrirex.app:overScrollFooter
 */
        public static final int ListView_overScrollFooter = 4;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#overScrollHeader}
 attribute's value can be found in the {@link #ListView} array.

 @attr name com.dalrirex.app:overScrollHeader
 */
        public static final int ListView_overScrollHeader = 3;
        public static final int[] MapAttrs = { 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#cameraBearing}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:cameraBearing
 */
        public static final int MapAttrs_cameraBearing = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#cameraTargetLat}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:cameraTargetLat
 */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#cameraTargetLng}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:cameraTargetLng
 */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#cameraTilt}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:cameraTilt
 */
        public static final int MapAttrs_cameraTilt = 4;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#cameraZoom}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:cameraZoom
 */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.dalrirex.app:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#uiCompass}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:uiCompass
 */
        public static final int MapAttrs_uiCompass = 6;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#uiRotateGestures}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:uiRotateGestures
 */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#uiScrollGestures}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:uiScrollGestures
 */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#uiTiltGestures}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:uiTiltGestures
 */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#uiZoomControls}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:uiZoomControls
 */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#uiZoomGestures}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:uiZoomGestures
 */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#useViewLifecycle}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:useViewLifecycle
 */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#zOrderOnTop}
 attribute's value can be found in the {@link #MapAttrs} array.

 @attr name com.dalrirex.app:zOrderOnTop
 */
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] MultiColumnListView = { 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a };
        public static final int MultiColumnListView_plaColumnNumber = 0;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        public static final int[] PullToRefreshView = { 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f };
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        public static final int PullToRefreshView_ptrHeight = 0;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        public static final int PullToRefreshView_ptrTextSize = 3;
        public static final int[] StaggeredGridView = { 0x7f010022 };
        public static final int StaggeredGridView_itemMargin = 0;
        public static final int[] TwoWayAbsListView = { 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#cacheColorHint}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:cacheColorHint
 */
        public static final int TwoWayAbsListView_cacheColorHint = 5;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#drawSelectorOnTop}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:drawSelectorOnTop
 */
        public static final int TwoWayAbsListView_drawSelectorOnTop = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#listSelector}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:listSelector
 */
        public static final int TwoWayAbsListView_listSelector = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollDirectionLandscape}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:scrollDirectionLandscape
 */
        public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollDirectionPortrait}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:scrollDirectionPortrait
 */
        public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollingCache}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:scrollingCache
 */
        public static final int TwoWayAbsListView_scrollingCache = 3;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#smoothScrollbar}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:smoothScrollbar
 */
        public static final int TwoWayAbsListView_smoothScrollbar = 6;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#stackFromBottom}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:stackFromBottom
 */
        public static final int TwoWayAbsListView_stackFromBottom = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#transcriptMode}
 attribute's value can be found in the {@link #TwoWayAbsListView} array.

 @attr name com.dalrirex.app:transcriptMode
 */
        public static final int TwoWayAbsListView_transcriptMode = 4;
        public static final int[] TwoWayGridView = { 0x7f010023, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034 };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#columnWidth}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:columnWidth
 */
        public static final int TwoWayGridView_columnWidth = 4;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#gravity}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:gravity
 */
        public static final int TwoWayGridView_gravity = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#horizontalSpacing}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:horizontalSpacing
 */
        public static final int TwoWayGridView_horizontalSpacing = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#numColumns}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:numColumns
 */
        public static final int TwoWayGridView_numColumns = 6;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#numRows}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:numRows
 */
        public static final int TwoWayGridView_numRows = 7;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#rowHeight}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:rowHeight
 */
        public static final int TwoWayGridView_rowHeight = 5;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#stretchMode}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:stretchMode
 */
        public static final int TwoWayGridView_stretchMode = 3;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#verticalSpacing}
 attribute's value can be found in the {@link #TwoWayGridView} array.

 @attr name com.dalrirex.app:verticalSpacing
 */
        public static final int TwoWayGridView_verticalSpacing = 2;
        public static final int[] ViewGroup = { 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#animateLayoutChanges}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:animateLayoutChanges
 */
        public static final int ViewGroup_animateLayoutChanges = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#animationCache}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:animationCache
 */
        public static final int ViewGroup_animationCache = 4;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#addStatesFromChildren}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:addStatesFromChildren
 */
        public static final int ViewGroup_addStatesFromChildren = 7;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#alwaysDrawnWithCache}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:alwaysDrawnWithCache
 */
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#clipChildren}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:clipChildren
 */
        public static final int ViewGroup_clipChildren = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#clipToPadding}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:clipToPadding
 */
        public static final int ViewGroup_clipToPadding = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#descendantFocusability}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:descendantFocusability
 */
        public static final int ViewGroup_descendantFocusability = 8;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#layoutAnimation}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:layoutAnimation
 */
        public static final int ViewGroup_layoutAnimation = 3;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#persistentDrawingCache}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:persistentDrawingCache
 */
        public static final int ViewGroup_persistentDrawingCache = 5;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#splitMotionEvents}
 attribute's value can be found in the {@link #ViewGroup} array.

 @attr name com.dalrirex.app:splitMotionEvents
 */
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int[] View = { 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082 };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#accessibilityFocusable}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:accessibilityFocusable
 */
        public static final int View_accessibilityFocusable = 66;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#alpha}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:alpha
 */
        public static final int View_alpha = 50;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#clickable}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:clickable
 */
        public static final int View_clickable = 36;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#contentDescription}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:contentDescription
 */
        public static final int View_contentDescription = 47;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#drawingCacheQuality}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:drawingCacheQuality
 */
        public static final int View_drawingCacheQuality = 40;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#duplicateParentState}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:duplicateParentState
 */
        public static final int View_duplicateParentState = 42;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#fadeScrollbars}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:fadeScrollbars
 */
        public static final int View_fadeScrollbars = 18;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#fadingEdge}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:fadingEdge
 */
        public static final int View_fadingEdge = 28;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#fadingEdgeLength}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:fadingEdgeLength
 */
        public static final int View_fadingEdgeLength = 30;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#filterTouchesWhenObscured}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:filterTouchesWhenObscured
 */
        public static final int View_filterTouchesWhenObscured = 39;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#fitsSystemWindows}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:fitsSystemWindows
 */
        public static final int View_fitsSystemWindows = 14;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#focusable}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:focusable
 */
        public static final int View_focusable = 11;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#focusableInTouchMode}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:focusableInTouchMode
 */
        public static final int View_focusableInTouchMode = 12;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#hapticFeedbackEnabled}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:hapticFeedbackEnabled
 */
        public static final int View_hapticFeedbackEnabled = 46;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#id}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:id
 */
        public static final int View_id = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#importantForAccessibility}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:importantForAccessibility
 */
        public static final int View_importantForAccessibility = 65;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#isScrollContainer}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:isScrollContainer
 */
        public static final int View_isScrollContainer = 17;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#keepScreenOn}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:keepScreenOn
 */
        public static final int View_keepScreenOn = 41;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#layerType}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:layerType
 */
        public static final int View_layerType = 61;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#layoutDirection}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:layoutDirection
 */
        public static final int View_layoutDirection = 62;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#longClickable}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:longClickable
 */
        public static final int View_longClickable = 37;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#minHeight}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:minHeight
 */
        public static final int View_minHeight = 43;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#minWidth}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:minWidth
 */
        public static final int View_minWidth = 44;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#nextFocusDown}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:nextFocusDown
 */
        public static final int View_nextFocusDown = 34;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#nextFocusForward}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:nextFocusForward
 */
        public static final int View_nextFocusForward = 35;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#nextFocusLeft}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:nextFocusLeft
 */
        public static final int View_nextFocusLeft = 31;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#nextFocusRight}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:nextFocusRight
 */
        public static final int View_nextFocusRight = 32;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#nextFocusUp}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:nextFocusUp
 */
        public static final int View_nextFocusUp = 33;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#onClick}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:onClick
 */
        public static final int View_onClick = 48;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#overScrollMode}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:overScrollMode
 */
        public static final int View_overScrollMode = 49;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#padding}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:padding
 */
        public static final int View_padding = 4;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#paddingBottom}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:paddingBottom
 */
        public static final int View_paddingBottom = 8;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#paddingEnd}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:paddingEnd
 */
        public static final int View_paddingEnd = 10;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#paddingLeft}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:paddingLeft
 */
        public static final int View_paddingLeft = 5;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#paddingRight}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:paddingRight
 */
        public static final int View_paddingRight = 7;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#paddingStart}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:paddingStart
 */
        public static final int View_paddingStart = 9;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#paddingTop}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:paddingTop
 */
        public static final int View_paddingTop = 6;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#requiresFadingEdge}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:requiresFadingEdge
 */
        public static final int View_requiresFadingEdge = 29;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#rotation}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:rotation
 */
        public static final int View_rotation = 55;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#rotationX}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:rotationX
 */
        public static final int View_rotationX = 56;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#rotationY}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:rotationY
 */
        public static final int View_rotationY = 57;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#saveEnabled}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:saveEnabled
 */
        public static final int View_saveEnabled = 38;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scaleX}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scaleX
 */
        public static final int View_scaleX = 58;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scaleY}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scaleY
 */
        public static final int View_scaleY = 59;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollX}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollX
 */
        public static final int View_scrollX = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollY}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollY
 */
        public static final int View_scrollY = 3;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarAlwaysDrawHorizontalTrack}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarAlwaysDrawHorizontalTrack
 */
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarAlwaysDrawVerticalTrack}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarAlwaysDrawVerticalTrack
 */
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarDefaultDelayBeforeFade}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarDefaultDelayBeforeFade
 */
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarFadeDuration}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarFadeDuration
 */
        public static final int View_scrollbarFadeDuration = 19;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarSize}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarSize
 */
        public static final int View_scrollbarSize = 21;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarThumbHorizontal}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarThumbHorizontal
 */
        public static final int View_scrollbarThumbHorizontal = 22;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarThumbVertical}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarThumbVertical
 */
        public static final int View_scrollbarThumbVertical = 23;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarTrackHorizontal}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarTrackHorizontal
 */
        public static final int View_scrollbarTrackHorizontal = 24;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarTrackVertical}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarTrackVertical
 */
        public static final int View_scrollbarTrackVertical = 25;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbarStyle}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbarStyle
 */
        public static final int View_scrollbarStyle = 16;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#scrollbars}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:scrollbars
 */
        public static final int View_scrollbars = 15;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#soundEffectsEnabled}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:soundEffectsEnabled
 */
        public static final int View_soundEffectsEnabled = 45;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#tag}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:tag
 */
        public static final int View_tag = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#textAlignment}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:textAlignment
 */
        public static final int View_textAlignment = 64;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#textDirection}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:textDirection
 */
        public static final int View_textDirection = 63;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#transformPivotX}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:transformPivotX
 */
        public static final int View_transformPivotX = 53;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#transformPivotY}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:transformPivotY
 */
        public static final int View_transformPivotY = 54;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#translationX}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:translationX
 */
        public static final int View_translationX = 51;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#translationY}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:translationY
 */
        public static final int View_translationY = 52;
        public static final int View_verticalScrollbarPosition = 60;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#visibility}
 attribute's value can be found in the {@link #View} array.

 @attr name com.dalrirex.app:visibility
 */
        public static final int View_visibility = 13;
        public static final int[] com_facebook_friend_picker_fragment = { 0x7f010007 };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#multi_select}
 attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.

 @attr name com.dalrirex.app:multi_select
 */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view = { 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#confirm_logout}
 attribute's value can be found in the {@link #com_facebook_login_view} array.

 @attr name com.dalrirex.app:confirm_logout
 */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#fetch_user_info}
 attribute's value can be found in the {@link #com_facebook_login_view} array.

 @attr name com.dalrirex.app:fetch_user_info
 */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#login_text}
 attribute's value can be found in the {@link #com_facebook_login_view} array.

 @attr name com.dalrirex.app:login_text
 */
        public static final int com_facebook_login_view_login_text = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#logout_text}
 attribute's value can be found in the {@link #com_facebook_login_view} array.

 @attr name com.dalrirex.app:logout_text
 */
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#done_button_background}
 attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

 @attr name com.dalrirex.app:done_button_background
 */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#done_button_text}
 attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

 @attr name com.dalrirex.app:done_button_text
 */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#extra_fields}
 attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

 @attr name com.dalrirex.app:extra_fields
 */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#show_pictures}
 attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

 @attr name com.dalrirex.app:show_pictures
 */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#show_title_bar}
 attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

 @attr name com.dalrirex.app:show_title_bar
 */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#title_bar_background}
 attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

 @attr name com.dalrirex.app:title_bar_background
 */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#title_text}
 attribute's value can be found in the {@link #com_facebook_picker_fragment} array.

 @attr name com.dalrirex.app:title_text
 */
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int[] com_facebook_place_picker_fragment = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#radius_in_meters}
 attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

 @attr name com.dalrirex.app:radius_in_meters
 */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#results_limit}
 attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

 @attr name com.dalrirex.app:results_limit
 */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#search_text}
 attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

 @attr name com.dalrirex.app:search_text
 */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
 <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#show_search_box}
 attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.

 @attr name com.dalrirex.app:show_search_box
 */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view = { 0x7f010010, 0x7f010011 };
        /**
          <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.

          @attr name com.dalrirex.app:is_cropped
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.dalrirex.app.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.

          @attr name com.dalrirex.app:preset_size
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    };
}
