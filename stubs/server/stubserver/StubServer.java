/*
 * Runs one loopback HTTP server whose handler takes each request under the instance lock, reads it
 * into an Http.Call, routes it by its first path segment and sends whatever status and body the
 * route set; a thrown Http.Status becomes that status, JSON type errors become 400 and any other
 * runtime error 500. Logins pass through four token maps that all point to account ids:
 * ticket-granting ticket, then service ticket (removed when traded), then JSESSIONID session, then
 * EC_API_AUTH token, and endSessions clears all four for one account. Call start before any
 * request, since Location headers and mail links are built from the base URL it sets.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the three servers the app talks to, which can't be had here, in one small HTTP
 * server on this machine (http://localhost:8089, what the app's string resources server,
 * login_server and aps_server point at):
 * <ul>
 * <li>the CAS login server, under /cas: ticket-granting tickets for a registered user's
 * credentials, service tickets from them;</li>
 * <li>the EC server: /j_spring_cas_security_check turns a service ticket into the JSESSIONID
 * session, /api/authentication that session into the EC_API_AUTH cookie; the REST API under
 * /api and /portal for the session's user; the info articles under /info (XML);</li>
 * <li>the APS subscription server, under /aps (XML), which like the billing stand-in answers
 * unpaid: it verifies no receipt but one a test named with {@link #verifyPurchase}.</li>
 * </ul>
 * Everything the app sends is kept in memory per user and the answers are computed from it;
 * only the food data and info articles (the app's preloaded foods, articles.json beside this class) are read at
 * start. A call without a valid session gets 401, which the app takes as "log in again". A new
 * member's subscription has ended at once (user type D) and diary changes are refused with 402;
 * nothing grants a running subscription but {@link #grantSubscription} or a purchase named with
 * {@link #verifyPurchase}, which only tests call.
 * Mails (confirmation and password reset links) are not sent but kept for {@link #getMails}.
 */
public class StubServer {

    public static final int PORT = 8089;

    private static final String JSESSION_COOKIE = "JSESSIONID";
    private static final String AUTH_COOKIE = "EC_API_AUTH";
    private static final String REACTIVATED_HEADER = "X-Membership-Reactivated";

    private final SecureRandom mRandom = new SecureRandom();
    private final Catalog mCatalog;
    private final Map<Long, Account> mAccounts = new LinkedHashMap<>();
    /**
     * Real CAS tickets and servlet sessions expire after a while; entries in these four maps stay
     * until expireSessions, deleting the account or quitting the membership removes them.
     */
    private final Map<String, Long> mGrantingTickets = new HashMap<>();
    private final Map<String, Long> mServiceTickets = new HashMap<>();
    private final Map<String, Long> mSessions = new HashMap<>();
    private final Map<String, Long> mAuthTokens = new HashMap<>();
    private final Set<String> mAboCodes = new HashSet<>();
    private final Map<String, List<String>> mMails = new HashMap<>();
    // order id -> days the store says the purchase runs; only a test puts one here
    private final Map<String, Integer> mVerifiedOrders = new HashMap<>();
    private long mNextAccountId = 1001;
    private long mNextTicket = 1;

    private HttpServer mServer;
    private ExecutorService mExecutor;
    private String mBase;

    /** One registered user: account, membership profile (once joined) and diary. */
    static final class Account {
        final long id;
        final Diary diary;
        String userName;
        String email;
        String password;
        // gender, firstName, lastName, postalCode, city as the app's UserUpdate sends them
        final JsonObject person = new JsonObject();
        boolean confirmed;
        boolean joined;
        boolean quit;
        // the app's Profile fields; null until joined
        JsonObject profile;
        String confirmationCode;
        String resetCode;

        Account(long id, Catalog catalog) {
            this.id = id;
            this.diary = new Diary(this, catalog, id * 100000L);
        }

        LocalDate startDate() {
            return profile == null ? null : Diary.parseDate(profile.get("startDate").getAsString());
        }

