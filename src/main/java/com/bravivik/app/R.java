package com.bravivik.app;

public final class R {
  private R() {}

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131820544;
    public static int data_extraction_rules = 2131820545;
    public static int network_security_config = 2131820546;
  }

  public static final class font {
    private font() {}

    public static int inter_thin = 2131230720;
  }

  public static final class color {
    private color() {}

    public static int background = 2131034141;
    public static int background_dark = 2131034142;
    public static int breakfast_color = 2131034147;
    public static int budget_high = 2131034154;
    public static int budget_low = 2131034155;
    public static int budget_medium = 2131034156;
    public static int card_background = 2131034161;
    public static int card_background_dark = 2131034162;
    public static int dessert_color = 2131034163;
    public static int dinner_color = 2131034168;
    public static int error = 2131034169;
    public static int error_container = 2131034172;
    public static int info = 2131034177;
    public static int lunch_color = 2131034178;
    public static int neutral_100 = 2131034191;
    public static int neutral_200 = 2131034192;
    public static int neutral_300 = 2131034193;
    public static int neutral_400 = 2131034194;
    public static int neutral_50 = 2131034195;
    public static int neutral_500 = 2131034196;
    public static int neutral_600 = 2131034197;
    public static int neutral_700 = 2131034198;
    public static int neutral_800 = 2131034199;
    public static int neutral_900 = 2131034200;
    public static int on_background = 2131034203;
    public static int on_background_dark = 2131034204;
    public static int on_breakfast_color = 2131034205;
    public static int on_dessert_color = 2131034206;
    public static int on_dinner_color = 2131034207;
    public static int on_error = 2131034208;
    public static int on_error_container = 2131034209;
    public static int on_lunch_color = 2131034210;
    public static int on_primary = 2131034211;
    public static int on_primary_container = 2131034212;
    public static int on_primary_container_dark = 2131034213;
    public static int on_primary_dark = 2131034214;
    public static int on_secondary = 2131034215;
    public static int on_secondary_container = 2131034216;
    public static int on_secondary_container_dark = 2131034217;
    public static int on_secondary_dark = 2131034218;
    public static int on_snack_color = 2131034219;
    public static int on_surface = 2131034220;
    public static int on_surface_dark = 2131034221;
    public static int on_surface_variant = 2131034222;
    public static int on_surface_variant_dark = 2131034223;
    public static int on_tertiary = 2131034224;
    public static int on_tertiary_container = 2131034225;
    public static int on_tertiary_container_dark = 2131034226;
    public static int on_tertiary_dark = 2131034227;
    public static int outline = 2131034228;
    public static int outline_dark = 2131034229;
    public static int outline_variant = 2131034230;
    public static int outline_variant_dark = 2131034231;
    public static int primary = 2131034232;
    public static int primary_100 = 2131034233;
    public static int primary_200 = 2131034234;
    public static int primary_300 = 2131034235;
    public static int primary_400 = 2131034236;
    public static int primary_50 = 2131034237;
    public static int primary_500 = 2131034238;
    public static int primary_600 = 2131034239;
    public static int primary_700 = 2131034240;
    public static int primary_800 = 2131034241;
    public static int primary_900 = 2131034242;
    public static int primary_container = 2131034243;
    public static int primary_container_dark = 2131034244;
    public static int primary_dark = 2131034245;
    public static int secondary = 2131034256;
    public static int secondary_100 = 2131034257;
    public static int secondary_200 = 2131034258;
    public static int secondary_300 = 2131034259;
    public static int secondary_400 = 2131034260;
    public static int secondary_50 = 2131034261;
    public static int secondary_500 = 2131034262;
    public static int secondary_600 = 2131034263;
    public static int secondary_700 = 2131034264;
    public static int secondary_800 = 2131034265;
    public static int secondary_900 = 2131034266;
    public static int secondary_container = 2131034267;
    public static int secondary_container_dark = 2131034268;
    public static int secondary_dark = 2131034269;
    public static int snack_color = 2131034274;
    public static int splash_background = 2131034275;
    public static int success = 2131034276;
    public static int surface = 2131034277;
    public static int surface_dark = 2131034278;
    public static int surface_tint = 2131034279;
    public static int surface_variant = 2131034280;
    public static int surface_variant_dark = 2131034281;
    public static int tertiary = 2131034288;
    public static int tertiary_container = 2131034289;
    public static int tertiary_container_dark = 2131034290;
    public static int tertiary_dark = 2131034291;
    public static int text_disabled = 2131034292;
    public static int text_disabled_dark = 2131034293;
    public static int text_primary = 2131034294;
    public static int text_primary_dark = 2131034295;
    public static int text_secondary = 2131034296;
    public static int text_secondary_dark = 2131034297;
    public static int warning = 2131034302;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558401;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_foreground = 2131165279;
    public static int ic_splash_icon = 2131165280;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131623964;
    public static int budget_search_subtitle = 2131623969;
    public static int budget_search_title = 2131623970;
    public static int calories = 2131623978;
    public static int cancel = 2131623979;
    public static int carbs = 2131623980;
    public static int complete_setup = 2131623984;
    public static int confirm_password = 2131623985;
    public static int continue_button = 2131623986;
    public static int cook_time = 2131623987;
    public static int cooking_skill_level = 2131623988;
    public static int cost = 2131623989;
    public static int cost_per_person = 2131623990;
    public static int cuisine = 2131623991;
    public static int delete = 2131624025;
    public static int difficulty = 2131624027;
    public static int edit = 2131624029;
    public static int email = 2131624030;
    public static int error = 2131624031;
    public static int error_email_invalid = 2131624032;
    public static int error_invalid_credentials = 2131624033;
    public static int error_network = 2131624034;
    public static int error_passwords_dont_match = 2131624035;
    public static int error_required_field = 2131624036;
    public static int error_server = 2131624037;
    public static int error_user_exists = 2131624038;
    public static int error_weak_password = 2131624039;
    public static int fat = 2131624041;
    public static int feature_5_recipes = 2131624042;
    public static int feature_5_recipes_desc = 2131624043;
    public static int feature_budget_smart = 2131624044;
    public static int feature_budget_smart_desc = 2131624045;
    public static int feature_cost_breakdown = 2131624046;
    public static int feature_cost_breakdown_desc = 2131624047;
    public static int feature_easy_shopping = 2131624048;
    public static int feature_easy_shopping_desc = 2131624049;
    public static int feature_save_time = 2131624050;
    public static int feature_save_time_desc = 2131624051;
    public static int feature_smart_scaling = 2131624052;
    public static int feature_smart_scaling_desc = 2131624053;
    public static int filter = 2131624054;
    public static int find_recipes = 2131624055;
    public static int first_name = 2131624056;
    public static int forgot_password = 2131624057;
    public static int household_size = 2131624058;
    public static int ingredients = 2131624061;
    public static int instructions = 2131624062;
    public static int last_name = 2131624063;
    public static int loading = 2131624064;
    public static int login = 2131624065;
    public static int login_subtitle = 2131624066;
    public static int login_title = 2131624067;
    public static int logout = 2131624068;
    public static int nav_budget_search = 2131624070;
    public static int nav_home = 2131624071;
    public static int nav_meal_plans = 2131624072;
    public static int nav_profile = 2131624073;
    public static int nav_recipes = 2131624074;
    public static int nutrition_info = 2131624077;
    public static int ok = 2131624079;
    public static int password = 2131624081;
    public static int prep_time = 2131624082;
    public static int protein = 2131624083;
    public static int recipe_details = 2131624086;
    public static int register = 2131624087;
    public static int register_subtitle = 2131624088;
    public static int register_title = 2131624089;
    public static int retry = 2131624090;
    public static int save = 2131624091;
    public static int search = 2131624092;
    public static int serving_size = 2131624096;
    public static int servings = 2131624097;
    public static int skill_advanced = 2131624098;
    public static int skill_beginner = 2131624099;
    public static int skill_intermediate = 2131624100;
    public static int skip_survey = 2131624101;
    public static int sort = 2131624103;
    public static int survey_allergies_subtitle = 2131624106;
    public static int survey_allergies_title = 2131624107;
    public static int survey_budget_subtitle = 2131624108;
    public static int survey_budget_title = 2131624109;
    public static int survey_cuisine_subtitle = 2131624110;
    public static int survey_cuisine_title = 2131624111;
    public static int survey_dietary_subtitle = 2131624112;
    public static int survey_dietary_title = 2131624113;
    public static int survey_skill_subtitle = 2131624114;
    public static int survey_skill_title = 2131624115;
    public static int survey_title = 2131624116;
    public static int total_budget = 2131624134;
    public static int total_time = 2131624135;
    public static int username = 2131624136;
    public static int weekly_budget = 2131624137;
    public static int welcome_subtitle = 2131624138;
    public static int welcome_title = 2131624139;
  }

  public static final class style {
    private style() {}

    public static int Theme_BraviVik = 2131689748;
    public static int Theme_BraviVik_SplashScreen = 2131689749;
  }
}
