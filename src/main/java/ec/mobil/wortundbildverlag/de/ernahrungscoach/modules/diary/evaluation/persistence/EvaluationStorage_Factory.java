/*
 * Creates EvaluationStorage instances for Dagger. get builds a new object with the empty
 * constructor and then lets the members injector fill its helper before returning it. create wraps
 * a given injector, and the assert checks for null only when assertions are enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EvaluationStorage_Factory implements Factory<EvaluationStorage> {
  private final MembersInjector<EvaluationStorage> membersInjector;

  public EvaluationStorage_Factory(MembersInjector<EvaluationStorage> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public EvaluationStorage get() {  
    EvaluationStorage instance = new EvaluationStorage();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EvaluationStorage> create(MembersInjector<EvaluationStorage> membersInjector) {    
    return new EvaluationStorage_Factory(membersInjector);
  }
}
