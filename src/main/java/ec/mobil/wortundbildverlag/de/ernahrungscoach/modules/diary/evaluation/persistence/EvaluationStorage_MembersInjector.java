/*
 * Fills the injected field of an EvaluationStorage. injectMembers throws NullPointerException for
 * a null instance; otherwise it asks the helper provider for a CupboardSQLiteOpenHelper and
 * assigns it to the package-private helper field. The provider is asked again on each call. create
 * is a static shortcut for the constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class EvaluationStorage_MembersInjector implements MembersInjector<EvaluationStorage> {
  private final Provider<CupboardSQLiteOpenHelper> helperProvider;

  public EvaluationStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(EvaluationStorage instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.helper = helperProvider.get();  
  }

  public static MembersInjector<EvaluationStorage> create(Provider<CupboardSQLiteOpenHelper> helperProvider) {    
    return new EvaluationStorage_MembersInjector(helperProvider);
   }
}
