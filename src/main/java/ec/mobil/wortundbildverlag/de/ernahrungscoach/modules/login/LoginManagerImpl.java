/*
 * Logs a user in through a chain of network calls, each started only after the previous one emits.
 * The credentials yield a ticket-granting URL, that URL yields a service ticket, the ticket yields
 * a session cookie, and the chain ends with a device authentication. The device is described by a
 * name built from the manufacturer and model, and by an ID derived from hashed telephony and
 * Android ID values. An UNAUTHORIZED reply on the last step becomes UserNotMemberException; other
 * errors pass through unchanged.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

@ApplicationScope
public class LoginManagerImpl implements LoginManager {

    @Inject
    LoginNetwork mNetwork;

    @Inject
    AuthenticationNetwork mAuthNetwork;

    @ForApplication
    @Inject
    Context context;

    @Inject
    public LoginManagerImpl() {
    }

    @Override
    public Observable<Boolean> login(String username, String password) {
        // Nothing runs until the returned Observable is subscribed. An error at any step ends the
        // chain and skips the steps after it.
        return mNetwork.getTicketGrantingUrl(username, password)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        AppLog.i("TGT url received");
                        return mNetwork.getServiceTicketFromTgt(s);
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        AppLog.i("TGT service ticket received");
                        return mNetwork.getSessionCookie(s);
                    }
                })
                .flatMap(new Func1<String, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(String s) {
                        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
                        String deviceId = getDeviceId();
                        AppLog.i("Authenticate (name, id): " + deviceName + ", " + deviceId);
                        // Only errors from this last call are mapped, so callers can tell a
                        // refused authentication apart from failures in the earlier ticket steps.
                        return mAuthNetwork.authenticate(deviceId, deviceName).onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Throwable throwable) {
                                return RetrofitUtils.getStatusCode(throwable) == ApiStatusCode.UNAUTHORIZED
                                        ? Observable.<Boolean>error(new UserNotMemberException())
                                        : Observable.<Boolean>error(throwable);
                            }
                        });
                    }
                });
    }

    /**
     * Builds the device's ID from a UUID made of the device's Android ID
     * plus its telephony (or, without telephony, hardware) information.
     *
     * @return Base64 form of that UUID, cut to 35 characters.
     */
    private String getDeviceId() {
        String hardwareId;
        String softwareId;
        String deviceId;

        final TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without a telephony service, the build manufacturer and model take the place of the
        // hardware and SIM values.
        if (tm != null) {
            // Concatenating with the empty string turns a null return into the text null, so the
            // hashCode calls below never meet a null.
            hardwareId = "" + tm.getDeviceId();
            softwareId = "" + tm.getSimSerialNumber();
        } else {
            hardwareId = Build.MANUFACTURER;
            softwareId = Build.MODEL;
        }

        final String androidId =
                "" + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

        // Both identifier hashes are packed into the UUID's lower 64 bits
        final UUID id = new UUID(androidId.hashCode(),
                ((long) hardwareId.hashCode() << 32) | softwareId.hashCode());

        // Longer results are cut to 35 characters
        deviceId = Base64.encodeToString(id.toString().getBytes(), Base64.DEFAULT);
        // UUID.toString always gives 36 characters. Base64 of those 36 bytes is 48 characters plus
        // the newline that DEFAULT appends, so this branch always runs and keeps the first 35.
        if (deviceId.length() > 36) {
            deviceId = deviceId.substring(0, 35);
        }

        return deviceId;
    }
}
