/*
 * Holds integer resource identifiers as compile-time constants, grouped by resource kind into
 * nested holder classes for animations, attributes, colors, drawables, view ids, layouts, mipmaps,
 * styles, strings and one styleable set. Callers read the fields statically. Every holder class,
 * the outer one included, has only a private constructor, so none is ever instantiated. The one
 * link between groups is Styleable.ShapedImageView, whose entries repeat the four Attr values in
 * the same order and which is paired with index constants that address it by position.
 */
package app.res;

/**
 * Declared final with a private constructor so it acts only as a namespace; code reaches each
 * group through a qualified name such as R2.Anim or R2.Color2.
 */
public final class R2 {

	/**
	 * Nothing inside the class calls this constructor, so no instance of R2 can exist; the same
	 * pattern repeats in every nested holder below.
	 */
	private R2() {}

	/**
	 * Animation resource
	 */
	public static final class Anim {

		/**
		 * The four values are consecutive, 2130771994 to 2130771997, with each enter animation
		 * placed directly before its matching exit one.
		 */
		private Anim() {}

		/**
		 * Each int field with a literal initializer is a constant variable, so the Java compiler
		 * copies its value into every class that reads it; a changed number here reaches callers
		 * only once they are recompiled as well, and this holds for every int field in the file.
		 */
		public static final int cs_anim_dialog_enter = 2130771994;
		public static final int cs_anim_dialog_exit = 2130771995;
		public static final int cs_bottom_enter = 2130771996;
		public static final int cs_bottom_exit = 2130771997;
	}

	/**
	 * Attribute style parameters
	 */
	public static final class Attr {

		private Attr() {}

		/**
		 * These four values reappear, in this order, as the entries of Styleable.ShapedImageView,
		 * which repeats the literals rather than referring to these fields, so changing one here
		 * without the matching array entry leaves the two out of step.
		 */
		public static final int round_radius = 2130969333;
		public static final int shape_mode = 2130969352;
		public static final int stroke_color = 2130969453;
		public static final int stroke_width = 2130969454;
	}

	/**
	 * Color resource
	 */
	public static final class Color2 {

		private Color2() {}

