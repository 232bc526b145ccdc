package com.example.app15;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int button_scale_animation = 2130771992;

        public static int chat_pulse = 2130771993;

        public static int fade_in_up = 2130771998;

        public static int scale_in = 2130772015;

        public static int slide_in_left = 2130772016;
    }

    public static final class color {
        private color() {
        }

        public static int background_primary = 2131034145;

        public static int background_secondary = 2131034146;

        public static int background_tertiary = 2131034147;

        public static int black = 2131034148;

        public static int blue = 2131034149;

        public static int button_cancel_background = 2131034156;

        public static int button_confirm_background = 2131034157;

        public static int card_background = 2131034162;

        public static int card_elevated = 2131034163;

        public static int colorAccent = 2131034168;

        public static int colorPrimary = 2131034169;

        public static int colorPrimaryDark = 2131034170;

        public static int dark_background = 2131034182;

        public static int dark_surface = 2131034183;

        public static int dark_text_primary = 2131034184;

        public static int dark_text_secondary = 2131034185;

        public static int dialog_background = 2131034224;

        public static int dialog_gradient_dark_end = 2131034225;

        public static int dialog_gradient_dark_start = 2131034226;

        public static int download_button = 2131034231;

        public static int download_button_dark = 2131034232;

        public static int imdb_yellow = 2131034239;

        public static int navigation_bar = 2131034891;

        public static int netflix_background = 2131034892;

        public static int netflix_black = 2131034893;

        public static int netflix_card_background = 2131034894;

        public static int netflix_dark = 2131034895;

        public static int netflix_dark_gray = 2131034896;

        public static int netflix_dark_red = 2131034897;

        public static int netflix_gray = 2131034898;

        public static int netflix_light_gray = 2131034899;

        public static int netflix_light_text = 2131034900;

        public static int netflix_red = 2131034901;

        public static int netflix_text_gray = 2131034902;

        public static int netflix_text_secondary = 2131034903;

        public static int netflix_white = 2131034904;

        public static int netflix_yellow = 2131034905;

        public static int pelixplay_accent = 2131034908;

        public static int pelixplay_primary = 2131034909;

        public static int pelixplay_secondary = 2131034910;

        public static int red = 2131034919;

        public static int search_bar_gray = 2131034922;

        public static int status_bar = 2131034927;

        public static int success_green = 2131034928;

        public static int surface_primary = 2131034929;

        public static int surface_secondary = 2131034930;

        public static int telegram_blue = 2131034937;

        public static int telegram_dark_blue = 2131034938;

        public static int telegram_light_blue = 2131034939;

        public static int text_accent = 2131034940;

        public static int text_primary = 2131034941;

        public static int text_secondary = 2131034942;

        public static int text_tertiary = 2131034943;

        public static int transparent = 2131034946;

        public static int transparent_black_overlay = 2131034947;

        public static int update_message_dark = 2131034948;

        public static int warning_orange = 2131034951;

        public static int white = 2131034952;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int dp_4 = 2131099792;

        public static int dp_80 = 2131099793;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int background_main = 2131165308;
        public static int background_main_gradient = 2131165309;
        public static int badge_recent_added = 2131165310;

        public static int bg_circle_transparent = 2131165311;

        public static int bg_close_button = 2131165312;

        public static int bg_close_button_black_transparent = 2131165313;

        public static int bg_close_button_red = 2131165314;

        public static int bg_imdb_badge = 2131165315;

        public static int bg_platform_circle = 2131165316;

        public static int brave = 2131165317;

        public static int button_background = 2131165326;

        public static int button_blue_gradient = 2131165327;

        public static int button_download_rounded = 2131165328;

        public static int button_elegant_dark = 2131165329;

        public static int button_elegant_modern = 2131165330;

        public static int button_elegant_rounded = 2131165331;

        public static int button_modern_gradient = 2131165332;

        public static int button_premium_glass = 2131165333;

        public static int button_pressed_state = 2131165334;

        public static int button_red_gradient = 2131165335;

        public static int button_ripple_effect = 2131165336;

        public static int button_secondary_pressed = 2131165337;

        public static int button_telegram_gradient = 2131165338;

        public static int button_tertiary_pressed = 2131165339;

        public static int card_gradient_kdrama = 2131165340;

        public static int card_gradient_movies = 2131165341;

        public static int card_gradient_novels = 2131165342;

        public static int card_gradient_series = 2131165343;

        public static int carousel_item_red_border = 2131165344;

        public static int category_button_background = 2131165345;

        public static int category_button_selector = 2131165346;

        public static int chat = 2131165347;

        public static int chat_animated = 2131165348;

        public static int circle_background = 2131165349;

        public static int circle_image_background = 2131165350;

        public static int compartir = 2131165370;

        public static int date_background = 2131165371;

        public static int download = 2131165377;

        public static int download_white = 2131165378;

        public static int en = 2131165379;

        public static int episode_info_background = 2131165380;

        public static int episode_placeholder = 2131165381;

        public static int episode_placeholder_simple = 2131165382;

        public static int es = 2131165383;

        public static int estrenos = 2131165384;

        public static int ethumb_tt31973545_1_4 = 2131165385;

        public static int favorite_button_background = 2131165386;

        public static int favorite_count_background = 2131165387;

        public static int favorite_overlay = 2131165388;

        public static int favoritos = 2131165389;

        public static int first_air_date_background = 2131165390;

        public static int genre_chip_background = 2131165391;

        public static int glow_effect = 2131165392;

        public static int gradient_line = 2131165395;

        public static int gradient_overlay = 2131165396;

        public static int gradient_overlay_bottom = 2131165397;

        public static int gradient_overlay_dark = 2131165398;

        public static int gradient_scrim = 2131165399;

        public static int gradient_separator = 2131165400;

        public static int hero_gradient_background = 2131165401;

        public static int home = 2131165402;

        public static int ic_arrow_back = 2131165403;
        public static int ic_arrow_down = 2131165405;
        public static int ic_arrow_left = 2131165406;

        public static int ic_arrow_right = 2131165407;

        public static int ic_back = 2131165408;

        public static int ic_calendar = 2131165409;

        public static int ic_category = 2131165416;

        public static int ic_chromecast = 2131165417;

        public static int ic_close = 2131165420;

        public static int ic_close_white = 2131165421;

        public static int ic_copy = 2131165422;

        public static int ic_details = 2131165423;

        public static int ic_download_arrow_red = 2131165424;

        public static int ic_download_arrow_white = 2131165425;

        public static int ic_download_white = 2131165426;
        public static int ic_eye = 2131165427;
        public static int ic_fecha = 2131165428;

        public static int ic_floating = 2131165429;

        public static int ic_fullscreen = 2131165430;

        public static int ic_heart = 2131165431;

        public static int ic_heart_filled = 2131165432;

        public static int ic_home = 2131165433;

        public static int ic_hora = 2131165434;

        public static int ic_launcher_background = 2131165436;

        public static int ic_launcher_foreground = 2131165437;

        public static int ic_logo_background = 2131165438;

        public static int ic_mexico_flag = 2131165442;

        public static int ic_minimize = 2131165443;

        public static int ic_movie = 2131165444;

        public static int ic_new_badge = 2131165449;

        public static int ic_play = 2131165450;

        public static int ic_play_new = 2131165451;

        public static int ic_recent = 2131165452;

        public static int ic_search = 2131165453;

        public static int ic_share = 2131165455;

        public static int ic_spain_flag = 2131165456;

        public static int ic_star = 2131165457;

        public static int ic_star_small = 2131165458;

        public static int ic_telegram = 2131165459;

        public static int ic_telegram_minimal = 2131165460;

        public static int ic_telegram_modern = 2131165461;

        public static int ic_telegram_new = 2131165462;

        public static int ic_telegram_white = 2131165463;

        public static int ic_trash_red = 2131165464;

        public static int ic_trending = 2131165465;

        public static int ic_tv = 2131165466;

        public static int ic_update_white = 2131165467;

        public static int ic_video_white = 2131165468;

        public static int ic_views = 2131165469;
        public static int ic_warning = 2131165470;
        public static int ic_warning_red = 2131165471;

        public static int ic_webvideocaster = 2131165472;

        public static int imdb_rating_background = 2131165473;

        public static int indicator_dot = 2131165474;

        public static int indicator_dot_active = 2131165475;

        public static int kr = 2131165476;
        public static int kr_flag = 2131165477;

        public static int languages_background = 2131165478;

        public static int loading_background = 2131165479;

        public static int modern_button_background = 2131165501;

        public static int modern_button_gradient = 2131165502;

        public static int modern_button_secondary = 2131165503;

        public static int modern_button_selected = 2131165504;

        public static int modern_button_selector = 2131165505;

        public static int modern_button_tertiary = 2131165506;

        public static int mx = 2131165544;

        public static int navigation_button_background = 2131165545;

        public static int navigation_button_text_color = 2131165546;

        public static int netflix_back_button = 2131165548;

        public static int netflix_bottom_nav_background = 2131165549;

        public static int netflix_hero_gradient = 2131165550;

        public static int netflix_search_background = 2131165551;

        public static int new_item_border = 2131165552;

        public static int new_label_animated_background = 2131165553;

        public static int new_label_pulse_animation = 2131165554;

        public static int pelicula = 2131165568;

        public static int placeholder = 2131165569;

        public static int placeholder_poster = 2131165570;

        public static int play_button_gradient = 2131165571;

        public static int play_button_subtle = 2131165572;

        public static int poster_gradient = 2131165573;

        public static int rating_background = 2131165574;

        public static int remove_favorite_background = 2131165575;

        public static int rounded_background = 2131165576;

        public static int rounded_button = 2131165577;

        public static int rounded_dialog_background = 2131165578;

        public static int rounded_image_background = 2131165579;

        public static int search_background = 2131165580;

        public static int search_button_background = 2131165581;

        public static int search_loading_indicator = 2131165582;

        public static int serie = 2131165583;

        public static int server_card_gradient = 2131165584;

        public static int splash_background = 2131165585;

        public static int splash_screen = 2131165586;

        public static int tab_background = 2131165587;

        public static int tab_selector = 2131165588;

        public static int telegram = 2131165589;

        public static int thedb = 2131165591;

        public static int trending_badge_background = 2131165594;

        public static int trending_badge_bg = 2131165595;

        public static int trending_badge_minimal = 2131165596;

        public static int update_dialog_background = 2131165597;

        public static int views_background = 2131165598;

        public static int watched_episode_border = 2131165599;
    }

    public static final class font {
        private font() {
        }

        public static int zirkel_black = 2131230720;

        public static int zirkel_medium = 2131230721;
    }

    public static final class id {
        private id() {
        }

        public static int actorsSection = 2131296326;

        public static int bannerContainer = 2131296347;

        public static int bottomNavigation = 2131296355;

        public static int braveIcon = 2131296360;

        public static int braveLink = 2131296361;

        public static int btnBack = 2131296362;

        public static int btnBackTvShows = 2131296363;

        public static int btnCancelClear = 2131296364;

        public static int btnCategories = 2131296365;

        public static int btnChat = 2131296366;

        public static int btnChromecast = 2131296367;

        public static int btnClearAllWatched = 2131296368;

        public static int btnClose = 2131296369;

        public static int btnCloseFloating = 2131296370;

        public static int btnCloseTrailer = 2131296371;

        public static int btnConfirmClear = 2131296372;

        public static int btnCopyUrl = 2131296373;

        public static int btnEntendido = 2131296374;

        public static int btnEnter = 2131296375;

        public static int btnEntretenimiento = 2131296376;

        public static int btnExit = 2131296377;

        public static int btnFavorite = 2131296378;

        public static int btnFavoriteTvShow = 2131296379;

        public static int btnFavorites = 2131296380;

        public static int btnFavoritesTvShows = 2131296381;

        public static int btnFullscreen = 2131296382;

        public static int btnHome = 2131296383;

        public static int btnMarkWatched = 2131296384;

        public static int btnMinimizeFloating = 2131296385;

        public static int btnMoreDetails = 2131296386;

        public static int btnNext = 2131296387;

        public static int btnNextEpisode = 2131296388;

        public static int btnOpenWebVideoCaster = 2131296389;


        public static int btnPlay = 2131296390;

        public static int btnPlayTrailer = 2131296391;

        public static int btnPrev = 2131296392;

        public static int btnPreviousEpisode = 2131296393;


        public static int btnRadioOnline = 2131296394;

        public static int btnRemoveFavorite = 2131296395;

        public static int btnRemoveFavoriteTvShow = 2131296396;

        public static int btnReportLink = 2131296397;

        public static int btnRetry = 2131296398;

        public static int btnRotate = 2131296399;

        public static int btnRotateContainer = 2131296400;


        public static int btnTelegramReport = 2131296401;

        public static int btnTrailer = 2131296402;

        public static int btnTvOnline = 2131296403;

        public static int btnUpdateNow = 2131296404;

        public static int btnVisitWeb = 2131296405;

        public static int btnWatchEpisodes = 2131296406;

        public static int btnWatchTrailer = 2131296407;

        public static int buttonContainer = 2131296408;

        public static int chatIcon = 2131296422;

        public static int divider = 2131296475;

        public static int emptyState = 2131296494;

        public static int emptyStateTvShows = 2131296495;


        public static int episodesBannerContainer = 2131296500;

        public static int errorContainer = 2131296501;

        public static int etSearch = 2131296502;

        public static int fabChat = 2131296506;

        public static int fabTelegram = 2131296507;

        public static int favoriteCounterLayout = 2131296509;

        public static int favoriteCounterLayoutTvShows = 2131296510;

        public static int favoriteItemBorder = 2131296511;

        public static int floatingWebView = 2131296526;

        public static int gradientOverlay = 2131296535;

        public static int headerBackground = 2131296541;

        public static int headerContainer = 2131296542;

        public static int headerSection = 2131296543;

        public static int imageView = 2131296559;

        public static int ivActor = 2131296570;

        public static int ivBackdrop = 2131296571;

        public static int ivCategoryIcon = 2131296572;

        public static int ivEpisode = 2131296573;

        public static int ivEpisodeBackdrop = 2131296574;

        public static int ivEstrenoMoviePoster = 2131296575;


        public static int ivEstrenoTvShowPoster = 2131296576;


        public static int ivExpandIcon = 2131296577;

        public static int ivFavoritePoster = 2131296578;
        public static int ivFavoriteTvShowPoster = 2131296579;


        public static int ivFlag = 2131296580;

        public static int ivLanguageFlag = 2131296581;

        public static int ivLanguageIcon = 2131296582;

        public static int ivPlatform = 2131296583;

        public static int ivPoster = 2131296584;

        public static int ivSeriesCarouselBackdrop = 2131296585;


        public static int ivStarIcon = 2131296586;

        public static int ivWarning = 2131296587;

        public static int languageCard = 2131296591;

        public static int languagesSection = 2131296592;

        public static int layoutVersionInfo = 2131296594;

        public static int llLanguages = 2131296604;

        public static int llPlatforms = 2131296605;

        public static int llReportMessage = 2131296606;

        public static int loadingContainer = 2131296607;

        public static int loadingText = 2131296608;




        public static int moviesBannerContainer = 2131296645;



        public static int newItemBorder = 2131296680;



        public static int novelsBannerContainer = 2131296689;



        public static int overlaySeriesCarousel = 2131296710;

        public static int platformsContainer = 2131296724;

        public static int platformsSection = 2131296725;

        public static int progressBar = 2131296730;

        public static int rvActors = 2131296746;
        public static int rvCategories = 2131296747;
        public static int rvCategoriesHorizontal = 2131296748;
        public static int rvEpisodes = 2131296749;
        public static int rvFavorites = 2131296750;
        public static int rvFavoritesTvShows = 2131296751;
        public static int rvGenres = 2131296752;
        public static int rvLanguageLinks = 2131296753;
        public static int rvMovies = 2131296754;
        public static int rvNovels = 2131296755;
        public static int rvPlayers = 2131296756;
        public static int rvRecentMoviesCarousel = 2131296757;
        public static int rvSeasons = 2131296758;
        public static int rvSeries = 2131296759;
        public static int rvStreamLinks = 2131296760;


        public static int seasonsBannerContainer = 2131296781;


        public static int seasonsRecyclerView = 2131296782;


        public static int seriesBannerContainer = 2131296786;



        public static int tmdbContainer = 2131296862;



        public static int toolbar = 2131296864;

        public static int tvAcceptance = 2131296876;
        public static int tvActorName = 2131296877;
        public static int tvAirDate = 2131296878;
        public static int tvAppVersion = 2131296879;
        public static int tvCarouselTitle = 2131296880;
        public static int tvCategoriesSubtitle = 2131296881;
        public static int tvCategoriesTitle = 2131296882;
        public static int tvCategoryDescription = 2131296883;
        public static int tvCategoryName = 2131296884;
        public static int tvContent = 2131296885;
        public static int tvCurrentVersion = 2131296886;
        public static int tvDescription = 2131296887;
        public static int tvDialogMessage = 2131296888;
        public static int tvDialogTitle = 2131296889;
        public static int tvDuration = 2131296890;


        public static int tvEmptyFavorites = 2131296891;

        public static int tvEmptyFavoritesTvShows = 2131296892;


        public static int tvEpisodeName = 2131296893;

        public static int tvEpisodeNumber = 2131296894;

        public static int tvEpisodeTitle = 2131296895;

        public static int tvEpisodes = 2131296896;

        public static int tvEstrenoMovieTitle = 2131296897;


        public static int tvEstrenoTvShowTitle = 2131296898;


        public static int tvExpandDescription = 2131296899;

        public static int tvFavoriteCount = 2131296900;

        public static int tvFavoriteCountTvShows = 2131296901;


        public static int tvFavoriteImdbRating = 2131296902;

        public static int tvFavoriteReleaseYear = 2131296903;

        public static int tvFavoriteTitle = 2131296904;

        public static int tvFavoriteTvShowImdbRating = 2131296905;

        public static int tvFavoriteTvShowReleaseYear = 2131296906;

        public static int tvFavoriteTvShowTitle = 2131296907;

        public static int tvFavoriteTvShowViews = 2131296908;

        public static int tvFavoriteViews = 2131296909;

        public static int tvFirstAirDate = 2131296910;

        public static int tvGenre = 2131296911;

        public static int tvHeader = 2131296912;

        public static int tvImdbRating = 2131296913;

        public static int tvInitialText = 2131296914;

        public static int tvLanguage = 2131296915;

        public static int tvLanguageTitle = 2131296916;

        public static int tvLastAirDate = 2131296917;

        public static int tvLatestVersion = 2131296918;

        public static int tvLinkCount = 2131296919;

        public static int tvLinkTitle = 2131296920;

        public static int tvLinkUrl = 2131296921;

        public static int tvMarkWatchedText = 2131296922;

        public static int tvMovieContent = 2131296923;

        public static int tvMovieDescription = 2131296924;

        public static int tvMovieTitle = 2131296925;

        public static int tvNoLinks = 2131296926;

        public static int tvPlatformName = 2131296927;

        public static int tvPlayerName = 2131296928;

        public static int tvRating = 2131296929;

        public static int tvRatingText = 2131296930;

        public static int tvRecentAddedBadge = 2131296931;

        public static int tvReleaseYear = 2131296932;

        public static int tvRotateText = 2131296933;

        public static int tvSeasonEpisode = 2131296934;

        public static int tvSeasons = 2131296935;

        public static int tvSeriesCarouselTitle = 2131296936;

        public static int tvSeriesCarouselViews = 2131296937;

        public static int tvServerCount = 2131296938;

        public static int tvServerQuality = 2131296939;

        public static int tvShowInfo = 2131296940;

        public static int tvStatus = 2131296941;

        public static int tvStreamLanguage = 2131296942;

        public static int tvStreamName = 2131296943;

        public static int tvStreamQuality = 2131296944;

        public static int tvTitle = 2131296945;

        public static int tvUpdateDescription = 2131296946;

        public static int tvUpdateMessage = 2131296947;

        public static int tvUrl = 2131296948;

        public static int tvVideoTitle = 2131296949;

        public static int tvVideoUrl = 2131296950;

        public static int tvViews = 2131296951;

        public static int tvYear = 2131296952;

        public static int viewPager = 2131296959;

        public static int watchedEpisodeBorder = 2131296968;

        public static int webView = 2131296969;

        public static int webViewChat = 2131296970;
        public static int webViewPlayer = 2131296971;
        public static int webViewTrailer = 2131296972;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_embed_player = 2131492892;

        public static int activity_episode_player = 2131492893;

        public static int activity_episodes = 2131492894;

        public static int activity_favorites = 2131492895;

        public static int activity_favorites_tvshows = 2131492896;

        public static int activity_futbol_online = 2131492897;

        public static int activity_kdrama = 2131492898;

        public static int activity_lucha_libre = 2131492899;

        public static int activity_main = 2131492900;

        public static int activity_movie_detail = 2131492901;

        public static int activity_movies = 2131492902;

        public static int activity_novels = 2131492903;

        public static int activity_seasons = 2131492904;

        public static int activity_series = 2131492905;

        public static int activity_series_detail = 2131492906;

        public static int activity_tv_online = 2131492907;

        public static int activity_tvshow_detail = 2131492908;
        public static int dialog_categories = 2131492925;
        public static int dialog_chat = 2131492926;
        public static int dialog_chromecast_instructions = 2131492927;
        public static int dialog_clear_watched_episodes = 2131492928;
        public static int dialog_disclaimer = 2131492929;
        public static int dialog_force_update = 2131492930;
        public static int dialog_image_slider = 2131492931;

        public static int dialog_loading = 2131492932;

        public static int dialog_movie_streams = 2131492933;

        public static int dialog_series_not_found = 2131492934;

        public static int dialog_stream_links = 2131492935;
        public static int dialog_trailer = 2131492936;
        public static int dialog_trailer_series = 2131492937;
        public static int dialog_web_availability = 2131492938;
        public static int floating_webview = 2131492939;

        public static int item_actor = 2131492942;

        public static int item_category = 2131492943;

        public static int item_category_horizontal = 2131492944;

        public static int item_category_minimal = 2131492945;

        public static int item_default_tv_show = 2131492946;

        public static int item_episode = 2131492947;

        public static int item_estreno_movie = 2131492948;

        public static int item_estreno_tvshow = 2131492949;


        public static int item_favorite_movie = 2131492950;

        public static int item_favorite_tvshow = 2131492951;

        public static int item_genre_chip = 2131492952;

        public static int item_image_slider = 2131492953;

        public static int item_language_header = 2131492954;

        public static int item_link = 2131492955;

        public static int item_movie = 2131492956;

        public static int item_movie_carousel = 2131492957;

        public static int item_movie_language_group = 2131492958;

        public static int item_platform = 2131492959;

        public static int item_player = 2131492960;

        public static int item_season = 2131492961;

        public static int item_series_carousel = 2131492962;

        public static int item_stream_group = 2131492963;

        public static int item_stream_link = 2131492964;

    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_logo = 2131623936;

        public static int ic_logo_foreground = 2131623937;

        public static int ic_logo_round = 2131623938;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131820572;

        public static int error_loading = 2131820616;

        public static int error_loading_more_seasons = 2131820617;
        public static int error_loading_more_shows = 2131820618;
        public static int error_loading_seasons = 2131820619;

        public static int gcm_defaultSenderId = 2131820623;

        public static int google_api_key = 2131820624;

        public static int google_app_id = 2131820625;

        public static int google_crash_reporting_api_key = 2131820626;

        public static int google_storage_bucket = 2131820627;

        public static int imdb_rating = 2131820630;

        public static int no_seasons_found = 2131820735;
        public static int no_shows_found = 2131820736;

        public static int project_id = 2131820745;
    }

    public static final class style {
        private style() {
        }

        public static int FullScreenDialog = 2131886373;

        public static int NetflixBody = 2131886394;

        public static int NetflixButton = 2131886395;

        public static int NetflixButtonOutlined = 2131886396;

        public static int NetflixCard = 2131886397;

        public static int NetflixDialog = 2131886398;

        public static int NetflixNavigation = 2131886399;

        public static int NetflixSubtitle = 2131886400;

        public static int NetflixTitle = 2131886401;

        public static int OswaldBold = 2131886402;

        public static int OswaldLight = 2131886403;

        public static int OswaldMedium = 2131886404;

        public static int OswaldRegular = 2131886405;

        public static int RobotoSemiBold = 2131886420;

        public static int SairaExtraCondensedBlack = 2131886438;

        public static int SairaExtraCondensedBold = 2131886439;

        public static int SairaExtraCondensedExtraBold = 2131886440;

        public static int SairaExtraCondensedLight = 2131886441;

        public static int SairaExtraCondensedMedium = 2131886442;

        public static int SairaExtraCondensedRegular = 2131886443;

        public static int SairaExtraCondensedSemiBold = 2131886444;

        public static int SairaExtraCondensedThin = 2131886445;

        public static int Theme_App15 = 2131886628;

        public static int Theme_App15_Fullscreen = 2131886629;
        public static int Theme_PelixPlay_Splash = 2131886732;

        public static int TransparentDialog = 2131886847;

        public static int ZirkelBlack = 2131887225;

        public static int ZirkelMedium = 2131887226;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;
    }
}
