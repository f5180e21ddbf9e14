/*
 * Process-wide singleton that holds the startup login state. login sends a startup logon request.
 * Its UserSessionCallback stores the reply, calls parseResponse to copy account flags into
 * SessionPrefs and AppMode, sets done or rebinding, and notifies the registered listeners. The
 * loading flag stops a second request from starting while one is pending. isActive is true only
 * until the first login call.
 */
package com.lantano;

import android.content.Context;
import com.lantano.mode.AppMode;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSession {
    private static UserSession instance = null;
    private UserSessionData data;
    /**
     * True from the moment login sends a request until the callback's onResponse or onError clears
     * it.
     */
    boolean loading;
    /**
     * Set by UserSessionCallback to the whole reply text, or to the error string on failure;
     * initState resets it to empty.
     */
    String userId;
    /**
     * Set when the reply's Message field is "rebind"; cleared by logout and initState.
     */
    boolean rebinding;
    /**
     * Set once a non-empty reply arrives whose Message field is not "rebind"; cleared by
     * initState.
     */
    boolean done;
    private boolean active = true;
    /**
     * Created on the first addListener. The callback empties it after a successful reply but not
     * after an error.
     */
    ArrayList listeners = null;
    /**
     * Replaced on every getInstance call, so it refers to the most recent caller's context.
     */
    Context context;

    /**
     * The first call builds the instance and initializes its state; later calls keep that state
     * and only swap in the new context.
     */
    public static UserSession getInstance(Context context) {
        if(instance == null) {
            instance = new UserSession(context);
            instance.initState();
        } else {
            instance.context = context;
        }

        return instance;
    }

    private UserSession(Context context) {
        this.context = context;
    }

    /**
     * Also called by login, which saves and restores loading around it. A new avatar holder is
     * created, which drops the old avatar.
     */
    private void initState() {
        this.data = new UserSessionData(this);
        this.done = false;
        this.loading = false;
        this.rebinding = false;
        this.userId = "";
    }

    /**
     * Returns this so calls can be chained. Adding the same listener twice makes it get notified
     * twice.
     */
    public final UserSession addListener(UserSessionListener listener) {
        if(this.listeners == null) {
            this.listeners = new ArrayList();
        }

        this.listeners.add(listener);
        return this;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Clears SessionPrefs before parsing. A JSON error stops parsing at that point, but flags
     * already applied stay in effect.
     */
    public final void parseResponse(String response, Context context) {
        String id = "";
        SessionPrefs.reset();
        if(!response.equals("")) {
            boolean ok = false;

            try {
                JSONObject root = new JSONObject(response);
                ok = root.getBoolean("OK");
                JSONObject dataObject = root.getJSONObject("Data");
                id = dataObject.getString("id");
                String starterApps = null;
                if(!dataObject.isNull("starterApps")) {
                    starterApps = dataObject.getString("starterApps");
                }

                // A missing or null boolean field counts as false, and a missing string counts as
                // empty.
                boolean auth = dataObject.isNull("auth")?false:dataObject.getBoolean("auth");
                boolean hasPwd = dataObject.isNull("hasPwd")?false:dataObject.getBoolean("hasPwd");
                this.data.avatar = dataObject.isNull("avatar")?"":dataObject.getString("avatar");
                if(hasPwd) {
                    SessionPrefs.setLoggedIn();
                }

                if(auth) {
                    SessionPrefs.setInitialized();
                }

                SessionPrefs.userIdCache = dataObject.isNull("email")?"":dataObject.getString("email");
                SessionPrefs.debugMode = dataObject.isNull("active")?false:dataObject.getBoolean("active");
                SessionPrefs.strictMode = dataObject.isNull("ucSync")?false:dataObject.getBoolean("ucSync");
                if(context != null) {
                    boolean starter = false;
                    starter = dataObject.isNull("starter")?false:dataObject.getBoolean("starter");
                    boolean settled = false;
                    settled = dataObject.isNull("settled")?false:dataObject.getBoolean("settled");
                    String name = "";
                    name = dataObject.isNull("name")?"":dataObject.getString("name");
                    if(starter) {
                        AppMode.enterStarterMode();
                    }

                    // An unsettled account stores "0" under the settled key; a settled account has
                    // the key removed.
                    if(!settled) {
                        SessionPrefs.putStringPref(context, "settled", "0");
                    } else {
                        SessionPrefs.removePref(context, "settled");
                    }

                    // Starter mode also applies whenever AppUtils.forceStarter is set, whatever the reply
                    // says.
                    if(starter || AppUtils.forceStarter) {
                        AppMode.enterStarterMode();
                    } else {
                        AppMode.enterNormalMode();
                    }

                    if(!name.equals("")) {
                        ;
                    }
                }

                if(context != null && starterApps != null && !starterApps.equals("") && !starterApps.equals("null")) {
                    // The list text becomes ids by dropping the brackets and splitting on commas,
                    // so "[12,34]" gives "12" and "34". Only the first id is saved.
                    SessionPrefs.starterAppIds = starterApps.replace("[", "").replace("]", "").split(",");
                    if(SessionPrefs.starterAppIds != null && SessionPrefs.starterAppIds.length > 0) {
                        SessionPrefs.saveFirstAppId(context, SessionPrefs.starterAppIds[0]);
                    }
                }

                // serverTime arrives in seconds and is scaled to milliseconds, so 5 becomes 5000;
                // without it the device clock is used.
                long serverTime = dataObject.isNull("serverTime")?(new Date()).getTime():dataObject.getLong("serverTime") * 1000L;
                SessionPrefs.setTimeOffset(serverTime);
            } catch (JSONException e) {
            }

            // The id is saved only when a context was given, the id was read, and OK was true.
            if(context != null && !id.equals("") && ok) {
                SessionPrefs.saveUserId(context, id);
            }

        }
    }

    /**
     * State other than the loading flag is cleared before the loading check, so a call while a
     * request is pending resets fields but starts no second request. After this, isActive stays false.
     */
    public final void login(boolean force) {
        boolean pending = this.loading;
        this.initState();
        this.loading = pending;
        this.active = false;
        if(!this.loading) {
            this.loading = true;
            // The force flag is passed on to the request unchanged; the callback clears loading
            // when the reply or error arrives.
            ApiClient.startupLogon(this.context, force, new UserSessionCallback(this));
        }
    }

    /**
     * A null avatar is replaced with an empty string, so callers never receive null.
     */
    public final String getAvatar() {
        if(this.data.avatar == null) {
            this.data.avatar = "";
        }

        return this.data.avatar;
    }

    public final void removeListener(UserSessionListener listener) {
        if(this.listeners != null) {
            this.listeners.remove(listener);
        }

    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isRebinding() {
        return this.rebinding;
    }

    /**
     * Clears only the rebind flag and disables SessionPrefs; done, userId and the listeners keep
     * their values.
     */
    public final void logout() {
        this.rebinding = false;
        SessionPrefs.setEnabled(false);
    }

    public final boolean isDone() {
        return this.done;
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