		/**
		 * Values rise with the names in alphabetical order but leave gaps, for example aliceblue
		 * at 2131099712 and antiquewhite at 2131099715, so no color's ID can be worked out by
		 * adding an offset to another's.
		 */
		public static final int aliceblue = 2131099712;
        public static final int antiquewhite = 2131099715;
        public static final int aqua = 2131099716;
        public static final int aquamarine = 2131099717;
        public static final int azure = 2131099718;
        public static final int beige = 2131099723;
        public static final int bisque = 2131099724;
        public static final int black = 2131099725;
        public static final int blanchedalmond = 2131099745;
        public static final int blank = 2131099746;
        public static final int blue = 2131099747;
        public static final int blue_tran = 2131099748;
        public static final int blueviolet = 2131099749;
        public static final int brown = 2131099756;
        public static final int btn_selected = 2131099757;
        public static final int btn_stroke = 2131099758;
        public static final int burlywood = 2131099759;
        public static final int cadetblue = 2131099762;
        public static final int chartreuse = 2131099767;
        public static final int chocolate = 2131099769;
        public static final int colorAccent = 2131099770;
        public static final int colorPrimary = 2131099771;
        public static final int colorPrimaryDark = 2131099772;
        public static final int colossus_dark = 2131099773;
        public static final int colossus_text_border_focused = 2131099774;
        public static final int colossus_text_border_normal = 2131099775;
        public static final int coral = 2131099788;
        public static final int cornflowerblue = 2131099789;
        public static final int cornsilk = 2131099790;
        public static final int crimson = 2131099791;
        public static final int cs_menu_split_line = 2131099792;
        public static final int cs_menu_split_space = 2131099793;
        public static final int cyan = 2131099794;
        public static final int darkblue = 2131099795;
        public static final int darkcyan = 2131099796;
        public static final int darkgoldenrod = 2131099797;
        public static final int darkgray = 2131099798;
        public static final int darkgreen = 2131099799;
        /**
         * darkgray and darkgrey are separate constants with distinct values, 2131099798 and
         * 2131099800, so a comparison against one spelling will not match the other; the same
         * holds for the other gray and grey pairs such as dimgray and dimgrey.
         */
        public static final int darkgrey = 2131099800;
        public static final int darkkhaki = 2131099801;
        public static final int darkmagenta = 2131099802;
        public static final int darkolivegreen = 2131099803;
        public static final int darkorange = 2131099804;
        public static final int darkorchid = 2131099805;
        public static final int darkred = 2131099806;
        public static final int darksalmon = 2131099807;
        public static final int darkseagreen = 2131099808;
        public static final int darkslateblue = 2131099809;
        public static final int darkslategray = 2131099810;
        public static final int darkslategrey = 2131099811;
        public static final int darkturquoise = 2131099812;
        public static final int darkviolet = 2131099813;
        public static final int deeppink = 2131099814;
        public static final int deepskyblue = 2131099815;
        public static final int dimgray = 2131099858;
        public static final int dimgrey = 2131099859;
        public static final int dodgerblue = 2131099860;
        public static final int firebrick = 2131099863;
        public static final int floralwhite = 2131099864;
        public static final int forestgreen = 2131099867;
        public static final int fuchsia = 2131099868;
        public static final int gainsboro = 2131099869;
        public static final int ghostwhite = 2131099870;
        public static final int gold = 2131099871;
        public static final int goldenrod = 2131099872;
        public static final int gray = 2131099873;
        public static final int green = 2131099874;
        public static final int greenyellow = 2131099875;
        public static final int grey = 2131099876;
        public static final int honeydew = 2131099885;
        public static final int hotpink = 2131099886;
        public static final int indianred = 2131099887;
        public static final int indigo = 2131099888;
        public static final int ivory = 2131099889;
        public static final int khaki = 2131099890;
        public static final int lavender = 2131099891;
        public static final int lavenderblush = 2131099892;
        public static final int lawngreen = 2131099893;
        public static final int lemonchiffon = 2131099894;
        public static final int lightblue = 2131099895;
        public static final int lightcoral = 2131099896;
        public static final int lightcyan = 2131099897;
        public static final int lightgoldenrodyellow = 2131099898;
        public static final int lightgray = 2131099899;
        public static final int lightgreen = 2131099900;
        public static final int lightgrey = 2131099901;
        public static final int lightpink = 2131099902;
        public static final int lightsalmon = 2131099903;
        public static final int lightseagreen = 2131099904;
        public static final int lightskyblue = 2131099905;
        public static final int lightslategray = 2131099906;
        public static final int lightslategrey = 2131099907;
        public static final int lightsteelblue = 2131099908;
        public static final int lightyellow = 2131099909;
        public static final int lime = 2131099910;
        public static final int limegreen = 2131099911;
        public static final int linen = 2131099912;
        public static final int magenta = 2131099913;
        public static final int maroon = 2131099914;
        public static final int mediumaquamarine = 2131099949;
        public static final int mediumblue = 2131099950;
        public static final int mediumorchid = 2131099951;
        public static final int mediumpurple = 2131099952;
        public static final int mediumseagreen = 2131099953;
        public static final int mediumslateblue = 2131099954;
        public static final int mediumspringgreen = 2131099955;
        public static final int mediumturquoise = 2131099956;
        public static final int mediumvioletred = 2131099957;
        public static final int midnightblue = 2131099958;
        public static final int mintcream = 2131099959;
        public static final int mistyrose = 2131099960;
        public static final int moccasin = 2131099961;
        public static final int navajowhite = 2131100013;
        public static final int navy = 2131100014;
        public static final int oldlace = 2131100018;
        public static final int olive = 2131100019;
        public static final int olivedrab = 2131100020;
        public static final int orange = 2131100021;
        public static final int orangered = 2131100022;
        public static final int orchid = 2131100023;
        public static final int palegoldenrod = 2131100024;
        public static final int palegreen = 2131100025;
        public static final int paleturquoise = 2131100026;
        public static final int palevioletred = 2131100027;
        public static final int papayawhip = 2131100029;
        public static final int peachpuff = 2131100030;
        public static final int peru = 2131100031;
        public static final int pink = 2131100032;
        public static final int plum = 2131100034;
        public static final int powderblue = 2131100035;
        public static final int purple = 2131100044;
        public static final int red = 2131100049;
        public static final int rosybrown = 2131100052;
        public static final int royalblue = 2131100053;
        public static final int saddlebrown = 2131100054;
        public static final int salmon = 2131100055;
        public static final int sandybrown = 2131100056;
        public static final int seagreen = 2131100057;
        public static final int seashell = 2131100058;
        public static final int sienna = 2131100063;
        public static final int silver = 2131100064;
        public static final int skyblue = 2131100065;
        public static final int slateblue = 2131100066;
        public static final int slategray = 2131100067;
        public static final int slategrey = 2131100068;
        public static final int snow = 2131100069;
        public static final int springgreen = 2131100070;
        public static final int steelblue = 2131100071;
        public static final int tan = 2131100078;
        public static final int teal = 2131100079;
        public static final int thistle = 2131100084;
        public static final int tomato = 2131100085;
        public static final int trans = 2131100088;
        public static final int turquoise = 2131100090;
        public static final int violet = 2131100091;
        public static final int wheat = 2131100092;
        public static final int white = 2131100093;
        public static final int whitesmoke = 2131100113;
        public static final int yellow = 2131100114;
	}

