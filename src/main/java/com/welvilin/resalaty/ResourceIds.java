/*
 * Holds int identifiers, one public static field per named resource, sorted into fourteen nested
 * holder classes by the resource kind each class name gives, from animations through XML. Nothing
 * here computes, loads or checks anything, and the only way to use an entry is to read a field
 * such as ResourceIds.ColorRes.gold. The outer class and every nested class are final with a
 * private constructor, so they act only as namespaces. No field is final, so each read fetches the
 * field's current value at run time, and no entry can stand where Java requires a constant
 * expression.
 */
package com.welvilin.resalaty;

/**
 * Contains only static nested classes, so code reaches a group as ResourceIds.DrawableRes without
 * an instance of the outer class. The fourteen groups hold value ranges that do not overlap and
 * that rise in declaration order, from 2130771996 in AnimRes to 2132148230 in XmlRes. A value from
 * one group therefore never equals a value from another. The same field name can still appear in
 * several groups, such as notification in DrawableRes and RawRes, and only the class qualifier
 * decides which entry a read returns.
 */
public final class ResourceIds {
  /**
   * Private so that no code outside ResourceIds can create an instance. Together with final,
   * nothing can subclass the class either. Every member is static, so an instance would carry no
   * state of its own.
   */
  private ResourceIds() { }

  /**
   * Twelve entries whose values span 2130771996 to 2130772023. That span holds 28 integers, but
   * only 12 are used, in three gapless runs of 4, 2 and 6. Stepping from one field does not reach
   * the next run: fade_scale_out plus 1 is 2130772000, which no field here holds.
   */
  public static final class AnimRes {
    /**
     * None of these fields is final, so none is a constant expression. A switch cannot use
     * AnimRes.fade_in as a case label, and an annotation element cannot take it as a value.
     * Choosing among these ids has to compare the field's current value with if-else. The four
     * fade entries are consecutive, 2130771996 through 2130771999, in the order listed.
     */
    public static int fade_in = 2130771996;
    public static int fade_out = 2130771997;
    public static int fade_scale_in = 2130771998;
    public static int fade_scale_out = 2130771999;
    /**
     * menu_pop_in and menu_pop_out sit at 2130772013 and 2130772014, fourteen and fifteen above
     * fade_scale_out at 2130771999. Any ordering of these ids by value therefore puts every fade
     * entry below both menu_pop entries, and the thirteen integers in between belong to no field.
     */
    public static int menu_pop_in = 2130772013;
    public static int menu_pop_out = 2130772014;
    /**
     * The six slide entries run without a gap from 2130772018 to 2130772023. Each name containing
     * _in has a name containing _out with the same ending: slide_in with slide_out, slide_in_back
     * with slide_out_back, slide_in_right with slide_out_right. The class does not link these
     * partners, so a caller that wants both must name both fields.
     */
    public static int slide_in = 2130772018;
    public static int slide_in_back = 2130772019;
    public static int slide_in_right = 2130772020;
    public static int slide_out = 2130772021;
    public static int slide_out_back = 2130772022;
    public static int slide_out_right = 2130772023;

    /**
     * Keeps AnimRes from being instantiated outside ResourceIds. Java lets code inside the outer
     * class body call a nested class's private constructor, so the guard applies to the rest of
     * the program, not to ResourceIds itself.
     */
    private AnimRes() { }
  }

  /**
   * Four entries. Three of them share one long stem and hold 2130903041, 2130903042 and 2130903043
   * in a row. preloaded_fonts jumps to 2130903049, which leaves the five integers 2130903044 to
   * 2130903048 held by no field.
   */
  public static final class ArrayRes {
    /**
     * The bare stem comes first, then its _dev and _prod forms, each one above the last. Nothing
     * in this class ties the three together beyond their shared spelling, so choosing among them
     * is left entirely to whoever reads them.
     */
    public static int com_google_android_gms_fonts_certs = 2130903041;
    public static int com_google_android_gms_fonts_certs_dev = 2130903042;
    public static int com_google_android_gms_fonts_certs_prod = 2130903043;
    /**
     * preloaded_fonts is the highest ArrayRes value, 2130903049. It is still below every ColorRes
     * value, the smallest of which is accent_gold at 2131099673.
     */
    public static int preloaded_fonts = 2130903049;

    /**
     * Reading any ArrayRes field starts initialization of ArrayRes alone, because the fields are
     * not constant variables. The outer class and the sibling classes are not initialized by that
     * read, and the four fields exist once per class loader.
     */
    private ArrayRes() { }
  }

  /**
   * 302 entries spanning 2131099673 (accent_gold) to 2131100750 (white_dynamic), with values
   * rising down the list. The gaps between neighbours are irregular, the largest being 655 between
   * lr_warn_bg and night_canvas. A field's position in the list therefore says nothing reliable
   * about how far apart two values are.
   */
  public static final class ColorRes {
    /**
     * accent_gold, at 2131099673, is the lowest ColorRes value. The next field, att_bad, is five
     * higher at 2131099678, so 2131099674 through 2131099677 belong to no field.
     */
    public static int accent_gold = 2131099673;
    /**
     * Thirteen att_ entries fill 2131099678 through 2131099690 without a gap. The stems bad, gold
     * and ok each come as a bare name plus _fill and _soft forms. The stem out has only a bare
     * name and _soft, so a caller expecting the three forms for every stem finds no _fill field
     * for out. att_on_gold and att_track stand alone.
     */
    public static int att_bad = 2131099678;
    public static int att_bad_fill = 2131099679;
    public static int att_bad_soft = 2131099680;
    public static int att_gold = 2131099681;
    public static int att_gold_fill = 2131099682;
    public static int att_gold_soft = 2131099683;
    public static int att_ok = 2131099684;
    public static int att_ok_fill = 2131099685;
    public static int att_ok_soft = 2131099686;
    public static int att_on_gold = 2131099687;
    public static int att_out = 2131099688;
    public static int att_out_soft = 2131099689;
    public static int att_track = 2131099690;
    public static int background_light = 2131099693;
    public static int bc_tag_bg = 2131099696;
    public static int bc_tag_fg = 2131099697;
    public static int bg_card = 2131099698;
    public static int bg_main = 2131099699;
    public static int black = 2131099701;
    public static int cal_handle = 2131099710;
    public static int canvas = 2131099713;
    public static int composer_warn_bg = 2131099729;
    public static int divider = 2131099772;
    public static int dot_pattern_color = 2131099773;
    public static int error_red = 2131099784;
    public static int exam_submit_bg = 2131099785;
    /**
     * Thirteen exh_ entries run 2131099786 to 2131099798 without a gap. The bad and ok stems each
     * have _bg, _fill and _text forms. The gold stem has _bg, _ring and _text, so its middle form
     * is spelled _ring where the other two stems use _fill. chip_bg, overline, skeleton and track
     * stand alone.
     */
    public static int exh_bad_bg = 2131099786;
    public static int exh_bad_fill = 2131099787;
    public static int exh_bad_text = 2131099788;
    public static int exh_chip_bg = 2131099789;
    public static int exh_gold_bg = 2131099790;
    public static int exh_gold_ring = 2131099791;
    public static int exh_gold_text = 2131099792;
    public static int exh_ok_bg = 2131099793;
    public static int exh_ok_fill = 2131099794;
    public static int exh_ok_text = 2131099795;
    public static int exh_overline = 2131099796;
    public static int exh_skeleton = 2131099797;
    public static int exh_track = 2131099798;
    public static int forgot_link = 2131099808;
    public static int gold = 2131099809;
    public static int gold_soft = 2131099810;
    /**
     * The hue_ block is 36 pairs, one for each three-digit, zero-padded multiple of ten from 000
     * to 350, and each bare name is followed by its _dark form. The values run from 2131099813 to
     * 2131099884 with no gap. For every pair listed, hue_N equals 2131099813 plus 2 × N/10, and
     * hue_N_dark is one more. For N = 120 that gives 2131099837 and 2131099838, which match the
     * fields. Any lookup by name needs the padding: fifty appears only as hue_050.
     */
    public static int hue_000 = 2131099813;
    public static int hue_000_dark = 2131099814;
    public static int hue_010 = 2131099815;
    public static int hue_010_dark = 2131099816;
    public static int hue_020 = 2131099817;
    public static int hue_020_dark = 2131099818;
    public static int hue_030 = 2131099819;
    public static int hue_030_dark = 2131099820;
    public static int hue_040 = 2131099821;
    public static int hue_040_dark = 2131099822;
    public static int hue_050 = 2131099823;
    public static int hue_050_dark = 2131099824;
    public static int hue_060 = 2131099825;
    public static int hue_060_dark = 2131099826;
    public static int hue_070 = 2131099827;
    public static int hue_070_dark = 2131099828;
    public static int hue_080 = 2131099829;
    public static int hue_080_dark = 2131099830;
    public static int hue_090 = 2131099831;
    public static int hue_090_dark = 2131099832;
    public static int hue_100 = 2131099833;
    public static int hue_100_dark = 2131099834;
    public static int hue_110 = 2131099835;
    public static int hue_110_dark = 2131099836;
    public static int hue_120 = 2131099837;
    public static int hue_120_dark = 2131099838;
    public static int hue_130 = 2131099839;
    public static int hue_130_dark = 2131099840;
    public static int hue_140 = 2131099841;
    public static int hue_140_dark = 2131099842;
    public static int hue_150 = 2131099843;
    public static int hue_150_dark = 2131099844;
    public static int hue_160 = 2131099845;
    public static int hue_160_dark = 2131099846;
    public static int hue_170 = 2131099847;
    public static int hue_170_dark = 2131099848;
    public static int hue_180 = 2131099849;
    public static int hue_180_dark = 2131099850;
    public static int hue_190 = 2131099851;
    public static int hue_190_dark = 2131099852;
    public static int hue_200 = 2131099853;
    public static int hue_200_dark = 2131099854;
    public static int hue_210 = 2131099855;
    public static int hue_210_dark = 2131099856;
    public static int hue_220 = 2131099857;
    public static int hue_220_dark = 2131099858;
    public static int hue_230 = 2131099859;
    public static int hue_230_dark = 2131099860;
    public static int hue_240 = 2131099861;
    public static int hue_240_dark = 2131099862;
    public static int hue_250 = 2131099863;
    public static int hue_250_dark = 2131099864;
    public static int hue_260 = 2131099865;
    public static int hue_260_dark = 2131099866;
    public static int hue_270 = 2131099867;
    public static int hue_270_dark = 2131099868;
    public static int hue_280 = 2131099869;
    public static int hue_280_dark = 2131099870;
    public static int hue_290 = 2131099871;
    public static int hue_290_dark = 2131099872;
    public static int hue_300 = 2131099873;
    public static int hue_300_dark = 2131099874;
    public static int hue_310 = 2131099875;
    public static int hue_310_dark = 2131099876;
    public static int hue_320 = 2131099877;
    public static int hue_320_dark = 2131099878;
    public static int hue_330 = 2131099879;
    public static int hue_330_dark = 2131099880;
    public static int hue_340 = 2131099881;
    public static int hue_340_dark = 2131099882;
    /**
     * hue_350 and hue_350_dark close the block at 2131099883 and 2131099884. Applying the pattern
     * above to 360 gives 2131099885, which is ic_launcher_background and not a hue_ entry.
     * Arithmetic on these ids is only meaningful inside the listed 000 to 350 range.
     */
    public static int hue_350 = 2131099883;
    public static int hue_350_dark = 2131099884;
    /**
     * Holds 2131099885 here. The same name appears in DrawableRes as 2131231418 and in MipmapRes
     * as 2131755009. The three are distinct values, so changing the class that qualifies the name
     * changes which entry a read returns.
     */
    public static int ic_launcher_background = 2131099885;
    public static int icon_tint = 2131099886;
    /**
     * indigo and its _dark, _deep and _soft forms fill 2131099887 to 2131099890. p_indigo and
     * p_indigo_dark (2131100601, 2131100602) and st_v_indigo with its _deep and _soft forms
     * (2131100674 to 2131100676) reuse the word with other prefixes. Each is a separate field, and
     * no one of the three sets is derived from another.
     */
    public static int indigo = 2131099887;
    public static int indigo_dark = 2131099888;
    public static int indigo_deep = 2131099889;
    public static int indigo_soft = 2131099890;
    /**
     * ink, ink_faint and ink_muted hold 2131099891 to 2131099893. The wg_ block has its own wg_ink
     * and wg_ink2, and this class also lists st_bad_ink, st_near_ink, st_ok_ink and st_locked_ink.
     * All of these are distinct values, so the bare ink entries here cannot stand in for any of
     * them.
     */
    public static int ink = 2131099891;
    public static int ink_faint = 2131099892;
    public static int ink_muted = 2131099893;
    /**
     * Thirty-one la_ entries occupy 2131099894 through 2131099924 in one unbroken run. The IdRes
     * class has its own la-prefixed names such as laRoot and laSheet, written in camelCase without
     * an underscore. They belong to a different class and share no value with these.
     */
    public static int la_accent = 2131099894;
    public static int la_att_bg = 2131099895;
    public static int la_att_fg = 2131099896;
    /**
     * la_bg_end, la_bg_mid and la_bg_top are listed by spelling, end before mid before top, and
     * their values follow that order, 2131099897 to 2131099899. Sorting these three ids by value
     * gives end first and top last, so value order follows the alphabet, not any order the words
     * might suggest.
     */
    public static int la_bg_end = 2131099897;
    public static int la_bg_mid = 2131099898;
    public static int la_bg_top = 2131099899;
    public static int la_chip_female_bg = 2131099900;
    public static int la_chip_female_fg = 2131099901;
    public static int la_chip_group_bg = 2131099902;
    public static int la_chip_group_fg = 2131099903;
    public static int la_chip_male_bg = 2131099904;
    public static int la_chip_male_fg = 2131099905;
    public static int la_danger = 2131099906;
    public static int la_divider = 2131099907;
    public static int la_glass = 2131099908;
    public static int la_glass_border = 2131099909;
    public static int la_gold = 2131099910;
    public static int la_gold_glow = 2131099911;
    public static int la_green = 2131099912;
    public static int la_green_glow = 2131099913;
    public static int la_on_gold = 2131099914;
    public static int la_opt_border = 2131099915;
    public static int la_opt_on_bg = 2131099916;
    public static int la_overrun = 2131099917;
    public static int la_sheet_bg = 2131099918;
    public static int la_sheet_ink = 2131099919;
    public static int la_sheet_sub = 2131099920;
    public static int la_sum_bg = 2131099921;
    public static int la_text = 2131099922;
    public static int la_text_dim = 2131099923;
    public static int la_track_hint = 2131099924;
    public static int line = 2131099925;
    public static int link_blue = 2131099926;
    public static int live_guard_glass = 2131099927;
    public static int live_guard_gold = 2131099928;
    public static int live_guard_ok = 2131099929;
    /**
     * Six lr_ entries, 2131099930 to 2131099935. Each of the stems bad, ok and warn appears bare
     * and then with _bg. lr_warn_bg is the last value before the largest gap in this class, since
     * the next field, night_canvas, is 655 higher at 2131100590.
     */
    public static int lr_bad = 2131099930;
    public static int lr_bad_bg = 2131099931;
    public static int lr_ok = 2131099932;
    public static int lr_ok_bg = 2131099933;
    public static int lr_warn = 2131099934;
    public static int lr_warn_bg = 2131099935;
    /**
     * The four night_ entries resume at 2131100590 after that gap and run to 2131100593. Three
     * more unused integers, 2131100594 to 2131100596, come before p_crimson, so the night_ block
     * and the p_ block are not adjacent.
     */
    public static int night_canvas = 2131100590;
    public static int night_ink_strong = 2131100591;
    public static int night_surface = 2131100592;
    public static int night_surface_deep = 2131100593;
    /**
     * Twelve p_ entries, 2131100597 to 2131100608, give six stems, crimson, emerald, indigo,
     * night_accent, ocean and royal, each followed by its _dark form. The st_v_ block below reuses
     * five of these stems but not night_accent. A caller mapping every p_ stem to an st_v_ field
     * therefore finds no st_v_ counterpart for that one.
     */
    public static int p_crimson = 2131100597;
    public static int p_crimson_dark = 2131100598;
    public static int p_emerald = 2131100599;
    public static int p_emerald_dark = 2131100600;
    public static int p_indigo = 2131100601;
    public static int p_indigo_dark = 2131100602;
    public static int p_night_accent = 2131100603;
    public static int p_night_accent_dark = 2131100604;
    public static int p_ocean = 2131100605;
    public static int p_ocean_dark = 2131100606;
    public static int p_royal = 2131100607;
    public static int p_royal_dark = 2131100608;
    public static int panel_credit = 2131100609;
    public static int panel_debit = 2131100610;
    public static int press_primary = 2131100611;
    public static int primary_blue = 2131100612;
    public static int primary_blue_dark = 2131100613;
    public static int primary_blue_light = 2131100614;
    public static int skeleton_base = 2131100629;
    public static int skeleton_hi = 2131100630;
    /**
     * The st_ block is 56 entries in one unbroken run, 2131100631 to 2131100686. Within it, the
     * stems bad, near and ok each come in four forms: bare, _deep, _ink and _soft. The stem locked
     * instead has bare, _ink and _lip, so a caller treating all stems alike finds no
     * st_locked_deep or st_locked_soft field.
     */
    public static int st_bad = 2131100631;
    public static int st_bad_deep = 2131100632;
    public static int st_bad_ink = 2131100633;
    public static int st_bad_soft = 2131100634;
    /**
     * st_banner_1 through st_banner_5 are consecutive, 2131100635 to 2131100639, so for these five
     * st_banner_k equals 2131100634 plus k. For example, k = 3 gives 2131100637, which matches.
     * Index 0 would give st_bad_soft (2131100634), and index 6 would give st_bubble_bg
     * (2131100640), neither of them a banner.
     */
    public static int st_banner_1 = 2131100635;
    public static int st_banner_2 = 2131100636;
    public static int st_banner_3 = 2131100637;
    public static int st_banner_4 = 2131100638;
    public static int st_banner_5 = 2131100639;
    public static int st_bubble_bg = 2131100640;
    public static int st_bubble_stroke = 2131100641;
    public static int st_chest = 2131100642;
    public static int st_chest_lid = 2131100643;
    /**
     * st_down and st_down_bg (2131100644, 2131100645) and st_up and st_up_bg (2131100666,
     * 2131100667) form matching bare/_bg pairs. They sit 22 apart because the listing follows
     * spelling, which puts the d and u names far from each other.
     */
    public static int st_down = 2131100644;
    public static int st_down_bg = 2131100645;
    public static int st_energy = 2131100646;
    public static int st_flame = 2131100647;
    public static int st_gem = 2131100648;
    public static int st_ghost = 2131100649;
    public static int st_locked = 2131100650;
    public static int st_locked_ink = 2131100651;
    public static int st_locked_lip = 2131100652;
    public static int st_near = 2131100653;
    public static int st_near_deep = 2131100654;
    public static int st_near_ink = 2131100655;
    public static int st_near_soft = 2131100656;
    public static int st_new_fg = 2131100657;
    public static int st_ok = 2131100658;
    public static int st_ok_deep = 2131100659;
    public static int st_ok_ink = 2131100660;
    public static int st_ok_soft = 2131100661;
    public static int st_path_bg = 2131100662;
    public static int st_play_bg = 2131100663;
    public static int st_track = 2131100664;
    public static int st_trophy = 2131100665;
    public static int st_up = 2131100666;
    public static int st_up_bg = 2131100667;
    /**
     * Fifteen st_v_ entries, 2131100668 to 2131100682: five stems, each bare, _deep and _soft.
     * Unlike the bad, near and ok stems above, none of these stems has an _ink form.
     */
    public static int st_v_crimson = 2131100668;
    public static int st_v_crimson_deep = 2131100669;
    public static int st_v_crimson_soft = 2131100670;
    public static int st_v_emerald = 2131100671;
    public static int st_v_emerald_deep = 2131100672;
    public static int st_v_emerald_soft = 2131100673;
    public static int st_v_indigo = 2131100674;
    public static int st_v_indigo_deep = 2131100675;
    public static int st_v_indigo_soft = 2131100676;
    public static int st_v_ocean = 2131100677;
    public static int st_v_ocean_deep = 2131100678;
    public static int st_v_ocean_soft = 2131100679;
    public static int st_v_royal = 2131100680;
    public static int st_v_royal_deep = 2131100681;
    public static int st_v_royal_soft = 2131100682;
    /**
     * st_warn takes _bg, _chip and _line forms rather than the _deep, _ink and _soft set, and
     * st_warn_line at 2131100686 ends the st_ run. The two status_ entries follow directly at
     * 2131100687 and 2131100688.
     */
    public static int st_warn = 2131100683;
    public static int st_warn_bg = 2131100684;
    public static int st_warn_chip = 2131100685;
    public static int st_warn_line = 2131100686;
    public static int status_active_text = 2131100687;
    public static int status_completed_text = 2131100688;
    /**
     * Six subj_tag_ entries, 2131100689 to 2131100694, in the same female, group, male order, with
     * _bg before _fg, as the six la_chip_ entries at 2131099900 to 2131099905. The two sets
     * therefore line up one to one by position. They are still separate fields, and a read of one
     * never yields the other.
     */
    public static int subj_tag_female_bg = 2131100689;
    public static int subj_tag_female_fg = 2131100690;
    public static int subj_tag_group_bg = 2131100691;
    public static int subj_tag_group_fg = 2131100692;
    public static int subj_tag_male_bg = 2131100693;
    public static int subj_tag_male_fg = 2131100694;
    public static int success_green = 2131100695;
    public static int surface = 2131100696;
    public static int surface_alt = 2131100697;
    public static int surface_white = 2131100698;
    public static int switch_off_thumb = 2131100699;
    public static int switch_off_track = 2131100700;
    /**
     * Six tae_ entries, 2131100707 to 2131100712: the stems no, ok and wait, each with _bg and
     * then _fg. Six unused integers, 2131100701 to 2131100706, separate them from switch_off_track
     * at 2131100700.
     */
    public static int tae_no_bg = 2131100707;
    public static int tae_no_fg = 2131100708;
    public static int tae_ok_bg = 2131100709;
    public static int tae_ok_fg = 2131100710;
    public static int tae_wait_bg = 2131100711;
    public static int tae_wait_fg = 2131100712;
    /**
     * Five text_ entries, 2131100713 to 2131100717. No name here matches any of the four text_
     * names in DimenRes (body, caption, section, title), so the two sets cannot be confused by
     * name, only by the class chosen.
     */
    public static int text_dark = 2131100713;
    public static int text_grey = 2131100714;
    public static int text_light = 2131100715;
    public static int text_primary = 2131100716;
    public static int text_secondary = 2131100717;
    /**
     * Fourteen upd_ entries, 2131100720 to 2131100733. The three upd_bg_ names list center, edge
     * and mid by spelling, so edge's value 2131100721 falls between center at 2131100720 and mid
     * at 2131100722. Value order is alphabetical here, and the four upd_err_ names (bg, line,
     * text, title) follow the same rule.
     */
    public static int upd_bg_center = 2131100720;
    public static int upd_bg_edge = 2131100721;
    public static int upd_bg_mid = 2131100722;
    public static int upd_err_bg = 2131100723;
    public static int upd_err_line = 2131100724;
    public static int upd_err_text = 2131100725;
    public static int upd_err_title = 2131100726;
    public static int upd_ghost = 2131100727;
    public static int upd_glass = 2131100728;
    public static int upd_glass_line = 2131100729;
    public static int upd_gold_soft = 2131100730;
    public static int upd_ok = 2131100731;
    public static int upd_on_gold = 2131100732;
    public static int upd_sub = 2131100733;
    public static int warning_amber = 2131100734;
    /**
     * Fourteen wg_ entries, 2131100735 to 2131100748. The stems bad, gold and ok each pair with an
     * _ink form, ink and on_dark each pair with a form ending in 2, and sep and surface each split
     * into _dark and _light. DrawableRes spells the same split wg_bar_dark and wg_bar_light, but
     * IdRes shortens it to wg_bar_d and wg_bar_l, so a name built from one class's pattern need
     * not exist in another.
     */
    public static int wg_bad = 2131100735;
    public static int wg_bad_ink = 2131100736;
    public static int wg_gold = 2131100737;
    public static int wg_gold_ink = 2131100738;
    public static int wg_ink = 2131100739;
    public static int wg_ink2 = 2131100740;
    public static int wg_ok = 2131100741;
    public static int wg_ok_ink = 2131100742;
    public static int wg_on_dark = 2131100743;
    public static int wg_on_dark2 = 2131100744;
    public static int wg_sep_dark = 2131100745;
    public static int wg_sep_light = 2131100746;
    public static int wg_surface_dark = 2131100747;
    public static int wg_surface_light = 2131100748;
    /**
     * white and white_dynamic close the class at 2131100749 and 2131100750, the two largest
     * ColorRes values. 2131100750 is still below the smallest DimenRes value, 2131165266, so no
     * color value can equal a dimension value.
     */
    public static int white = 2131100749;
    public static int white_dynamic = 2131100750;