        LocalDate referenceDate() {
            return profile == null ? null : Diary.parseDate(profile.get("referenceDate").getAsString());
        }

        /** User type C: the subscription ends after today. */
        boolean hasRunningSubscription() {
            if (profile == null || !profile.has("aboEndDate")) {
                return false;
            }
            LocalDate end = Diary.parseDate(profile.get("aboEndDate").getAsString());
            return end != null && end.isAfter(LocalDate.now());
        }

        boolean isMember() {
            return joined && !quit;
        }
    }

    public StubServer() {
        try {
            mCatalog = new Catalog();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the stand-in on {@link #PORT} until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(PORT);
        System.out.println("EC, CAS and APS server stand-in listening on " + server.getBaseUrl());
    }

    public void start() throws IOException {
        start(PORT);
    }

    public synchronized void start(int port) throws IOException {
        if (mServer != null) {
            throw new IllegalStateException("Already started");
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
        mBase = "http://localhost:" + mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    /** e.g. http://localhost:8089 */
    public String getBaseUrl() {
        return mBase;
    }

    // region test hooks (plain methods, no HTTP route)

    /**
     * Gives the member with this e-mail address a running subscription (user type C) until
     * today plus the given days. Only tests call this; nothing else grants one.
     */
    public synchronized void grantSubscription(String email, int days) {
        Account account = byEmailOrName(email);
        if (account == null || account.profile == null || days < 1) {
            throw new IllegalArgumentException("No member " + email + " or no days");
        }
        account.profile.addProperty("aboEndDate", LocalDate.now().plusDays(days).toString());
    }

    /**
     * Adds a confirmed member (height 170 cm, weight 80 kg) who registered and joined the given
     * days ago, without a running subscription, as the app's registration would. Only tests call this.
     */
    public synchronized void addMember(String email, String password, int joinedDaysAgo) {
        Account account = new Account(mNextAccountId++, mCatalog);
        account.userName = email.substring(0, email.indexOf('@'));
        account.email = email;
        account.password = password;
        account.confirmed = true;
        mAccounts.put(account.id, account);
        JsonObject sent = new JsonObject();
        sent.addProperty("height", 170);
        sent.addProperty("weight", 80000);
        join(account, sent, LocalDate.now().minusDays(joinedDaysAgo));
    }

    /** The mails "sent" to an address, oldest first: each names its confirmation or reset link. */
    public synchronized List<String> getMails(String email) {
        List<String> mails = mMails.get(email.toLowerCase(Locale.ROOT));
        return mails == null ? new ArrayList<String>() : new ArrayList<>(mails);
    }

    /** Forgets the sessions and tickets of the member with this e-mail address, as their expiry would. Only tests call this. */
    public synchronized void expireSessions(String email) {
        endSessions(byEmailOrName(email));
    }

    /**
     * Makes the APS stand-in take the receipt of the purchase with this order id (the one the test
     * set with IabHelper.setPurchase) as verified by the store, for the given days: once sent, it
     * extends that member's subscription by them. Only tests call this; every other receipt is refused.
     */
    public synchronized void verifyPurchase(String orderId, int days) {
        mVerifiedOrders.put(orderId, days);
    }

    // endregion

    private void handle(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        try {
            // one call at a time, answer included: a sync's Date header then follows every change it left out
            synchronized (this) {
                Http.Call call = new Http.Call(exchange);
                try {
                    route(call);
                } catch (Http.Status status) {
                    call.status(status.code);
                } catch (IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException e) {
                    // a body whose fields don't have the expected types
                    call.status(400);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    call.status(500);
                }
                call.send();
            }
        } finally {
            exchange.close();
        }
    }

    private void route(Http.Call call) {
        String first = call.segment(0);
        if ("cas".equals(first)) {
            cas(call);
        } else if ("j_spring_cas_security_check".equals(first) && call.path.length == 1) {
            casCheck(call);
        } else if ("aps".equals(first)) {
            aps(call);
        } else if ("info".equals(first)) {
            info(call);
        } else if ("portal".equals(first) && "food".equals(call.segment(1))) {
            foods(call);
        } else if ("api".equals(first)) {
            api(call);
        } else {
            throw new Http.Status(404);
        }
    }

    // region CAS login server and session

    private void cas(Http.Call call) {
        if (call.path.length < 3 || !"v1".equals(call.segment(1)) || !"tickets".equals(call.segment(2))) {
            throw new Http.Status(404);
        }
        if (call.is("POST", 3)) {
            // credentials → ticket-granting ticket, its URL in Location (LocationCallback)
            Map<String, String> form = call.form();
            Account account = byEmailOrName(form.get("username"));
            if (account == null || !account.password.equals(form.get("password"))) {
                call.text(400, "error.authentication.credentials.bad");
                return;
            }
            String ticket = "TGT-" + mNextTicket++ + "-" + randomToken();
            mGrantingTickets.put(ticket, account.id);
            call.header("Location", mBase + "/cas/v1/tickets/" + ticket);
            call.text(201, "Created " + ticket);
        } else if (call.is("POST", 4)) {
            // ticket-granting ticket → service ticket for the EC server
            Long accountId = mGrantingTickets.get(call.segment(3));
            if (accountId == null || !mAccounts.containsKey(accountId)) {
                throw new Http.Status(404);
            }
            String ticket = "ST-" + mNextTicket++ + "-" + randomToken();
            mServiceTickets.put(ticket, accountId);
            call.text(200, ticket);
        } else {
            throw new Http.Status(404);
        }
    }

    /** EC server: a service ticket (used once) → the session cookie EcCookieHandler keeps. */
    private void casCheck(Http.Call call) {
        Long accountId = call.query("ticket") == null ? null : mServiceTickets.remove(call.query("ticket"));
        if (accountId == null || !mAccounts.containsKey(accountId)) {
            throw new Http.Status(401);
        }
        String session = randomToken();
        mSessions.put(session, accountId);
        call.header("Set-Cookie", JSESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        call.text(200, "OK");
    }

    /** The user of the call's auth cookie or session; without one, 401 ("log in again"). */
    private Account user(Http.Call call) {
        Account account = null;
        String token = call.cookie(AUTH_COOKIE);
        if (token != null && mAuthTokens.containsKey(token)) {
            account = mAccounts.get(mAuthTokens.get(token));
        }
        String session = call.cookie(JSESSION_COOKIE);
        if (account == null && session != null && mSessions.containsKey(session)) {
            account = mAccounts.get(mSessions.get(session));
        }
        if (account == null) {
            throw new Http.Status(401);
        }
        return account;
    }

    /** The user of the call, or null if it has no valid session. */
    private Account userOrNull(Http.Call call) {
        try {
            return user(call);
        } catch (Http.Status status) {
            return null;
        }
    }

    private Account member(Http.Call call) {
        Account account = user(call);
        if (!account.isMember()) {
            throw new Http.Status(403);
        }
        return account;
    }

    /** Session → auth cookie for the device; 401 for an account that hasn't joined (UserNotMemberException). */
    private void authenticate(Http.Call call) {
        Account account = user(call);
        if (!account.joined) {
            throw new Http.Status(401);
        }
        if (account.quit) {
            // logging in again reactivates a quitted membership
            account.quit = false;
            call.header(REACTIVATED_HEADER, "true");
        }
        String token = randomToken();
        mAuthTokens.put(token, account.id);
        call.header("Set-Cookie", AUTH_COOKIE + "=" + token + "; Path=/; HttpOnly");
        call.status(200);
    }

    private void endSessions(Account account) {
        for (Map<String, Long> tickets : List.of(mGrantingTickets, mServiceTickets, mSessions, mAuthTokens)) {
            tickets.values().removeIf(id -> id == account.id);
        }
    }

    // endregion

    // region EC server API

    private void api(Http.Call call) {
        String area = call.segment(1);
        if (area == null) {
            throw new Http.Status(404);
        }
        switch (area) {
            case "authentication":
                if (!call.is("POST", 2)) {
                    throw new Http.Status(404);
                }
                authenticate(call);
                break;
            case "registration":
                registration(call);
                break;
            case "join":
                if (!call.is("POST", 2)) {
                    throw new Http.Status(404);
                }
                join(call);
                break;
            case "user":
                user(call, call.segment(2));
                break;
            case "contract":
                contract(call);
                break;
            case "food":
            case "foodgroup":
            case "favorite":
                foods(call);
                break;
            case "sync":
            case "diary":
            case "customMeal":
                member(call).diary.handle(call, mBase);
                break;
            default:
                throw new Http.Status(404);
        }
    }

    private void registration(Http.Call call) {
        if (call.is("POST", 2)) {
            JsonObject registration = call.json();
            JsonObject user = registration.has("user") ? registration.getAsJsonObject("user") : null;
            String email = string(user, "email");
            String password = string(user, "password");
            String name = string(user, "userName");
            if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
                throw new Http.Status(400);
            }
            if (byEmailOrName(email) != null || (name != null && byEmailOrName(name) != null)) {
                throw new Http.Status(409);
            }
            Account account = new Account(mNextAccountId++, mCatalog);
            account.userName = name != null ? name : email.substring(0, email.indexOf('@'));
            account.email = email;
            account.password = password;
            mAccounts.put(account.id, account);
            if (!user.has("joined") || user.get("joined").getAsBoolean()) {
                join(account, registration.has("profile") && registration.get("profile").isJsonObject()
                        ? registration.getAsJsonObject("profile") : new JsonObject());
            }
            sendConfirmation(account);
            call.created(mBase + "/api/user/" + account.id);
        } else if (call.is("GET", 3) && ("email".equals(call.segment(2)) || "user".equals(call.segment(2)))) {
            // accounts with the given user name or e-mail address (the app reads their e-mail)
            String key = call.query("name") != null ? call.query("name") : call.query("email");
            JsonArray infos = new JsonArray();
            Account account = key == null ? null : byEmailOrName(key);
            if (account != null) {
                JsonObject info = new JsonObject();
                info.addProperty("email", account.email);
                infos.add(info);
            }
            call.json(200, infos);
        } else if (call.is("GET", 4) && "mail".equals(call.segment(2)) && "resend".equals(call.segment(3))) {
            Account account = user(call);
            if (account.confirmed) {
                throw new Http.Status(409);
            }
            sendConfirmation(account);
            call.status(204);
        } else {
            throw new Http.Status(404);
        }
    }

    /** An account that hasn't joined yet (or has quitted) joins with its height and weight. */
    private void join(Http.Call call) {
        Account account = user(call);
        if (account.isMember()) {
            throw new Http.Status(409);
        }
        join(account, call.json());
        call.created(mBase + "/api/user/" + account.id);
    }

    private static void join(Account account, JsonObject sent) {
        join(account, sent, LocalDate.now());
    }

    private static void join(Account account, JsonObject sent, LocalDate today) {
        if (account.profile == null) {
            // block 1 (the reference block) starts on the first Monday on or after today, block 0 runs from today up to it
            LocalDate reference = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
            JsonObject profile = new JsonObject();
            profile.addProperty("startDate", today.toString());
            profile.addProperty("referenceDate", reference.toString());
            profile.addProperty("referenceEndDate", reference.plusDays(13).toString());
            profile.addProperty("referenceWeight", longOf(sent, "weight"));
            profile.addProperty("emailNotification", true);
            // no running subscription: it ended today (user type D)
            profile.addProperty("aboStartDate", today.toString());
            profile.addProperty("aboEndDate", today.toString());
            account.profile = profile;
        }
        account.profile.addProperty("height", longOf(sent, "height"));
        account.profile.addProperty("weight", longOf(sent, "weight"));
        account.joined = true;
        account.quit = false;
    }

    private void user(Http.Call call, String part) {
        if (part == null) {
            Account account = user(call);
            if (call.is("GET", 2)) {
                call.json(200, userJson(account));
            } else if (call.is("PUT", 2)) {
                JsonObject update = call.json();
                for (String field : new String[] {"gender", "firstName", "lastName", "postalCode", "city"}) {
                    if (update.has(field)) {
                        account.person.add(field, update.get(field));
                    }
                }
                if (account.profile != null && update.has("profile") && update.get("profile").isJsonObject()) {
                    JsonObject profile = update.getAsJsonObject("profile");
                    for (String field : new String[] {"height", "emailNotification"}) {
                        if (profile.has(field)) {
                            account.profile.add(field, profile.get(field));
                        }
                    }
                }
                call.status(204);
            } else if (call.is("DELETE", 2)) {
                mAccounts.remove(account.id);
                endSessions(account);
                call.status(204);
            } else {
                throw new Http.Status(404);
            }
            return;
        }
        switch (part) {
            case "email":
                if (call.is("PUT", 3)) {
                    changeEmail(call, user(call));
                } else if (call.is("POST", 4) && "confirmation".equals(call.segment(3))) {
                    Account account = byId(call.query("accountId"));
                    if (account.confirmed) {
                        throw new Http.Status(409);
                    }
                    if (account.confirmationCode == null || !account.confirmationCode.equals(call.query("confirmationCode"))) {
                        throw new Http.Status(403);
                    }
                    account.confirmed = true;
                    account.confirmationCode = null;
                    call.status(204);
                } else {
                    throw new Http.Status(404);
                }
                break;
            case "password":
                if (!call.is("PUT", 3)) {
                    throw new Http.Status(404);
                }
                Account account = user(call);
                JsonObject change = call.json();
                if (!account.password.equals(string(change, "actualPassword"))) {
                    throw new Http.Status(403);
                }
                String password = string(change, "newPassword");
                if (password == null || password.isEmpty()) {
                    throw new Http.Status(400);
                }
                account.password = password;
                call.status(204);
                break;
            case "aboV2":
                if (!call.is("PUT", 3)) {
                    throw new Http.Status(404);
                }
                Account member = member(call);
                String code = string(call.json(), "code");
                if (code == null) {
                    throw new Http.Status(400);
                }
                member.profile.addProperty("androidAboCode", code);
                call.status(204);
                break;
            case "reset":
                resetPassword(call);
                break;
            case "membership":
                if (!call.is("DELETE", 3)) {
                    throw new Http.Status(404);
                }
                Account quitting = member(call);
                quitting.quit = true;
                endSessions(quitting);
                call.status(204);
                break;
            default:
                throw new Http.Status(404);
        }
    }

    private void changeEmail(Http.Call call, Account account) {
        String email = string(call.json(), "email");
        if (email == null || !email.contains("@")) {
            throw new Http.Status(400);
        }
        Account owner = byEmailOrName(email);
        if (owner != null && owner != account) {
            throw new Http.Status(409);
        }
        if (!email.equalsIgnoreCase(account.email)) {
            account.email = email;
            account.confirmed = false;
            sendConfirmation(account);
        }
        call.status(204);
    }

    private void resetPassword(Http.Call call) {
        if (call.is("POST", 3)) {
            Account account = byEmailOrName(call.query("email"));
            if (account == null) {
                throw new Http.Status(404);
            }
            account.resetCode = randomToken();
            mail(account.email, "Passwort zurücksetzen: " + mBase + "/reset/" + account.id + "/" + account.resetCode);
            call.status(204);
        } else if (call.is("POST", 4) && "confirmation".equals(call.segment(3))) {
            Account account = byId(call.query("accountId"));
            if (account.resetCode == null || !account.resetCode.equals(call.query("confirmationCode"))) {
                throw new Http.Status(403);
            }
            String password = call.query("password");
            if (password == null || password.isEmpty()) {
                throw new Http.Status(400);
            }
            account.password = password;
            account.resetCode = null;
            call.status(204);
        } else {
            throw new Http.Status(404);
        }
    }

    private void sendConfirmation(Account account) {
        if (account.confirmationCode == null) {
            account.confirmationCode = randomToken();
        }
        mail(account.email, "E-Mail-Adresse bestätigen: " + mBase + "/confirm/" + account.id + "/" + account.confirmationCode);
    }

    private void mail(String to, String text) {
        mMails.computeIfAbsent(to.toLowerCase(Locale.ROOT), key -> new ArrayList<String>()).add(text);
    }

    /** The app's User: account, person and profile (with the latest diary weight and its BMI). */
    private static JsonObject userJson(Account account) {
        JsonObject user = Diary.copy(account.person);
        user.addProperty("name", account.userName);
        user.addProperty("email", account.email);
        user.addProperty("joined", account.isMember());
        user.addProperty("accountState", account.confirmed ? "CONFIRMED" : "REGISTERED");
        if (account.profile != null) {
            JsonObject profile = Diary.copy(account.profile);
            long weight = account.diary.latestWeight();
            if (weight == 0) {
                weight = longOf(profile, "weight");
            }
            long height = longOf(profile, "height");
            profile.addProperty("weight", weight);
            profile.addProperty("bmi", height == 0 ? 0.0 : (weight / 1000.0) / (height / 100.0 * height / 100.0));
            user.add("profile", profile);
        }
        return user;
    }

    private void contract(Http.Call call) {
        JsonObject contract = new JsonObject();
        if (call.is("GET", 2)) {
            contract.addProperty("text", "Die Mitgliedschaft im Ernährungscoach läuft für die gebuchte Zeit und "
                    + "verlängert sich, wenn sie nicht bis 14 Tage vor ihrem Ende gekündigt wird.");
        } else if (call.is("GET", 4) && "product".equals(call.segment(2)) && "9".equals(call.segment(3))) {
            contract.addProperty("text", "Die Mitgliedschaft beginnt mit dem Kauf und läuft für die gebuchte Zeit. "
                    + "Sie endet ohne Kündigung.");
        } else {
            throw new Http.Status(404);
        }
        call.json(200, contract);
    }

    // endregion

    // region foods (shared ones for everybody, plus the user's own ones and favourites)

    private void foods(Http.Call call) {
        String area = call.segment(1);
        String part = call.segment(2);
        Account user = userOrNull(call);
        List<JsonObject> all = new ArrayList<>(mCatalog.getFoods());
        if (user != null) {
            all.addAll(user.diary.ownFoods());
        }

        if ("food".equals(area) && "portal".equals(call.segment(0))) {
            if (call.is("GET", 3) && "search".equals(part)) {
                call.json(200, foodEntries(Catalog.search(all, call.query("query"), call.queryBoolean("onlyBeverages")), user));
            } else if (call.is("GET", 4) && "alternatives".equals(part)) {
                call.json(200, foodEntries(mCatalog.alternatives(findFood(call.segment(3), all), all), user));
            } else {
                throw new Http.Status(404);
            }
        } else if ("foodgroup".equals(area)) {
            if (call.is("GET", 2)) {
                Long since = call.dateHeader("If-Modified-Since");
                if (since != null && mCatalog.getDateModified() <= since) {
                    call.status(304);
                } else {
                    call.json(200, Diary.entries(Catalog.array(mCatalog.getGroups())));
                }
            } else if (call.is("GET", 3) || (call.is("GET", 4) && "foods".equals(call.segment(3)))) {
                long groupId;
                try {
                    groupId = Long.parseLong(part);
                } catch (NumberFormatException e) {
                    throw new Http.Status(404);
                }
                JsonObject group = mCatalog.getGroup(groupId);
                if (group == null) {
                    throw new Http.Status(404);
                }
                if (call.path.length == 3) {
                    call.json(200, group);
                } else {
                    List<JsonObject> foods = new ArrayList<>();
                    for (JsonObject food : all) {
                        if (Catalog.inGroup(food, groupId)) {
                            foods.add(food);
                        }
                    }
                    call.json(200, foodEntries(foods, user));
                }
            } else {
                throw new Http.Status(404);
            }
        } else if ("favorite".equals(area)) {
            Account member = member(call);
            if (call.is("GET", 2)) {
                call.json(200, Catalog.numbers(member.diary.favorites()));
            } else if (call.is("GET", 3) && "foods".equals(part)) {
                List<JsonObject> favorites = new ArrayList<>();
                for (JsonObject food : all) {
                    if (member.diary.favorites().contains(food.get("id").getAsLong())) {
                        favorites.add(food);
                    }
                }
                call.json(200, foodEntries(favorites, member));
            } else if ((call.is("POST", 4) && "add".equals(part)) || (call.is("DELETE", 4) && "remove".equals(part))) {
                JsonObject food = findFood(call.segment(3), all);
                member.diary.setFavorite(food.get("id").getAsLong(), "add".equals(part));
                call.status(204);
            } else {
                throw new Http.Status(404);
            }
        } else if (call.is("POST", 3) && "create".equals(part)) {
            String uuid = member(call).diary.createFood(call.json());
            call.created(mBase + "/api/food/" + uuid);
        } else if (call.is("DELETE", 4) && "delete".equals(part)) {
            member(call).diary.deleteFood(call, call.segment(3));
            call.status(204);
        } else if (call.is("GET", 3)) {
            call.json(200, foodJson(findFood(part, all), user));
        } else if (call.is("GET", 2)) {
            Long since = call.dateHeader("If-Modified-Since");
            boolean onlyBeverages = Boolean.TRUE.equals(call.queryBoolean("onlyBeverages"));
            boolean onlyCustom = Boolean.TRUE.equals(call.queryBoolean("onlyCustom"));
            List<JsonObject> foods = new ArrayList<>();
            for (JsonObject food : onlyCustom ? (user == null ? new ArrayList<JsonObject>() : user.diary.ownFoods()) : all) {
                Long modified = Http.parseDate(food.get("dateModified").getAsString());
                if ((!onlyBeverages || Catalog.isBeverage(food)) && (since == null || modified > since)) {
                    foods.add(food);
                }
            }
            Integer offset = call.queryInt("offset");
            Integer max = call.queryInt("maxResults");
            int from = Math.min(offset == null ? 0 : Math.max(offset, 0), foods.size());
            int to = max == null ? foods.size() : Math.min(foods.size(), from + Math.max(max, 0));
            call.json(200, foodEntries(foods.subList(from, to), user));
        } else {
            throw new Http.Status(404);
        }
    }

    private static JsonObject findFood(String idOrUuid, Collection<JsonObject> foods) {
        JsonObject food = idOrUuid == null ? null : Catalog.findFood(idOrUuid, foods);
        if (food == null) {
            throw new Http.Status(404);
        }
        return food;
    }

    private static JsonObject foodJson(JsonObject food, Account user) {
        return user == null ? food : user.diary.foodJson(food);
    }

    private static JsonObject foodEntries(Collection<JsonObject> foods, Account user) {
        JsonArray list = new JsonArray();
        for (JsonObject food : foods) {
            list.add(foodJson(food, user));
        }
        return Diary.entries(list);
    }

    // endregion

    // region info articles

    private void info(Http.Call call) {
        String name = call.segment(3);
        if (!call.is("GET", 4) || !"mobile".equals(call.segment(1)) || !name.endsWith(".xml")) {
            throw new Http.Status(404);
        }
        name = name.substring(0, name.length() - ".xml".length());
        String xml;
        if ("topic".equals(call.segment(2))) {
            xml = mCatalog.topicXml(name);
        } else if ("article".equals(call.segment(2))) {
            xml = mCatalog.articleXml(name);
        } else {
            xml = null;
        }
        if (xml == null) {
            throw new Http.Status(404);
        }
        call.xml(200, xml);
    }

    // endregion

    // region APS subscription server: unpaid

    private void aps(Http.Call call) {
        String path = call.path.length == 3 ? call.segment(1) + "/" + call.segment(2) : "";
        if (!"GET".equals(call.method)) {
            throw new Http.Status(404);
        }
        String customerId = call.query("customerId");
        String aboCode = call.query("userId");
        switch (path) {
            case "subscription/createInitialSubscription":
                // an abo code, but no running subscription
                if (customerId == null) {
                    call.xml(200, apsXml("error", null, "REQUEST", "MISSING_PARAM", "customerId is missing"));
                    return;
                }
                boolean reset = Boolean.TRUE.equals(call.queryBoolean("resetInitialSubscription"));
                if (aboCode == null || !mAboCodes.contains(aboCode) || reset) {
                    aboCode = "EC" + (100000000 + mRandom.nextInt(900000000));
                    mAboCodes.add(aboCode);
                }
                call.xml(200, apsXml("ok", aboCode, null, null, null));
                break;
            case "subscription/isEligible":
                call.xml(200, mAboCodes.contains(aboCode)
                        ? apsXml("ok", null, null, null, null)
                        : apsXml("error", null, "PERMANENT", "SUBSCRIPTION_NOT_FOUND", "Unknown subscription"));
                break;
            case "androidSubscription/create":
                if (customerId == null || call.query("signedReceipt") == null) {
                    call.xml(200, apsXml("error", null, "REQUEST", "MISSING_PARAM", "customerId or receipt is missing"));
                } else if (!mAboCodes.contains(aboCode)) {
                    call.xml(200, apsXml("error", null, "PERMANENT", "SUBSCRIPTION_NOT_FOUND", "Unknown subscription"));
                } else {
                    // no store here to verify a purchase with: only an order a test verified counts, once
                    String receipt = new String(Base64.getMimeDecoder().decode(call.query("signedReceipt")), StandardCharsets.UTF_8);
                    Integer days = mVerifiedOrders.remove(string(new JsonParser().parse(receipt).getAsJsonObject(), "orderId"));
                    Account member = byAboCode(aboCode);
                    if (days == null || member == null) {
                        call.xml(200, apsXml("error", null, "PERMANENT", "UNVERIFIED_RECEIPT", "The receipt could not be verified"));
                    } else {
                        LocalDate end = Diary.parseDate(member.profile.get("aboEndDate").getAsString());
                        end = end.isAfter(LocalDate.now()) ? end : LocalDate.now();
                        member.profile.addProperty("aboEndDate", end.plusDays(days).toString());
                        call.xml(200, apsXml("ok", aboCode, null, null, null));
                    }
                }
                break;
            case "androidSubscription/refund":
                call.xml(200, apsXml("error", null, "PERMANENT", "NO_RECEIPTS", "No purchase to refund"));
                break;
            default:
                throw new Http.Status(404);
        }
    }

    /** The APS answer as the app's ApsResponse / CreateInitialSubscriptionResponse read it. */
    private static String apsXml(String status, String userId, String type, String code, String message) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>");
        String[][] fields = {{"status", status}, {"userId", userId}, {"type", type}, {"code", code}, {"message", message}};
        for (String[] field : fields) {
            if (field[1] != null) {
                xml.append('<').append(field[0]).append('>').append(field[1]).append("</").append(field[0]).append('>');
            }
        }
        return xml.append("</response>\n").toString();
    }

    // endregion

    // region helpers

    private Account byEmailOrName(String key) {
        if (key != null) {
            for (Account account : mAccounts.values()) {
                if (key.equalsIgnoreCase(account.email) || key.equalsIgnoreCase(account.userName)) {
                    return account;
                }
            }
        }
        return null;
    }

    private Account byAboCode(String aboCode) {
        for (Account account : mAccounts.values()) {
            if (account.profile != null && aboCode.equals(string(account.profile, "androidAboCode"))) {
                return account;
            }
        }
        return null;
    }

    private Account byId(String id) {
        Account account = null;
        try {
            account = id == null ? null : mAccounts.get(Long.parseLong(id));
        } catch (NumberFormatException ignore) {
            // an unknown account
        }
        if (account == null) {
            throw new Http.Status(404);
        }
        return account;
    }

    private String randomToken() {
        return Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE) + Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long longOf(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    // endregion
}
