/*
 * Injects NetUtils by setting its mContext from the Context provider; create wraps a provider in a
 * new injector.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetUtils_MembersInjector implements MembersInjector<NetUtils> {
  private final Provider<Context> mContextProvider;

  public NetUtils_MembersInjector(Provider<Context> mContextProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public void injectMembers(NetUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on every injection.
    instance.mContext = mContextProvider.get();
  }

  public static MembersInjector<NetUtils> create(Provider<Context> mContextProvider) {
    return new NetUtils_MembersInjector(mContextProvider);
  }
}