    /**
     * Only instances are blocked. The fields themselves are not final, so an assignment such as
     * ColorRes.gold = x compiles anywhere in the program. Because all readers share one static
     * slot, every later read sees the new value.
     */
    private ColorRes() { }
  }

  /**
   * Sixteen entries in three separate runs: 2131165266 to 2131165270, the single fab_size at
   * 2131165372, and 2131166025 to 2131166034. The jumps between the runs are 102 and 653, so
   * neighbouring fields here can lie far apart in value.
   */
  public static final class DimenRes {
    /**
     * bottom_bar_height and bottom_content_padding hold 2131165266 and 2131165267, the two lowest
     * DimenRes values. Both are above every ColorRes value and below every DrawableRes value, the
     * smallest of which is 2131230839.
     */
    public static int bottom_bar_height = 2131165266;
    public static int bottom_content_padding = 2131165267;
    /**
     * card_elevation, card_radius and card_radius_lg are consecutive, 2131165268 to 2131165270.
     * card_radius_lg follows card_radius only because of its spelling, and its higher id says
     * nothing about the size it names.
     */
    public static int card_elevation = 2131165268;
    public static int card_radius = 2131165269;
    public static int card_radius_lg = 2131165270;
    /**
     * fab_size stands alone at 2131165372. It is 102 above card_radius_lg and 653 below
     * screen_padding, so no arithmetic from a neighbouring field reaches it.
     */
    public static int fab_size = 2131165372;
    public static int screen_padding = 2131166025;
    /**
     * The five space_ entries are listed lg, md, sm, xl, xs in alphabetical order, with values
     * 2131166026 to 2131166030. Sorting them by id gives that same alphabetical order, not a size
     * order: sm has a higher id than lg. Code that needs them ordered by size must list them by
     * name.
     */
    public static int space_lg = 2131166026;
    public static int space_md = 2131166027;
    public static int space_sm = 2131166028;
    public static int space_xl = 2131166029;
    public static int space_xs = 2131166030;
    /**
     * text_body, text_caption, text_section and text_title fill 2131166031 to 2131166034.
     * text_title, at 2131166034, is the largest DimenRes value.
     */
    public static int text_body = 2131166031;
    public static int text_caption = 2131166032;
    public static int text_section = 2131166033;
    public static int text_title = 2131166034;

    private DimenRes() { }
  }