	/**
	 * Drawable resource
	 */
	public static final class Drawable2 {

		private Drawable2() {}

		/**
		 * The fifteen cs_ entries take the unbroken run 2131230849 to 2131230863, while loading_bg
		 * sits apart at 2131230922, so a range test over the cs_ block does not cover it.
		 */
		public static final int cs_anim_dialog_progress_gray = 2131230849;

		public static final int cs_bg_bottom_menu = 2131230850;

		public static final int cs_selector_btn_bg = 2131230851;

		public static final int cs_selector_btn_close = 2131230852;

		public static final int cs_selector_btn_left_bg = 2131230853;

		public static final int cs_selector_btn_right_bg = 2131230854;

		public static final int cs_shape_btn = 2131230855;

		public static final int cs_shape_btn_h = 2131230856;

		public static final int cs_shape_btn_left = 2131230857;

		public static final int cs_shape_btn_left_h = 2131230858;

		public static final int cs_shape_btn_right = 2131230859;

		public static final int cs_shape_btn_right_h = 2131230860;

		public static final int cs_shape_dialog_progress_bg = 2131230861;

		public static final int cs_shape_dialog_textview_bg = 2131230862;

		public static final int cs_shape_toast_bg = 2131230863;

		public static final int loading_bg = 2131230922;

	}

	/**
	 * Id resource
	 */

	public static final class Id {

		private Id() {}

		/**
		 * Id and Layout values are both plain int, so the compiler cannot stop an Id constant
		 * being passed where a Layout one is expected; the differing ranges, 2131296363 upwards
		 * here against 2131492938 upwards in Layout, are the only way to tell them apart at run
		 * time.
		 */
		public static final int box_cancel = 2131296363;
		public static final int circle = 2131296398;
		public static final int dialog_progress_layout_ib_close = 2131296447;
		public static final int dialog_progress_layout_pb_message = 2131296448;
		public static final int dialog_progress_layout_tv_message = 2131296449;
		public static final int dialog_tv_content = 2131296450;
		public static final int dialog_tv_layout_btn = 2131296451;
		public static final int dialog_tv_layout_btn_left = 2131296452;
		public static final int dialog_tv_layout_btn_ll = 2131296453;
		public static final int dialog_tv_layout_btn_ll_double = 2131296454;
		public static final int dialog_tv_layout_btn_right = 2131296455;
		public static final int dialog_tv_title = 2131296456;
		public static final int listview = 2131296628;
		public static final int progressBar = 2131296789;
		public static final int round_rect = 2131296817;
		public static final int text = 2131296965;
		public static final int tv_cancel = 2131297008;
	}

	/**
	 * Layout resource
	 */
	public static final class Layout {

		private Layout() {}

		/**
		 * The four cs_dialog_ layouts take consecutive values, 2131492938 to 2131492941, while
		 * progress_layout sits apart at 2131493073, so any range test over the cs_dialog_ group
		 * leaves it out.
		 */
		public static final int cs_dialog_bottom_menu_item = 2131492938;

		public static final int cs_dialog_bottom_menu_layout = 2131492939;

		public static final int cs_dialog_progress_layout = 2131492940;

		public static final int cs_dialog_textview_layout = 2131492941;

		public static final int progress_layout = 2131493073;

	}

    public static final class Mipmap {

        private Mipmap() {}

        /**
         * Values follow the names sorted as text, so the two cs_icon_guanbi_ entries come first at
         * 2131623936 and 2131623937, and the twelve progress frames fill the next twelve numbers.
         */
        public static final int cs_icon_guanbi_shen = 2131623936;

        public static final int cs_icon_guanbi_white = 2131623937;

