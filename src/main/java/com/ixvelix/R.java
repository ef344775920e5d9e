package com.ixvelix;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int splash = 2130772054;

        private anim() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131034159;
        public static int colorBlack = 2131034160;
        public static int colorBlue = 2131034161;
        public static int colorGray = 2131034162;
        public static int colorOrange = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;
        public static int colorWhite = 2131034166;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_assets_imgs_applog = 2131165303;
        public static int app_assets_imgs_avatar = 2131165304;
        public static int app_assets_imgs_changemobile_1 = 2131165305;
        public static int app_assets_imgs_changemobile_2 = 2131165306;
        public static int app_assets_imgs_changemobile_3 = 2131165307;
        public static int app_assets_imgs_changemobile_4 = 2131165308;
        public static int app_assets_imgs_common_appd_ios_ = 2131165309;
        public static int app_assets_imgs_ic_analysis = 2131165310;
        public static int app_assets_imgs_ic_ggjc = 2131165311;
        public static int app_assets_imgs_ic_gwy = 2131165312;
        public static int app_assets_imgs_ic_politics = 2131165313;
        public static int app_assets_imgs_mypage_gold = 2131165314;
        public static int app_assets_imgs_ncre_icon = 2131165315;
        public static int app_assets_imgs_weixin = 2131165316;
        public static int app_assets_imgs_wexin3 = 2131165317;
        public static int ic_launcher_1024 = 2131165374;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131165461;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131165462;
        public static int privacy_consent_button_agree_bg = 2131165477;
        public static int privacy_consent_button_cancel_bg = 2131165478;
        public static int rn_edit_text_material = 2131165481;
        public static int screen = 2131165482;
        public static int screen_bitmap = 2131165483;
        public static int screen_fill = 2131165484;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_cancel = 2131230857;
        public static int btn_enter = 2131230858;
        public static int layout_privacy_title = 2131231022;
        public static int titlebar = 2131231314;
        public static int tvContent = 2131231333;
        public static int web_view_container = 2131231353;

        private id() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131296328;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_privacy_consent = 2131427356;
        public static int activity_privacy_policy = 2131427357;
        public static int activity_splash = 2131427358;
        public static int activity_terms = 2131427359;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int app_assets_data_exammock = 2131689472;
        public static int app_assets_data_question = 2131689473;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755037;
        public static int opt_privacy = 2131755233;
        public static int opt_terms = 2131755234;
        public static int privacy_agree = 2131755240;
        public static int privacy_cancel = 2131755241;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820557;
        public static int PrivacyConsentTheme = 2131820905;
        public static int SplashScreen_SplashTheme = 2131821109;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131951623;

        private xml() {
        }
    }
}