  /**
   * 690 entries spanning 2131230839 to 2131231893. Long gapless runs hold most names, but several
   * jumps break them. The largest jump leaves 156 unused integers between emoji_flag_sy_new
   * (2131231073) and gradient_bg (2131231230).
   */
  public static final class DrawableRes {
    /**
     * achieve_seal through att_prog_track run from 2131230839 to 2131230850 without a gap. Two
     * integers, 2131230852 and 2131230853, are skipped before background_pattern. The att_ names
     * here share a prefix with the att_ entries in ColorRes but have unrelated values in a
     * different class.
     */
    public static int achieve_seal = 2131230839;
    public static int app_background = 2131230840;
    public static int att_bg_card = 2131230841;
    public static int att_chip_bad = 2131230842;
    public static int att_chip_late = 2131230843;
    public static int att_chip_neutral = 2131230844;
    public static int att_chip_ok = 2131230845;
    public static int att_ic_door = 2131230846;
    public static int att_ic_inout = 2131230847;
    public static int att_ic_offline = 2131230848;
    public static int att_ic_warn = 2131230849;
    public static int att_prog_track = 2131230850;
    public static int avatar_supervision = 2131230851;
    public static int background_pattern = 2131230854;
    public static int bar_top_shadow = 2131230855;
    /**
     * The bg_ names form one unbroken run of 169 entries, from bg_ann_bar at 2131230856 to
     * bg_welcome_pill at 2131231024. The 20 bg_ann_ entries open the run, 2131230856 to
     * 2131230875, so any bg_ name's value falls between those two ends.
     */
    public static int bg_ann_bar = 2131230856;
    public static int bg_ann_bar_btn = 2131230857;
    public static int bg_ann_chip_glass = 2131230858;
    public static int bg_ann_count = 2131230859;
    public static int bg_ann_detail_scrim = 2131230860;
    public static int bg_ann_glass_btn = 2131230861;
    public static int bg_ann_go = 2131230862;
    public static int bg_ann_gold_rule = 2131230863;
    public static int bg_ann_hair = 2131230864;
    public static int bg_ann_handle = 2131230865;
    public static int bg_ann_like_chip = 2131230866;
    public static int bg_ann_like_fab = 2131230867;
    public static int bg_ann_like_ring = 2131230868;
    public static int bg_ann_placeholder = 2131230869;
    public static int bg_ann_publisher = 2131230870;
    public static int bg_ann_scrim = 2131230871;
    public static int bg_ann_share_btn = 2131230872;
    public static int bg_ann_sheet = 2131230873;
    public static int bg_ann_shine = 2131230874;
    public static int bg_ann_topbar = 2131230875;
    public static int bg_aqua_ripple = 2131230876;
    public static int bg_badge_fail = 2131230877;
    public static int bg_badge_pass = 2131230878;
    public static int bg_bottom_bar = 2131230879;
    public static int bg_btn_update = 2131230880;
    public static int bg_bubble_received = 2131230881;
    public static int bg_bubble_sent = 2131230882;
    public static int bg_cal_handle = 2131230883;
    public static int bg_card_rounded = 2131230884;
    public static int bg_chat_fab_card = 2131230885;
    public static int bg_checker = 2131230886;
    public static int bg_chip_selected = 2131230887;
    public static int bg_chip_thumb = 2131230888;
    public static int bg_chip_unselected = 2131230889;
    public static int bg_chip_x = 2131230890;
    /**
     * bg_circle (2131230891) has five suffixed forms, _danger, _green, _primary, _translucent and
     * _white, at 2131230892 to 2131230896. circle_bg (2131231039) and bg_icon_circle (2131230933)
     * are different fields despite the shared word, so the word order in the name matters.
     */
    public static int bg_circle = 2131230891;
    public static int bg_circle_danger = 2131230892;
    public static int bg_circle_green = 2131230893;
    public static int bg_circle_primary = 2131230894;
    public static int bg_circle_translucent = 2131230895;
    public static int bg_circle_white = 2131230896;
    public static int bg_composer_field = 2131230897;
    public static int bg_composer_warn = 2131230898;
    public static int bg_date_chip = 2131230899;
    public static int bg_deco_circle = 2131230900;
    public static int bg_dev_row = 2131230901;
    public static int bg_dur_pill = 2131230902;
    public static int bg_duration_badge = 2131230903;
    /**
     * Twelve bg_ed_ entries, 2131230904 to 2131230915. The stems pill, preset and tool each have
     * an _on partner one above them. bg_edittext, next at 2131230916, matches the shorter prefix
     * bg_ed, so a prefix test on bg_ed without the trailing underscore also catches it.
     */
    public static int bg_ed_add_tile = 2131230904;
    public static int bg_ed_caption = 2131230905;
    public static int bg_ed_count = 2131230906;
    public static int bg_ed_ic = 2131230907;
    public static int bg_ed_ok = 2131230908;
    public static int bg_ed_pill = 2131230909;
    public static int bg_ed_pill_on = 2131230910;
    public static int bg_ed_preset = 2131230911;
    public static int bg_ed_preset_on = 2131230912;
    public static int bg_ed_send = 2131230913;
    public static int bg_ed_tool = 2131230914;
    public static int bg_ed_tool_on = 2131230915;
    public static int bg_edittext = 2131230916;
    /**
     * Ten bg_exh_ entries, 2131230917 to 2131230926. bg_exh_quiz and bg_exh_quiz_pending are
     * adjacent at 2131230922 and 2131230923 and are separate ids, and the suffixed one is not a
     * state of the other.
     */
    public static int bg_exh_btn_soft = 2131230917;
    public static int bg_exh_card = 2131230918;
    public static int bg_exh_chip = 2131230919;
    public static int bg_exh_count = 2131230920;
    public static int bg_exh_fade = 2131230921;
    public static int bg_exh_quiz = 2131230922;
    public static int bg_exh_quiz_pending = 2131230923;
    public static int bg_exh_skeleton_bar = 2131230924;
    public static int bg_exh_tile = 2131230925;
    public static int bg_exh_track = 2131230926;
    public static int bg_fab_cutout = 2131230927;
    public static int bg_fin_header = 2131230928;
    public static int bg_fin_icon_circle = 2131230929;
    public static int bg_gal_reply_pill = 2131230930;
    public static int bg_hue_thumb = 2131230931;
    public static int bg_hue_track = 2131230932;
    public static int bg_icon_circle = 2131230933;
    public static int bg_live_badge = 2131230934;
    public static int bg_live_bar = 2131230935;
    public static int bg_live_self = 2131230936;
    public static int bg_live_top = 2131230937;
    /**
     * Eight bg_login_ entries, 2131230938 to 2131230945. bg_login_chip and bg_login_chip_avatar
     * are adjacent, and bg_login_outline_btn and bg_login_soft_btn bracket bg_login_round only
     * because of spelling.
     */
    public static int bg_login_chip = 2131230938;
    public static int bg_login_chip_avatar = 2131230939;
    public static int bg_login_header = 2131230940;
    public static int bg_login_icon_dot = 2131230941;
    public static int bg_login_orbit = 2131230942;
    public static int bg_login_outline_btn = 2131230943;
    public static int bg_login_round = 2131230944;
    public static int bg_login_soft_btn = 2131230945;
    public static int bg_mention_fab = 2131230946;
    public static int bg_message_input = 2131230947;
    public static int bg_music_player = 2131230948;
    public static int bg_nav_att_in = 2131230949;
    public static int bg_nav_att_out = 2131230950;
    public static int bg_nav_item = 2131230951;
    public static int bg_nav_stat = 2131230952;
    public static int bg_notif_bubble = 2131230953;
    public static int bg_notif_empty_ring = 2131230954;
    public static int bg_pdf_card = 2131230955;
    public static int bg_pick_badge = 2131230956;
    public static int bg_pill = 2131230957;
    public static int bg_pill_duration = 2131230958;
    public static int bg_pill_primary = 2131230959;
    public static int bg_pill_solid = 2131230960;
    public static int bg_play_circle = 2131230961;
    /**
     * Six bg_pomo_ entries, 2131230962 to 2131230967. Names with the same word also appear later
     * as pb_pomo_ drawables and in IdRes, and every one of them holds a different value.
     */
    public static int bg_pomo_act_on = 2131230962;
    public static int bg_pomo_card = 2131230963;
    public static int bg_pomo_dock = 2131230964;
    public static int bg_pomo_glow = 2131230965;
    public static int bg_pomo_notif = 2131230966;
    public static int bg_pomo_pill = 2131230967;
    public static int bg_press_primary = 2131230968;
    public static int bg_profile_gradient = 2131230969;
    public static int bg_profile_header = 2131230970;
    public static int bg_rec_dot = 2131230971;
    public static int bg_received_bubble = 2131230972;
    public static int bg_reply_chip = 2131230973;
    public static int bg_reply_quote = 2131230974;
    public static int bg_round_soft = 2131230975;
    public static int bg_search_field = 2131230976;
    public static int bg_search_input = 2131230977;
    public static int bg_selftest_card = 2131230978;
    public static int bg_selftest_pill = 2131230979;
    public static int bg_send_button = 2131230980;
    public static int bg_send_square = 2131230981;
    public static int bg_sent_bubble = 2131230982;
    public static int bg_sheet = 2131230983;
    public static int bg_sheet_grabber = 2131230984;
    public static int bg_sheet_row_ripple = 2131230985;
    public static int bg_skeleton_line = 2131230986;
    public static int bg_skeleton_tile = 2131230987;
    public static int bg_social_chip = 2131230988;
    public static int bg_soon_glow = 2131230989;
    public static int bg_speed_button = 2131230990;
    public static int bg_speed_chip = 2131230991;
    /**
     * Ten bg_st_ entries, 2131230992 to 2131231001. Five of them are bg_st_node_ forms, current,
     * done, locked, mastered and open, in alphabetical order at 2131230996 to 2131231000. Their
     * ids follow spelling, not any progression the words might suggest.
     */
    public static int bg_st_banner = 2131230992;
    public static int bg_st_bubble = 2131230993;
    public static int bg_st_bubble_tail = 2131230994;
    public static int bg_st_fab = 2131230995;
    public static int bg_st_node_current = 2131230996;
    public static int bg_st_node_done = 2131230997;
    public static int bg_st_node_locked = 2131230998;
    public static int bg_st_node_mastered = 2131230999;
    public static int bg_st_node_open = 2131231000;
    public static int bg_st_pill = 2131231001;
    public static int bg_status_active = 2131231002;
    public static int bg_status_badge = 2131231003;
    public static int bg_status_completed = 2131231004;
    public static int bg_strip_selected = 2131231005;
    public static int bg_study = 2131231006;
    public static int bg_switch_child_hint = 2131231007;
    public static int bg_tab_indicator = 2131231008;
    public static int bg_team_tile = 2131231009;
    public static int bg_toggle_active = 2131231010;
    public static int bg_toggle_inactive = 2131231011;
    public static int bg_unread_badge = 2131231012;
    public static int bg_unread_dot = 2131231013;
    public static int bg_unread_pill = 2131231014;
    /**
     * Six bg_update_ entries, 2131231015 to 2131231020, inside the bg_ run. IdRes has its own
     * upd-prefixed camelCase names, such as updRoot, which are different fields in a different
     * value range.
     */
    public static int bg_update_chip = 2131231015;
    public static int bg_update_done = 2131231016;
    public static int bg_update_err = 2131231017;
    public static int bg_update_glass = 2131231018;
    public static int bg_update_logo = 2131231019;
    public static int bg_update_screen = 2131231020;
    public static int bg_upload_circle = 2131231021;
    public static int bg_video_bar = 2131231022;
    public static int bg_video_btn = 2131231023;
    public static int bg_welcome_pill = 2131231024;
    /**
     * The four chat_avatar_ entries, 2131231033 to 2131231036, follow bg_welcome_pill after eight
     * unused integers, 2131231025 to 2131231032. chat_pattern_tile, checker_tile and circle_bg
     * continue the run to 2131231039.
     */
    public static int chat_avatar_affairs = 2131231033;
    public static int chat_avatar_group = 2131231034;
    public static int chat_avatar_support = 2131231035;
    public static int chat_avatar_teacher = 2131231036;
    public static int chat_pattern_tile = 2131231037;
    public static int checker_tile = 2131231038;
    public static int circle_bg = 2131231039;
    /**
     * dot_grid and its two _tile forms (2131231068 to 2131231070) begin after 28 unused integers
     * following circle_bg at 2131231039. dot_pattern follows at 2131231071. ColorRes holds a
     * separate dot_pattern_color, and the two never share a value.
     */
    public static int dot_grid = 2131231068;
    public static int dot_grid_tile = 2131231069;
    public static int dot_grid_tile_dark = 2131231070;
    public static int dot_pattern = 2131231071;
    public static int emoji_flag_sy_new = 2131231073;
    /**
     * gradient_bg and gradient_divider, 2131231230 and 2131231231, come right after the largest
     * gap in this class and directly precede the ic_ run.
     */
    public static int gradient_bg = 2131231230;
    public static int gradient_divider = 2131231231;
    /**
     * The ic_ names run from ic_account at 2131231232 to ic_zoom_minus at 2131231654. That range
     * holds 423 integers, of which 405 belong to ic_ fields and 18 belong to none, spread over
     * eight gaps inside the run. Counting ic_ entries therefore cannot be done by subtracting the
     * end values.
     */
    public static int ic_account = 2131231232;
    /**
     * Thirty ic_act2_ entries, 2131231233 to 2131231262, come immediately before thirty-one
     * ic_act_ entries, 2131231263 to 2131231293. ic_act2_ sorts first because the character '2'
     * precedes '_'. Several words, such as book, close, file, image and person, appear in both
     * sets as different fields.
     */
    public static int ic_act2_arrow_down = 2131231233;
    public static int ic_act2_arrow_up = 2131231234;
    public static int ic_act2_book = 2131231235;
    public static int ic_act2_bookmark = 2131231236;
    public static int ic_act2_bookmark_add = 2131231237;
    public static int ic_act2_bug = 2131231238;
    public static int ic_act2_cap = 2131231239;
    public static int ic_act2_chapter = 2131231240;
    public static int ic_act2_check = 2131231241;
    public static int ic_act2_check_circle = 2131231242;
    public static int ic_act2_circle = 2131231243;
    public static int ic_act2_close = 2131231244;
    public static int ic_act2_comment = 2131231245;
    public static int ic_act2_device = 2131231246;
    public static int ic_act2_download = 2131231247;
    public static int ic_act2_file = 2131231248;
    public static int ic_act2_image = 2131231249;
    public static int ic_act2_moon = 2131231250;
    public static int ic_act2_music = 2131231251;
    public static int ic_act2_page = 2131231252;
    public static int ic_act2_person = 2131231253;
    public static int ic_act2_play = 2131231254;
    public static int ic_act2_restart = 2131231255;
    public static int ic_act2_scroll = 2131231256;
    public static int ic_act2_search = 2131231257;
    public static int ic_act2_star = 2131231258;
    public static int ic_act2_sun = 2131231259;
    public static int ic_act2_swap = 2131231260;
    public static int ic_act2_target = 2131231261;
    public static int ic_act2_video = 2131231262;
    public static int ic_act_attach = 2131231263;
    public static int ic_act_bell_off = 2131231264;
    public static int ic_act_book = 2131231265;
    public static int ic_act_calendar = 2131231266;
    /**
     * ic_act_chevron_left and ic_act_chevron_right (2131231267, 2131231268) are one of several
     * chevron groups in this class. The others are ic_chev and ic_chevron_down, left and right at
     * 2131231335 to 2131231338, and ic_exh_chev_left and ic_exh_chev_right at 2131231351 and
     * 2131231352. Each is a separate field.
     */
    public static int ic_act_chevron_left = 2131231267;
    public static int ic_act_chevron_right = 2131231268;
    public static int ic_act_close = 2131231269;
    public static int ic_act_copy = 2131231270;
    public static int ic_act_edit = 2131231271;
    public static int ic_act_eye = 2131231272;
    public static int ic_act_file = 2131231273;
    public static int ic_act_flag = 2131231274;
    public static int ic_act_folder = 2131231275;
    public static int ic_act_forward = 2131231276;
    public static int ic_act_gem = 2131231277;
    public static int ic_act_image = 2131231278;
    public static int ic_act_jump = 2131231279;
    public static int ic_act_link = 2131231280;
    public static int ic_act_mark = 2131231281;
    public static int ic_act_mic = 2131231282;
    public static int ic_act_person = 2131231283;
    public static int ic_act_pin = 2131231284;
    public static int ic_act_plus = 2131231285;
    public static int ic_act_puzzle = 2131231286;
    public static int ic_act_quote = 2131231287;
    public static int ic_act_reply = 2131231288;
    public static int ic_act_retry = 2131231289;
    public static int ic_act_save = 2131231290;
    public static int ic_act_select = 2131231291;
    public static int ic_act_tag = 2131231292;
    public static int ic_act_trash = 2131231293;
    public static int ic_add_task = 2131231294;
    public static int ic_add_white = 2131231295;
    public static int ic_alarm = 2131231296;
    public static int ic_ann_heart = 2131231297;
    public static int ic_ann_heart_line = 2131231298;
    public static int ic_ann_megaphone = 2131231299;
    public static int ic_ann_share = 2131231300;
    /**
     * The single value 2131231301, between ic_ann_share and ic_att_audio, is the first gap inside
     * the ic_ run. The five ic_att_ entries, 2131231302 to 2131231306, are followed by a lone
     * ic_attach at 2131231307. ic_act_attach (2131231263) is yet another field, so the three
     * spellings do not refer to the same entry.
     */
    public static int ic_att_audio = 2131231302;
    public static int ic_att_book = 2131231303;
    public static int ic_att_camera = 2131231304;
    public static int ic_att_file = 2131231305;
    public static int ic_att_gallery = 2131231306;
    public static int ic_attach = 2131231307;
    public static int ic_bell_off = 2131231308;
    public static int ic_bn_gem = 2131231309;
    public static int ic_bn_lamp = 2131231310;
    public static int ic_bug_report = 2131231311;
    public static int ic_calendar_modern = 2131231312;
    /**
     * Fourteen ic_call_ entries split into two runs: 2131231317 to 2131231320, then 2131231323 to
     * 2131231332. The two-value gap follows ic_call_chevron_down, and a four-value gap, 2131231313
     * to 2131231316, comes before the first entry. ic_call_speaker and ic_call_spk are separate
     * ids one apart.
     */
    public static int ic_call_blocked = 2131231317;
    public static int ic_call_chat = 2131231318;
    public static int ic_call_check = 2131231319;
    public static int ic_call_chevron_down = 2131231320;
    public static int ic_call_hangup = 2131231323;
    public static int ic_call_history = 2131231324;
    public static int ic_call_in = 2131231325;
    public static int ic_call_mic = 2131231326;
    public static int ic_call_missed = 2131231327;
    public static int ic_call_out = 2131231328;
    public static int ic_call_phone = 2131231329;
    public static int ic_call_rec_mic = 2131231330;
    public static int ic_call_speaker = 2131231331;
    public static int ic_call_spk = 2131231332;
    public static int ic_chat_bubble = 2131231333;
    public static int ic_chat_new = 2131231334;
    public static int ic_chev = 2131231335;
    public static int ic_chevron_down = 2131231336;
    public static int ic_chevron_left = 2131231337;
    public static int ic_chevron_right = 2131231338;
    public static int ic_dark_mode = 2131231341;
    public static int ic_done_all = 2131231342;
    public static int ic_edu_atom = 2131231343;
    public static int ic_edu_book = 2131231344;
    public static int ic_edu_bulb = 2131231345;
    public static int ic_edu_pen = 2131231346;
    public static int ic_email = 2131231347;
    public static int ic_empty_box = 2131231348;
    /**
     * Eleven ic_exh_ entries, 2131231349 to 2131231359. They include ic_exh_chevron_down beside
     * ic_exh_chev_left and ic_exh_chev_right, so the short and long spellings coexist within this
     * one prefix.
     */
    public static int ic_exh_calendar_check = 2131231349;
    public static int ic_exh_chart = 2131231350;
    public static int ic_exh_chev_left = 2131231351;
    public static int ic_exh_chev_right = 2131231352;
    public static int ic_exh_chevron_down = 2131231353;
    public static int ic_exh_clock = 2131231354;
    public static int ic_exh_empty_badge = 2131231355;
    public static int ic_exh_history = 2131231356;
    public static int ic_exh_list = 2131231357;
    public static int ic_exh_spark = 2131231358;
    public static int ic_exh_wifi_off = 2131231359;
    public static int ic_eye = 2131231360;
    public static int ic_eye_off = 2131231361;
    public static int ic_facebook = 2131231362;
    public static int ic_fin_back = 2131231363;
    public static int ic_fin_cancelled = 2131231364;
    public static int ic_fin_done = 2131231365;
    public static int ic_fin_profit = 2131231366;
    public static int ic_fin_remaining = 2131231367;
    public static int ic_fin_total = 2131231368;
    public static int ic_fingerprint = 2131231369;
    /**
     * Twenty-four ic_fx_ entries, 2131231370 to 2131231393, in one run. pause and play each have a
     * plain form and an _sm form: ic_fx_pause at 2131231382 with ic_fx_pause_sm at 2131231383, and
     * ic_fx_play at 2131231385 with ic_fx_play_sm at 2131231386.
     */
    public static int ic_fx_bell = 2131231370;
    public static int ic_fx_book = 2131231371;
    public static int ic_fx_check = 2131231372;
    public static int ic_fx_clock = 2131231373;
    public static int ic_fx_close = 2131231374;
    public static int ic_fx_edit = 2131231375;
    public static int ic_fx_eye_off = 2131231376;
    public static int ic_fx_flag = 2131231377;
    public static int ic_fx_fullscreen = 2131231378;
    public static int ic_fx_headphones = 2131231379;
    public static int ic_fx_lock = 2131231380;
    public static int ic_fx_minimize = 2131231381;
    public static int ic_fx_pause = 2131231382;
    public static int ic_fx_pause_sm = 2131231383;
    public static int ic_fx_phone = 2131231384;
    public static int ic_fx_play = 2131231385;
    public static int ic_fx_play_sm = 2131231386;
    public static int ic_fx_plus = 2131231387;
    public static int ic_fx_settings = 2131231388;
    public static int ic_fx_shield = 2131231389;
    public static int ic_fx_skip = 2131231390;
    public static int ic_fx_stopwatch = 2131231391;
    public static int ic_fx_timer = 2131231392;
    public static int ic_fx_vibrate = 2131231393;
    public static int ic_gal_back = 2131231394;
    public static int ic_gal_more = 2131231395;
    public static int ic_gal_share = 2131231396;
    public static int ic_gal_star = 2131231397;
    public static int ic_gal_star_filled = 2131231398;
    public static int ic_home_fab = 2131231399;
    public static int ic_hw_checklist = 2131231400;
    /**
     * Fourteen ic_ie_ entries, 2131231401 to 2131231414. Because ids follow spelling, ic_ie_redo
     * (2131231411) is lower than ic_ie_undo (2131231414), and the same holds for ic_pdf_redo and
     * ic_pdf_undo further down.
     */
    public static int ic_ie_add = 2131231401;
    public static int ic_ie_add_media = 2131231402;
    public static int ic_ie_adjust = 2131231403;
    public static int ic_ie_blur = 2131231404;
    public static int ic_ie_cover = 2131231405;
    public static int ic_ie_crop = 2131231406;
    public static int ic_ie_cut = 2131231407;
    public static int ic_ie_erase_color = 2131231408;
    public static int ic_ie_mute = 2131231409;
    public static int ic_ie_pen = 2131231410;
    public static int ic_ie_redo = 2131231411;
    public static int ic_ie_rotate = 2131231412;
    public static int ic_ie_text = 2131231413;
    public static int ic_ie_undo = 2131231414;
    public static int ic_instagram = 2131231415;
    public static int ic_key_backspace = 2131231416;
    /**
     * ic_launcher_background, ic_launcher_bg and ic_launcher_foreground are three separate ids,
     * 2131231418 to 2131231420, preceded by the unused 2131231417. background and bg are distinct
     * fields. The names ic_launcher_background and ic_launcher_foreground reappear in MipmapRes as
     * 2131755009 and 2131755010.
     */
    public static int ic_launcher_background = 2131231418;
    public static int ic_launcher_bg = 2131231419;
    public static int ic_launcher_foreground = 2131231420;
    public static int ic_light_mode = 2131231421;
    public static int ic_live_cam_off = 2131231422;
    public static int ic_live_end = 2131231423;
    public static int ic_live_flip = 2131231424;
    public static int ic_live_hand = 2131231425;
    public static int ic_live_mic_off = 2131231426;
    public static int ic_live_people = 2131231427;
    public static int ic_live_screen = 2131231428;
    public static int ic_loc_off = 2131231429;
    public static int ic_lock_open_key = 2131231430;
    public static int ic_lock_outline = 2131231431;
    public static int ic_menu_drawer = 2131231435;
    /**
     * Eleven ic_mp_ entries, 2131231436 to 2131231446, set beside twelve ic_vp_ entries at
     * 2131231627 to 2131231638. ic_mp_ has pip, which ic_vp_ lacks, while ic_vp_ has chapters and
     * edit, which ic_mp_ lacks. Swapping the prefix on a name therefore works only for the eight
     * words the two sets share.
     */
    public static int ic_mp_back = 2131231436;
    public static int ic_mp_cc = 2131231437;
    public static int ic_mp_forward10 = 2131231438;
    public static int ic_mp_headset = 2131231439;
    public static int ic_mp_lock = 2131231440;
    public static int ic_mp_pause = 2131231441;
    public static int ic_mp_pip = 2131231442;
    public static int ic_mp_play = 2131231443;
    public static int ic_mp_replay10 = 2131231444;
    public static int ic_mp_rotate = 2131231445;
    public static int ic_mp_unlock = 2131231446;
    public static int ic_msg_emoji = 2131231447;
    public static int ic_msg_mic = 2131231448;
    public static int ic_msg_pause = 2131231449;
    public static int ic_msg_play = 2131231450;
    public static int ic_msg_trash = 2131231451;
    public static int ic_mt_audio = 2131231452;
    public static int ic_mt_file = 2131231453;
    public static int ic_mt_image = 2131231454;
    public static int ic_mt_live = 2131231455;
    public static int ic_mt_pdf = 2131231456;
    public static int ic_mt_recorded = 2131231457;
    public static int ic_mt_video = 2131231458;
    /**
     * Fifteen ic_nav_ entries, 2131231463 to 2131231477, after a gap of four unused integers
     * following ic_mt_video. Their words overlap only in part with the IdRes nav_ names:
     * ic_nav_settings and nav_settings both appear, but IdRes has no nav_bell.
     */
    public static int ic_nav_bell = 2131231463;
    public static int ic_nav_hours = 2131231464;
    public static int ic_nav_lectures = 2131231465;
    public static int ic_nav_location = 2131231466;
    public static int ic_nav_logout = 2131231467;
    public static int ic_nav_messages = 2131231468;
    public static int ic_nav_payments = 2131231469;
    public static int ic_nav_quiz = 2131231470;
    public static int ic_nav_self_test = 2131231471;
    public static int ic_nav_settings = 2131231472;
    public static int ic_nav_star = 2131231473;
    public static int ic_nav_statement = 2131231474;
    public static int ic_nav_switch_role = 2131231475;
    public static int ic_nav_todo = 2131231476;
    public static int ic_nav_wallet = 2131231477;
    public static int ic_nk_ann = 2131231478;
    public static int ic_nk_att = 2131231479;
    public static int ic_nk_bell = 2131231480;
    public static int ic_nk_book = 2131231481;
    public static int ic_nk_cal = 2131231482;
    public static int ic_nk_exam = 2131231483;
    public static int ic_nk_grade = 2131231484;
    public static int ic_nk_lecture = 2131231485;
    public static int ic_nk_pay = 2131231486;
    public static int ic_nk_study = 2131231487;
    public static int ic_nk_todo = 2131231488;
    public static int ic_nk_update = 2131231489;
    public static int ic_nk_weather = 2131231490;
    public static int ic_note_audio = 2131231491;
    public static int ic_note_text = 2131231492;
    /**
     * Fourteen ic_nz_ entries, 2131231493 to 2131231506, set against thirteen noise_ entries in
     * RawRes. ic_nz_none has no noise_ counterpart, and ic_nz_coffee corresponds in spelling to
     * noise_coffeeshop. Replacing one prefix with the other therefore fails for coffee and none.
     */
    public static int ic_nz_brown = 2131231493;
    public static int ic_nz_classroom = 2131231494;
    public static int ic_nz_coffee = 2131231495;
    public static int ic_nz_crickets = 2131231496;
    public static int ic_nz_fastticking = 2131231497;
    public static int ic_nz_fire = 2131231498;
    public static int ic_nz_library = 2131231499;
    public static int ic_nz_none = 2131231500;
    public static int ic_nz_ocean = 2131231501;
    public static int ic_nz_rain = 2131231502;
    public static int ic_nz_stream = 2131231503;
    public static int ic_nz_ticking = 2131231504;
    public static int ic_nz_wilderness = 2131231505;
    public static int ic_nz_wind = 2131231506;
    /**
     * Twelve ic_pdf_ entries, 2131231507 to 2131231518. After them, ic_phone, ic_pin_lines and the
     * rest continue the run without a gap, so the prefix is the only thing that sets this group
     * apart.
     */
    public static int ic_pdf_chat = 2131231507;
    public static int ic_pdf_document = 2131231508;
    public static int ic_pdf_find = 2131231509;
    public static int ic_pdf_marker = 2131231510;
    public static int ic_pdf_menu = 2131231511;
    public static int ic_pdf_paint_brush = 2131231512;
    public static int ic_pdf_read = 2131231513;
    public static int ic_pdf_redo = 2131231514;
    public static int ic_pdf_shapes = 2131231515;
    public static int ic_pdf_textbox = 2131231516;
    public static int ic_pdf_type = 2131231517;
    public static int ic_pdf_undo = 2131231518;
    public static int ic_phone = 2131231519;
    public static int ic_pin_lines = 2131231520;
    public static int ic_play_arrow_white = 2131231521;
    public static int ic_profile_id = 2131231522;
    public static int ic_profile_lock = 2131231523;
    public static int ic_progress_alert = 2131231524;
    public static int ic_progress_doc = 2131231525;
    public static int ic_quiz_target = 2131231526;
    public static int ic_sana_bg = 2131231527;
    public static int ic_sana_fg = 2131231528;
    public static int ic_search = 2131231529;
    /**
     * Ten ic_sel_ entries, 2131231531 to 2131231540, after the unused 2131231530. The words
     * unarchive and unread appear here, while IdRes has btnSelRead and btnSelArchive. The
     * read/unread spellings differ between the two classes.
     */
    public static int ic_sel_archive = 2131231531;
    public static int ic_sel_close = 2131231532;
    public static int ic_sel_copy = 2131231533;
    public static int ic_sel_forward = 2131231534;
    public static int ic_sel_mark = 2131231535;
    public static int ic_sel_more = 2131231536;
    public static int ic_sel_pin = 2131231537;
    public static int ic_sel_reply = 2131231538;
    public static int ic_sel_unarchive = 2131231539;
    public static int ic_sel_unread = 2131231540;
    public static int ic_send = 2131231541;
    /**
     * Twelve ic_set_ entries, 2131231542 to 2131231553, then eight ic_shape_ entries, 2131231554
     * to 2131231561, with no gap between the two groups.
     */
    public static int ic_set_bell = 2131231542;
    public static int ic_set_building = 2131231543;
    public static int ic_set_code = 2131231544;
    public static int ic_set_fingerprint = 2131231545;
    public static int ic_set_help = 2131231546;
    public static int ic_set_info = 2131231547;
    public static int ic_set_keypad = 2131231548;
    public static int ic_set_open_external = 2131231549;
    public static int ic_set_package = 2131231550;
    public static int ic_set_palette = 2131231551;
    public static int ic_set_shield = 2131231552;
    public static int ic_set_storage = 2131231553;
    public static int ic_shape_check = 2131231554;
    public static int ic_shape_circle = 2131231555;
    public static int ic_shape_cross = 2131231556;
    public static int ic_shape_dot = 2131231557;
    public static int ic_shape_line = 2131231558;
    public static int ic_shape_rect = 2131231559;
    public static int ic_shape_textbox = 2131231560;
    public static int ic_shape_triangle = 2131231561;
    public static int ic_share_print = 2131231562;
    public static int ic_share_save = 2131231563;
    public static int ic_siraj_bg = 2131231564;
    public static int ic_siraj_fg = 2131231565;
    public static int ic_sort = 2131231566;
    /**
     * Thirteen ic_st_ entries, 2131231567 to 2131231579. Words such as flame, gem and trophy also
     * appear as st_ colors in ColorRes, where they are separate fields in a lower range.
     */
    public static int ic_st_arrow_up = 2131231567;
    public static int ic_st_bolt = 2131231568;
    public static int ic_st_book = 2131231569;
    public static int ic_st_check = 2131231570;
    public static int ic_st_chest = 2131231571;
    public static int ic_st_close = 2131231572;
    public static int ic_st_cross = 2131231573;
    public static int ic_st_dumbbell = 2131231574;
    public static int ic_st_flame = 2131231575;
    public static int ic_st_gem = 2131231576;
    public static int ic_st_lock = 2131231577;
    public static int ic_st_star = 2131231578;
    public static int ic_st_trophy = 2131231579;
    public static int ic_stat_notification = 2131231580;
    public static int ic_stat_notify = 2131231581;
    public static int ic_stat_resalaty = 2131231582;
    public static int ic_status_clock = 2131231583;
    /**
     * The four ic_status_ entries, clock, delivered, read and sent, hold 2131231583 to 2131231586
     * in spelling order. read therefore sits below sent, and any ordering by id reflects the
     * alphabet only.
     */
    public static int ic_status_delivered = 2131231584;
    public static int ic_status_read = 2131231585;
    public static int ic_status_sent = 2131231586;
    public static int ic_sticky_note = 2131231587;
    public static int ic_study_hours = 2131231588;
    /**
     * Fourteen ic_sub_ entries, 2131231589 to 2131231602, followed at once by ic_subject_book at
     * 2131231603. ic_subject_book matches the prefix ic_sub but not ic_sub_, so prefix tests need
     * the underscore.
     */
    public static int ic_sub_arabic = 2131231589;
    public static int ic_sub_biology = 2131231590;
    public static int ic_sub_chemistry = 2131231591;
    public static int ic_sub_civics = 2131231592;
    public static int ic_sub_computer = 2131231593;
    public static int ic_sub_english = 2131231594;
    public static int ic_sub_french = 2131231595;
    public static int ic_sub_general = 2131231596;
    public static int ic_sub_geography = 2131231597;
    public static int ic_sub_history = 2131231598;
    public static int ic_sub_math = 2131231599;
    public static int ic_sub_physics = 2131231600;
    public static int ic_sub_religion = 2131231601;
    public static int ic_sub_science = 2131231602;
    public static int ic_subject_book = 2131231603;
    public static int ic_swap_child = 2131231604;
    /**
     * Five ic_tab_ entries: materials, messages, profile, reports and schedule, at 2131231605 to
     * 2131231609. The IdRes tab_ set has home in place of profile, so the two five-name sets share
     * only four words.
     */
    public static int ic_tab_materials = 2131231605;
    public static int ic_tab_messages = 2131231606;
    public static int ic_tab_profile = 2131231607;
    public static int ic_tab_reports = 2131231608;
    public static int ic_tab_schedule = 2131231609;
    public static int ic_time_modern = 2131231610;
    public static int ic_today_filled = 2131231611;
    public static int ic_tool_brush = 2131231612;
    public static int ic_tool_eraser = 2131231613;
    public static int ic_tool_highlighter = 2131231614;
    public static int ic_tool_pen = 2131231615;
    public static int ic_ui_alert = 2131231616;
    public static int ic_ui_info = 2131231617;
    public static int ic_ui_keyboard = 2131231618;
    public static int ic_upd_download = 2131231619;
    public static int ic_upload_cancel = 2131231620;
    public static int ic_upload_file = 2131231621;
    public static int ic_upload_retry = 2131231622;
    public static int ic_verified = 2131231623;
    public static int ic_videocam = 2131231624;
    public static int ic_view_grid = 2131231625;
    public static int ic_view_list = 2131231626;
    public static int ic_vp_back = 2131231627;
    public static int ic_vp_cc = 2131231628;
    public static int ic_vp_chapters = 2131231629;
    public static int ic_vp_edit = 2131231630;
    public static int ic_vp_forward10 = 2131231631;
    public static int ic_vp_headset = 2131231632;
    public static int ic_vp_lock = 2131231633;
    public static int ic_vp_pause = 2131231634;
    public static int ic_vp_play = 2131231635;
    public static int ic_vp_replay10 = 2131231636;
    public static int ic_vp_rotate = 2131231637;
    public static int ic_vp_unlock = 2131231638;
    public static int ic_warn_small = 2131231639;
    public static int ic_website = 2131231640;
    public static int ic_whatsapp = 2131231641;
    public static int ic_wifi_off = 2131231642;
    /**
     * Eleven ic_wx_ entries, 2131231643 to 2131231653. RawRes spells related words differently:
     * ic_wx_sun has amb_wx_sunny there, and no amb_wx_ entry uses moon. Names cannot be carried
     * from one class to the other by changing the prefix alone.
     */
    public static int ic_wx_cloud = 2131231643;
    public static int ic_wx_dust = 2131231644;
    public static int ic_wx_fog = 2131231645;
    public static int ic_wx_moon = 2131231646;
    public static int ic_wx_partly = 2131231647;
    public static int ic_wx_rain = 2131231648;
    public static int ic_wx_snow = 2131231649;
    public static int ic_wx_sound_off = 2131231650;
    public static int ic_wx_sound_on = 2131231651;
    public static int ic_wx_storm = 2131231652;
    public static int ic_wx_sun = 2131231653;
    public static int ic_zoom_minus = 2131231654;
    /**
     * img_settings_mascots (2131231655) and logo2 (2131231657) are separated by the unused
     * 2131231656. logo2 and notification are then 136 apart, so 135 integers after logo2 belong to
     * no field.
     */
    public static int img_settings_mascots = 2131231655;
    public static int logo2 = 2131231657;
    /**
     * Holds 2131231793 here. RawRes has its own notification at 2131886107, and the class
     * qualifier alone decides which one a read returns.
     */
    public static int notification = 2131231793;
    public static int owner_mark = 2131231807;
    /**
     * pb_pomo_break, pb_pomo_dim and pb_pomo_focus hold 2131231808 to 2131231810. IdRes has
     * pbPomoBreak, pbPomoDim and pbPomoFocus at 2131362808 to 2131362810. The words match, but the
     * values and classes differ.
     */
    public static int pb_pomo_break = 2131231808;
    public static int pb_pomo_dim = 2131231809;
    public static int pb_pomo_focus = 2131231810;
    public static int ripple_oval = 2131231811;
    /**
     * Fifteen sana_ entries, 2131231812 to 2131231826, are followed directly by fourteen siraj_
     * entries, 2131231827 to 2131231840. The two sets are not parallel: sana_study exists, and no
     * siraj_study field does. A name built by swapping the prefix fails for that one word.
     */
    public static int sana_calm = 2131231812;
    public static int sana_clock = 2131231813;
    public static int sana_fist = 2131231814;
    public static int sana_jump = 2131231815;
    public static int sana_quiz = 2131231816;
    public static int sana_read = 2131231817;
    public static int sana_rest = 2131231818;
    public static int sana_selftest = 2131231819;
    public static int sana_shh = 2131231820;
    public static int sana_soon = 2131231821;
    public static int sana_study = 2131231822;
    public static int sana_think = 2131231823;
    public static int sana_thumb = 2131231824;
    public static int sana_wave = 2131231825;
    public static int sana_wink = 2131231826;
    /**
     * The siraj_ run ends at 2131231840, and soc_bug follows at 2131231841 with no gap. The
     * fourteen siraj_ words are the sana_ words minus study, in the same alphabetical order.
     */
    public static int siraj_calm = 2131231827;
    public static int siraj_clock = 2131231828;
    public static int siraj_fist = 2131231829;
    public static int siraj_jump = 2131231830;
    public static int siraj_quiz = 2131231831;
    public static int siraj_read = 2131231832;
    public static int siraj_rest = 2131231833;
    public static int siraj_selftest = 2131231834;
    public static int siraj_shh = 2131231835;
    public static int siraj_soon = 2131231836;
    public static int siraj_think = 2131231837;
    public static int siraj_thumb = 2131231838;
    public static int siraj_wave = 2131231839;
    public static int siraj_wink = 2131231840;
    /**
     * Six soc_ entries, 2131231841 to 2131231846. Separate ic_ entries exist for facebook,
     * instagram, whatsapp, website and email. soc_mail and soc_web are spelled differently from
     * ic_email and ic_website.
     */
    public static int soc_bug = 2131231841;
    public static int soc_facebook = 2131231842;
    public static int soc_instagram = 2131231843;
    public static int soc_mail = 2131231844;
    public static int soc_web = 2131231845;
    public static int soc_whatsapp = 2131231846;
    /**
     * switch_check_b, switch_thumb_b and switch_track_b hold 2131231847 to 2131231849. The unused
     * 2131231850 then comes before toolbar_gradient.
     */
    public static int switch_check_b = 2131231847;
    public static int switch_thumb_b = 2131231848;
    public static int switch_track_b = 2131231849;
    public static int toolbar_gradient = 2131231851;
    public static int watermark_logo = 2131231854;
    /**
     * Thirty-nine wg_ entries in one unbroken run, 2131231855 to 2131231893, ending the class. Six
     * names here, wg_av1, wg_av2, wg_av3, wg_badge, wg_medal and wg_shine, also appear in IdRes
     * with other values. Reading them requires the right class qualifier.
     */
    public static int wg_av1 = 2131231855;
    public static int wg_av2 = 2131231856;
    public static int wg_av3 = 2131231857;
    public static int wg_av_dark = 2131231858;
    public static int wg_av_light = 2131231859;
    public static int wg_badge = 2131231860;
    public static int wg_bar_dark = 2131231861;
    public static int wg_bar_light = 2131231862;
    /**
     * wg_bg_, wg_shade_g_ and wg_shade_l_ each come in _12, _24 and _32 forms. The numbers are
     * part of the spelling only, and the ids are consecutive, 2131231863 to 2131231865 for wg_bg_.
     */
    public static int wg_bg_12 = 2131231863;
    public static int wg_bg_24 = 2131231864;
    public static int wg_bg_32 = 2131231865;
    public static int wg_chip_dark = 2131231866;
    public static int wg_chip_light = 2131231867;
    public static int wg_dot_dim = 2131231868;
    public static int wg_dot_dim_l = 2131231869;
    public static int wg_dot_gold = 2131231870;
    public static int wg_dot_ok = 2131231871;
    public static int wg_medal = 2131231872;
    public static int wg_pill_dark = 2131231873;
    public static int wg_pill_light = 2131231874;
    public static int wg_pod = 2131231875;
    public static int wg_pod_l = 2131231876;
    public static int wg_pod_me = 2131231877;
    public static int wg_prev_inbox = 2131231878;
    public static int wg_prev_rank = 2131231879;
    public static int wg_prev_today = 2131231880;
    public static int wg_row_dark = 2131231881;
    public static int wg_row_light = 2131231882;
    public static int wg_shade_g_12 = 2131231883;
    public static int wg_shade_g_24 = 2131231884;
    public static int wg_shade_g_32 = 2131231885;
    public static int wg_shade_l_12 = 2131231886;
    public static int wg_shade_l_24 = 2131231887;
    public static int wg_shade_l_32 = 2131231888;
    /**
     * wg_shine has only _12 and _32 forms beside the bare name, while the three families above
     * each have _24 as well. A caller that forms wg_shine_24 by analogy finds no such field.
     */
    public static int wg_shine = 2131231889;
    public static int wg_shine_12 = 2131231890;
    public static int wg_shine_32 = 2131231891;
    public static int wg_thumb_dark = 2131231892;
    public static int wg_thumb_light = 2131231893;

