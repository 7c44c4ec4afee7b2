/*
 * Builds, once per process, the Retrofit proxies for the backend APIs the app calls and hands them
 * out through getters. The private constructor creates one Gson with a custom Date parser and one
 * OkHttpClient, then builds a Retrofit on each service's UrlConfig base URL, all sharing that
 * client and Gson. Cookies, timeouts and the URL-rewriting interceptor therefore apply to every
 * service alike. getInstance builds the instance on first use, and the interceptor passes each
 * request URL through backendUrl, which redirects it when the evnovel.backend system property is
 * set.
 */
package com.evnovel.evnovel.manager.tws;

import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.AppService;
import com.evnovel.evnovel.data.api.BlogService;
import com.evnovel.evnovel.data.api.BlogServiceCategories;
import com.evnovel.evnovel.data.api.CMSService;
import com.evnovel.evnovel.data.api.CRMService;
import com.evnovel.evnovel.data.api.FinalyticService;
import com.evnovel.evnovel.data.api.FundNterService;
import com.evnovel.evnovel.data.api.FundService;
import com.evnovel.evnovel.data.api.NotificationDeliveryService;
import com.evnovel.evnovel.data.api.NotificationService;
import com.evnovel.evnovel.data.api.OaService;
import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.PlanService;
import com.evnovel.evnovel.data.api.PortAggregatedService;
import com.evnovel.evnovel.data.api.PortService;
import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.TWSService;
import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.UserService;
import com.evnovel.evnovel.data.api.WatchlistService;
import com.evnovel.evnovel.util.HttpLogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    /**
     * Candidate patterns for JSON dates. DateDeserializer picks one by the input's length rather
     * than trying them in turn, so each pattern's rendered length must differ. Quoted 'T' and 'Z'
     * each stand for one character, so index 0 matches 24 characters: 10 for the date, 1 for T, 8
     * for the time, 4 for the milliseconds part, 1 for Z.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd", "yyyy-MM", "yyyy"};

    /**
     * Set by the first getInstance call and never replaced afterwards.
     */
    private static HttpManager instance;

    /**
     * The setting (system property) "evnovel.backend", for example http://127.0.0.1:8080/. When it
     * is set, every request goes to that server, with the host it was meant for as the first path
     * segment; without it the hosts of UrlConfig stand.
     */
    private static final String BACKEND_SETTING = "evnovel.backend";

     /**
      * Retrofit proxies, each bound to the base URL it was created with in the constructor.
      * Several share the Nter API URL but each gets its own Retrofit.
      */
     private PlanService planService;
    private UserService userService;
    private BlogService blogService;
    private NotificationService notificationService;
    private NotificationDeliveryService notificationDeliveryService;
    private TWSServiceLegacy twsServiceLegacy;
    private PaperlessService paperlessService;
    private AppService appService;
    private CRMService crmService;
    private FinalyticService finalyticService;
    private PortAggregatedService portAggregatedService;
    private PortService portService;

    private TWSNterService twsNterService;
    private FundNterService fundNterService;

    private TWSService twsService;

    private FundService fundService;
    private CMSService cmsService;
    private WatchlistService watchlistService;

    ////SingleTon
    private HttpManager() {
         // Every Retrofit below uses this one Gson, so any Date field in any response goes through
         // DateDeserializer.
         GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson gson = gsonBuilder.create();

        // One client for all services, so the cookie store, connection pool and interceptors are
        // shared across every backend.
        OkHttpClient client = buildHttpClient();

         // RxJavaCallAdapterFactory.create() gives Observables that run the HTTP call on the
         // subscribing thread when subscribed. Retrofit rejects a base URL whose path does not end
         // in "/", so each UrlConfig value must meet that, or construction fails.
         Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        planService = retrofit.create(PlanService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getAuthUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        userService = retrofit.create(UserService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getWordpressApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        blogService = retrofit.create(BlogService.class);
        BlogServiceCategories blogServiceCategories = retrofit.create(BlogServiceCategories.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNtApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        notificationService = retrofit.create(NotificationService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getAntUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        finalyticService = retrofit.create(FinalyticService.class);

        // Same base URL as the plan service; only the proxied interface differs.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        notificationDeliveryService = retrofit.create(NotificationDeliveryService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        twsServiceLegacy = retrofit.create(TWSServiceLegacy.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        paperlessService = retrofit.create(PaperlessService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getOaServiceUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        oaService = retrofit.create(OaService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        appService = retrofit.create(AppService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getCrmServiceUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        crmService = retrofit.create(CRMService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        portService = retrofit.create(PortService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        twsNterService = retrofit.create(TWSNterService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getNterApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        fundNterService = retrofit.create(FundNterService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getFundServiceUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        fundService = retrofit.create(FundService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getPortAggregationUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        portAggregatedService = retrofit.create(PortAggregatedService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getTwsServiceUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        twsService = retrofit.create(TWSService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getCmsServiceUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        cmsService = retrofit.create(CMSService.class);

        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConfig.getWatchlistServiceUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        watchlistService = retrofit.create(WatchlistService.class);

    }

    /**
     * Builds the shared client: three logging interceptors at increasing detail, an in-memory
     * cookie store, 60-second limits, and the backend redirect.
     */
    private static OkHttpClient buildHttpClient() {

        // The three levels are all handed to HttpLogger.logHttp, which decides how they are
        // attached to the builder.
        HttpLoggingInterceptor basicLogging = new HttpLoggingInterceptor();
        basicLogging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        HttpLoggingInterceptor headersLogging = new HttpLoggingInterceptor();
        headersLogging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        HttpLoggingInterceptor bodyLogging = new HttpLoggingInterceptor();
        bodyLogging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // ACCEPT_ALL keeps cookies from any host. Since the jar is shared, a session cookie set by
        // one service is sent to others whose domain matches.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cookieJar(new JavaNetCookieJar(cookieManager));
        // Read, write and connect limits are each 60 seconds, applied per request to every
        // service.
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        // Rebuilds every request with its URL mapped through backendUrl before it is sent. OkHttp
        // runs application interceptors in the order they are added, so any added later in logHttp
        // see the rewritten URL.
        httpClient.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(backendUrl(chain.request().url().toString())).build()));

        HttpLogger.logHttp(httpClient, basicLogging, headersLogging, bodyLogging);
        return httpClient.build();
    }

    /**
     * The URL under which a request for url reaches the backend of the "evnovel.backend" setting,
     * or url itself when the setting is absent.
     */
    public static String backendUrl(String url) {
        // Read on every call, not cached, so setting or clearing the property at run time takes
        // effect on the next request.
        String backend = System.getProperty(BACKEND_SETTING);
        if (backend == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL. Within the interceptor, the input is always an OkHttp request URL.
        HttpUrl httpUrl = HttpUrl.get(url);
        String query = httpUrl.encodedQuery();
        // Plain concatenation, so the setting must end in "/" while the encoded path starts with
        // one. For example, host h, path /v1/funds and query id=5 become the setting followed by
        // h/v1/funds?id=5. The original scheme, port and any fragment are not carried over, and a
        // missing query adds no "?".
        return backend + httpUrl.host() + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
    }

    /**
     * The first call pays for building the client and every proxy; later calls return that same
     * object.
     */
    public static HttpManager getInstance() {
        if(instance ==null) {
            instance = new HttpManager();
        }
        return instance;
    }


    // Picks the date format by the length of the date string
    private class DateDeserializer implements JsonDeserializer<Date> {

        /**
         * The format is chosen from the string's length alone. For example, a 19-character value
         * is read with "yyyy-MM-dd'T'HH:mm:ss" and a 7-character one with "yyyy-MM".
         */
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String callDate = "";
            // Lengths map to DATE_FORMATS entries: 10 to index 3, 24 to 0, 19 to 2, 20 to 1, 7 to
            // 4, and 4 to 5.
            switch (json.getAsString().length()) {
                case 10:
                    callDate = DATE_FORMATS[3];
                    break;
                case 24:
                    callDate = DATE_FORMATS[0];
                    break;
                case 19:
                    callDate = DATE_FORMATS[2];
                    break;
                case 20:
                    callDate = DATE_FORMATS[1];
                    break;
                case 7:
                    callDate = DATE_FORMATS[4];
                    break;
                case 4:
                    callDate = DATE_FORMATS[5];
                    break;

            }

            try {
                // A new formatter is made per call because SimpleDateFormat keeps mutable state.
                // Locale.US keeps digit and field parsing independent of the device locale.
                SimpleDateFormat sDateFormat = new SimpleDateFormat(callDate, Locale.US);
                // 'Z' in the patterns is a quoted literal, not a zone field, so the trailing Z is
                // never read as a zone. Every value, including those without it, is taken as UTC.
                sDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Non-lenient parsing rejects out-of-range fields such as month 13 or hour 25
                // instead of rolling them into the next unit.
                sDateFormat.setLenient(false);
                return sDateFormat.parse(json.getAsString());
            } catch (ParseException e) {
                HttpLogger.logMessage(e.toString());
                throw new JsonParseException("Unparseable date: \"" + json.getAsString()
                        + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
            }

        }
    }

    /**
     * getPlanService and getService return the same proxy.
     */
    public PlanService getPlanService() {
        return planService;
    }

    public PlanService getService() {
        return planService;
    }

    /**
     * getApiService and getBlogService return the same blog proxy.
     */
    public BlogService getApiService() {
        return blogService;
    }

    public UserService getUserService() {
        return userService;
    }

    public BlogService getBlogService() {
        return blogService;
    }

    public CMSService getCmsService() {
        return cmsService;
    }

    public NotificationService getNotificationService() {
        return notificationService;
    }

    public FinalyticService getFinalyticService() {
        return finalyticService;
    }

    public NotificationDeliveryService getNotificationDeliveryService() {
        return notificationDeliveryService;
    }

    public FundService getFundService() { return fundService;}

    public TWSServiceLegacy getTwsServiceLegacy() {
        return twsServiceLegacy;
    }

    public PaperlessService getPaperlessService() {
        return paperlessService;
    }

    public OaService getOaService() {
        return oaService;
    }

    /**
     * Assigned in the constructor with the other proxies, against the OA service URL.
     */
    private OaService oaService;

    public AppService getAppService() {
        return appService;
    }

    public CRMService getCrmService() {
        return crmService;
    }

    public PortService getPortService() { return portService;}

    public TWSNterService getTwsNterService() { return twsNterService; }

    /**
     * Fund periods, categories and filters come through this proxy, which is built on the Nter API
     * URL, not the fund service URL used by getFundService.
     */
    public FundNterService getFundNterService() {
        return fundNterService;

    }

    public TWSService getTwsService() {
        return twsService;
    }

    public PortAggregatedService getPortAggregatedService() {
        return portAggregatedService;
    }

    public WatchlistService getWatchlistService() {
        return watchlistService;
    }
}