        /**
         * Frame numbers sort as text, not as numbers: gray_1 is 2131623938, gray_10 to gray_12
         * follow at 2131623939 to 2131623941, and gray_2 only comes at 2131623942. Code that steps
         * from gray_1 by adding 1 to reach frame 2 would get gray_10 instead, so each frame has to
         * be taken from its own constant.
         */
        public static final int cs_progress_dialog_gray_1 = 2131623938;

        public static final int cs_progress_dialog_gray_10 = 2131623939;

        public static final int cs_progress_dialog_gray_11 = 2131623940;

        public static final int cs_progress_dialog_gray_12 = 2131623941;

        public static final int cs_progress_dialog_gray_2 = 2131623942;

        public static final int cs_progress_dialog_gray_3 = 2131623943;

        public static final int cs_progress_dialog_gray_4 = 2131623944;

        public static final int cs_progress_dialog_gray_5 = 2131623945;

        public static final int cs_progress_dialog_gray_6 = 2131623946;

        public static final int cs_progress_dialog_gray_7 = 2131623947;

        public static final int cs_progress_dialog_gray_8 = 2131623948;

        public static final int cs_progress_dialog_gray_9 = 2131623949;
    }

    /**
	 * Style parameters
	 */
	public static final class Style {

		private Style() {}

		/**
		 * Names starting with an uppercase letter hold the lowest values, 2131886347 and
		 * 2131886348, ahead of the lowercase cs_ and dialog names at 2131886825 onward, which
		 * matches ordering by character code where uppercase letters come before lowercase ones
		 * and before the underscore.
		 */
		public static final int PopuAnimationDown = 2131886347;
		public static final int ProgressDialog = 2131886348;

		public static final int cs_bottomMenuAnimStyle = 2131886825;

		public static final int cs_bottom_menu = 2131886826;

		public static final int dialogProgressGrayStyle = 2131886827;

		public static final int dialog_bg_blank = 2131886828;

		public static final int dialog_default_style = 2131886829;

	}

	/**
	 * String resource
	 */
	public static final class StringRes {

		private StringRes() {}

		/**
		 * String values lie numerically between Mipmap and Style, from 2131820576 up to
		 * 2131820854, even though StringRes is declared after Style here; the declaration order in
		 * this file says nothing about numeric order.
		 */
		public static final int app_name = 2131820576;
		public static final int back = 2131820578;
		public static final int cancel = 2131820583;
		public static final int certain = 2131820584;
		public static final int connect_message = 2131820648;
		public static final int error_network = 2131820651;
		public static final int error_no_network = 2131820652;
		public static final int error_parser = 2131820653;
		public static final int error_read_sdcard = 2131820654;
		public static final int error_sdcard_full = 2131820655;
		public static final int error_sdcard_other = 2131820656;
		public static final int error_timeout = 2131820657;
		public static final int error_unknowhost = 2131820658;
		public static final int error_unknown = 2131820659;
		public static final int error_unknownetwork = 2131820660;
		public static final int error_write_sdcard = 2131820661;
		public static final int ijkplayer_dummy = 2131820682;
		public static final int load_tip = 2131820689;
		public static final int no = 2131820744;
		public static final int request_tip = 2131820774;
		public static final int retry = 2131820775;
		public static final int update_fail = 2131820833;
		public static final int yes = 2131820854;
	}

	/**
	 * An array of attribute resources
	 */
	public static final class Styleable {

		private Styleable() {}

		/**
		 * Entries are the Attr values round_radius, shape_mode, stroke_color and stroke_width,
		 * repeated as literals in ascending order. The index constants below are positions in this
		 * array, so reordering it or inserting an entry would make them address the wrong
		 * attribute.
		 */
		public static final int[] ShapedImageView = { 2130969333, 2130969352, 2130969453, 2130969454 };

		/**
		 * An index, not a resource ID: 0 selects the first entry, 2130969333, which equals
		 * Attr.round_radius.
		 */
		public static final int ShapedImageView_round_radius = 0;

		/**
		 * Index 1 selects 2130969352, the value of Attr.shape_mode.
		 */
		public static final int ShapedImageView_shape_mode = 1;

		/**
		 * Index 2 selects 2130969453, matching Attr.stroke_color; adding an attribute ahead of it
		 * in the array would move that value to position 3 while this constant still said 2.
		 */
		public static final int ShapedImageView_stroke_color = 2;

		/**
		 * Index 3 is the last valid position, because the array holds four entries; reading the
		 * array directly with an index of 4 or more throws ArrayIndexOutOfBoundsException.
		 */
		public static final int ShapedImageView_stroke_width = 3;

	}

}