    /**
     * The guard matters only to code outside ResourceIds. The 690 fields above stay writable,
     * since none is final.
     */
    private DrawableRes() { }
  }

  /**
   * Six entries in one unbroken run, 2131296256 to 2131296261. The range lies between DrawableRes,
   * which ends at 2131231893, and IdRes, which begins at 2131361807.
   */
  public static final class FontRes {
    /**
     * amiri, amiri_bold and amiri_regular are three separate ids, 2131296256 to 2131296258. The
     * bare name is its own entry, not an alias of either suffixed form. cairo and cairo_vf follow
     * the same bare-plus-suffix shape at 2131296259 and 2131296260, and reem_kufi has no partner.
     */
    public static int amiri = 2131296256;
    public static int amiri_bold = 2131296257;
    public static int amiri_regular = 2131296258;
    public static int cairo = 2131296259;
    public static int cairo_vf = 2131296260;
    public static int reem_kufi = 2131296261;

    private FontRes() { }
  }

  /**
   * 1157 entries, the largest group, spanning 2131361807 (accHero) to 2131363557 (wxBody). Names
   * mix camelCase and snake_case. Long gapless runs share a prefix: 118 btn entries, 67 ed
   * entries, 306 tv entries and 50 wg_ entries each occupy consecutive values.
   */
  public static final class IdRes {
    /**
     * accHero and accKpis (2131361807, 2131361808) open the class. accountChip, next, is 35 higher
     * at 2131361843, so the names beginning acc do not form a single run.
     */
    public static int accHero = 2131361807;
    public static int accKpis = 2131361808;
    public static int accountChip = 2131361843;
    public static int activity_content = 2131361867;
    public static int albumGrid = 2131361871;
    public static int albumHost = 2131361872;
    public static int annDots = 2131361881;
    public static int annHeader = 2131361882;
    public static int appbar = 2131361885;
    public static int attention_running = 2131361889;
    public static int bLastMsgEnd = 2131361895;
    public static int barBackground = 2131361896;
    public static int bgGlass = 2131361903;
    public static int bgSystem = 2131361904;
    public static int bgTheme = 2131361905;
    public static int boxNotFound = 2131361913;
    /**
     * The btn names form one run of 118 entries, from btnAction at 2131361914 to btnYearly at
     * 2131362031. Their order follows character codes, so btnAttRetry precedes btnAttachFile,
     * because 'R' sorts before 'a'.
     */
    public static int btnAction = 2131361914;
    public static int btnActionContainer = 2131361915;
    public static int btnAttRetry = 2131361916;
    public static int btnAttachFile = 2131361917;
    public static int btnAttendanceLog = 2131361918;
    public static int btnBackToList = 2131361919;
    public static int btnBackToMenu = 2131361920;
    public static int btnBubbleMarkAll = 2131361921;
    public static int btnCalToday = 2131361922;
    public static int btnCalWeather = 2131361923;
    public static int btnCall = 2131361924;
    public static int btnCallHistory = 2131361925;
    public static int btnCenter = 2131361926;
    public static int btnChangeAccount = 2131361927;
    public static int btnChest = 2131361928;
    public static int btnClearText = 2131361929;
    public static int btnClose = 2131361930;
    public static int btnContinue = 2131361931;
    public static int btnDaily = 2131361932;
    public static int btnDetailAsk = 2131361933;
    public static int btnDetailBack = 2131361934;
    public static int btnDetailLike = 2131361935;
    public static int btnDetailPlay = 2131361936;
    public static int btnDetailShare = 2131361937;
    public static int btnDetailShareTop = 2131361938;
    public static int btnDone = 2131361939;
    public static int btnEmoji = 2131361940;
    public static int btnFav = 2131361941;
    public static int btnFinBack = 2131361942;
    public static int btnFitBoth = 2131361943;
    public static int btnFollow = 2131361944;
    public static int btnForgotCancel = 2131361945;
    public static int btnForgotPassword = 2131361946;
    public static int btnForgotSend = 2131361947;
    public static int btnForward = 2131361948;
    public static int btnHistoryAction = 2131361949;
    public static int btnLiveLog = 2131361950;
    public static int btnLiveNow = 2131361951;
    public static int btnLogin = 2131361952;
    public static int btnLoginThemeToggle = 2131361953;
    public static int btnMonthly = 2131361954;
    public static int btnMore = 2131361955;
    public static int btnNavClose = 2131361956;
    public static int btnNavTheme = 2131361957;
    public static int btnNavThemeToggle = 2131361958;
    public static int btnNext = 2131361959;
    public static int btnNextDate = 2131361960;
    public static int btnNfRetry = 2131361961;
    public static int btnNfSupport = 2131361962;
    public static int btnNotifBell = 2131361963;
    public static int btnNotifEmptyAll = 2131361964;
    public static int btnOpenMaps = 2131361965;
    public static int btnPList = 2131361966;
    public static int btnPickerClose = 2131361967;
    public static int btnPickerSend = 2131361968;
    public static int btnPinList = 2131361969;
    public static int btnPlayPause = 2131361970;
    public static int btnPlaybackSpeed = 2131361971;
    public static int btnPomoOpen = 2131361972;
    public static int btnPomoPause = 2131361973;
    public static int btnPomoResume = 2131361974;
    public static int btnPomoStop = 2131361975;
    public static int btnPopStart = 2131361976;
    public static int btnPrev = 2131361977;
    public static int btnPrevDate = 2131361978;
    public static int btnPreviewPlay = 2131361979;
    public static int btnQuit = 2131361980;
    public static int btnQuizEmptyAction = 2131361981;
    public static int btnReactHeart = 2131361982;
    public static int btnReactLaugh = 2131361983;
    public static int btnReactMore = 2131361984;
    public static int btnRecCenter = 2131361985;
    public static int btnRecSend = 2131361986;
    public static int btnRecTrash = 2131361987;
    public static int btnRecordAudio = 2131361988;
    public static int btnReplayTour = 2131361989;
    public static int btnReplyCancel = 2131361990;
    public static int btnRetryConnection = 2131361991;
    public static int btnRoomSelClose = 2131361992;
    public static int btnRoomSelPin = 2131361993;
    public static int btnSavedMessages = 2131361994;
    public static int btnScrollCurrent = 2131361995;
    public static int btnSeeAllNotif = 2131361996;
    public static int btnSelArchive = 2131361997;
    public static int btnSelClose = 2131361998;
    public static int btnSelCopy = 2131361999;
    public static int btnSelForward = 2131362000;
    public static int btnSelMark = 2131362001;
    public static int btnSelMore = 2131362002;
    public static int btnSelPin = 2131362003;
    public static int btnSelRead = 2131362004;
    public static int btnSelReply = 2131362005;
    public static int btnSendMessage = 2131362006;
    public static int btnSheetOk = 2131362007;
    public static int btnSheetTheme = 2131362008;
    public static int btnSocialEmail = 2131362009;
    public static int btnSocialFacebook = 2131362010;
    public static int btnSocialInstagram = 2131362011;
    public static int btnSocialWebsite = 2131362012;
    public static int btnSocialWhatsapp = 2131362013;
    public static int btnSpeed = 2131362014;
    public static int btnStStart = 2131362015;
    public static int btnStripHistory = 2131362016;
    public static int btnStripNewCall = 2131362017;
    public static int btnSubjectSearch = 2131362018;
    public static int btnSubjectSort = 2131362019;
    public static int btnSubmitExam = 2131362020;
    public static int btnSupCancel = 2131362021;
    public static int btnSupportLogin = 2131362022;
    public static int btnToggleSearchMessages = 2131362023;
    public static int btnTopTheme = 2131362024;
    public static int btnUnitGuide = 2131362025;
    public static int btnUpdateExit = 2131362026;
    public static int btnUpdateNow = 2131362027;
    public static int btnViewMode = 2131362028;
    public static int btnViewSubjects = 2131362029;
    public static int btnWeekly = 2131362030;
    public static int btnYearly = 2131362031;
    public static int calBlock = 2131362034;
    public static int calCard = 2131362035;
    public static int calExpandHandle = 2131362036;
    public static int calHandleBar = 2131362037;
    public static int calHeaderRow = 2131362038;
    public static int calSegment = 2131362039;
    public static int callStrip = 2131362041;
    public static int cardAnnouncement = 2131362044;
    public static int cardAttIo = 2131362045;
    public static int cardAttSummary = 2131362046;
    public static int cardNotif = 2131362047;
    public static int cardSearchMessages = 2131362048;
    public static int cardSelfTest = 2131362049;
    public static int cbPrivacy = 2131362051;
    public static int cfgBg = 2131362057;
    public static int cfgHide = 2131362058;
    public static int cfgMode = 2131362059;
    public static int cfgPreview = 2131362060;
    public static int cfgRadius = 2131362061;
    public static int cfgSave = 2131362062;
    public static int cfgTitle = 2131362063;
    public static int cfgTrans = 2131362064;
    public static int cfgTransV = 2131362065;
    public static int chatBodyWrap = 2131362069;
    public static int chatListBars = 2131362070;
    public static int chatListHeader = 2131362071;
    public static int chatRoomHeader = 2131362072;
    public static int childPickBar = 2131362075;
    /**
     * Eleven chip entries, 2131362076 to 2131362086. chipGroupContent and chipGroupFilter sit
     * among the single chips only because the list follows spelling, so their position says
     * nothing about grouping.
     */
    public static int chipActive = 2131362076;
    public static int chipAll = 2131362077;
    public static int chipAudio = 2131362078;
    public static int chipCompleted = 2131362079;
    public static int chipGroupContent = 2131362080;
    public static int chipGroupFilter = 2131362081;
    public static int chipImage = 2131362082;
    public static int chipLive = 2131362083;
    public static int chipPdf = 2131362084;
    public static int chipRecorded = 2131362085;
    public static int chipVideo = 2131362086;
    public static int composerHost = 2131362097;
    public static int contactContainer = 2131362101;
    public static int contentFilterBar = 2131362104;
    public static int contentHeader = 2131362105;
    public static int contentPad = 2131362106;
    public static int contentTags = 2131362108;
    /**
     * content_root (2131362109) follows contentTags (2131362108), since '_' sorts after uppercase
     * letters. IdRes also has a plain root at 2131362882, which is a different field.
     */
    public static int content_root = 2131362109;
    public static int customPicker = 2131362119;
    public static int cvIcon = 2131362121;
    public static int cvSearch = 2131362122;
    public static int cvSplashLogo = 2131362123;
    public static int cvUpdateLogo = 2131362124;
    public static int dateBlock = 2131362126;
    public static int dateCard = 2131362127;
    public static int dayNavRow = 2131362129;
    public static int dayPager = 2131362130;
    public static int detailBar = 2131362142;
    public static int detailBody = 2131362143;
    public static int detailHero = 2131362144;
    public static int detailLikeBox = 2131362145;
    public static int detailLikeRing = 2131362146;
    public static int detailMore = 2131362147;
    public static int detailMoreBox = 2131362148;
    public static int detailProgress = 2131362149;
    public static int detailRoot = 2131362150;
    public static int detailScroll = 2131362151;
    public static int detailSheet = 2131362152;
    public static int detailTop = 2131362153;
    public static int detailTopBg = 2131362154;
    public static int detailTopRow = 2131362155;
    public static int discoverCard = 2131362163;
    public static int dotUnread = 2131362165;
    public static int drawer_layout = 2131362174;
    /**
     * Sixty-seven ed entries, from edAdd at 2131362180 through edVTrimView at 2131362246, in one
     * run. The edV names come last because 'V' follows every other initial capital used after ed.
     * edVTrim and edVTrimView are separate ids, 2131362245 and 2131362246.
     */
    public static int edAdd = 2131362180;
    public static int edAdjust = 2131362181;
    public static int edAdjustBar = 2131362182;
    public static int edAdjustRows = 2131362183;
    public static int edAlphaRow = 2131362184;
    public static int edAuto = 2131362185;
    public static int edAutoRing = 2131362186;
    public static int edAutoThumb = 2131362187;
    public static int edBlur = 2131362188;
    public static int edBlurBar = 2131362189;
    public static int edBottom = 2131362190;
    public static int edCaption = 2131362191;
    public static int edCaptionRow = 2131362192;
    public static int edClose = 2131362193;
    public static int edCount = 2131362194;
    public static int edCropBar = 2131362195;
    public static int edCropBtn = 2131362196;
    public static int edCropCancel = 2131362197;
    public static int edCropOk = 2131362198;
    public static int edDoc = 2131362199;
    public static int edDocRing = 2131362200;
    public static int edDocThumb = 2131362201;
    public static int edErase = 2131362202;
    public static int edEraseAll = 2131362203;
    public static int edEraseBar = 2131362204;
    public static int edEraseConn = 2131362205;
    public static int edEraseSeg = 2131362206;
    public static int edEraseTol = 2131362207;
    public static int edEraseTolV = 2131362208;
    public static int edHint = 2131362209;
    public static int edModeCancel = 2131362210;
    public static int edModeOk = 2131362211;
    public static int edModeTitle = 2131362212;
    public static int edModeTop = 2131362213;
    public static int edModeUndo = 2131362214;
    public static int edOrig = 2131362215;
    public static int edOrigRing = 2131362216;
    public static int edOrigThumb = 2131362217;
    public static int edPager = 2131362218;
    public static int edPalette = 2131362219;
    public static int edPen = 2131362220;
    public static int edPenAlpha = 2131362221;
    public static int edPenBar = 2131362222;
    public static int edPos = 2131362223;
    public static int edQuality = 2131362224;
    public static int edQualityBtn = 2131362225;
    public static int edRedo = 2131362226;
    public static int edRoot = 2131362227;
    public static int edRotate = 2131362228;
    public static int edSave = 2131362229;
    public static int edSend = 2131362230;
    public static int edStrip = 2131362231;
    public static int edStripRow = 2131362232;
    public static int edText = 2131362233;
    public static int edTools = 2131362234;
    public static int edTop = 2131362235;
    public static int edTrash = 2131362236;
    public static int edUndo = 2131362237;
    public static int edVCover = 2131362238;
    public static int edVCut = 2131362239;
    public static int edVInfo = 2131362240;
    public static int edVMute = 2131362241;
    public static int edVRange = 2131362242;
    public static int edVRotate = 2131362243;
    public static int edVTools = 2131362244;
    public static int edVTrim = 2131362245;
    public static int edVTrimView = 2131362246;
    public static int emptyChats = 2131362257;
    public static int emptyState = 2131362258;
    /**
     * Eleven et entries, 2131362265 to 2131362275. etSearchSubjects and etSubjectSearch are
     * different fields, 2131362273 and 2131362274, that differ only in word order. Reading the
     * wrong one still compiles, so the exact spelling matters.
     */
    public static int etForgotPhone = 2131362265;
    public static int etMessage = 2131362266;
    public static int etNewPassword = 2131362267;
    public static int etPhone = 2131362268;
    public static int etPickerCaption = 2131362269;
    public static int etSearchChats = 2131362270;
    public static int etSearchMessages = 2131362271;
    public static int etSearchStudent = 2131362272;
    public static int etSearchSubjects = 2131362273;
    public static int etSubjectSearch = 2131362274;
    public static int etTeamSearch = 2131362275;
    public static int evalBlock = 2131362276;
    /**
     * Nine fab entries, 2131362330 to 2131362338. fabScrollContainer and fabScrollDown are
     * adjacent ids, and the container carries no numeric link to what it holds.
     */
    public static int fabColumn = 2131362330;
    public static int fabMention = 2131362331;
    public static int fabMessages = 2131362332;
    public static int fabNewChat = 2131362333;
    public static int fabScrollContainer = 2131362334;
    public static int fabScrollDown = 2131362335;
    public static int fabTasks = 2131362336;
    public static int fabToday = 2131362337;
    public static int fabUpload = 2131362338;
    public static int filterBar = 2131362344;
    public static int finScroll = 2131362345;
    public static int financialsRoot = 2131362346;
    public static int flAttStateIcon = 2131362360;
    public static int flNode = 2131362361;
    public static int flProgress = 2131362362;
    public static int flSubjectTile = 2131362363;
    public static int flTile = 2131362364;
    public static int glNavItems = 2131362375;
    public static int groupIconWrap = 2131362381;
    public static int group_account = 2131362382;
    public static int group_financial = 2131362384;
    public static int group_settings = 2131362385;
    public static int group_study = 2131362386;
    public static int group_teaching = 2131362387;
    public static int headerFinancials = 2131362391;
    public static int headerLayout = 2131362392;
    public static int headerProfileTap = 2131362393;
    public static int helpContainer = 2131362395;
    public static int historyBody = 2131362400;
    public static int historyLoading = 2131362401;
    public static int historyState = 2131362402;
    public static int historyStateIconWrap = 2131362403;
    public static int homePager = 2131362406;
    public static int homePills = 2131362407;
    public static int homeQuick = 2131362408;
    public static int homeScroll = 2131362409;
    public static int homeSkeleton = 2131362410;
    /**
     * icon_, ind_, lbl_ and tab_ each name the same five words: home, materials, messages, reports
     * and schedule. ind_ (2131362430 to 2131362434), lbl_ (2131362542 to 2131362546) and tab_
     * (2131363049 to 2131363053) are gapless. icon_ skips 2131362419 between icon_messages and
     * icon_reports, so an offset from icon_home works for the first three words only.
     */
    public static int icon_home = 2131362416;
    public static int icon_materials = 2131362417;
    public static int icon_messages = 2131362418;
    public static int icon_reports = 2131362420;
    public static int icon_schedule = 2131362421;
    public static int imageView = 2131362426;
    public static int imgSheetIcon = 2131362427;
    public static int ind_home = 2131362430;
    public static int ind_materials = 2131362431;
    public static int ind_messages = 2131362432;
    public static int ind_reports = 2131362433;
    public static int ind_schedule = 2131362434;
    public static int indexContainer = 2131362436;
    public static int indexScroll = 2131362437;
    public static int inputRow = 2131362439;
    public static int itemContainer = 2131362444;
    /**
     * Forty-seven iv entries, from ivAnnImage at 2131362446 to ivVoiceAvatar at 2131362492, in one
     * run. The run holds pairs such as ivReplyQuoteThumb and ivReplyThumb, which are separate ids
     * one apart.
     */
    public static int ivAnnImage = 2131362446;
    public static int ivAttIoIcon = 2131362447;
    public static int ivAttStateIcon = 2131362448;
    public static int ivCardIcon = 2131362449;
    public static int ivChatIcon = 2131362450;
    public static int ivChipPhoto = 2131362451;
    public static int ivComposeChild = 2131362452;
    public static int ivCover = 2131362453;
    public static int ivDetailHeart = 2131362454;
    public static int ivDetailImage = 2131362455;
    public static int ivEmptyArt = 2131362456;
    public static int ivEmptyChats = 2131362457;
    public static int ivGateMascot = 2131362458;
    public static int ivGroupIcon = 2131362459;
    public static int ivHistoryState = 2131362460;
    public static int ivLoginLogo = 2131362461;
    public static int ivLoginMascot = 2131362462;
    public static int ivMascot = 2131362463;
    public static int ivMediaThumb = 2131362464;
    public static int ivMsgStatus = 2131362465;
    public static int ivMuted = 2131362466;
    public static int ivNavPhoto = 2131362467;
    public static int ivNodeIcon = 2131362468;
    public static int ivNotifIcon = 2131362469;
    public static int ivPage = 2131362470;
    public static int ivPdfPreview = 2131362471;
    public static int ivPickThumb = 2131362472;
    public static int ivPomoGlow = 2131362473;
    public static int ivQuestion = 2131362474;
    public static int ivQuizIcon = 2131362475;
    public static int ivQuizMascot = 2131362476;
    public static int ivQuizPending = 2131362477;
    public static int ivReplyQuoteThumb = 2131362478;
    public static int ivReplyThumb = 2131362479;
    public static int ivResumeIcon = 2131362480;
    public static int ivRoomAvatar = 2131362481;
    public static int ivSettingsPhoto = 2131362482;
    public static int ivSheetPhoto = 2131362483;
    public static int ivStMascot = 2131362484;
    public static int ivStripHistory = 2131362485;
    public static int ivStripNewCall = 2131362486;
    public static int ivSubjectIcon = 2131362487;
    public static int ivTeamKid = 2131362488;
    public static int ivTileIcon = 2131362489;
    public static int ivVerdict = 2131362490;
    public static int ivVerified = 2131362491;
    public static int ivVoiceAvatar = 2131362492;
    /**
     * Thirty-six la entries, 2131362495 to 2131362530, in camelCase. They are distinct from the
     * snake_case la_ colors in ColorRes. laRing1, laRing2 and laRing3 are consecutive at
     * 2131362512 to 2131362514.
     */
    public static int laAlarmCol = 2131362495;
    public static int laAlarmPane = 2131362496;
    public static int laAtt = 2131362497;
    public static int laCheck = 2131362498;
    public static int laCore = 2131362499;
    public static int laEndNow = 2131362500;
    public static int laExtendBtn = 2131362501;
    public static int laGrab = 2131362502;
    public static int laLoading = 2131362503;
    public static int laNext = 2131362504;
    public static int laNextChips = 2131362505;
    public static int laNextName = 2131362506;
    public static int laNextWhen = 2131362507;
    public static int laNoNext = 2131362508;
    public static int laOptions = 2131362509;
    public static int laOther = 2131362510;
    public static int laPill = 2131362511;
    public static int laRing1 = 2131362512;
    public static int laRing2 = 2131362513;
    public static int laRing3 = 2131362514;
    public static int laRoot = 2131362515;
    public static int laScrim = 2131362516;
    public static int laSheet = 2131362517;
    public static int laSubject = 2131362518;
    public static int laSumCard = 2131362519;
    public static int laSumCol = 2131362520;
    public static int laSumDone = 2131362521;
    public static int laSumHomework = 2131362522;
    public static int laSumLabel = 2131362523;
    public static int laSummary = 2131362524;
    public static int laTags = 2131362525;
    public static int laTime = 2131362526;
    public static int laTimer = 2131362527;
    public static int laTrack = 2131362528;
    public static int laVol = 2131362529;
    public static int laVolText = 2131362530;
    public static int layoutAudioPlayer = 2131362533;
    public static int layoutBubble = 2131362534;
    public static int layoutChatList = 2131362535;
    public static int layoutChatRoom = 2131362536;
    public static int layoutEmpty = 2131362537;
    public static int layoutExamContainer = 2131362538;
    public static int layoutNavHeader = 2131362539;
    public static int layoutPrivateCourses = 2131362540;
    public static int layoutResultContainer = 2131362541;
    public static int lbl_home = 2131362542;
    public static int lbl_materials = 2131362543;
    public static int lbl_messages = 2131362544;
    public static int lbl_reports = 2131362545;
    public static int lbl_schedule = 2131362546;
    public static int lectureRoot = 2131362547;
    public static int liveBack = 2131362557;
    public static int liveBadge = 2131362558;
    public static int liveCenter = 2131362559;
    public static int liveCenterAvatar = 2131362560;
    public static int liveCenterText = 2131362561;
    public static int liveChatClose = 2131362562;
    public static int liveChatEmpty = 2131362563;
    public static int liveChatInput = 2131362564;
    public static int liveChatInputRow = 2131362565;
    public static int liveChatList = 2131362566;
    public static int liveChatPanel = 2131362567;
    public static int liveChatSend = 2131362568;
    public static int liveControls = 2131362569;
    public static int liveInfo = 2131362570;
    public static int liveLogContent = 2131362571;
    public static int liveMain = 2131362572;
    public static int liveProgress = 2131362573;
    public static int liveRoot = 2131362574;
    public static int liveSelf = 2131362575;
    public static int liveSelfWrap = 2131362576;
    public static int liveStart = 2131362577;
    public static int liveSub = 2131362578;
    public static int liveTitle = 2131362579;
    public static int liveToast = 2131362580;
    public static int liveTop = 2131362581;
    /**
     * Forty ll entries, from llAnswer at 2131362582 to llTpUnits at 2131362621, in one run,
     * followed directly by the loc entries at 2131362622.
     */
    public static int llAnswer = 2131362582;
    public static int llAttDate = 2131362583;
    public static int llAttPeriods = 2131362584;
    public static int llAttProg = 2131362585;
    public static int llAttProgCap = 2131362586;
    public static int llAttPunches = 2131362587;
    public static int llAttRules = 2131362588;
    public static int llAttSkeleton = 2131362589;
    public static int llAttState = 2131362590;
    public static int llAttStateChip = 2131362591;
    public static int llAttStats = 2131362592;
    public static int llBank = 2131362593;
    public static int llBanner = 2131362594;
    public static int llBottom = 2131362595;
    public static int llCard = 2131362596;
    public static int llCardBody = 2131362597;
    public static int llCards = 2131362598;
    public static int llChatFilters = 2131362599;
    public static int llCheckInOut = 2131362600;
    public static int llChests = 2131362601;
    public static int llContent = 2131362602;
    public static int llCourses = 2131362603;
    public static int llEmpty = 2131362604;
    public static int llFeedback = 2131362605;
    public static int llNavFamily = 2131362606;
    public static int llNavList = 2131362607;
    public static int llNotifFilters = 2131362608;
    public static int llPath = 2131362609;
    public static int llQuestionsContainer = 2131362610;
    public static int llResume = 2131362611;
    public static int llSections = 2131362612;
    public static int llShop = 2131362613;
    public static int llStations = 2131362614;
    public static int llStats = 2131362615;
    public static int llStatusBar = 2131362616;
    public static int llSubjectPanel = 2131362617;
    public static int llTae = 2131362618;
    public static int llTop = 2131362619;
    public static int llTpPeers = 2131362620;
    public static int llTpUnits = 2131362621;
    public static int locCard = 2131362622;
    public static int locGrab = 2131362623;
    public static int locMini = 2131362624;
    public static int locStats = 2131362625;
    public static int loginCard = 2131362626;
    public static int loginCardBody = 2131362627;
    public static int loginGlow = 2131362628;
    public static int loginOrbit = 2131362629;
    public static int loginOwnerLogo = 2131362630;
    public static int loginPowered = 2131362631;
    /**
     * Fifteen lz entries, 2131362632 to 2131362646. Several repeat words from the la run, such as
     * Core, Pill, Track, Vol and Ring1 to Ring3, as separate ids: lzRing1 is 2131362639, while
     * laRing1 is 2131362512.
     */
    public static int lzCol = 2131362632;
    public static int lzCore = 2131362633;
    public static int lzFine = 2131362634;
    public static int lzLast = 2131362635;
    public static int lzLastText = 2131362636;
    public static int lzPill = 2131362637;
    public static int lzPin = 2131362638;
    public static int lzRing1 = 2131362639;
    public static int lzRing2 = 2131362640;
    public static int lzRing3 = 2131362641;
    public static int lzRoot = 2131362642;
    public static int lzSub = 2131362643;
    public static int lzTitle = 2131362644;
    public static int lzTrack = 2131362645;
    public static int lzVol = 2131362646;
    /**
     * mDark, mLight and mSystem (2131362648 to 2131362650) and bgGlass, bgSystem and bgTheme
     * (2131361903 to 2131361905) are separate three-entry sets. The word System names two
     * different ids, mSystem and bgSystem.
     */
    public static int mDark = 2131362648;
    public static int mLight = 2131362649;
    public static int mSystem = 2131362650;
    public static int mediaContainer = 2131362676;
    public static int mentionFabWrap = 2131362679;
    public static int modeContainer = 2131362683;
    public static int monthPager = 2131362684;
    public static int monthlyGrid = 2131362691;
    /**
     * Twenty-two nav_ entries, 2131362717 to 2131362738, in one run. nav_view, the last of them,
     * sorts after nav_teacher_exams and nav_todo because of spelling alone.
     */
    public static int nav_auto_quizzes = 2131362717;
    public static int nav_child_location = 2131362718;
    public static int nav_daily_report = 2131362719;
    public static int nav_evaluation = 2131362720;
    public static int nav_financials = 2131362721;
    public static int nav_logout = 2131362722;
    public static int nav_messages = 2131362723;
    public static int nav_notifications = 2131362724;
    public static int nav_online_lectures = 2131362725;
    public static int nav_profile = 2131362726;
    public static int nav_report = 2131362727;
    public static int nav_schedule = 2131362728;
    public static int nav_self_test = 2131362729;
    public static int nav_settings = 2131362730;
    public static int nav_statement = 2131362731;
    public static int nav_students_payments = 2131362732;
    public static int nav_study_hours = 2131362733;
    public static int nav_subjects = 2131362734;
    public static int nav_switch_role = 2131362735;
    public static int nav_teacher_exams = 2131362736;
    public static int nav_todo = 2131362737;
    public static int nav_view = 2131362738;
    public static int notifBellContainer = 2131362754;
    public static int notifBubbleArrow = 2131362755;
    public static int notifBubbleCard = 2131362756;
    public static int notifBubbleContainer = 2131362757;
    public static int notifCard = 2131362758;
    public static int notifContainer = 2131362759;
    public static int notifEmpty = 2131362760;
    public static int notifEmptyOrbit = 2131362761;
    public static int notifIconWrap = 2131362762;
    public static int orbAtom = 2131362785;
    public static int orbBook = 2131362786;
    public static int orbBulb = 2131362787;
    public static int orbPen = 2131362788;
    public static int ownerLogo = 2131362792;
    public static int pSegs = 2131362793;
    public static int pTextWrap = 2131362794;
    public static int pager = 2131362796;
    public static int pbGate = 2131362805;
    public static int pbIsland = 2131362806;
    public static int pbLoading = 2131362807;
    public static int pbPomoBreak = 2131362808;
    public static int pbPomoDim = 2131362809;
    public static int pbPomoFocus = 2131362810;
    public static int pbSection = 2131362811;
    public static int pcComposer = 2131362812;
    public static int pcEmpty = 2131362813;
    public static int pcInput = 2131362814;
    public static int pcList = 2131362815;
    public static int pcScroll = 2131362816;
    public static int pcSend = 2131362817;
    public static int pcStrip = 2131362818;
    public static int pdfCard = 2131362819;
    public static int personalBar = 2131362822;
    public static int pgCrop = 2131362823;
    public static int pgHost = 2131362824;
    public static int pgImage = 2131362825;
    public static int pgOverlay = 2131362826;
    public static int pickDim = 2131362827;
    public static int pickerBottom = 2131362828;
    public static int pickerRoot = 2131362829;
    public static int pickerTop = 2131362830;
    public static int pillAttend = 2131362831;
    public static int pillTasks = 2131362832;
    public static int pinSegs = 2131362834;
    public static int pinTextWrap = 2131362835;
    public static int pinnedBar = 2131362836;
    public static int poweredBy = 2131362840;
    public static int progressBar = 2131362843;
    public static int pvAnnTeaser = 2131362846;
    public static int quizBadge = 2131362847;
    public static int quizBar = 2131362848;
    public static int quizBarFill = 2131362849;
    public static int quizBarRest = 2131362850;
    public static int quizCard = 2131362851;
    public static int quizEmptyCard = 2131362852;
    public static int quizEmptyText = 2131362853;
    public static int quizHeader = 2131362854;
    public static int quizIconWrap = 2131362855;
    public static int quizMascot = 2131362856;
    public static int quizMascotRing = 2131362857;
    /**
     * r12, r24 and r32 are consecutive, 2131362858 to 2131362860. The numbers are part of the
     * spelling, and the ids carry no size: r32 is simply two above r12.
     */
    public static int r12 = 2131362858;
    public static int r24 = 2131362859;
    public static int r32 = 2131362860;
    public static int reactionsRow = 2131362863;
    public static int recDot = 2131362864;
    public static int recSendFrame = 2131362865;
    public static int recordPanel = 2131362866;
    public static int replyBar = 2131362870;
    public static int replyPill = 2131362871;
    public static int replyQuote = 2131362872;
    public static int reportsList = 2131362874;
    public static int ribbonAtt = 2131362876;
    public static int roomToolbar = 2131362881;
    public static int root = 2131362882;
    public static int rootGallery = 2131362883;
    public static int rootMedia = 2131362884;
    public static int rowBiometric = 2131362887;
    public static int rowChangePin = 2131362888;
    public static int rowPrivacy = 2131362889;
    public static int rowTeamTeachers = 2131362890;
    public static int rowVersion = 2131362891;
    /**
     * Twenty rv entries, 2131362894 to 2131362913, in one run. rvAllAnnouncements and
     * rvAnnouncements are separate ids one apart, and rvDaily and rvDailyQuizzes are likewise.
     */
    public static int rvAllAnnouncements = 2131362894;
    public static int rvAnnouncements = 2131362895;
    public static int rvChatList = 2131362896;
    public static int rvDaily = 2131362897;
    public static int rvDailyQuizzes = 2131362898;
    public static int rvDayEvents = 2131362899;
    public static int rvExamHistory = 2131362900;
    public static int rvLectures = 2131362901;
    public static int rvMessages = 2131362902;
    public static int rvNotifications = 2131362903;
    public static int rvPath = 2131362904;
    public static int rvPicker = 2131362905;
    public static int rvPrivateDues = 2131362906;
    public static int rvReportSubjects = 2131362907;
    public static int rvSections = 2131362908;
    public static int rvStudentsInSubject = 2131362909;
    public static int rvStudentsList = 2131362910;
    public static int rvSubjects = 2131362911;
    public static int rvSubjectsGroups = 2131362912;
    public static int rvWithdrawals = 2131362913;
    public static int sbHue = 2131362917;
    public static int schemeContainer = 2131362919;
    public static int scrollChatFilters = 2131362922;
    public static int scrollGate = 2131362923;
    public static int scrollLogin = 2131362926;
    public static int scrollNotifFilters = 2131362927;
    public static int secAbout = 2131362940;
    public static int secAppearance = 2131362941;
    public static int secContact = 2131362942;
    public static int secHelp = 2131362943;
    public static int secNotif = 2131362944;
    public static int secSecurity = 2131362945;
    public static int secStorage = 2131362946;
    public static int seek = 2131362947;
    public static int selBar = 2131362949;
    public static int selectionBar = 2131362952;
    public static int settingsScroll = 2131362954;
    public static int shellCoord = 2131362957;
    public static int socialRow = 2131362971;
    public static int sortRow = 2131362972;
    /**
     * Ten splash entries, 2131362980 to 2131362989. IdRes also has tvSplashBrand, tvSplashStatus,
     * tvSplashTitle and tvSplashVersion in the tv run, which are different fields from
     * splashStatus here.
     */
    public static int splashBar = 2131362980;
    public static int splashGlow = 2131362981;
    public static int splashOrbit = 2131362982;
    public static int splashPattern = 2131362983;
    public static int splashPulse = 2131362984;
    public static int splashRing = 2131362985;
    public static int splashRoot = 2131362986;
    public static int splashStage = 2131362987;
    public static int splashStatus = 2131362988;
    public static int splashTitleBlock = 2131362989;
    public static int stDelete = 2131362999;
    public static int stDur = 2131363000;
    public static int stFrame = 2131363001;
    public static int stRoot = 2131363002;
    public static int stThumb = 2131363003;
    public static int stVidTag = 2131363004;
    public static int statusScrim = 2131363012;
    public static int stepIdent = 2131363014;
    public static int stepPass = 2131363015;
    public static int storageContainer = 2131363017;
    public static int subjectIcon = 2131363019;
    public static int subjectTags = 2131363020;
    public static int summaryRow = 2131363023;
    /**
     * Eleven sup entries, 2131363024 to 2131363034. The tvSup entries sit in the tv run, not next
     * to these.
     */
    public static int supCard = 2131363024;
    public static int supCodeBox = 2131363025;
    public static int supEmpty = 2131363026;
    public static int supGlow = 2131363027;
    public static int supList = 2131363028;
    public static int supOrbit = 2131363029;
    public static int supScroll = 2131363030;
    public static int supShield = 2131363031;
    public static int supSummary = 2131363032;
    public static int supSwipe = 2131363033;
    public static int supTop = 2131363034;
    public static int svAttPeriods = 2131363037;
    public static int svTae = 2131363038;
    public static int swAppLock = 2131363039;
    public static int swBiometric = 2131363040;
    /**
     * sw_quiet (2131363041) sits between swBiometric and swipeAccounts because '_' falls between
     * 'B' and 'i' in character order. Its snake_case spelling does not move it out of the sw
     * group.
     */
    public static int sw_quiet = 2131363041;
    public static int swipeAccounts = 2131363042;
    public static int swipeHintWrap = 2131363043;
    public static int swipeNav = 2131363044;
    public static int swipeRefresh = 2131363045;
    public static int swipeTae = 2131363046;
    public static int swipeTp = 2131363047;
    public static int tab_home = 2131363049;
    public static int tab_materials = 2131363050;
    public static int tab_messages = 2131363051;
    public static int tab_reports = 2131363052;
    public static int tab_schedule = 2131363053;
    public static int taeBottom = 2131363054;
    public static int tcDemo = 2131363068;
    public static int tcMeter = 2131363069;
    public static int tcP = 2131363070;
    public static int tcS = 2131363071;
    public static int teamPanel = 2131363072;
    public static int teamRows = 2131363073;
    public static int themeContainer = 2131363092;
    public static int tilIdent = 2131363093;
    public static int tilPass = 2131363094;
    public static int tileTotal = 2131363095;
    public static int toolbar = 2131363101;
    public static int topBar = 2131363103;
    public static int tourHelpContainer = 2131363106;
    public static int tpHero = 2131363107;
    public static int tpPeriods = 2131363108;
    /**
     * The tv names form one run of 306 entries, from tvAbout at 2131363120 to tvWelcome at
     * 2131363425. Suffixed variants such as tvAttStatus and tvAttStatus2 are separate consecutive
     * ids, not indexes into a set.
     */
    public static int tvAbout = 2131363120;
    public static int tvAccNote = 2131363121;
    public static int tvAllAnnEmpty = 2131363122;
    public static int tvAllAnnTitle = 2131363123;
    public static int tvAnnBadge = 2131363124;
    public static int tvAnnBody = 2131363125;
    public static int tvAnnCount = 2131363126;
    public static int tvAnnDate = 2131363127;
    public static int tvAnnEmpty = 2131363128;
    public static int tvAnnLikes = 2131363129;
    public static int tvAnnPin = 2131363130;
    public static int tvAnnSeeAll = 2131363131;
    public static int tvAnnTag = 2131363132;
    public static int tvAnnTitle = 2131363133;
    public static int tvArchiveHeader = 2131363134;
    public static int tvAttCount = 2131363135;
    public static int tvAttCountKey = 2131363136;
    public static int tvAttDiff = 2131363137;
    public static int tvAttDuration = 2131363138;
    public static int tvAttFirst = 2131363139;
    public static int tvAttFullDate = 2131363140;
    public static int tvAttIn = 2131363141;
    public static int tvAttInside = 2131363142;
    public static int tvAttIoTitle = 2131363143;
    public static int tvAttLast = 2131363144;
    public static int tvAttLegendPresence = 2131363145;
    public static int tvAttLegendSched = 2131363146;
    public static int tvAttNum = 2131363147;
    public static int tvAttOut = 2131363148;
    public static int tvAttPct = 2131363149;
    public static int tvAttRejected = 2131363150;
    public static int tvAttSched = 2131363151;
    public static int tvAttSession = 2131363152;
    public static int tvAttState = 2131363153;
    public static int tvAttStateChip = 2131363154;
    public static int tvAttStatus = 2131363155;
    public static int tvAttStatus2 = 2131363156;
    public static int tvAttSubjects = 2131363157;
    public static int tvAttWeek = 2131363158;
    public static int tvAudioTime = 2131363159;
    public static int tvBannerKicker = 2131363160;
    public static int tvBannerMeta = 2131363161;
    public static int tvBannerTitle = 2131363162;
    public static int tvBrand = 2131363163;
    public static int tvBubble = 2131363164;
    public static int tvBubbleNew = 2131363165;
    public static int tvCalDateAndRoom = 2131363166;
    public static int tvCalSub = 2131363167;
    public static int tvCalSubject = 2131363168;
    public static int tvCalTime = 2131363169;
    public static int tvCallsCount = 2131363170;
    public static int tvCancelledClasses = 2131363171;
    public static int tvCardLabel = 2131363172;
    public static int tvCardValue = 2131363173;
    public static int tvChatCount = 2131363174;
    public static int tvChatIcon = 2131363175;
    public static int tvChatName = 2131363176;
    public static int tvChatType = 2131363177;
    public static int tvChests = 2131363178;
    public static int tvChestsHeader = 2131363179;
    public static int tvChildTag = 2131363180;
    public static int tvChipLetter = 2131363181;
    public static int tvChipName = 2131363182;
    public static int tvChipSub = 2131363183;
    public static int tvCode = 2131363184;
    public static int tvCombo = 2131363185;
    public static int tvCompletedClasses = 2131363186;
    public static int tvComposerWarn = 2131363187;
    public static int tvContentCount = 2131363188;
    public static int tvContentStatus = 2131363189;
    public static int tvContentTeacher = 2131363190;
    public static int tvContentTitle = 2131363191;
    public static int tvContentTypes = 2131363192;
    public static int tvCorrect = 2131363193;
    public static int tvCorrectAnswers = 2131363194;
    public static int tvCounter = 2131363195;
    public static int tvCur = 2131363196;
    public static int tvDailyDate = 2131363197;
    public static int tvDailyMonth = 2131363198;
    public static int tvDailyTitle = 2131363199;
    public static int tvDateSeparator = 2131363200;
    public static int tvDayCardDiff = 2131363201;
    public static int tvDayCardNum = 2131363202;
    public static int tvDayCardWeek = 2131363203;
    public static int tvDayCardYM = 2131363204;
    public static int tvDetailBadge = 2131363205;
    public static int tvDetailDate = 2131363206;
    public static int tvDetailLead = 2131363207;
    public static int tvDetailLikes = 2131363208;
    public static int tvDetailPin = 2131363209;
    public static int tvDetailPlus = 2131363210;
    public static int tvDetailTag = 2131363211;
    public static int tvDetailTitle = 2131363212;
    public static int tvDetailTopTitle = 2131363213;
    public static int tvDialogTitle = 2131363214;
    public static int tvDur = 2131363215;
    public static int tvDuration = 2131363216;
    public static int tvEmpty = 2131363217;
    public static int tvEmptyText = 2131363218;
    public static int tvExamDate = 2131363219;
    public static int tvExamTime = 2131363220;
    public static int tvExamTitle = 2131363221;
    public static int tvExplain = 2131363222;
    public static int tvFinalMark = 2131363223;
    public static int tvFloatDate = 2131363224;
    public static int tvFreezes = 2131363225;
    public static int tvGateEmpty = 2131363226;
    public static int tvGateHello = 2131363227;
    public static int tvGateSectionTitle = 2131363228;
    public static int tvGateSub = 2131363229;
    public static int tvGems = 2131363230;
    public static int tvGroupCount = 2131363231;
    public static int tvGroupName = 2131363232;
    public static int tvHeaderReceived = 2131363233;
    public static int tvHeadline = 2131363234;
    public static int tvHint = 2131363235;
    public static int tvHistoryDate = 2131363236;
    public static int tvHistoryEmpty = 2131363237;
    public static int tvHistoryRel = 2131363238;
    public static int tvHomeEvalLabel = 2131363239;
    public static int tvHomeEvalPercent = 2131363240;
    public static int tvIslandCount = 2131363241;
    public static int tvIslandTitle = 2131363242;
    public static int tvJump = 2131363243;
    public static int tvLastMessage = 2131363244;
    public static int tvLastMsgTime = 2131363245;
    public static int tvLastSeen = 2131363246;
    public static int tvLectureStatus = 2131363247;
    public static int tvLectureTitle = 2131363248;
    public static int tvLocAvatar = 2131363249;
    public static int tvLocChip = 2131363250;
    public static int tvLocHint = 2131363251;
    public static int tvLocNear = 2131363252;
    public static int tvLocSub = 2131363253;
    public static int tvLocTitle = 2131363254;
    public static int tvLoginGreeting = 2131363255;
    public static int tvLoginStepHint = 2131363256;
    public static int tvMarker = 2131363257;
    public static int tvMentionBadge = 2131363258;
    public static int tvMentionCount = 2131363259;
    public static int tvMessageText = 2131363260;
    public static int tvMiniAv = 2131363261;
    public static int tvMiniName = 2131363262;
    public static int tvMiniSub = 2131363263;
    public static int tvMiniUp = 2131363264;
    public static int tvMotivation = 2131363265;
    public static int tvMultiplier = 2131363266;
    public static int tvName = 2131363267;
    public static int tvNavAttLogLabel = 2131363268;
    public static int tvNavCheckIn = 2131363269;
    public static int tvNavCheckOut = 2131363270;
    public static int tvNavInLabel = 2131363271;
    public static int tvNavInStatus = 2131363272;
    public static int tvNavLive = 2131363273;
    public static int tvNavName = 2131363274;
    public static int tvNavOutLabel = 2131363275;
    public static int tvNavOutStatus = 2131363276;
    public static int tvNavRole = 2131363277;
    public static int tvNewBadge = 2131363278;
    public static int tvNewMsgCount = 2131363279;
    public static int tvNodeLabel = 2131363280;
    public static int tvNodeMastery = 2131363281;
    public static int tvNodeNum = 2131363282;
    public static int tvNotifBody = 2131363283;
    public static int tvNotifChild = 2131363284;
    public static int tvNotifCount = 2131363285;
    public static int tvNotifEmptySub = 2131363286;
    public static int tvNotifEmptyTitle = 2131363287;
    public static int tvNotifHead = 2131363288;
    public static int tvNotifTime = 2131363289;
    public static int tvNotifTitle = 2131363290;
    public static int tvOwnerAr = 2131363291;
    public static int tvOwnerEn = 2131363292;
    public static int tvPLabel = 2131363293;
    public static int tvPSnippet = 2131363294;
    public static int tvPaid = 2131363295;
    public static int tvPdfMeta = 2131363296;
    public static int tvPdfName = 2131363297;
    public static int tvPercentage = 2131363298;
    public static int tvPeriodName = 2131363299;
    public static int tvPickBadge = 2131363300;
    public static int tvPickCap = 2131363301;
    public static int tvPickVideo = 2131363302;
    public static int tvPinnedLabel = 2131363303;
    public static int tvPinnedSnippet = 2131363304;
    public static int tvPomoPill = 2131363305;
    public static int tvPomoSub = 2131363306;
    public static int tvPomoTime = 2131363307;
    public static int tvPomoTitle = 2131363308;
    public static int tvPopMastery = 2131363309;
    public static int tvPopSub = 2131363310;
    public static int tvPopTitle = 2131363311;
    public static int tvPrivacyConsent = 2131363312;
    public static int tvPrompt = 2131363313;
    public static int tvQuizAvgChip = 2131363314;
    public static int tvQuizEmptyAction = 2131363315;
    public static int tvQuizHistoryLink = 2131363316;
    public static int tvQuizPercent = 2131363317;
    public static int tvQuizSubject = 2131363318;
    public static int tvQuizSubjectName = 2131363319;
    public static int tvQuizSummary = 2131363320;
    public static int tvQuizTitle = 2131363321;
    public static int tvQuizType = 2131363322;
    public static int tvQuizVerdict = 2131363323;
    public static int tvQuizzesEmpty = 2131363324;
    public static int tvRange = 2131363325;
    public static int tvReactionBadge = 2131363326;
    public static int tvRecTimer = 2131363327;
    public static int tvRemaining = 2131363328;
    public static int tvRemainingClasses = 2131363329;
    public static int tvReply = 2131363330;
    public static int tvReplyName = 2131363331;
    public static int tvReplyQuoteName = 2131363332;
    public static int tvReplyQuoteSnippet = 2131363333;
    public static int tvReplySnippet = 2131363334;
    public static int tvReportAverage = 2131363335;
    public static int tvReportQuizzes = 2131363336;
    public static int tvReportRank = 2131363337;
    public static int tvReportsEmpty = 2131363338;
    public static int tvReportsSummary = 2131363339;
    public static int tvResumeKicker = 2131363340;
    public static int tvResumeTitle = 2131363341;
    public static int tvReturnTeacher = 2131363342;
    public static int tvRevenue = 2131363343;
    public static int tvRoomAvatar = 2131363344;
    public static int tvRoomName = 2131363345;
    public static int tvRoomSelCount = 2131363346;
    public static int tvRoomStatus = 2131363347;
    public static int tvSelCount = 2131363348;
    public static int tvSemester = 2131363349;
    public static int tvSender = 2131363350;
    public static int tvSenderNameRole = 2131363351;
    public static int tvSettingsName = 2131363352;
    public static int tvSettingsPhone = 2131363353;
    public static int tvSettingsRole = 2131363354;
    public static int tvShare = 2131363355;
    public static int tvSheetMsg = 2131363356;
    public static int tvSheetName = 2131363357;
    public static int tvSheetRole = 2131363358;
    public static int tvSheetTitle = 2131363359;
    public static int tvShowExamHistory = 2131363360;
    public static int tvSkeletonHint = 2131363361;
    public static int tvSlideCancel = 2131363362;
    public static int tvSplashBrand = 2131363363;
    public static int tvSplashStatus = 2131363364;
    public static int tvSplashTitle = 2131363365;
    public static int tvSplashVersion = 2131363366;
    public static int tvStSub = 2131363367;
    public static int tvStTitle = 2131363368;
    public static int tvStatus = 2131363369;
    public static int tvStreak = 2131363370;
    public static int tvStripMissed = 2131363371;
    public static int tvStudentName = 2131363372;
    public static int tvSub = 2131363373;
    public static int tvSubCancelled = 2131363374;
    public static int tvSubCompleted = 2131363375;
    public static int tvSubRemaining = 2131363376;
    public static int tvSubject = 2131363377;
    public static int tvSubjectGroupName = 2131363378;
    public static int tvSubjectMeta = 2131363379;
    public static int tvSubjectName = 2131363380;
    public static int tvSubjectNudge = 2131363381;
    public static int tvSubjectsSummary = 2131363382;
    public static int tvSumAvg = 2131363383;
    public static int tvSumAvgLabel = 2131363384;
    public static int tvSumCount = 2131363385;
    public static int tvSumCountLabel = 2131363386;
    public static int tvSumThird = 2131363387;
    public static int tvSumThirdLabel = 2131363388;
    public static int tvSupDevice = 2131363389;
    public static int tvSupLeft = 2131363390;
    public static int tvSupSub = 2131363391;
    public static int tvSupTitle = 2131363392;
    public static int tvSwipeHint = 2131363393;
    public static int tvSwitchChildHint = 2131363394;
    public static int tvTabChatCount = 2131363395;
    public static int tvTaskLabel = 2131363396;
    public static int tvTeacherName = 2131363397;
    public static int tvTeamAbsent = 2131363398;
    public static int tvTeamEmpty = 2131363399;
    public static int tvTeamKidName = 2131363400;
    public static int tvTeamKidStatus = 2131363401;
    public static int tvTeamKidSub = 2131363402;
    public static int tvTeamPresent = 2131363403;
    public static int tvTeamTeachersSub = 2131363404;
    public static int tvTeamTotal = 2131363405;
    public static int tvTeamTotalLabel = 2131363406;
    public static int tvThemeName = 2131363407;
    public static int tvTileBadge = 2131363408;
    public static int tvTileCaption = 2131363409;
    public static int tvTime = 2131363410;
    public static int tvTimer = 2131363411;
    public static int tvTitle = 2131363412;
    public static int tvTotalClasses = 2131363413;
    public static int tvTotalReceived = 2131363414;
    public static int tvTotalShare = 2131363415;
    public static int tvTpNote = 2131363416;
    public static int tvTpSub = 2131363417;
    public static int tvUnitContent = 2131363418;
    public static int tvUnreadBadge = 2131363419;
    public static int tvUpdateMessage = 2131363420;
    public static int tvUpdateTitle = 2131363421;
    public static int tvVerdict = 2131363422;
    public static int tvVersion = 2131363423;
    public static int tvVideoDuration = 2131363424;
    public static int tvWelcome = 2131363425;
    /**
     * Fifteen upd entries, 2131363430 to 2131363444. The four ids before them, 2131363426 to
     * 2131363429, belong to no field.
     */
    public static int updBig = 2131363430;
    public static int updChip = 2131363431;
    public static int updContent = 2131363432;
    public static int updDone = 2131363433;
    public static int updErr = 2131363434;
    public static int updErrBody = 2131363435;
    public static int updErrTitle = 2131363436;
    public static int updFoot = 2131363437;
    public static int updHint = 2131363438;
    public static int updLogoBox = 2131363439;
    public static int updNews = 2131363440;
    public static int updRing = 2131363441;
    public static int updRoot = 2131363442;
    public static int updScroll = 2131363443;
    public static int updSteps = 2131363444;
    /**
     * Seventeen v entries, 2131363446 to 2131363462. vidTag then follows at 2131363465 after two
     * unused integers. stVidTag (2131363004) is a different id from vidTag.
     */
    public static int vAnnHair = 2131363446;
    public static int vAnnPulse = 2131363447;
    public static int vAnnShine = 2131363448;
    public static int vAttDot = 2131363449;
    public static int vAttProgFill = 2131363450;
    public static int vAttProgRest = 2131363451;
    public static int vAttPulse = 2131363452;
    public static int vAttTimelineLine = 2131363453;
    public static int vBubbleTail = 2131363454;
    public static int vChatRing = 2131363455;
    public static int vMiniDot = 2131363456;
    public static int vNode = 2131363457;
    public static int vProgressFill = 2131363458;
    public static int vStatusDivider = 2131363459;
    public static int vSubjectTower = 2131363460;
    public static int vTail = 2131363461;
    public static int vTower = 2131363462;
    public static int vidTag = 2131363465;
    public static int videoBar = 2131363466;
    public static int videoControls = 2131363467;
    public static int videoOverlay = 2131363468;
    public static int videoPlayBadge = 2131363469;
    public static int videoSurface = 2131363470;
    public static int videoView = 2131363471;
    public static int viewDaily = 2131363473;
    public static int viewModeBar = 2131363474;
    public static int viewMonthly = 2131363475;
    public static int viewStatusIndicator = 2131363476;
    public static int viewWeekly = 2131363477;
    public static int viewYearly = 2131363478;
    public static int waveLive = 2131363487;
    public static int webView = 2131363488;
    public static int webViewLecture = 2131363489;
    public static int weekStrip = 2131363490;
    public static int weekTopCard = 2131363491;
    public static int welcomeBlock = 2131363492;
    public static int welcomeCard = 2131363493;
    public static int wfVoice = 2131363495;
    /**
     * Fifty wg_ entries, 2131363496 to 2131363545. Six of these names (wg_av1 to wg_av3, wg_badge,
     * wg_medal, wg_shine) also exist in DrawableRes with other values. The
     * single-letter-plus-digit names here, such as wg_c1 or wg_t3, are separate ids in spelling
     * order.
     */
    public static int wg_av1 = 2131363496;
    public static int wg_av2 = 2131363497;
    public static int wg_av3 = 2131363498;
    public static int wg_badge = 2131363499;
    public static int wg_badge2 = 2131363500;
    public static int wg_bar_d = 2131363501;
    public static int wg_bar_l = 2131363502;
    public static int wg_bg = 2131363503;
    public static int wg_c1 = 2131363504;
    public static int wg_c2 = 2131363505;
    public static int wg_c3 = 2131363506;
    public static int wg_count = 2131363507;
    public static int wg_delta = 2131363508;
    public static int wg_dot1 = 2131363509;
    public static int wg_dot2 = 2131363510;
    public static int wg_dot3 = 2131363511;
    public static int wg_head = 2131363512;
    public static int wg_k = 2131363513;
    public static int wg_k2 = 2131363514;
    public static int wg_l1 = 2131363515;
    public static int wg_l2 = 2131363516;
    public static int wg_l3 = 2131363517;
    public static int wg_m1 = 2131363518;
    public static int wg_m2 = 2131363519;
    public static int wg_m3 = 2131363520;
    public static int wg_medal = 2131363521;
    public static int wg_msgs = 2131363522;
    public static int wg_n1 = 2131363523;
    public static int wg_news = 2131363524;
    public static int wg_p1 = 2131363525;
    public static int wg_p2 = 2131363526;
    public static int wg_p3 = 2131363527;
    public static int wg_p4 = 2131363528;
    public static int wg_p5 = 2131363529;
    public static int wg_r1 = 2131363530;
    public static int wg_r2 = 2131363531;
    public static int wg_r3 = 2131363532;
    public static int wg_root = 2131363533;
    public static int wg_s1 = 2131363534;
    public static int wg_s2 = 2131363535;
    public static int wg_s3 = 2131363536;
    public static int wg_sep1 = 2131363537;
    public static int wg_sep2 = 2131363538;
    public static int wg_shine = 2131363539;
    public static int wg_sub = 2131363540;
    public static int wg_t1 = 2131363541;
    public static int wg_t2 = 2131363542;
    public static int wg_t3 = 2131363543;
    public static int wg_th = 2131363544;
    public static int wg_title = 2131363545;
    public static int wvMap = 2131363555;
    public static int wxBanner = 2131363556;
    /**
     * wvMap, wxBanner and wxBody close the class at 2131363555 to 2131363557. 2131363557 is the
     * largest IdRes value and still lies below LayoutRes, whose smallest value is 2131558428.
     */
    public static int wxBody = 2131363557;

