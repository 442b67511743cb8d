package com.BrimeLin.android.widgets.battery.per;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int bar_blue = 2130837505;
        public static final int bar_green = 2130837506;
        public static final int bar_lblue = 2130837507;
        public static final int bar_pink = 2130837508;
        public static final int bar_red = 2130837509;
        public static final int battery = 2130837510;
        public static final int battery300 = 2130837511;
        public static final int batteryblack = 2130837512;
        public static final int charging = 2130837513;
        public static final int icon = 2130837514;
        public static final int pec1 = 2130837515;
        public static final int pec10 = 2130837516;
        public static final int pec100 = 2130837517;
        public static final int pec11 = 2130837518;
        public static final int pec12 = 2130837519;
        public static final int pec13 = 2130837520;
        public static final int pec14 = 2130837521;
        public static final int pec15 = 2130837522;
        public static final int pec16 = 2130837523;
        public static final int pec17 = 2130837524;
        public static final int pec18 = 2130837525;
        public static final int pec19 = 2130837526;
        public static final int pec2 = 2130837527;
        public static final int pec20 = 2130837528;
        public static final int pec21 = 2130837529;
        public static final int pec22 = 2130837530;
        public static final int pec23 = 2130837531;
        public static final int pec24 = 2130837532;
        public static final int pec25 = 2130837533;
        public static final int pec26 = 2130837534;
        public static final int pec27 = 2130837535;
        public static final int pec28 = 2130837536;
        public static final int pec29 = 2130837537;
        public static final int pec3 = 2130837538;
        public static final int pec30 = 2130837539;
        public static final int pec31 = 2130837540;
        public static final int pec32 = 2130837541;
        public static final int pec33 = 2130837542;
        public static final int pec34 = 2130837543;
        public static final int pec35 = 2130837544;
        public static final int pec36 = 2130837545;
        public static final int pec37 = 2130837546;
        public static final int pec38 = 2130837547;
        public static final int pec39 = 2130837548;
        public static final int pec4 = 2130837549;
        public static final int pec40 = 2130837550;
        public static final int pec41 = 2130837551;
        public static final int pec42 = 2130837552;
        public static final int pec43 = 2130837553;
        public static final int pec44 = 2130837554;
        public static final int pec45 = 2130837555;
        public static final int pec46 = 2130837556;
        public static final int pec47 = 2130837557;
        public static final int pec48 = 2130837558;
        public static final int pec49 = 2130837559;
        public static final int pec5 = 2130837560;
        public static final int pec50 = 2130837561;
        public static final int pec51 = 2130837562;
        public static final int pec52 = 2130837563;
        public static final int pec53 = 2130837564;
        public static final int pec54 = 2130837565;
        public static final int pec55 = 2130837566;
        public static final int pec56 = 2130837567;
        public static final int pec57 = 2130837568;
        public static final int pec58 = 2130837569;
        public static final int pec59 = 2130837570;
        public static final int pec6 = 2130837571;
        public static final int pec60 = 2130837572;
        public static final int pec61 = 2130837573;
        public static final int pec62 = 2130837574;
        public static final int pec63 = 2130837575;
        public static final int pec64 = 2130837576;
        public static final int pec65 = 2130837577;
        public static final int pec66 = 2130837578;
        public static final int pec67 = 2130837579;
        public static final int pec68 = 2130837580;
        public static final int pec69 = 2130837581;
        public static final int pec7 = 2130837582;
        public static final int pec70 = 2130837583;
        public static final int pec71 = 2130837584;
        public static final int pec72 = 2130837585;
        public static final int pec73 = 2130837586;
        public static final int pec74 = 2130837587;
        public static final int pec75 = 2130837588;
        public static final int pec76 = 2130837589;
        public static final int pec77 = 2130837590;
        public static final int pec78 = 2130837591;
        public static final int pec79 = 2130837592;
        public static final int pec8 = 2130837593;
        public static final int pec80 = 2130837594;
        public static final int pec81 = 2130837595;
        public static final int pec82 = 2130837596;
        public static final int pec83 = 2130837597;
        public static final int pec84 = 2130837598;
        public static final int pec85 = 2130837599;
        public static final int pec86 = 2130837600;
        public static final int pec87 = 2130837601;
        public static final int pec88 = 2130837602;
        public static final int pec89 = 2130837603;
        public static final int pec9 = 2130837604;
        public static final int pec90 = 2130837605;
        public static final int pec91 = 2130837606;
        public static final int pec92 = 2130837607;
        public static final int pec93 = 2130837608;
        public static final int pec94 = 2130837609;
        public static final int pec95 = 2130837610;
        public static final int pec96 = 2130837611;
        public static final int pec97 = 2130837612;
        public static final int pec98 = 2130837613;
        public static final int pec99 = 2130837614;
    }

    public static final class layout {
        public static final int settings = 2130903040;
        public static final int widget = 2130903041;
        public static final int widgetl = 2130903042;
    }

    public static final class anim {
        public static final int launchanim = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int widget_name = 2131099649;
        public static final int widget_namel = 2131099650;
    }

    public static final class xml {
        public static final int widget_def = 2131034112;
        public static final int widget_defl = 2131034113;
    }

    public static final class id {
        public static final int batterySettings = 2131165190;
        public static final int batterytext = 2131165196;
        public static final int bluetoothSettings = 2131165189;
        public static final int charging = 2131165195;
        public static final int displaySettings = 2131165186;
        public static final int gpsSettings = 2131165187;
        public static final int netsets = 2131165191;
        public static final int pec100 = 2131165194;
        public static final int settingsLayout = 2131165184;
        public static final int settingsLayoutInner = 2131165185;
        public static final int widget = 2131165192;
        public static final int widgetimage = 2131165193;
        public static final int widgetl = 2131165197;
        public static final int wifiSettings = 2131165188;
    }
}
