/*
 * Dagger factory that builds a NullBodyAwareOkClient around an OkHttpClient taken from the
 * provider, then injects the client's fields. Each get call asks the provider again and returns a
 * new client object.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NullBodyAwareOkClient_Factory implements Factory<NullBodyAwareOkClient> {
  private final MembersInjector<NullBodyAwareOkClient> membersInjector;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NullBodyAwareOkClient_Factory(
      MembersInjector<NullBodyAwareOkClient> membersInjector,
      Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument surfaces only
    // when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NullBodyAwareOkClient get() {
    // The constructor argument is supplied first, and field injection follows on the finished
    // instance.
    NullBodyAwareOkClient instance = new NullBodyAwareOkClient(okHttpClientProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NullBodyAwareOkClient> create(
      MembersInjector<NullBodyAwareOkClient> membersInjector,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NullBodyAwareOkClient_Factory(membersInjector, okHttpClientProvider);
  }
}