    private IdRes() { }
  }

  /**
   * 110 entries spanning 2131558428 to 2131558654. A 60-integer gap follows layout_social_links at
   * 2131558554, and a 16-integer gap follows chart_marker at 2131558476.
   */
  public static final class LayoutRes {
    /**
     * Forty-eight activity_ entries, 2131558428 to 2131558475, in one run ending with
     * activity_widget_config. The next field, chart_marker, continues at 2131558476.
     */
    public static int activity_all_announcements = 2131558428;
    public static int activity_announcement_detail = 2131558429;
    public static int activity_auto_exam = 2131558430;
    public static int activity_auto_exams_list = 2131558431;
    public static int activity_base = 2131558432;
    public static int activity_calendar = 2131558433;
    public static int activity_chat_reports = 2131558434;
    public static int activity_child_location = 2131558435;
    public static int activity_daily_report = 2131558436;
    public static int activity_exam_history = 2131558437;
    public static int activity_home_pager = 2131558438;
    public static int activity_lecture_room = 2131558439;
    public static int activity_lesson_alarm = 2131558440;
    public static int activity_live_log = 2131558441;
    public static int activity_live_room = 2131558442;
    public static int activity_loc_alarm = 2131558443;
    public static int activity_main = 2131558444;
    public static int activity_media_editor = 2131558445;
    public static int activity_media_gallery = 2131558446;
    public static int activity_media_picker = 2131558447;
    public static int activity_media_viewer = 2131558448;
    public static int activity_messages = 2131558449;
    public static int activity_notifications = 2131558450;
    public static int activity_offline = 2131558451;
    public static int activity_online_lectures = 2131558452;
    public static int activity_personal_chat = 2131558453;
    public static int activity_profile = 2131558454;
    public static int activity_report = 2131558455;
    public static int activity_self_test = 2131558456;
    public static int activity_self_test_result = 2131558457;
    public static int activity_self_test_sections = 2131558458;
    public static int activity_self_test_session = 2131558459;
    public static int activity_self_test_shop = 2131558460;
    public static int activity_settings = 2131558461;
    public static int activity_splash = 2131558462;
    public static int activity_st_gate = 2131558463;
    public static int activity_study_hours = 2131558464;
    public static int activity_subjects = 2131558465;
    public static int activity_support_list = 2131558466;
    public static int activity_support_pending = 2131558467;
    public static int activity_teacher_course_accounts = 2131558468;
    public static int activity_teacher_exams = 2131558469;
    public static int activity_teacher_financials = 2131558470;
    public static int activity_teacher_perf = 2131558471;
    public static int activity_teacher_report = 2131558472;
    public static int activity_teacher_students_payments = 2131558473;
    public static int activity_update = 2131558474;
    public static int activity_widget_config = 2131558475;
    public static int chart_marker = 2131558476;
    /**
     * dialog_forgot_password (2131558493) and sheet_forgot_password (2131558639) are two separate
     * entries with the same ending. The second one is not derived from the first.
     */
    public static int dialog_forgot_password = 2131558493;
    public static int dialog_students_report = 2131558494;
    /**
     * Thirty-eight item_ entries, 2131558515 to 2131558552, in one run. item_message_received and
     * item_message_sent, and their album_ forms, are four separate ids.
     */
    public static int item_announcement = 2131558515;
    public static int item_attendance_card = 2131558516;
    public static int item_attendance_period = 2131558517;
    public static int item_auto_exam = 2131558518;
    public static int item_bn_tile = 2131558519;
    public static int item_calendar = 2131558520;
    public static int item_chat_header = 2131558521;
    public static int item_chat_list = 2131558522;
    public static int item_daily_quiz = 2131558523;
    public static int item_day_card = 2131558524;
    public static int item_editor_page = 2131558525;
    public static int item_editor_strip = 2131558526;
    public static int item_exh_group_header = 2131558527;
    public static int item_exh_quiz_home = 2131558528;
    public static int item_gallery_page = 2131558529;
    public static int item_lecture_card = 2131558530;
    public static int item_message_album_received = 2131558531;
    public static int item_message_album_sent = 2131558532;
    public static int item_message_received = 2131558533;
    public static int item_message_sent = 2131558534;
    public static int item_notification = 2131558535;
    public static int item_notification_head = 2131558536;
    public static int item_picker_media = 2131558537;
    public static int item_st_chip = 2131558538;
    public static int item_st_island = 2131558539;
    public static int item_st_node = 2131558540;
    public static int item_st_node_popup = 2131558541;
    public static int item_st_section = 2131558542;
    public static int item_st_stat_card = 2131558543;
    public static int item_st_station = 2131558544;
    public static int item_st_subject = 2131558545;
    public static int item_st_unit = 2131558546;
    public static int item_student_payment = 2131558547;
    public static int item_subject = 2131558548;
    public static int item_subject_group = 2131558549;
    public static int item_subject_tile = 2131558550;
    public static int item_teacher_due = 2131558551;
    public static int item_team_student = 2131558552;
    public static int layout_audio_player = 2131558553;
    public static int layout_social_links = 2131558554;
    /**
     * nav_header, the notif_ entries and popup_notifications run 2131558615 to 2131558618, then
     * 2131558634. screen_nav at 2131558635 and sheet_nav at 2131558641 are different entries
     * despite the shared word nav.
     */
    public static int nav_header = 2131558615;
    public static int notif_pomo_big = 2131558616;
    public static int notif_pomo_small = 2131558617;
    public static int notif_weather_big = 2131558618;
    public static int popup_notifications = 2131558634;
    public static int screen_nav = 2131558635;
    public static int sheet_forgot_password = 2131558639;
    public static int sheet_icon_changed = 2131558640;
    public static int sheet_nav = 2131558641;
    public static int view_home_skeleton = 2131558645;
    public static int view_team_panel = 2131558646;
    /**
     * Eight widget_ entries, 2131558647 to 2131558654: two inbox, three rank and three today.
     * XmlRes has one widget_*_info entry for each of those three words.
     */
    public static int widget_inbox_small = 2131558647;
    public static int widget_inbox_wide = 2131558648;
    public static int widget_rank_small = 2131558649;
    public static int widget_rank_strip = 2131558650;
    public static int widget_rank_wide = 2131558651;
    public static int widget_today_small = 2131558652;
    public static int widget_today_tall = 2131558653;
    public static int widget_today_wide = 2131558654;

