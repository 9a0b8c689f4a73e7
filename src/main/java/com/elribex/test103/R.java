package com.elribex.test103;

public final class R {
    public static final class anim {
        public static final int animations=0x7f040000;
        public static final int rotate_step1=0x7f040009;
        public static final int wiggle=0x7f04000c;
    }
    public static final class attr {
        public static final int maxtextsize=0x7f010000;
        public static final int mintextsize=0x7f010001;
    }
    public static final class color {
        public static final int blue=0x7f060001;
        public static final int red=0x7f060000;
        public static final int transparent=0x7f060004;
        public static final int white=0x7f060002;
        public static final int cell01=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int al_gameview_upper=0x7f020001;
        public static final int arrow=0x7f020006;
        public static final int background=0x7f02000f;
        public static final int bl1=0x7f02002d;
        public static final int bl2=0x7f02002e;
        public static final int bl3=0x7f02002f;
        public static final int bl4=0x7f020030;
        public static final int bl5=0x7f020031;
        public static final int bl6=0x7f020032;
        public static final int bling=0x7f020033;
        public static final int bottom=0x7f020036;
        public static final int change=0x7f02007b;
        public static final int change20=0x7f02007c;
        public static final int change200=0x7f02007d;
        public static final int changeclick=0x7f02007e;
        public static final int changescore=0x7f02007f;
        public static final int changescoreclick=0x7f020080;
        public static final int closenormal=0x7f020082;
        public static final int closeselected=0x7f020083;
        public static final int disk=0x7f02008d;
        public static final int fillinfo=0x7f0200a2;
        public static final int fillinfoc=0x7f0200a3;
        public static final int gb=0x7f0200a6;
        public static final int gbc=0x7f0200a7;
        public static final int gbm=0x7f0200a8;
        public static final int gbmc=0x7f0200a9;
        public static final int gbpzv=0x7f0200aa;
        public static final int gbpzvc=0x7f0200ab;
        public static final int ib_back_app=0x7f0200c2;
        public static final int ib_back_main=0x7f0200c3;
        public static final int ib_back_mainpz=0x7f0200c4;
        public static final int ib_change_score=0x7f0200c5;
        public static final int ib_dochange=0x7f0200c6;
        public static final int ib_fill_info=0x7f0200c7;
        public static final int ib_pzlist=0x7f0200c8;
        public static final int ib_rotate=0x7f0200c9;
        public static final int ib_togame=0x7f0200ca;
        public static final int ic_launcher=0x7f0200cb;
        public static final int inputback=0x7f0200ce;
        public static final int lefttimes=0x7f0200e1;
        public static final int listbg=0x7f0200e6;
        public static final int listframe=0x7f0200e7;
        public static final int listprize=0x7f0200e8;
        public static final int logo=0x7f020106;
        public static final int logo2=0x7f020107;
        public static final int mainback=0x7f02010e;
        public static final int mainbottom=0x7f02010f;
        public static final int mainheader=0x7f020110;
        public static final int mask=0x7f020113;
        public static final int p9=0x7f020138;
        public static final int plight=0x7f02013f;
        public static final int prizehighlight=0x7f020141;
        public static final int prizenormal=0x7f020142;
        public static final int pz1=0x7f02015d;
        public static final int pz10=0x7f02015e;
        public static final int pz11=0x7f02015f;
        public static final int pz2=0x7f020160;
        public static final int pz3=0x7f020161;
        public static final int pz5=0x7f020162;
        public static final int pz6=0x7f020163;
        public static final int pz7=0x7f020164;
        public static final int pz9=0x7f020165;
        public static final int rotateclicked=0x7f020170;
        public static final int rotatenormal=0x7f020171;
        public static final int selector_dialog_bg=0x7f020177;
        public static final int togame=0x7f0201bb;
        public static final int togameclick=0x7f0201bc;
        public static final int upper=0x7f0201c4;
        public static final int upper2=0x7f0201c5;
    }
    public static final class id {
        public static final int ImageView01=0x7f0a0111;
        public static final int TextViewoneallow=0x7f0a0114;
        public static final int TextViewoneleft=0x7f0a0113;
        public static final int action_settings=0x7f0a01e0;
        public static final int editTextnoone=0x7f0a0119;
        public static final int editTextone=0x7f0a0115;
        public static final int fontFitTextViewltg=0x7f0a001c;
        public static final int imageButtonbmpz=0x7f0a002b;
        public static final int imageButtonfi=0x7f0a002c;
        public static final int imageButtonnoone=0x7f0a0116;
        public static final int imageViewalertbg=0x7f0a011a;
        public static final int imageViewpzcontent=0x7f0a011b;
        public static final int imageButtonBack=0x7f0a001d;
        public static final int ImageButtonone=0x7f0a0112;
        public static final int imageButtonprizelist=0x7f0a0026;
        public static final int imageButtonChange=0x7f0a0024;
        public static final int imageViewdisk=0x7f0a0107;
        public static final int imageButtonrotate=0x7f0a0109;
        public static final int imageView1=0x7f0a0020;
        public static final int imageView2=0x7f0a0027;
        public static final int arrowview=0x7f0a010a;
        public static final int listPrizeView=0x7f0a002e;
        public static final int buttonBackToOrigin=0x7f0a0021;
        public static final int imageViewRotateDisk=0x7f0a001f;
        public static final int imageButtontogame=0x7f0a0025;
        public static final int textViewLeftTimes=0x7f0a0028;
        public static final int textViewscorenoneone=0x7f0a002a;
        public static final int textViewnooneallow=0x7f0a0118;
        public static final int textViewnooneleft=0x7f0a0117;
        public static final int imageViewpzheader=0x7f0a002d;
        public static final int shineLogoView1=0x7f0a0178;
        public static final int imageViewupper=0x7f0a001a;
        public static final int textViewpzdate=0x7f0a011d;
        public static final int textViewpzname=0x7f0a011c;
        public static final int textViewscoreone=0x7f0a0029;
        public static final int imageViewlt=0x7f0a001b;
        public static final int imageViewlogowolf=0x7f0a0023;
        public static final int imageViewlogocigr=0x7f0a0022;
        public static final int imageViewbottom=0x7f0a001e;
        public static final int imageViewarrow=0x7f0a0108;
    }
    public static final class layout {
        public static final int activity_main_view=0x7f030002;
        public static final int pan_view=0x7f03004e;
        public static final int activity_game_view=0x7f030001;
        public static final int activity_prizelist_view=0x7f030003;
        public static final int prize_alert_view=0x7f030052;
        public static final int prize_cell=0x7f030053;
        public static final int popup_menu=0x7f030051;
        public static final int test_view=0x7f030070;
    }
    public static final class menu {
        public static final int main_view=0x7f0c0000;
    }
    public static final class raw {
        public static final int background=0x7f050000;
        public static final int buttonclick=0x7f050002;
        public static final int rotate=0x7f050004;
        public static final int stop=0x7f050006;
        public static final int win=0x7f050007;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
        public static final int nil=0x7f080003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int mydialogTheme=0x7f090002;
    }
    public static final class styleable {
        /** Attributes that can be used with a fit_size_textview.
           @see #fit_size_textview_maxtextsize
           @see #fit_size_textview_mintextsize
         */
        public static final int[] fit_size_textview={
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.elribex.test103.R.attr#maxtextsize}
          attribute's value can be found in the {@link #fit_size_textview} array.
        */
        public static final int fit_size_textview_maxtextsize = 0;
        /**
          <p>This symbol is the offset where the {@link com.elribex.test103.R.attr#mintextsize}
          attribute's value can be found in the {@link #fit_size_textview} array.
        */
        public static final int fit_size_textview_mintextsize = 1;
    };
}
