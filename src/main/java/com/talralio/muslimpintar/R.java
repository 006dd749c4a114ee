package com.talralio.muslimpintar;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int bgDark = 2130903158;
        public static int bgL = 2130903159;
        public static int buled = 2130903183;
        public static int buttonGren = 2130903191;
        public static int colorAccent = 2130903292;
        public static int colorBg = 2130903294;
        public static int colorBgf = 2130903295;
        public static int colorKon = 2130903303;
        public static int colorabu = 2130903356;
        public static int tCal = 2130904090;
        public static int textColor = 2130904167;
        public static int textDis = 2130904170;
        public static int textGren = 2130904173;
    }

    public static final class color {
        private color() {
        }

        public static int color_ghunna = 2131034161;
        public static int color_idgham = 2131034162;
        public static int color_idghamwo = 2131034163;
        public static int color_ikhfa = 2131034164;
        public static int color_iqlab = 2131034165;
        public static int color_qalqala = 2131034166;
        public static int ic_launcher_background = 2131034226;
        public static int mcv_text_date_dark = 2131034823;
        public static int text_color = 2131034902;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int p1 = 2131100440;
        public static int p100 = 2131100441;
        public static int p12 = 2131100442;
        public static int p16 = 2131100443;
        public static int p18 = 2131100444;
        public static int p2 = 2131100445;
        public static int p30 = 2131100446;
        public static int p4 = 2131100447;
        public static int p56 = 2131100448;
        public static int p6 = 2131100449;
        public static int p8 = 2131100450;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int alarm = 2131165307;
        public static int calendar = 2131165318;
        public static int dial = 2131165343;
        public static int ic_book = 2131165347;
        public static int ic_calendar = 2131165348;
        public static int ic_cari = 2131165349;
        public static int ic_eye = 2131165352;
        public static int ic_histori = 2131165353;
        public static int ic_info = 2131165354;
        public static int ic_karet = 2131165355;
        public static int ic_launcher_background = 2131165357;
        public static int ic_launcher_foreground = 2131165358;
        public static int ic_map = 2131165362;
        public static int ic_marker = 2131165363;
        public static int ic_sun = 2131165369;
        public static int ic_vib = 2131165370;
        public static int ic_viboff = 2131165371;
        public static int jarum_qiblat = 2131165372;
        public static int logo = 2131165373;
        public static int m_baby = 2131165385;
        public static int m_doa = 2131165386;
        public static int m_haji = 2131165387;
        public static int m_halal = 2131165388;
        public static int m_istigosah = 2131165389;
        public static int m_kiblat = 2131165390;
        public static int m_nama = 2131165391;
        public static int m_quran = 2131165392;
        public static int m_rukun = 2131165393;
        public static int m_solat = 2131165394;
        public static int m_tajwid = 2131165395;
        public static int m_tasbih = 2131165396;
        public static int m_wudhu = 2131165397;
        public static int tasbih = 2131165460;
    }

    public static final class id {
        private id() {
        }

        public static int action_about = 2131230772;
        public static int action_rate = 2131230789;
        public static int action_search = 2131230790;
        public static int action_settings = 2131230791;
        public static int action_share = 2131230792;
        public static int action_us = 2131230794;
        public static int ad_view_container = 2131230797;
        public static int arab = 2131230810;
        public static int arti = 2131230812;
        public static int audio = 2131230815;
        public static int ayat = 2131230820;
        public static int bg = 2131230826;
        public static int bk = 2131230827;
        public static int book = 2131230829;
        public static int btn_histori = 2131230840;
        public static int calendarView = 2131230843;
        public static int card_view = 2131230847;
        public static int cn = 2131230866;
        public static int dat = 2131230885;
        public static int doa = 2131230906;
        public static int gps = 2131230952;
        public static int histori = 2131230960;
        public static int id = 2131230968;
        public static int istilah = 2131230979;
        public static int jd = 2131230982;
        public static int judul = 2131230983;
        public static int kelamin = 2131230986;
        public static int ket = 2131230987;
        public static int keterangan = 2131230988;
        public static int ko = 2131230989;
        public static int kr = 2131230990;
        public static int last = 2131230992;
        public static int latin = 2131230993;
        public static int layout_bottom_sheet = 2131230995;
        public static int m_1 = 2131231006;
        public static int m_10 = 2131231007;
        public static int m_11 = 2131231008;
        public static int m_12 = 2131231009;
        public static int m_15 = 2131231010;
        public static int m_16 = 2131231011;
        public static int m_17 = 2131231012;
        public static int m_2 = 2131231013;
        public static int m_3 = 2131231014;
        public static int m_4 = 2131231015;
        public static int m_5 = 2131231016;
        public static int m_6 = 2131231017;
        public static int m_7 = 2131231018;
        public static int m_8 = 2131231019;
        public static int m_9 = 2131231020;
        public static int main_image_dial = 2131231021;
        public static int main_image_qiblat = 2131231022;
        public static int nama = 2131231083;
        public static int navigation = 2131231084;
        public static int no = 2131231095;
        public static int nomor = 2131231098;
        public static int nx = 2131231105;
        public static int pause = 2131231138;
        public static int pertanyaan = 2131231141;
        public static int pl = 2131231143;
        public static int play = 2131231144;
        public static int reset = 2131231154;
        public static int ruku = 2131231162;
        public static int rv = 2131231163;
        public static int share = 2131231187;
        public static int sur = 2131231227;
        public static int surat = 2131231228;
        public static int sw2 = 2131231229;
        public static int sw4 = 2131231230;
        public static int sw5 = 2131231231;
        public static int sw7 = 2131231232;
        public static int sw8 = 2131231233;
        public static int switch1 = 2131231234;
        public static int tabs = 2131231236;
        public static int tas = 2131231250;
        public static int teks_atas = 2131231251;
        public static int textView = 2131231259;
        public static int tm = 2131231273;
        public static int tr = 2131231278;
        public static int turun = 2131231287;
        public static int vib = 2131231294;
        public static int viewpager = 2131231301;
        public static int w1 = 2131231304;
        public static int w2 = 2131231305;
        public static int w3 = 2131231306;
        public static int w4 = 2131231307;
        public static int w5 = 2131231308;
        public static int w6 = 2131231309;
        public static int w7 = 2131231310;
        public static int w8 = 2131231311;
        public static int w9 = 2131231312;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_ayat = 2131427356;
        public static int activity_compass = 2131427357;
        public static int activity_det = 2131427358;
        public static int activity_haji = 2131427359;
        public static int activity_hijri = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_menu = 2131427362;
        public static int activity_nama = 2131427363;
        public static int activity_rukun = 2131427364;
        public static int activity_solat = 2131427365;
        public static int activity_surat = 2131427366;
        public static int activity_tab = 2131427367;
        public static int activity_tasbih = 2131427368;
        public static int ads_unit_bawah = 2131427370;
        public static int file_view = 2131427389;
        public static int fragment_haji = 2131427390;
        public static int fragment_modal = 2131427391;
        public static int garnes_apps = 2131427392;
        public static int histori_button = 2131427393;
        public static int item_ayat = 2131427394;
        public static int item_bayi = 2131427395;
        public static int item_book = 2131427396;
        public static int item_doa = 2131427397;
        public static int item_halal = 2131427398;
        public static int item_hotel = 2131427399;
        public static int item_surat = 2131427400;
    }

    public static final class menu {
        private menu() {
        }

        public static int gps = 2131558400;
        public static int main = 2131558401;
        public static int menu_bottom = 2131558402;
        public static int menu_cari = 2131558403;
        public static int menu_compass = 2131558404;
        public static int menu_handap = 2131558405;
        public static int menu_histori = 2131558406;
        public static int vib = 2131558407;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    public static final class raw {
        private raw() {
        }

        public static int adzan = 2131755008;
    }

    public static final class string {
        private string() {
        }

        public static int about_des = 2131820571;
        public static int about_us = 2131820572;
        public static int action_settings = 2131820573;
        public static int all_permissions_denied_feedback = 2131820574;
        public static int aplikasi = 2131820576;
        public static int app_dev = 2131820577;
        public static int app_name = 2131820578;
        public static int back = 2131820580;
        public static int banner_ad_unit_id = 2131820581;
        public static int compass_dial = 2131820610;
        public static int compass_hands = 2131820611;
        public static int contact_us = 2131820612;
        public static int degree_from_north = 2131820614;
        public static int dev_by = 2131820615;
        public static int gps_settings_text = 2131820624;
        public static int gps_settings_title = 2131820625;
        public static int interstitial_full_screen = 2131820628;
        public static int location_not_ready = 2131820630;
        public static int menu_bayi = 2131820669;
        public static int menu_doa = 2131820670;
        public static int menu_hadis = 2131820671;
        public static int menu_haji = 2131820672;
        public static int menu_halal = 2131820673;
        public static int menu_hijri = 2131820674;
        public static int menu_istigosah = 2131820675;
        public static int menu_kiblat = 2131820676;
        public static int menu_nama = 2131820677;
        public static int menu_quran = 2131820678;
        public static int menu_rukun = 2131820679;
        public static int menu_solat = 2131820680;
        public static int menu_sunah = 2131820681;
        public static int menu_tajwid = 2131820682;
        public static int menu_tasbih = 2131820683;
        public static int menu_wudhu = 2131820684;
        public static int msg_permission_granted = 2131820685;
        public static int msg_permission_not_granted_yet = 2131820686;
        public static int pause = 2131820767;
        public static int permission_granted_feedback = 2131820768;
        public static int permission_rationale_message = 2131820769;
        public static int permission_rationale_settings_button_text = 2131820770;
        public static int permission_rationale_title = 2131820771;
        public static int play = 2131820772;
        public static int pls_enable_location = 2131820773;
        public static int qibla_direction = 2131820774;
        public static int rate_this = 2131820775;
        public static int reset = 2131820776;
        public static int settings_button_cancel = 2131820788;
        public static int settings_button_ok = 2131820789;
        public static int share_this = 2131820790;
        public static int title_arti = 2131820794;
        public static int title_asar = 2131820795;
        public static int title_bookmark = 2131820796;
        public static int title_cari = 2131820797;
        public static int title_dibaca = 2131820798;
        public static int title_gps = 2131820799;
        public static int title_imsak = 2131820800;
        public static int title_isa = 2131820801;
        public static int title_istilah = 2131820802;
        public static int title_keterangan = 2131820803;
        public static int title_loading = 2131820804;
        public static int title_lohor = 2131820805;
        public static int title_magrib = 2131820806;
        public static int title_malam = 2131820807;
        public static int title_offline = 2131820808;
        public static int title_pertanyaan = 2131820809;
        public static int title_rate = 2131820810;
        public static int title_ruku = 2131820811;
        public static int title_solat = 2131820812;
        public static int title_subuh = 2131820813;
        public static int title_surat = 2131820814;
        public static int title_tasbih = 2131820815;
        public static int title_terbenam = 2131820816;
        public static int title_terbit = 2131820817;
        public static int title_titikdua = 2131820818;
        public static int title_turun = 2131820819;
        public static int toast_permission_required = 2131820820;
        public static int using_last_location = 2131820821;
        public static int your_location = 2131820823;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131886091;
        public static int AppTheme_AppBarOverlay = 2131886092;
        public static int AppTheme_NoActionBar = 2131886093;
        public static int AppTheme_PopupOverlay = 2131886094;
        public static int DarkTheme = 2131886374;
        public static int TextAppearance_CalendarView_Date = 2131886537;
        public static int TextAppearance_CalendarView_Header = 2131886538;
        public static int TextAppearance_CalendarView_WeekDay = 2131886539;
        public static int buttonStyle = 2131887211;
    }

    public static final class xml {
        private xml() {
        }

        public static int provider_paths = 2132017154;
    }

}