    private LayoutRes() { }
  }

  /**
   * Three entries in one run, 2131689472 to 2131689474. nav_menu is its own entry and is not a
   * default for the _student or _teacher forms.
   */
  public static final class MenuRes {
    public static int nav_menu = 2131689472;
    public static int nav_menu_student = 2131689473;
    public static int nav_menu_teacher = 2131689474;

    private MenuRes() { }
  }

  /**
   * Six entries, 2131755008 to 2131755013, in one run. ic_launcher and ic_launcher_round are
   * distinct ids, and so are the background and foreground names shared with DrawableRes.
   */
  public static final class MipmapRes {
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_background = 2131755009;
    public static int ic_launcher_foreground = 2131755010;
    public static int ic_launcher_round = 2131755011;
    /**
     * ic_launcher_sana and ic_launcher_siraj (2131755012, 2131755013) are separate from the
     * DrawableRes ic_sana_bg and ic_sana_fg (2131231527, 2131231528) and ic_siraj_bg and
     * ic_siraj_fg (2131231564, 2131231565).
     */
    public static int ic_launcher_sana = 2131755012;
    public static int ic_launcher_siraj = 2131755013;

    private MipmapRes() { }
  }

  /**
   * Thirty-nine entries spanning 2131886080 to 2131886119. The only gap is the single integer
   * 2131886093, between cd_tick_final and noise_brown.
   */
  public static final class RawRes {
    /**
     * Seven amb_wx_ entries, 2131886080 to 2131886086. rain_heavy and rain_light are separate ids,
     * and wind_dust is one name, not two.
     */
    public static int amb_wx_fog = 2131886080;
    public static int amb_wx_night = 2131886081;
    public static int amb_wx_rain_heavy = 2131886082;
    public static int amb_wx_rain_light = 2131886083;
    public static int amb_wx_snow = 2131886084;
    public static int amb_wx_sunny = 2131886085;
    public static int amb_wx_wind_dust = 2131886086;
    public static int brand_full = 2131886087;
    public static int brand_msg = 2131886088;
    public static int brand_soft = 2131886089;
    /**
     * cd_start, cd_tick and cd_tick_final hold 2131886090 to 2131886092. cd_tick_final is its own
     * entry, not a flag on cd_tick.
     */
    public static int cd_start = 2131886090;
    public static int cd_tick = 2131886091;
    public static int cd_tick_final = 2131886092;
    /**
     * Thirteen noise_ entries, 2131886094 to 2131886106. They match the DrawableRes ic_nz_ set
     * word for word except coffeeshop, where ic_nz_ has coffee, and ic_nz_ has an extra none.
     */
    public static int noise_brown = 2131886094;
    public static int noise_classroom = 2131886095;
    public static int noise_coffeeshop = 2131886096;
    public static int noise_crickets = 2131886097;
    public static int noise_fastticking = 2131886098;
    public static int noise_fire = 2131886099;
    public static int noise_library = 2131886100;
    public static int noise_ocean = 2131886101;
    public static int noise_rain = 2131886102;
    public static int noise_stream = 2131886103;
    public static int noise_ticking = 2131886104;
    public static int noise_wilderness = 2131886105;
    public static int noise_wind = 2131886106;
    /**
     * Holds 2131886107 here. DrawableRes has a notification entry with the different value
     * 2131231793.
     */
    public static int notification = 2131886107;
    /**
     * ring_incoming (2131886108) and sfx_incoming (2131886109) are adjacent but separate entries
     * with the same ending, and sfx_sent follows at 2131886110.
     */
    public static int ring_incoming = 2131886108;
    public static int sfx_incoming = 2131886109;
    public static int sfx_sent = 2131886110;
    /**
     * Five sfx_wx_ entries, 2131886111 to 2131886115, then timetobreak and timetostudy at
     * 2131886116 and 2131886117. The two wx_alert_ entries, soft and urgent, end the class at
     * 2131886118 and 2131886119.
     */
    public static int sfx_wx_close = 2131886111;
    public static int sfx_wx_drop = 2131886112;
    public static int sfx_wx_open = 2131886113;
    public static int sfx_wx_thunder = 2131886114;
    public static int sfx_wx_wipe = 2131886115;
    public static int timetobreak = 2131886116;
    public static int timetostudy = 2131886117;
    public static int wx_alert_soft = 2131886118;
    public static int wx_alert_urgent = 2131886119;

