package com.drateno.android.sdk;

public final class R {
	public static final class style {
		public static final int dialog = 0x7f080001;
		public static final int dialog_pay = 0x7f080000;
		public static final int Theme_Transparent = 0x7f080002;
	}

	public static final class string {
		public static final int drateno_string_cashier_tips = 0x7f07000a;
		public static final int drateno_string_cashier_paytype_name_alipay = 0x7f07000b;
		public static final int drateno_string_cashier_paytype_name_wechat = 0x7f07000c;
		
		
		public static final int drateno_string_company_name = 0x7f070000;
		public static final int drateno_string_dialog_btn_no = 0x7f070003;
		public static final int drateno_string_dialog_btn_yes = 0x7f070002;
		public static final int drateno_string_dialog_exit_message = 0x7f070001;
		public static final int drateno_string_dialog_tips_wait = 0x7f070005;
		public static final int drateno_string_message_error_login_input_length = 0x7f070004;
		public static final int drateno_string_message_not_network = 0x7f070006;
		public static final int drateno_string_message_pay_nosms_tocmcc = 0x7f070007;
		public static final int drateno_string_message_pay_nosms_tothirdpay = 0x7f070008;
		public static final int drateno_string_message_pay_wechat_noinstall = 0x7f070009;

	}

	public static final class layout {
		public static final int drateno_4_olgame_loading_common = 0x7f030018;
		public static final int drateno_games_item_paytype = 0x7f030019;
		public static final int drateno_games_layout_pay = 0x7f03001a;
	}

	public static final class id {
		public static final int drateno_4_olgame_loading_anim_common = 0x7f0a0059;
		public static final int drateno_4_olgame_loading_hint = 0x7f0a005a;
		
		public static final int cashier_item_paytype_icon = 0x7f0a005b;
		public static final int cashier_item_paytype_name = 0x7f0a005c;
		
		public static final int cashier_layout_top = 0x7f0a005d;
		public static final int cashier_btn_exit = 0x7f0a005e;
		
		public static final int cashier_gv_btns = 0x7f0a005f;

	}

	public static final class drawable {
		public static final int drateno_4_olgame_loading_bg_common = 0x7f020040;
		public static final int drateno_4_olgame_loading_common = 0x7f020041;
		public static final int drateno_logo = 0x7f020042;

		public static final int drateno_sdk_cashier_bg = 0x7f020043;
		public static final int drateno_sdk_cashier_exit = 0x7f020044;
		public static final int drateno_sdk_cashier_paytype_icon_alipay = 0x7f020045;
		public static final int drateno_sdk_cashier_paytype_icon_wechat = 0x7f020046;

	}

	public static final class color {
		public static final int transparent = 0x7f060000;
		public static final int drateno_cashier_color_text = 0x7f060001;
	}
}
