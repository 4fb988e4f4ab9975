package com.alipay.sdk.pay.lib;

public final class R {
    public static final class drawable {
        public static final int msp_demo_title=0x7f0201b3;
        public static final int msp_demo_title_bg=0x7f0201b4;
        public static final int msp_icon=0x7f0201b5;
    }
    public static final class id {
        public static final int check=0x7f0a022e;
        public static final int fragment=0x7f0a022f;
        public static final int pay=0x7f0a016c;
        public static final int product_price=0x7f0a022d;
        public static final int product_subject=0x7f0a022c;
    }
    public static final class layout {
        public static final int pay_external=0x7f03008e;
        public static final int pay_main=0x7f03008f;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
}