    private RawRes() { }
  }

  /**
   * Seventeen entries spanning 2131951643 to 2131951909. Each field holds an int id and no text,
   * so a caller reading app_name here gets 2131951645, never the text it names.
   */
  public static final class StringRes {
    public static int about_us_text = 2131951643;
    /**
     * about_us_text (2131951643) and app_name (2131951645) skip 2131951644. dev_team_text then
     * jumps to 2131951685, so the gaps in this class are large and uneven.
     */
    public static int app_name = 2131951645;
    public static int dev_team_text = 2131951685;
    /**
     * Eight entries from 2131951772 to 2131951783, with 2131951777 to 2131951779 held by no field.
     * The three format_ names at 2131951773 to 2131951775 sit inside this span.
     */
    public static int firebase_database_url = 2131951772;
    public static int format_code = 2131951773;
    public static int format_name = 2131951774;
    public static int format_phone = 2131951775;
    public static int gcm_defaultSenderId = 2131951776;
    public static int google_api_key = 2131951780;
    public static int google_app_id = 2131951781;
    public static int google_crash_reporting_api_key = 2131951782;
    public static int google_storage_bucket = 2131951783;
    /**
     * navigation_drawer_close and navigation_drawer_open are consecutive, 2131951893 and
     * 2131951894, with close below open because of spelling. no_phone_listed follows at
     * 2131951895.
     */
    public static int navigation_drawer_close = 2131951893;
    public static int navigation_drawer_open = 2131951894;
    public static int no_phone_listed = 2131951895;
    public static int project_id = 2131951901;
    /**
     * switch_blank, at 2131951909, is the largest StringRes value. project_id, at 2131951901, is
     * the only entry between it and no_phone_listed.
     */
    public static int switch_blank = 2131951909;

