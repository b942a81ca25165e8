/*
 * Reads the Google Play price of the product SKU, and after a purchase keeps it as local receipt
 * and signature files that can be read back later. Each public method returns an RxJava Observable
 * that does its work only once subscribed. checkForReceipt asks Google Play for an owned purchase,
 * consumes it and writes its JSON and signature under the user's abo code. When Play reports
 * nothing, it replays every stored pair of files instead. removeStoredReceipt deletes those files,
 * and getAllAboCodes recovers the codes by matching file names in the app's files directory.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business;

import android.content.Context;
import android.util.Pair;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabResult;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.Inventory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.Purchase;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ApplicationScope
public class PostPurchaseManager {

    /**
     * Google Play reports prices in micro-units, so dividing by this gives the currency amount,
     * e.g. 4990000 micros / 1000000 = 4.99.
     */
    public static final float MICRO_PRICE = 1000000;

    private static final String SIGNATURE_FILE = "signature_%s.file";
    private static final String RECEIPT_FILE = "receipt_%s.file";
    /**
     * Matches names like receipt_abc.file or signature_abc.file and captures the abo code between
     * the prefix and the extension, here abc; the underscore is optional, so receiptabc.file also
     * yields abc.
     */
    private static final String FILES_PATTERN = "(?:receipt|signature)(?:_?)(.*).file";

    private IabHelper mHelper;
    private final Context mContext;
    /**
     * Same directory that openFileOutput writes to, so files saved by saveStringToFile are found
     * here by name.
     */
    private final File mFilesDir;

    @Inject
    public PostPurchaseManager(final @ForApplication Context context, final IabHelper helper) {
        mHelper = helper;
        mContext = context;
        mFilesDir = context.getFilesDir();
    }

    /**
     * Starts the helper's billing setup asynchronously and only logs the result; both branches are
     * empty, so neither outcome changes any state here.
     */
    public void init() {
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                AppLog.w("Setting up In-app Billing finished: " + result);
                if (result.isSuccess()) {

                } else {

                }
            }
        });
    }

    /**
     * Writes the string as the whole content of a private file in the files directory, replacing
     * earlier content, and reports success as a boolean; any exception is logged and turned into
     * false rather than thrown.
     */
    private boolean saveStringToFile(final String name, final String bodyJSONStr) {
        boolean success = false;
        try {
            FileOutputStream fileOutput = mContext.openFileOutput(name, Context.MODE_PRIVATE);
            fileOutput.write(bodyJSONStr.getBytes());
            fileOutput.close();
            success = true;
        } catch (Exception ex) {
            AppLog.e("Failed saving string to file", ex);
        }

        return success;
    }

    /**
     * Emits the product's price once as a float, then completes; a failed query or a missing SKU
     * entry ends in onError instead. No scheduler is set, so the query starts on the subscribing
     * thread.
     */
    public Observable<Float> getSubscriptionPrice() {
        if (mHelper == null) {
            return Observable.error(new IllegalArgumentException("IabHelper not initialized"));
        }

        final List<String> additionalSkuList = new ArrayList<>();
        additionalSkuList.add(Config.PRODUCT_SKU);

        return Observable.create(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                // The true flag with the SKU list asks the helper for SKU details as well as owned
                // items, which is what fills getSkuDetails below.
                mHelper.queryInventoryAsync(true, additionalSkuList, new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                        if (result.isFailure()) {
                            subscriber.onError(new Exception("Failed retrieving price: " + result));
                        } else if (inv.getSkuDetails(Config.PRODUCT_SKU) == null) {
                            subscriber.onError(new Exception("No inventory returned from Google Purchase: " + inv));
                        } else  {
                            String productPriceString = inv.getSkuDetails(Config.PRODUCT_SKU).getPrice();
                            String productName = inv.getSkuDetails(Config.PRODUCT_SKU).getTitle();
                            // The localized price string is only logged; the emitted value is the
                            // micros amount scaled by MICRO_PRICE.
                            float productPrice = (float) ((float)inv.getSkuDetails(Config.PRODUCT_SKU).getPriceMicros() / MICRO_PRICE);

                            AppLog.i("Product " + productName + " price is: " + productPriceString);
                            subscriber.onNext(productPrice);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /**
     * Emits the user paired with a purchase. Google Play is asked first: an owned product purchase
     * is consumed, saved to files named after the user's abo code and emitted once. Only when that
     * step completes without emitting does switchIfEmpty subscribe to the file reader. An error
     * from the Play step is passed on and does not trigger the fallback.
     */
    public Observable<Pair<User, Purchase>> checkForReceipt(final User user) {
        if (mHelper == null) {
            return Observable.error(new IllegalArgumentException("IabHelper not initialized"));
        }

        final String aboCode = user.getAboCode();

        //fetch data from Google Play client
        Observable<Pair<User, Purchase>> googlePlayClientDataObservable =
                Observable.create(new Observable.OnSubscribe<Pair<User, Purchase>>() {
                    @Override
                    public void call(final Subscriber<? super Pair<User, Purchase>> subscriber) {
                        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                AppLog.i("Query inventory finished: " + result.isSuccess());
                                if (result.isFailure()) {
                                    subscriber.onError(new Exception("Failed to get inventory"));
                                } else {
                                    final Purchase purchase = inv.getPurchase(Config.PRODUCT_SKU);
                                    if (purchase != null) {
                                        // Consuming the purchase removes it from later inventory
                                        // queries, so the files saved below become the stored
                                        // record of it.
                                        mHelper.consumeAsync(inv.getPurchase(Config.PRODUCT_SKU),
                                                new IabHelper.OnConsumeFinishedListener() {
                                                    @Override
                                                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                                                        AppLog.i("Consuming finished: " + result.isSuccess());
                                                        if (result.isSuccess()) {
                                                            saveStringToFile(String.format(SIGNATURE_FILE, aboCode), purchase.getSignature());
                                                            saveStringToFile(String.format(RECEIPT_FILE, aboCode), purchase.getOriginalJson());

                                                            subscriber.onNext(new Pair<>(user, purchase));
                                                            subscriber.onCompleted();
                                                        } else {
                                                            subscriber.onError(new Exception("Consumption failed: " + result + ". Purchase: " + purchase));
                                                        }
                                                    }
                                                });
                                    } else {
                                        // No owned purchase: completing without an item is what
                                        // makes switchIfEmpty fall back to the stored files.
                                        subscriber.onCompleted();
                                    }
                                }
                            }
                        });
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        //read stored receipts from local files
        Observable<Pair<User, Purchase>> localStorageDataObservable =
                Observable.create(new Observable.OnSubscribe<Pair<User, Purchase>>() {
                    @Override
                    public void call(final Subscriber<? super Pair<User, Purchase>> subscriber) {
                        try {
                            // Every abo code found on disk is checked, not only the current
                            // user's, and each pair is emitted with the user passed in; a code
                            // with only one of its two files is skipped.
                            for (String abo : getAllAboCodes()) {
                                File receiptFile = new File(mFilesDir, String.format(RECEIPT_FILE, abo));
                                File signatureFile = new File(mFilesDir, String.format(SIGNATURE_FILE, abo));
                                if (receiptFile.exists() && signatureFile.exists()) {
                                    AppLog.i("Checking for stored receipt");
                                    String originalJSON = FileUtils.readFileToString(receiptFile);
                                    String signature = FileUtils.readFileToString(signatureFile);
                                    // Rebuilds the purchase from the stored JSON and signature
                                    // with a null item type. A malformed receipt file throws
                                    // JSONException, which ends the stream with an error after any
                                    // pairs already emitted.
                                    Purchase purchase = new Purchase(null, originalJSON, signature);

                                    subscriber.onNext(new Pair<>(user, purchase));
                                }
                            }
                        } catch (IOException ex) {
                            AppLog.e("Failed reading receipt to file", ex);
                            subscriber.onError(ex);
                            return;
                        } catch (JSONException ex) {
                            AppLog.e("Failed reading receipt from file", ex);
                            subscriber.onError(ex);
                            return;
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io());

        //fall back to the stored receipts if Google Play returns no purchase
        return googlePlayClientDataObservable.switchIfEmpty(localStorageDataObservable);
    }

    /**
     * Deletes the receipt and signature files of one abo code, or of every code found on disk when
     * aboCode is null. It emits each File.delete() result, true when the file was removed, and
     * emits nothing for codes without files. The work runs on the subscribing thread.
     */
    public Observable<Boolean> removeStoredReceipt(final String aboCode) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> abos = new ArrayList<>();
                if(aboCode == null) {
                    abos.addAll(getAllAboCodes());
                }
                else {
                    abos.add(aboCode);
                }

                for(String abo : abos) {
                    File receiptFile = new File(mFilesDir, String.format(RECEIPT_FILE, abo));
                    File signatureFile = new File(mFilesDir, String.format(SIGNATURE_FILE, abo));
                    if (receiptFile.exists()) {
                        AppLog.i("Removing stored receipt file");
                        subscriber.onNext(receiptFile.delete());
                    }
                    if (signatureFile.exists()) {
                        AppLog.i("Removing stored signature file");
                        subscriber.onNext(signatureFile.delete());
                    }
                }
            }
        });
    }

    /**
     * Collects abo codes from file names in the files directory; a set is used because a code with
     * both a receipt and a signature file matches twice. Names that don't match the pattern are
     * ignored.
     */
    private Set<String> getAllAboCodes() {
        Set<String> abos = new HashSet<>();

        Pattern filesPattern = Pattern.compile(FILES_PATTERN);

        for (String file : mFilesDir.list()) {
            Matcher matcher = filesPattern.matcher(file);
            if(matcher.matches()) {
                abos.add(matcher.group(1));
            }
        }

        return abos;
    }
}