    private StringRes() { }
  }

  /**
   * Seventy-six entries spanning 2132017163 (AnnChip) to 2132018082 (Widget_CalendarView_Custom).
   * Here, unlike the other classes, listing order is not value order: ThemeOverlay_Resalaty_Clear
   * (2132018003) precedes Theme_Resalaty_Clear (2132017842).
   */
  public static final class StyleRes {
    public static int AnnChip = 2132017163;
    /**
     * Ten App_ entries, 2132017164 to 2132017173, then seven Att entries, 2132017174 to
     * 2132017180. AnnChip, at 2132017163, sits directly before both runs.
     */
    public static int App_Button_Primary = 2132017164;
    public static int App_Caption = 2132017165;
    public static int App_Card = 2132017166;
    public static int App_FabShape = 2132017167;
    public static int App_HeaderSubtitle = 2132017168;
    public static int App_HeaderTitle = 2132017169;
    public static int App_MenuPopAnim = 2132017170;
    public static int App_SectionTitle = 2132017171;
    public static int App_Switch = 2132017172;
    public static int App_WindowAnimation = 2132017173;
    public static int AttPunchLabel = 2132017174;
    public static int AttPunchTime = 2132017175;
    public static int AttRuleChip = 2132017176;
    public static int AttRuleText = 2132017177;
    public static int AttStatCol = 2132017178;
    public static int AttStatKey = 2132017179;
    public static int AttStatVal = 2132017180;
    /**
     * Base_Theme_StudntAPP (2132017290) and Theme_StudntAPP (2132017888) are two separate entries
     * 598 apart. Neither value is computed from the other.
     */
    public static int Base_Theme_StudntAPP = 2132017290;
    public static int BottomNavTabText = 2132017458;
    public static int EdTool = 2132017462;
    public static int EdToolIcon = 2132017463;
    public static int EdToolLabel = 2132017464;
    public static int NavPanelAnim = 2132017517;
    public static int ShapeAppearanceOverlay_App_Circle = 2132017592;
    /**
     * Listed before the Theme_ entries because 'O' sorts before '_' in character order, yet its
     * value 2132018003 is larger than every Theme_ value. Ordering StyleRes by name and ordering
     * it by value give different sequences at this point.
     */
    public static int ThemeOverlay_Resalaty_Clear = 2132018003;
    /**
     * The forty-six Theme_Resalaty_ entries form one run, 2132017842 to 2132017887: Clear,
     * Crimson, Emerald and Gallery, then the thirty-six Hue entries, then Indigo, NavPanel, Night,
     * Ocean, Royal and Splash.
     */
    public static int Theme_Resalaty_Clear = 2132017842;
    public static int Theme_Resalaty_Crimson = 2132017843;
    public static int Theme_Resalaty_Emerald = 2132017844;
    public static int Theme_Resalaty_Gallery = 2132017845;
    /**
     * The Hue entries run 2132017846 to 2132017881, one per multiple of ten from 000 to 350. For
     * every one listed, Theme_Resalaty_HueN equals 2132017846 plus N/10: Hue120 gives 2132017858,
     * which matches. The spelling here is Hue000 with a capital and no underscore, unlike ColorRes
     * hue_000.
     */
    public static int Theme_Resalaty_Hue000 = 2132017846;
    public static int Theme_Resalaty_Hue010 = 2132017847;
    public static int Theme_Resalaty_Hue020 = 2132017848;
    public static int Theme_Resalaty_Hue030 = 2132017849;
    public static int Theme_Resalaty_Hue040 = 2132017850;
    public static int Theme_Resalaty_Hue050 = 2132017851;
    public static int Theme_Resalaty_Hue060 = 2132017852;
    public static int Theme_Resalaty_Hue070 = 2132017853;
    public static int Theme_Resalaty_Hue080 = 2132017854;
    public static int Theme_Resalaty_Hue090 = 2132017855;
    public static int Theme_Resalaty_Hue100 = 2132017856;
    public static int Theme_Resalaty_Hue110 = 2132017857;
    public static int Theme_Resalaty_Hue120 = 2132017858;
    public static int Theme_Resalaty_Hue130 = 2132017859;
    public static int Theme_Resalaty_Hue140 = 2132017860;
    public static int Theme_Resalaty_Hue150 = 2132017861;
    public static int Theme_Resalaty_Hue160 = 2132017862;
    public static int Theme_Resalaty_Hue170 = 2132017863;
    public static int Theme_Resalaty_Hue180 = 2132017864;
    public static int Theme_Resalaty_Hue190 = 2132017865;
    public static int Theme_Resalaty_Hue200 = 2132017866;
    public static int Theme_Resalaty_Hue210 = 2132017867;
    public static int Theme_Resalaty_Hue220 = 2132017868;
    public static int Theme_Resalaty_Hue230 = 2132017869;
    public static int Theme_Resalaty_Hue240 = 2132017870;
    public static int Theme_Resalaty_Hue250 = 2132017871;
    public static int Theme_Resalaty_Hue260 = 2132017872;
    public static int Theme_Resalaty_Hue270 = 2132017873;
    public static int Theme_Resalaty_Hue280 = 2132017874;
    public static int Theme_Resalaty_Hue290 = 2132017875;
    public static int Theme_Resalaty_Hue300 = 2132017876;
    public static int Theme_Resalaty_Hue310 = 2132017877;
    public static int Theme_Resalaty_Hue320 = 2132017878;
    public static int Theme_Resalaty_Hue330 = 2132017879;
    public static int Theme_Resalaty_Hue340 = 2132017880;
    public static int Theme_Resalaty_Hue350 = 2132017881;
    public static int Theme_Resalaty_Indigo = 2132017882;
    /**
     * Theme_Resalaty_NavPanel (2132017883) and NavPanelAnim (2132017517) are separate entries 366
     * apart. The shared word does not link their values.
     */
    public static int Theme_Resalaty_NavPanel = 2132017883;
    public static int Theme_Resalaty_Night = 2132017884;
    public static int Theme_Resalaty_Ocean = 2132017885;
    public static int Theme_Resalaty_Royal = 2132017886;
    public static int Theme_Resalaty_Splash = 2132017887;
    public static int Theme_StudntAPP = 2132017888;
    /**
     * WgCfgHead and WgCfgOpt hold 2132018007 and 2132018008, four above
     * ThemeOverlay_Resalaty_Clear. Widget_CalendarView_Custom closes the class at 2132018082.
     */
    public static int WgCfgHead = 2132018007;
    public static int WgCfgOpt = 2132018008;
    public static int Widget_CalendarView_Custom = 2132018082;

    private StyleRes() { }
  }

  /**
   * Seven entries in one run, 2132148224 to 2132148230. 2132148230 is the largest value in
   * ResourceIds, 15335417 below Integer.MAX_VALUE. The gap between the smallest value, 2130771996,
   * and this one is 1376234, so subtracting any two ids here cannot overflow an int.
   */
  public static final class XmlRes {
    public static int backup_rules = 2132148224;
    public static int data_extraction_rules = 2132148225;
    public static int file_paths = 2132148226;
    public static int network_security_config = 2132148227;
    /**
     * widget_inbox_info, widget_rank_info and widget_today_info are consecutive, 2132148228 to
     * 2132148230. Each matches one word of the LayoutRes widget_ family, which has two, three and
     * three layouts for those words.
     */
    public static int widget_inbox_info = 2132148228;
    public static int widget_rank_info = 2132148229;
    public static int widget_today_info = 2132148230;

    private XmlRes() { }
  }
}
